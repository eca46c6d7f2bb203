/*
 * Shows one chat room's messages and adds files to that room. The fragment is built by
 * newInstance, and onCreate reads the chat id back from the arguments to point at the room's
 * messages node. Between onStart and onStop a listener receives the whole node on each change,
 * rebuilds the list, hands it to the adapter and scrolls to the last message. The adapter uses
 * each message's content type to pick a row layout and lets AttachmentUtils bind the header and
 * the content. addFile pushes a message right away, copies the file on a worker thread, and then
 * writes the copy's URI from the main thread.
 */
package es.telretor.myjobsitesupport.mylibrary.fragments;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import es.telretor.myjobsitesupport.mylibrary.R;
import es.telretor.myjobsitesupport.mylibrary.adapters.ChatAttachmentHolder;
import es.telretor.myjobsitesupport.mylibrary.models.FriendlyMessage;
import es.telretor.myjobsitesupport.mylibrary.models.MyFile;
import es.telretor.myjobsitesupport.mylibrary.utils.AttachmentUtils;
import es.telretor.myjobsitesupport.mylibrary.utils.FirebaseConstants;

/**
 * One room's chat: lists chats/{chatId}/messages while started and adds shared files to it.
 */
public class ChatFragment extends Fragment {
    private static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * newInstance stores the chat id under this key and onCreate reads it back.
     */
    private static final String CHAT_ID_ARG = "CHAT_ID_ARG";
    /**
     * Row layouts indexed by FriendlyMessage's TYPE_ constants.
     */
    private static final int[] ROW_LAYOUTS = {R.layout.chat_item_text, R.layout.chat_item_image,
            R.layout.chat_item_video, R.layout.chat_item_location, R.layout.chat_item_file,
            R.layout.chat_item_audio};

    private String mChatId;
    private DatabaseReference mMessagesRef;
    private RecyclerView mRecyclerView;
    /**
     * The adapter is made once per fragment and keeps its list when the view is created again;
     * each snapshot replaces that list.
     */
    private final MessagesAdapter mAdapter = new MessagesAdapter();

