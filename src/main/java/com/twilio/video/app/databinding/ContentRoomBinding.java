/*
 * Typed view holder for the content_room layout, whose FrameLayout root holds a
 * ParticipantPrimaryView and a RecyclerView of thumbnails. inflate creates the layout and passes
 * the root to bind. bind checks each required child by ID in a fixed order and throws, naming the
 * first one that is missing.
 */
package com.twilio.video.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.twilio.video.app.R;
import com.twilio.video.app.ui.room.ParticipantPrimaryView;

// CHECKSTYLE:OFF
/**
 * View binding for R.layout.content_room
 *
 */
public final class ContentRoomBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ParticipantPrimaryView primaryVideo;

    @NonNull
    public final RecyclerView remoteVideoThumbnails;

    @NonNull
    public final FrameLayout videoContainer;

    private ContentRoomBinding(
        @NonNull FrameLayout rootView, @NonNull ParticipantPrimaryView primaryVideo,
        @NonNull RecyclerView remoteVideoThumbnails, @NonNull FrameLayout videoContainer
    ) {
        this.rootView = rootView;
        this.primaryVideo = primaryVideo;
        this.remoteVideoThumbnails = remoteVideoThumbnails;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentRoomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets its layout parameters apply to the new root without
        // the inflater adding it. The root is added below only when asked, which fails if parent
        // is null.
        View root = inflater.inflate(R.layout.content_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentRoomBinding bind(@NonNull View rootView) {
        // Lookups run primary_video first, then remote_video_thumbnails. If both are absent, the
        // exception names primary_video, because the block exits on the first null.
        int id;
        missingId: {
            id = R.id.primary_video;
            ParticipantPrimaryView primaryVideo = rootView.findViewById(id);
            if (primaryVideo == null) {
                break missingId;
            }

            id = R.id.remote_video_thumbnails;
            RecyclerView remoteVideoThumbnails = rootView.findViewById(id);
            if (remoteVideoThumbnails == null) {
                break missingId;
            }

            // The root view itself is the video container.
            FrameLayout videoContainer = (FrameLayout) rootView;

            // Both casts need a FrameLayout root; no ID lookup guards against a root of another
            // type.
            return new ContentRoomBinding((FrameLayout) rootView, primaryVideo,
                remoteVideoThumbnails, videoContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
// CHECKSTYLE:ON
