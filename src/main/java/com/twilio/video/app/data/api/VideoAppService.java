package com.twilio.video.app.data.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The video app's token server; its body is the access token. */
public interface VideoAppService {
    @GET("token")
    Call<ResponseBody> getToken(@Query("identity") String identity, @Query("room") String roomName);
}
