/*
 * Retrofit endpoint that fetches update.json relative to the client's base URL and returns it as
 * UpdateServiceResponse.
 */
package com.elnedor.okulaile.Models;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CheckUpdateService {

    @GET("update.json")
    Call<UpdateServiceResponse> getJson();
}