    /**
     * Each change delivers the whole messages node, so the list is built again from scratch rather
     * than patched.
     */
    private final ValueEventListener mMessagesListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            List<FriendlyMessage> messages = new ArrayList<>();
            for (DataSnapshot child : snapshot.getChildren()) {
                FriendlyMessage message = child.getValue(FriendlyMessage.class);
                // Children that do not map to a message are skipped, so no null rows reach the
                // adapter.
                if (message != null) {
                    messages.add(message);
                }
            }
            mAdapter.setMessages(messages);
            // The scroll is skipped for an empty list, which would otherwise ask for position -1.
            // Three messages scroll to position 2.
            if (!messages.isEmpty()) {
                mRecyclerView.scrollToPosition(messages.size() - 1);
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            // Only logged; the list keeps whatever it showed last.
            Log.e(TAG, error.getDetails());
        }
    };

    /**
     * The chat id travels in the arguments, which the system restores when it recreates the
     * fragment. onCreate's requireArguments throws for a fragment made without this factory.
     */
    public static ChatFragment newInstance(String chatId) {
        Bundle args = new Bundle();
        args.putString(CHAT_ID_ARG, chatId);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChatId = requireArguments().getString(CHAT_ID_ARG);
        // The reference is built once; onStart, onStop and addFile all use it.
        mMessagesRef = FirebaseDatabase.getInstance()
                .getReference(FirebaseConstants.CHATS_KEY)
                .child(mChatId)
                .child(FirebaseConstants.MESSAGES_KEY);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_chat, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short list at the bottom, next to the newest message.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Every row of this list is a ChatAttachmentHolder, as the listener requires.
        mRecyclerView.addRecyclerListener(AttachmentUtils.Recycler_Listener);
        return mRecyclerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Firebase delivers the current data as soon as the listener is added, so the list fills
        // on every start.
        mMessagesRef.addValueEventListener(mMessagesListener);
    }

    @Override
    public void onStop() {
        // The listener is removed before the view can go away, since onDataChange uses
        // mRecyclerView.
        mMessagesRef.removeEventListener(mMessagesListener);
        super.onStop();
    }

    /**
     * Adds the file as a file message of the signed-in user. The message shows as uploading until
     * the file is copied into this app's storage; then its server path is the copy's URI.
     */
    public void addFile(Uri uri, String mimeType) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        ContentResolver resolver = requireContext().getContentResolver();
        String name = getFileName(resolver, uri);

        // The sender comes from the signed-in user; the photo URL is left null and the date is a
        // locale-formatted string of the send time.
        FriendlyMessage message = new FriendlyMessage(user.getDisplayName(), null, user.getUid(),
                DateFormat.getDateTimeInstance().format(new Date()));
        // A null serverPath marks the file as still uploading.
        message.file = new MyFile(name, mimeType, null);
        // push makes the key locally, so the message appears at once and the key can name the
        // copy.
        DatabaseReference messageRef = mMessagesRef.push();
        messageRef.setValue(message);

        // The copy goes to filesDir/{chatId}/{key}_{name}, for example files/c1/-Nabc_plan.pdf.
        // The key prefix keeps two files with the same name apart.
        File copy = new File(new File(requireContext().getFilesDir(), mChatId), messageRef.getKey() + "_" + name);
        // The handler is made here, on the calling thread, so the worker can post the database
        // write back to the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // This creates the chat's folder for its first file; for an existing folder the call
            // just returns false.
            copy.getParentFile().mkdirs();
            // Try-with-resources closes both streams, even when the copy fails.
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end, and only the count it reports is written, so a final
                // partial chunk does not add stale bytes.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                mainHandler.post(() -> messageRef.child("file").child("serverPath")
                        .setValue(Uri.fromFile(copy).toString()));
            } catch (IOException e) {
                // On failure serverPath stays null.
                Log.e(TAG, "Cannot keep " + uri, e);
            }
        }).start();
    }

    private static String getFileName(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment();
    }

    private class MessagesAdapter extends RecyclerView.Adapter<ChatAttachmentHolder> {
        private List<FriendlyMessage> mMessages = new ArrayList<>();

        void setMessages(List<FriendlyMessage> messages) {
            // The given list is kept as passed, and every row is bound again.
            mMessages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The content type is used as the view type, and onCreateViewHolder indexes
            // ROW_LAYOUTS with it: TYPE_FILE, which is 4, picks chat_item_file.
            return mMessages.get(position).getContentType();
        }

        @NonNull
        @Override
        public ChatAttachmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ROW_LAYOUTS[viewType], parent, false);
            return new ChatAttachmentHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ChatAttachmentHolder holder, int position) {
            FriendlyMessage message = mMessages.get(position);
            // The sender and date part is bound for every row before its content.
            AttachmentUtils.bindMessengerAndDateTime(getChildFragmentManager(), holder, message, requireContext());
            switch (holder.getItemViewType()) {
                case FriendlyMessage.TYPE_IMAGE:
                    AttachmentUtils.bindImage(holder, message.getImageUrl());
                    break;
                case FriendlyMessage.TYPE_VIDEO:
                    AttachmentUtils.bindVideo(holder, message.getMessageData());
                    break;
                case FriendlyMessage.TYPE_LOCATION:
                    AttachmentUtils.bindLocation(holder, message.getLocation());
                    break;
                case FriendlyMessage.TYPE_FILE:
                    AttachmentUtils.bindFile(requireActivity(), holder, message.getFile());
                    break;
                case FriendlyMessage.TYPE_AUDIO:
                    AttachmentUtils.bindAudio(requireActivity(), holder, message.getAudio());
                    break;
                default:
                    // Plain text messages, TYPE_TEXT, land here.
                    holder.messageTextView.setText(message.getText());
            }
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}
