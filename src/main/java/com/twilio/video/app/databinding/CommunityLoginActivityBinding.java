/*
 * Typed view holder for the community_login_activity layout: a ScrollView root with a login
 * button, name and passcode fields, a TextInputLayout and a progress bar. inflate builds the
 * layout and hands its root to bind. bind finds each child by ID and either returns a binding with
 * every field set or throws. All fields are final, so a binding never changes which views it
 * refers to.
 */
package com.twilio.video.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.twilio.video.app.R;

// CHECKSTYLE:OFF
/**
 * View binding for R.layout.community_login_activity
 *
 */
public final class CommunityLoginActivityBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button login;

    @NonNull
    public final TextInputEditText name;

    @NonNull
    public final TextInputEditText passcode;

    @NonNull
    public final TextInputLayout passcodeInput;

    @NonNull
    public final ProgressBar progressBar;

    private CommunityLoginActivityBinding(
        @NonNull ScrollView rootView, @NonNull Button login,
        @NonNull TextInputEditText name, @NonNull TextInputEditText passcode,
        @NonNull TextInputLayout passcodeInput, @NonNull ProgressBar progressBar
    ) {
        this.rootView = rootView;
        this.login = login;
        this.name = name;
        this.passcode = passcode;
        this.passcodeInput = passcodeInput;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static CommunityLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityLoginActivityBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // The parent only supplies layout parameters here. false makes the inflater return the new
        // root instead of the parent and leaves attaching to the next step, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.community_login_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityLoginActivityBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so a break out of the labelled block names the
        // missing view. For example, a layout without a passcode field exits with id equal to
        // R.id.passcode, after login and name have succeeded.
        int id;
        missingId: {
            id = R.id.login;
            Button login = rootView.findViewById(id);
            if (login == null) {
                break missingId;
            }

            id = R.id.name;
            TextInputEditText name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.passcode;
            TextInputEditText passcode = rootView.findViewById(id);
            if (passcode == null) {
                break missingId;
            }

            id = R.id.passcode_input;
            TextInputLayout passcodeInput = rootView.findViewById(id);
            if (passcodeInput == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null. The cast requires a ScrollView
            // root; any other root type throws ClassCastException here.
            return new CommunityLoginActivityBinding((ScrollView) rootView, login, name, passcode,
                passcodeInput, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
// CHECKSTYLE:ON
