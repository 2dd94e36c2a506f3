/*
 * Retrofit call that fetches a Config from a path inserted without URL-encoding, so its slashes
 * are kept.
 */
package com.velrabex.superhero;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RestService {

  @GET("{url}")
  Call<Config> getConfig(@Path(value = "url", encoded = true) String url);

}
