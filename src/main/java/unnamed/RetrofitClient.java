/*
 * Builds one shared Retrofit instance lazily on the first getRetrofit call, using
 * AdConfig.catalogBaseUrl as the base URL and Gson to convert responses. Later calls return the
 * same instance.
 */
package unnamed;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AdConfig.catalogBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
