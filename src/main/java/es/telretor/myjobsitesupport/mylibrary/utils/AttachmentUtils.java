/*
 * Static helpers that fill chat row holders with attachments (images, videos, files, audio and map
 * locations) and with the sender's name, date and avatar. They also attach click handlers that
 * open the matching viewer activity, or that look the sender up in the database and show a contact
 * dialog. Recycler_Listener undoes the heavy per-row state (the map and the media player) when a
 * row is recycled, so a reused holder starts clean.
 */
package es.telretor.myjobsitesupport.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import es.telretor.myjobsitesupport.mylibrary.R;
import es.telretor.myjobsitesupport.mylibrary.activities.FileActivity;
import es.telretor.myjobsitesupport.mylibrary.activities.ImageActivity;
import es.telretor.myjobsitesupport.mylibrary.activities.PDFActivity;
import es.telretor.myjobsitesupport.mylibrary.activities.VideoPlayerActivity;
import es.telretor.myjobsitesupport.mylibrary.adapters.ChatAttachmentHolder;
import es.telretor.myjobsitesupport.mylibrary.adapters.ChatMessageHolder;
import es.telretor.myjobsitesupport.mylibrary.fragments.ContactDetailsDialog;
import es.telretor.myjobsitesupport.mylibrary.models.AudioMessage;
import es.telretor.myjobsitesupport.mylibrary.models.FriendlyMessage;
import es.telretor.myjobsitesupport.mylibrary.models.MessageData;
import es.telretor.myjobsitesupport.mylibrary.models.MyFile;
import es.telretor.myjobsitesupport.mylibrary.models.MyLocation;
import es.telretor.myjobsitesupport.mylibrary.models.UserProfile;

import java.util.Date;

public class AttachmentUtils {

    private static final String TAG = AttachmentUtils.class.getSimpleName();

    /**
     * Casts every holder to ChatAttachmentHolder, so it suits only a RecyclerView whose holders
     * are all of that type; clearing the map, setting MAP_TYPE_NONE and releasing and nulling the
     * player keeps a reused row from holding an earlier message's resources.
     */
    public static RecyclerView.RecyclerListener Recycler_Listener = (holder) -> {
        ChatAttachmentHolder hvh = (ChatAttachmentHolder) holder;
        if (hvh.map != null) {
            hvh.map.clear();
            hvh.map.setMapType(GoogleMap.MAP_TYPE_NONE);
        }
        if (hvh.player != null) {
            hvh.player.release();
            hvh.player = null;
        }
    };

    public static void bindImage(ChatAttachmentHolder holder, String imageUrl) {
        Context context = holder.messageImageView.getContext();

        Glide.with(holder.messageImageView.getContext())
                .load(imageUrl)
                .into(holder.messageImageView);

        holder.messageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Names the viewed file after the current time in milliseconds, so each tap gets a
                // fresh name.
                ImageActivity.startActivity(context, imageUrl, new Date().getTime() + ".jpg");
            }
        });
    }

    // Bind messenger name, avatar and date
    public static void bindMessengerAndDateTime(FragmentManager childFragmentManager,ChatMessageHolder holder, FriendlyMessage message, Context context) {
        holder.getMessengerTextView().setText(message.getName());
        holder.getDateTextView().setText(message.getDate());

        // Does nothing when the message has no user id. The lookup reads the profile once and
        // shows the dialog only if a profile exists there.
        holder.getMessengerImageView().setOnClickListener(v -> {
            String userUid = message.getUserUid();
            if (userUid != null) {
                DBUtils.getUserProfileRef(userUid).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        final UserProfile userProfile = dataSnapshot.getValue(UserProfile.class);
                        if (userProfile != null) {
                            ContactDetailsDialog.show(childFragmentManager, userProfile);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // A failed read is only logged; the user sees nothing.
                        Log.e(TAG, databaseError.getDetails());
                    }
                });
            }
        });

        // An avatar is set either way, so a recycled row never keeps a previous sender's picture.
        if (message.getPhotoUrl() == null) {
            holder.getMessengerImageView().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_account_circle_black_36dp));
        } else {
            Glide.with(context)
                    .load(message.getPhotoUrl())
                    .into(holder.getMessengerImageView());
        }
    }

    public static void bindLocation(ChatAttachmentHolder holder, MyLocation myLocation) {
        // The location is stored as the map view's tag before setMapLocation runs.
        holder.mapView.setTag(myLocation);

        holder.setMapLocation();
    }

    public static void bindVideo(ChatAttachmentHolder viewHolder, MessageData messageData) {
        // Uses the thumbnail when one exists; otherwise the video URL itself is handed to Glide as
        // the preview source.
        String imageUrl = messageData.getVideoThumbUrl() != null ? messageData.getVideoThumbUrl() : messageData.getVideoUrl();
        Glide.with(viewHolder.videoImageView.getContext())
                .load(imageUrl)
                .into(viewHolder.videoImageView);

        viewHolder.videoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback always uses the video URL, never the thumbnail.
                VideoPlayerActivity.startActivity(viewHolder.itemView.getContext(), messageData.getVideoUrl(), new Date().getTime() + ".mp4");
            }
        });
    }

    public static void bindFile(Activity activity, ChatAttachmentHolder holder, MyFile file) {
        final String serverPath = file.getServerPath();
        // An empty server path shows the uploading text and removes the click listener, so a
        // recycled row cannot open an earlier file.
        if (!TextUtils.isEmpty(serverPath)) {
            holder.filenameTextView.setText(file.getName());
            holder.view.setOnClickListener(view -> {
                final String mimeType = file.getMimeType();
                // Matching is case-insensitive, so "application/PDF" opens PDFActivity; a null or
                // other MIME type goes to FileActivity.
                if (mimeType != null && mimeType.toLowerCase().contains("pdf")) {
                    PDFActivity.startActivity(holder.itemView.getContext(), serverPath, file.getName());
                } else {
                    FileActivity.startActivity(holder.itemView.getContext(), serverPath, file.getName(), file.getMimeType());
                }
            });
        } else {
            holder.filenameTextView.setText(holder.filenameTextView.getContext().getString(R.string.uploading));
            holder.view.setOnClickListener(null);
        }
    }

    public static void bindAudio(Activity activity, ChatAttachmentHolder holder, AudioMessage audioMessage) {
        final String audioUrl = audioMessage.getAudioUrl();
        // Without an audio URL the holder is left untouched. An empty or missing transcription
        // clears the text, so a recycled row keeps none of an earlier message's.
        if (!TextUtils.isEmpty(audioUrl)) {
            holder.setAudioUrl(audioUrl);

            final String speechToText = audioMessage.getSpeechToText();
            if (!TextUtils.isEmpty(speechToText)) {
                holder.speechToTextTextView.setText(speechToText);
            } else {
                holder.speechToTextTextView.setText(null);
            }
        }
    }
}
