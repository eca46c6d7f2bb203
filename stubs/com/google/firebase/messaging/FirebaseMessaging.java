// Stand-in for firebase-messaging, whose token needs Google Play services' instance-ID service (absent offline and under Robolectric).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Hands out this app instance's registration token: made on the first request, the same after.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging sInstance;

    private String mToken;

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public synchronized Task<String> getToken() {
        if (mToken == null) {
            mToken = UUID.randomUUID().toString().replace("-", "");
        }
        return Tasks.forResult(mToken);
    }
}
