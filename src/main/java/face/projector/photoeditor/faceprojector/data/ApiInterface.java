/*
 * Retrofit service in which both calls POST to the same relative path, photography.php, and differ
 * only in the type the response body is parsed into.
 */
package face.projector.photoeditor.faceprojector.data;

import retrofit2.Call;
import retrofit2.http.POST;

import unnamed.AppInfo;
import unnamed.AppListResponse;

public interface ApiInterface {

    @POST("photography.php")
    Call<AppInfo> getVideoData();


    @POST("photography.php")
    Call<AppListResponse> getCategory();
}
