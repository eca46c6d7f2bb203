/*
 * Typed view holder for the login_landing_fragment layout: a FrameLayout root containing an email
 * sign-in button, a SignInButton, a ScrollView and a LinearLayout. inflate builds the layout and
 * hands its root to bind. bind resolves the four children by ID in order, then either returns a
 * binding with all of them set or throws, naming the first one absent.
 */
package com.twilio.video.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.common.SignInButton;
import com.twilio.video.app.R;

// CHECKSTYLE:OFF
/**
 * View binding for R.layout.login_landing_fragment
 *
 */
public final class LoginLandingFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button emailSignIn;

    @NonNull
    public final SignInButton googleSignIn;

    @NonNull
    public final ScrollView loginScrollview;

    @NonNull
    public final LinearLayout registerLayout;

    private LoginLandingFragmentBinding(
        @NonNull FrameLayout rootView, @NonNull Button emailSignIn,
        @NonNull SignInButton googleSignIn, @NonNull ScrollView loginScrollview,
        @NonNull LinearLayout registerLayout
    ) {
        this.rootView = rootView;
        this.emailSignIn = emailSignIn;
        this.googleSignIn = googleSignIn;
        this.loginScrollview = loginScrollview;
        this.registerLayout = registerLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginLandingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container-derived layout parameters and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginLandingFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching and makes it return the new root. Attaching, if
        // requested, follows by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.login_landing_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginLandingFragmentBinding bind(@NonNull View rootView) {
        // Holds the current lookup's ID so the exception reports the right view. If only
        // register_layout is missing, the first three checks pass and id is R.id.register_layout
        // when the block exits.
        int id;
        missingId: {
            id = R.id.email_sign_in;
            Button emailSignIn = rootView.findViewById(id);
            if (emailSignIn == null) {
                break missingId;
            }

            id = R.id.google_sign_in;
            SignInButton googleSignIn = rootView.findViewById(id);
            if (googleSignIn == null) {
                break missingId;
            }

            id = R.id.login_scrollview;
            ScrollView loginScrollview = rootView.findViewById(id);
            if (loginScrollview == null) {
                break missingId;
            }

            id = R.id.register_layout;
            LinearLayout registerLayout = rootView.findViewById(id);
            if (registerLayout == null) {
                break missingId;
            }

            // All four lookups succeeded here; the cast still requires a FrameLayout root.
            return new LoginLandingFragmentBinding((FrameLayout) rootView, emailSignIn,
                googleSignIn, loginScrollview, registerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
// CHECKSTYLE:ON
