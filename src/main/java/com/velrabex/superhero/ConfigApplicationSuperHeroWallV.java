/*
 * Starts an asynchronous fetch of the remote Config when the app process starts, stores the result
 * in mConfig and announces it through NotifyHelper. Activities read mConfig directly when they are
 * created, but it can still be null then. They must also listen for the CONFIG_FETCHED event to
 * receive a config that arrives later.
 */
package com.velrabex.superhero;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConfigApplicationSuperHeroWallV extends MultiDexApplication {

    public Config mConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        fetchConfig();
    }

    private void fetchConfig() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.config_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The config path comes from a string resource and is resolved against config_base_url.
        // Gson turns the response body into a Config.
        RestService apiService = retrofit.create(RestService.class);
        Call<Config> call = apiService.getConfig(getString(R.string.config_url));

        call.enqueue(new Callback<Config>() {
            @Override
            public void onResponse(Call<Config> call, Response<Config> response) {
                // Retrofit returns a null body for non-2xx responses; observers hear only of a
                // config that arrived.
                Config config = response.body();
                mConfig = config;
                if (config != null) {
                    NotifyHelper.getInstance().notifyObservers("com.ascendik.screenfilterlibrary.util.CONFIG_FETCHED", config);
                }
            }

            @Override
            public void onFailure(Call<Config> call, Throwable t) {
                // Failures are only logged. mConfig keeps its earlier value, null after the single
                // fetch from onCreate, and no event is sent.
                Log.d("Error", t.getMessage());
            }
        });
    }

}
