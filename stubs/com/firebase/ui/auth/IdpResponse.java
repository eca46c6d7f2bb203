// Stand-in for FirebaseUI auth (needs firebase-auth, not served): the picker's result, read from its intent.
package com.firebase.ui.auth;

import android.content.Intent;

/**
 * A response here holds only its error, so a successful one, built from the provider extra,
 * carries no user or token data.
 */
public class IdpResponse {
    private static final String EXTRA_PROVIDER = "com.firebase.ui.auth.PROVIDER";
    private static final String EXTRA_ERROR_CODE = "com.firebase.ui.auth.ERROR_CODE";
    private static final String EXTRA_ERROR_MESSAGE = "com.firebase.ui.auth.ERROR_MESSAGE";

    private final FirebaseUiException error;

    private IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    /** Null when the picker was left without a response (Back). */
    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null) {
            return null;
        }
        if (data.hasExtra(EXTRA_ERROR_CODE)) {
            return new IdpResponse(new FirebaseUiException(data.getIntExtra(EXTRA_ERROR_CODE, ErrorCodes.UNKNOWN_ERROR),
                    data.getStringExtra(EXTRA_ERROR_MESSAGE)));
        }
        return data.hasExtra(EXTRA_PROVIDER) ? new IdpResponse(null) : null;
    }

    static Intent getSuccessIntent(String provider) {
        return new Intent().putExtra(EXTRA_PROVIDER, provider);
    }

    public static Intent getErrorIntent(Exception e) {
        int code = e instanceof FirebaseUiException ? ((FirebaseUiException) e).getErrorCode() : ErrorCodes.UNKNOWN_ERROR;
        return new Intent().putExtra(EXTRA_ERROR_CODE, code).putExtra(EXTRA_ERROR_MESSAGE, e.getMessage());
    }

    public FirebaseUiException getError() {
        return error;
    }
}
