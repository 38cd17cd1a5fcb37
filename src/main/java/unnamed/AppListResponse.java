/*
 * Wraps the JSON "data" array as a list of AppInfo, and getApps returns null when that key is
 * absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppListResponse {

    @SerializedName("data")
    @Expose
    private List<AppInfo> apps = null;

    public List<AppInfo> getApps() {
        return apps;
    }
}
