/*
 * Holds the sender name, date and avatar views of one chat row so that binding code reaches them
 * through getters instead of searching the row each time it is bound.
 */
package es.telretor.myjobsitesupport.mylibrary.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.telretor.myjobsitesupport.mylibrary.R;

/**
 * A chat row's sender part: name, date and avatar (layout chat_message_header).
 */
public class ChatMessageHolder extends RecyclerView.ViewHolder {
    private final TextView messengerTextView;
    private final TextView dateTextView;
    private final ImageView messengerImageView;

    public ChatMessageHolder(@NonNull View itemView) {
        // The three views are looked up only once, here. findViewById gives null for an id the
        // inflated row lacks, and the getters then return that null.
        super(itemView);
        messengerTextView = itemView.findViewById(R.id.messengerTextView);
        dateTextView = itemView.findViewById(R.id.dateTextView);
        messengerImageView = itemView.findViewById(R.id.messengerImageView);
    }

    public TextView getMessengerTextView() {
        return messengerTextView;
    }

    public TextView getDateTextView() {
        return dateTextView;
    }

    public ImageView getMessengerImageView() {
        return messengerImageView;
    }
}
