/*
 * Wires the generated provider factories by hand, without a component, from the HTTP client up to
 * the room manager. Lambdas serve as providers for the application and the default shared
 * preferences. An interceptor echoes each request URL as the response body, so a token fetched
 * through the chain shows which environment's base URL was used. The environment key in the
 * preferences is then switched, and the same providers follow it at call time. The test also
 * checks that the community module hands one options object through to its client and manager, and
 * that secure preferences keep the same preferences instance.
 */
package com.twilio.video.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.twilio.video.app.data.api.*;
import com.twilio.video.app.sdk.*;
import com.twilio.video.app.security.SecurePreferences;
import com.twilio.video.app.security.SecurityModule;
import com.twilio.video.app.security.SecurityModule_ProvidesSecurePreferencesFactory;

import javax.inject.Provider;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoAppFactoriesTest {
    @Test
    public void factoriesChainFromHttpClientToRoomManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        VideoAppServiceModule api = new VideoAppServiceModule();
        Provider<OkHttpClient> module = VideoAppServiceModule_ProvidesOkHttpClientFactory.create(api);
        // Two calls give two different clients, so the module's provider is not a singleton.
        assertNotSame(module.get(), module.get());
        // The module's client, answering here with the URL asked for instead of going on the network.
        Provider<OkHttpClient> http = () -> module.get().newBuilder().addInterceptor(chain ->
                new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(
                                MediaType.get("text/plain"), chain.request().url().toString()))
                        .build()).build();
        // The delegate gets the preferences and all three environment services; the test shows
        // that the stored environment key picks which one answers.
        Provider<VideoAppServiceDelegate> delegate =
                VideoAppServiceModule_ProvidesVideoAppServiceDelegateFactory.create(api, () -> prefs,
                        VideoAppServiceModule_ProvidesVideoAppServiceDevFactory.create(api, http),
                        VideoAppServiceModule_ProvidesVideoAppServiceStageFactory.create(api, http),
                        VideoAppServiceModule_ProvidesVideoAppServiceProdFactory.create(api, http));
        Provider<TokenService> tokens =
                VideoAppServiceModule_ProvidesTokenServiceFactory.create(api, delegate);

        Provider<ConnectOptionsFactory> options =
                VideoSdkModule_ProvidesConnectOptionsFactoryFactory.create(new VideoSdkModule(),
                        () -> app, () -> prefs, tokens);
        Provider<VideoClient> client =
                VideoSdkModule_ProvidesRoomFactoryFactory.create(new VideoSdkModule(), () -> app, options);
        // Three providers are chained: the token service feeds the connect options, the options
        // feed the video client, and the client feeds the manager.
        RoomManager manager = VideoSdkModule_ProvidesRoomManagerFactory
                .create(new VideoSdkModule(), () -> app, client, () -> prefs).get();
        // With no environment stored, the echoed URL uses the base host with no stage or dev
        // suffix; identity and room appear as query parameters.
        assertEquals("https://video-app.example.com/token?identity=ann&room=r1",
                manager.getVideoClient().getConnectOptionsFactory().getToken("ann", "r1"));

        // The community module is checked for pass-through: the options given to its room factory
        // are the ones its client returns, and its manager wraps that same client.
        CommunityVideoSdkModule community = new CommunityVideoSdkModule();
        ConnectOptionsFactory communityOptions = CommunityVideoSdkModule_ProvidesConnectOptionsFactoryFactory
                .create(community, () -> app, () -> prefs, tokens).get();
        VideoClient communityClient = CommunityVideoSdkModule_ProvidesRoomFactoryFactory
                .create(community, () -> app, () -> communityOptions).get();
        assertSame(communityOptions, communityClient.getConnectOptionsFactory());
        assertSame(communityClient, CommunityVideoSdkModule_ProvidesRoomManagerFactory
                .create(community, () -> app, () -> communityClient, () -> prefs).get().getVideoClient());
        // commit writes synchronously, so the very next token call already sees STAGE.
        prefs.edit().putString(VideoAppServiceDelegate.ENVIRONMENT, VideoAppServiceDelegate.STAGE).commit();
        assertEquals("https://video-app-stage.example.com/token?identity=bo&room=r2",
                communityOptions.getToken("bo", "r2"));
        prefs.edit().putString(VideoAppServiceDelegate.ENVIRONMENT, VideoAppServiceDelegate.DEV).commit();
        // Asked through the token provider directly instead of the options, the token also follows
        // the switch to DEV.
        assertEquals("https://video-app-dev.example.com/token?identity=bo&room=r2",
                tokens.get().getToken("bo", "r2"));

        SecurePreferences secure = SecurityModule_ProvidesSecurePreferencesFactory
                .create(new SecurityModule(), () -> app, () -> prefs).get();
        // The secure wrapper keeps the same preferences instance it was given.
        assertSame(prefs, secure.getPreferences());
    }
}
