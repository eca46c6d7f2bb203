/*
 * Typed view holder for the existing_account_login_fragment layout: a RelativeLayout root with
 * email and password fields, a login button, two LinearLayouts and a ScrollView. inflate builds
 * the layout and hands its root to bind, which resolves six children by ID and returns a fully
 * populated binding or throws. Every public field is final and non-null once construction
 * finishes, so callers can use them without checks.
 */
package com.twilio.video.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.twilio.video.app.R;

// CHECKSTYLE:OFF
/**
 * View binding for R.layout.existing_account_login_fragment
 *
 */
public final class ExistingAccountLoginFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText email;

    @NonNull
    public final Button login;

    @NonNull
    public final LinearLayout loginLayout;

    @NonNull
    public final ScrollView loginScrollview;

    @NonNull
    public final EditText password;

    @NonNull
    public final LinearLayout registerLayout;

    private ExistingAccountLoginFragmentBinding(
        @NonNull RelativeLayout rootView, @NonNull EditText email, @NonNull Button login,
        @NonNull LinearLayout loginLayout, @NonNull ScrollView loginScrollview,
        @NonNull EditText password, @NonNull LinearLayout registerLayout
    ) {
        this.rootView = rootView;
        this.email = email;
        this.login = login;
        this.loginLayout = loginLayout;
        this.loginScrollview = loginScrollview;
        this.password = password;
        this.registerLayout = registerLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExistingAccountLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching, so the root gets no layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExistingAccountLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false matters here: the inflater returns the inflated root rather than the parent, and
        // attaching is left to the next step, which needs a non-null parent.
        View root = inflater.inflate(R.layout.existing_account_login_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExistingAccountLoginFragmentBinding bind(@NonNull View rootView) {
        // Shared across the six lookups so the exception below can name whichever ID failed. For
        // example, if email, login and login_layout resolve but login_scrollview does not, id is
        // R.id.login_scrollview at the break.
        int id;
        missingId: {
            id = R.id.email;
            EditText email = rootView.findViewById(id);
            if (email == null) {
                break missingId;
            }

            id = R.id.login;
            Button login = rootView.findViewById(id);
            if (login == null) {
                break missingId;
            }

            id = R.id.login_layout;
            LinearLayout loginLayout = rootView.findViewById(id);
            if (loginLayout == null) {
                break missingId;
            }

            id = R.id.login_scrollview;
            ScrollView loginScrollview = rootView.findViewById(id);
            if (loginScrollview == null) {
                break missingId;
            }

            id = R.id.password;
            EditText password = rootView.findViewById(id);
            if (password == null) {
                break missingId;
            }

            id = R.id.register_layout;
            LinearLayout registerLayout = rootView.findViewById(id);
            if (registerLayout == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null. The cast assumes the layout's
            // root is a RelativeLayout.
            return new ExistingAccountLoginFragmentBinding((RelativeLayout) rootView, email, login,
                loginLayout, loginScrollview, password, registerLayout);
        }
        // getResourceName turns the numeric ID into its resource name, so the error message
        // identifies the view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
// CHECKSTYLE:ON
