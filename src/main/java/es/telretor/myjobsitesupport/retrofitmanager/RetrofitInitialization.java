package es.telretor.myjobsitesupport.retrofitmanager;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitInitialization {

    /** System property naming the payment server's base URL; unset, the server on this machine is used. */
    public static final String PAYMENT_SERVER_URL = "payment.server.url";
    private static final String DEFAULT_PAYMENT_SERVER_URL = "http://127.0.0.1:8089/";

    public static PaymentService getRetrofitInstance() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(PAYMENT_SERVER_URL, DEFAULT_PAYMENT_SERVER_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks touch the screen: run them on the main thread.
                .callbackExecutor(mainHandler::post)
                .build()
                .create(PaymentService.class);
    }
}
