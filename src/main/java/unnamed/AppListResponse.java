package unnamed;

import java.util.List;

/**
 * Response wrapper; apps starts null, so getApps can return null.
 */
public class AppListResponse {

    @cyh(a = "data")
    @cyf
    private List<AppInfo> apps = null;

    public List<AppInfo> getApps() {
        return apps;
    }
}
