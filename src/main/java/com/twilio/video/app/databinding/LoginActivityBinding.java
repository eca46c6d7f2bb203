/*
 * Typed view holder for the login_activity layout, whose only view is a FragmentContainerView
 * root. inflate builds the layout and passes the root to bind. bind does no ID lookups and wraps
 * the root as both rootView and loginFragmentContainer.
 */
package com.twilio.video.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.twilio.video.app.R;

// CHECKSTYLE:OFF
/**
 * View binding for R.layout.login_activity
 *
 */
public final class LoginActivityBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView loginFragmentContainer;

    private LoginActivityBinding(
        @NonNull FragmentContainerView rootView,
        @NonNull FragmentContainerView loginFragmentContainer
    ) {
        this.rootView = rootView;
        this.loginFragmentContainer = loginFragmentContainer;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginActivityBinding bind(@NonNull View rootView) {
        // With no children to look up there is no missingId block. A null root is rejected
        // explicitly, with an exception whose message is rootView, before any cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast needs the root to be a FragmentContainerView; another root type throws
        // ClassCastException here, and the second cast below sees the same object.
        FragmentContainerView loginFragmentContainer = (FragmentContainerView) rootView;

        return new LoginActivityBinding((FragmentContainerView) rootView,
            loginFragmentContainer);
    }
}
// CHECKSTYLE:ON
