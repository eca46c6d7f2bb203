/*
 * Typed view holder for the join_room layout: a LinearLayout root with a connect button and a
 * ClearableEditText for the room name. inflate builds the layout and passes its root to bind,
 * which finds the two children by ID and throws, naming the first missing one. joinRoomLayout is
 * not looked up; it is the root itself, so the field and getRoot always return the same view.
 */
package com.twilio.video.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.twilio.video.app.R;
import com.twilio.video.app.ui.room.ClearableEditText;

// CHECKSTYLE:OFF
/**
 * View binding for R.layout.join_room
 *
 */
public final class JoinRoomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button connect;

    @NonNull
    public final LinearLayout joinRoomLayout;

    @NonNull
    public final ClearableEditText roomName;

    private JoinRoomBinding(
        @NonNull LinearLayout rootView, @NonNull Button connect,
        @NonNull LinearLayout joinRoomLayout, @NonNull ClearableEditText roomName
    ) {
        this.rootView = rootView;
        this.connect = connect;
        this.joinRoomLayout = joinRoomLayout;
        this.roomName = roomName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JoinRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JoinRoomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. Adding the root happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.join_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JoinRoomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.connect;
            Button connect = rootView.findViewById(id);
            if (connect == null) {
                break missingId;
            }

            // No ID check applies to joinRoomLayout. The cast assumes the root is a LinearLayout,
            // and id still holds R.id.connect at this point.
            LinearLayout joinRoomLayout = (LinearLayout) rootView;

            id = R.id.room_name;
            ClearableEditText roomName = rootView.findViewById(id);
            if (roomName == null) {
                break missingId;
            }

            return new JoinRoomBinding((LinearLayout) rootView, connect, joinRoomLayout, roomName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
// CHECKSTYLE:ON
