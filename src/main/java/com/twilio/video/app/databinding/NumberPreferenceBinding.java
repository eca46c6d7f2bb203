/*
 * Typed view holder for the number_preference layout: a ScrollView root with an EditText and a
 * LinearLayout. inflate builds the layout and hands its root to bind, which finds both children by
 * ID and either returns a binding or throws, naming the missing one.
 */
package com.twilio.video.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.twilio.video.app.R;

// CHECKSTYLE:OFF
/**
 * View binding for R.layout.number_preference
 *
 */
public final class NumberPreferenceBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final EditText edit;

    @NonNull
    public final LinearLayout edittextContainer;

    private NumberPreferenceBinding(
        @NonNull ScrollView rootView, @NonNull EditText edit,
        @NonNull LinearLayout edittextContainer
    ) {
        this.rootView = rootView;
        this.edit = edit;
        this.edittextContainer = edittextContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static NumberPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumberPreferenceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout parameters from
        // that parent. The root is added to it below only when attachToParent is true.
        View root = inflater.inflate(R.layout.number_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumberPreferenceBinding bind(@NonNull View rootView) {
        // Set before each lookup so the failure message names the ID that returned null. With edit
        // present but edittext_container absent, id is R.id.edittext_container at the break.
        int id;
        missingId: {
            id = R.id.edit;
            EditText edit = rootView.findViewById(id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.edittext_container;
            LinearLayout edittextContainer = rootView.findViewById(id);
            if (edittextContainer == null) {
                break missingId;
            }

            // Both lookups succeeded; the cast assumes a ScrollView root and throws
            // ClassCastException for any other type.
            return new NumberPreferenceBinding((ScrollView) rootView, edit, edittextContainer);
        }
        // The numeric ID is turned into its resource name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
// CHECKSTYLE:ON
