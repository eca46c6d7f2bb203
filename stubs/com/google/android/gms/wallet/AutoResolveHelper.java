// Stand-in for play-services-wallet (not served): hands a Google Pay task's outcome to the activity as its activity result.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

/**
 * When the task completes, the result is handed over by calling the activity's onActivityResult
 * directly through reflection. A failure whose status carries a resolution is never resolved with
 * the user; it is reported as RESULT_ERROR, with the status in the intent.
 */
public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    public static <T extends AutoResolvableResult> void resolveTask(Task<T> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> done) {
                Intent data = new Intent();
                int resultCode;
                if (done.isSuccessful()) {
                    done.getResult().putIntoIntent(data);
                    resultCode = Activity.RESULT_OK;
                } else {
                    Status status = done.getException() instanceof ApiException
                            ? ((ApiException) done.getException()).getStatus()
                            : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(done.getException()));
                    if (done.isCanceled() || status.getStatusCode() == CommonStatusCodes.CANCELED) {
                        resultCode = Activity.RESULT_CANCELED;
                    } else {
                        data.putExtra(EXTRA_STATUS, status);
                        resultCode = RESULT_ERROR;
                    }
                }
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : (Status) data.getParcelableExtra(EXTRA_STATUS);
    }

    private AutoResolveHelper() {
    }
}
