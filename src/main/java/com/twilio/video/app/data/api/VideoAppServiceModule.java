package com.twilio.video.app.data.api;

import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;
import javax.inject.Named;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@Module
public class VideoAppServiceModule {
    static final String DEV_URL = "https://video-app-dev.example.com/";
    static final String STAGE_URL = "https://video-app-stage.example.com/";
    static final String PROD_URL = "https://video-app.example.com/";

    @Provides
    OkHttpClient providesOkHttpClient() {
        return new OkHttpClient();
    }

    @Provides
    @Named("dev")
    VideoAppService providesVideoAppServiceDev(OkHttpClient okHttpClient) {
        return create(DEV_URL, okHttpClient);
    }

    @Provides
    @Named("stage")
    VideoAppService providesVideoAppServiceStage(OkHttpClient okHttpClient) {
        return create(STAGE_URL, okHttpClient);
    }

    @Provides
    @Named("prod")
    VideoAppService providesVideoAppServiceProd(OkHttpClient okHttpClient) {
        return create(PROD_URL, okHttpClient);
    }

    @Provides
    VideoAppServiceDelegate providesVideoAppServiceDelegate(SharedPreferences sharedPreferences,
            @Named("dev") VideoAppService videoAppServiceDev,
            @Named("stage") VideoAppService videoAppServiceStage,
            @Named("prod") VideoAppService videoAppServiceProd) {
        return new VideoAppServiceDelegate(sharedPreferences, videoAppServiceDev,
                videoAppServiceStage, videoAppServiceProd);
    }

    @Provides
    TokenService providesTokenService(VideoAppServiceDelegate videoAppServiceDelegate) {
        return new TokenService(videoAppServiceDelegate);
    }

    private static VideoAppService create(String baseUrl, OkHttpClient okHttpClient) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient).build()
                .create(VideoAppService.class);
    }
}
