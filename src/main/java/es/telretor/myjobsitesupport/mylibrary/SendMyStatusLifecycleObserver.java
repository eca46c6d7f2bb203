package es.telretor.myjobsitesupport.mylibrary;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import es.telretor.myjobsitesupport.mylibrary.utils.FirebaseConstants;

/**
 * Tells the others that the user is online: writes the current time to users/{uid}/lastOnline when
 * the screen starts, once a minute while it stays started, and once more when it stops.
 */
public class SendMyStatusLifecycleObserver implements LifecycleEventObserver {
    private static final long PERIOD_MS = 60_000;

    private final DatabaseReference mLastOnlineRef;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mBeat = new Runnable() {
        @Override
        public void run() {
            send();
            mHandler.postDelayed(this, PERIOD_MS);
        }
    };

    public SendMyStatusLifecycleObserver(String uid) {
        mLastOnlineRef = FirebaseDatabase.getInstance().getReference(FirebaseConstants.USERS_KEY)
                .child(uid).child(FirebaseConstants.LAST_ONLINE_KEY);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            mBeat.run();
        } else if (event == Lifecycle.Event.ON_STOP) {
            mHandler.removeCallbacks(mBeat);
            send();
        }
    }

    private void send() {
        mLastOnlineRef.setValue(System.currentTimeMillis());
    }
}
