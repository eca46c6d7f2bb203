package es.telretor.myjobsitesupport.mylibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import es.telretor.myjobsitesupport.mylibrary.R;
import es.telretor.myjobsitesupport.mylibrary.adapters.ChatAttachmentHolder;
import es.telretor.myjobsitesupport.mylibrary.models.AudioMessage;
import es.telretor.myjobsitesupport.mylibrary.models.FriendlyMessage;
import es.telretor.myjobsitesupport.mylibrary.models.MessageData;
import es.telretor.myjobsitesupport.mylibrary.models.MyFile;
import es.telretor.myjobsitesupport.mylibrary.models.MyLocation;
import es.telretor.myjobsitesupport.mylibrary.models.UserProfile;
import es.telretor.myjobsitesupport.mylibrary.utils.AttachmentUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ChatActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DatabaseReference messages;

    @Before
    public void setUp() {
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseAuth.getInstance().signInLocalUser("u1", "Ann Lee", "ann@example.com");
        messages = FirebaseDatabase.getInstance().getReference("chats/c1/messages");
    }

    private Intent chatIntent() {
        ChatActivity.startActivity(app, "c1", "j1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    private RecyclerView open(Intent intent) {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.messageRecyclerView);
    }

    private ChatAttachmentHolder row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return (ChatAttachmentHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Clicks the view and returns the viewer it opened, as "Class url". */
    private String open(android.view.View view) {
        view.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra("FILE_URL_KEY");
    }

    private void push(String uid, Object content) {
        FriendlyMessage m = new FriendlyMessage("Bo", null, uid, "today");
        if (content instanceof String) m.imageUrl = (String) content;
        if (content instanceof MessageData) m.messageData = (MessageData) content;
        if (content instanceof MyLocation) m.location = (MyLocation) content;
        if (content instanceof MyFile) m.file = (MyFile) content;
        if (content instanceof AudioMessage) m.audio = (AudioMessage) content;
        messages.push().setValue(m);
    }

    @Test
    public void eachAttachmentBindsAndOpensItsViewer() {
        UserProfile bo = new UserProfile("u2");
        bo.firstName = "Bo";
        bo.lastName = "Diaz";
        FirebaseDatabase.getInstance().getReference("users/u2/profile").setValue(bo);
        MessageData video = new MessageData();
        video.videoUrl = "http://h/v.mp4";
        MyLocation location = new MyLocation();
        location.latitude = 40.4;
        AudioMessage audio = new AudioMessage();
        audio.audioUrl = "http://h/a.3gp";
        audio.speechToText = "hello";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.audioUrl), new ShadowMediaPlayer.MediaInfo(1000, 0));
        push("u2", "http://h/i.jpg");
        push(null, video);
        push(null, location);
        push(null, new MyFile("a.pdf", "application/PDF", "http://h/a.pdf"));
        push(null, new MyFile("b.txt", "text/plain", "http://h/b.txt"));
        push(null, audio);

        RecyclerView list = open(chatIntent());
        ChatAttachmentHolder image = row(list, 0);
        assertEquals("Bo", image.getMessengerTextView().getText().toString());
        assertEquals("today", image.getDateTextView().getText().toString());
        assertEquals("ImageActivity http://h/i.jpg", open(image.messageImageView));
        assertEquals("VideoPlayerActivity http://h/v.mp4", open(row(list, 1).videoImageView));
        assertEquals(40.4, ((MyLocation) row(list, 2).mapView.getTag()).getLatitude(), 0);
        assertEquals("PDFActivity http://h/a.pdf", open(row(list, 3).view));
        assertEquals("FileActivity http://h/b.txt", open(row(list, 4).view));
        ChatAttachmentHolder audioRow = row(list, 5);
        assertEquals("hello", audioRow.speechToTextTextView.getText().toString());
        assertNotNull(audioRow.player);
        AttachmentUtils.Recycler_Listener.onViewRecycled(audioRow);
        assertNull(audioRow.player);

        // The sender's avatar opens the contact details
        image.getMessengerImageView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Bo Diaz", title.getText().toString());
    }

    /** Waits for the background copy of a shared file, which then sets its server path. */
    private ChatAttachmentHolder awaitFile(RecyclerView list, int position, String name) throws InterruptedException {
        for (int i = 0; i < 500 && !name.contentEquals(row(list, position).filenameTextView.getText()); i++) {
            Thread.sleep(10);
        }
        return row(list, position);
    }

    @Test
    public void sharedFileShowsUploadingThenOpensItsCopy() throws Exception {
        PipedOutputStream out = new PipedOutputStream();
        Uri shared = Uri.parse("content://docs/plan.txt");
        shadowOf(app.getContentResolver()).registerInputStream(shared, new PipedInputStream(out));
        RecyclerView list = open(chatIntent().setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, shared));

        ChatAttachmentHolder file = row(list, 0);
        assertEquals(app.getString(R.string.uploading), file.filenameTextView.getText().toString());
        file.view.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        out.write("plan".getBytes());
        out.close();
        String viewer = open(awaitFile(list, 0, "plan.txt").view);
        assertTrue(viewer, viewer.startsWith("FileActivity file:"));
        File copy = new File(Uri.parse(viewer.substring(13)).getPath());
        assertEquals("plan", new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void sharedFilesAreAddedAndMenuOpensPeopleScreens() throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String name : Arrays.asList("a.jpg", "b.jpg")) {
            File f = new File(app.getCacheDir(), name);
            Files.write(f.toPath(), name.getBytes());
            uris.add(Uri.fromFile(f));
        }
        Intent intent = chatIntent().setAction(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.messageRecyclerView);
        assertEquals("Ann Lee", awaitFile(list, 0, "a.jpg").getMessengerTextView().getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("b.jpg", awaitFile(list, 1, "b.jpg").filenameTextView.getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_add_people);
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(AddPeopleRoomActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("c1", add.getStringExtra("CHAT_ID_EXTRA"));
        shadowOf(activity).clickMenuItem(R.id.action_remove_people);
        Intent remove = shadowOf(app).getNextStartedActivity();
        assertEquals(RemovePeopleRoomActivity.class.getName(), remove.getComponent().getClassName());
        assertEquals("j1", remove.getStringExtra("JOBSITE_ID_EXTRA"));
    }
}
