package com.twilio.video.app.data.api;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** Fetches access tokens from the service the delegate picks. */
public class TokenService {
    private final VideoAppServiceDelegate delegate;

    public TokenService(VideoAppServiceDelegate delegate) {
        this.delegate = delegate;
    }

    public String getToken(String identity, String roomName) throws IOException {
        Response<ResponseBody> response = delegate.getToken(identity, roomName).execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("Token request failed: HTTP " + response.code());
        }
        return response.body().string();
    }
}
