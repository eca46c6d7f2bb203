package com.twilio.video.app.data.api;

import android.content.SharedPreferences;

import okhttp3.ResponseBody;
import retrofit2.Call;

/** Sends each call to the dev, stage or prod service that the ENVIRONMENT setting names. */
public class VideoAppServiceDelegate implements VideoAppService {
    public static final String ENVIRONMENT = "pref_environment";
    public static final String DEV = "dev";
    public static final String STAGE = "stage";
    public static final String PROD = "prod";

    private final SharedPreferences preferences;
    private final VideoAppService dev;
    private final VideoAppService stage;
    private final VideoAppService prod;

    public VideoAppServiceDelegate(SharedPreferences preferences, VideoAppService dev,
            VideoAppService stage, VideoAppService prod) {
        this.preferences = preferences;
        this.dev = dev;
        this.stage = stage;
        this.prod = prod;
    }

    @Override
    public Call<ResponseBody> getToken(String identity, String roomName) {
        return service().getToken(identity, roomName);
    }

    private VideoAppService service() {
        String environment = preferences.getString(ENVIRONMENT, PROD);
        if (DEV.equals(environment)) {
            return dev;
        }
        return STAGE.equals(environment) ? stage : prod;
    }
}
