// Stand-in for FirebaseUI auth (needs firebase-auth, not served): its intent opens AuthPickerActivity.
package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /**
     * Signs out of FirebaseAuth only and returns an already completed task, unlike FirebaseUI,
     * which also signs out of the identity providers and completes later.
     */
    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public static final class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig(AuthMethodPickerLayout.GOOGLE);
            }
        }

        public static final class PhoneBuilder {
            public IdpConfig build() {
                return new IdpConfig(AuthMethodPickerLayout.PHONE);
            }
        }

        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig(AuthMethodPickerLayout.EMAIL);
            }
        }
    }

    public static final class SignInIntentBuilder {
        private int theme;
        private List<IdpConfig> providers = new ArrayList<>();
        private AuthMethodPickerLayout layout;

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /** The picker layout the caller gives carries its own logo. */
        public SignInIntentBuilder setLogo(int logo) {
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            this.providers = providers;
            return this;
        }

        /** No credentials are saved on this machine. */
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            // The flag is ignored here, while FirebaseUI uses it to turn Smart Lock credential
            // saving and retrieval on or off.
            return this;
        }

        public SignInIntentBuilder setAuthMethodPickerLayout(AuthMethodPickerLayout layout) {
            this.layout = layout;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(ActivityThread.currentApplication(), AuthPickerActivity.class)
                    .putExtra(AuthPickerActivity.EXTRA_THEME, theme);
            if (layout != null) {
                intent.putExtra(AuthPickerActivity.EXTRA_LAYOUT, layout.layout);
                for (IdpConfig provider : providers) {
                    Integer buttonId = layout.buttons.get(provider.providerId);
                    if (buttonId != null) {
                        intent.putExtra(provider.providerId, buttonId);
                    }
                }
            }
            return intent;
        }
    }
}
