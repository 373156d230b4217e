// Stand-in for the older ad SDK (not served): its server calls, through Retrofit, on the base URL
// the settings hold (a placeholder host). The only call is the SDK configuration of an app key.
package ir.tapsell.sdk.network.remote;

import android.content.Context;

import ir.tapsell.sdk.SettingsManager;

import ir.tapsell.sdk.models.responseModels.DefaultErrorModel;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.network.ResponseWithErrorHandling;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class WebServices {
    interface Api {
        @GET("sdk-config")
        Call<SdkConfigurationResponseModel> getSdkConfiguration(@Query("appKey") String appKey);
    }

    private WebServices() {
    }

    /** The controller passes the stored app key; the answer comes on Retrofit's callback thread. */
    public static void getSdkConfiguration(String appKey, Context context,
                                           final ResponseWithErrorHandling<SdkConfigurationResponseModel, DefaultErrorModel> handler) {
        api().getSdkConfiguration(appKey).enqueue(new Callback<SdkConfigurationResponseModel>() {
            @Override
            public void onResponse(Call<SdkConfigurationResponseModel> call, Response<SdkConfigurationResponseModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    handler.onSuccess(call, response.body());
                } else {
                    handler.onErrorResponse(call, new DefaultErrorModel());
                }
            }

            @Override
            public void onFailure(Call<SdkConfigurationResponseModel> call, Throwable t) {
                handler.onFailure(call, t);
            }
        });
    }

    /** Built for each call, so a changed base URL takes effect. */
    private static Api api() {
        return new Retrofit.Builder()
                .baseUrl(SettingsManager.getInstance().getBaseUrl())
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
                .create(Api.class);
    }
}
