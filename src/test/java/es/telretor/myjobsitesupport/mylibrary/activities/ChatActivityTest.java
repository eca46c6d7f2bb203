/*
 * Robolectric tests of the chat screen and the viewers it opens. Messages are written to the
 * chat's database path before the activity starts. Rows are then read by adapter position after
 * the main looper idles, and a click is judged by the next started intent's viewer class and
 * FILE_URL_KEY extra. Files shared into the chat are served through the shadow content resolver,
 * one of them through a pipe, so the upload can be seen before its data arrives. A shadow
 * PdfRenderer records the bytes the PDF viewer opens, and SDK_INT is changed by reflection to test
 * the download button's storage-permission path.
 */
package es.telretor.myjobsitesupport.mylibrary.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.*;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;

import es.telretor.myjobsitesupport.mylibrary.R;
import es.telretor.myjobsitesupport.mylibrary.adapters.ChatAttachmentHolder;
import es.telretor.myjobsitesupport.mylibrary.models.*;
import es.telretor.myjobsitesupport.mylibrary.utils.AttachmentUtils;

/**
 * The tall screen lets all six message rows be laid out at once, since
 * findViewHolderForAdapterPosition only finds rows that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp", shadows = ChatActivityTest.ShadowRenderer.class)
public class ChatActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts from an empty database with u1 signed in, so messages pushed by one
        // test never show up in another.
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseAuth.getInstance().signInLocalUser("u1", "Ann Lee", "ann@h");
    }

    /**
     * Starts the chat through its own startActivity helper to get its real intent. It then adds
     * the share action, type and streams before building the activity with that intent.
     */
    private RecyclerView open(String action, String type, Uri... files) {
        ChatActivity.startActivity(app, "c1", "j1");
        Intent intent = shadowOf(app).getNextStartedActivity().setAction(action).setType(type)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(files)));
        // The chat is started from the application context, which is not an activity, so the
        // intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // ACTION_SEND carries a single Uri in EXTRA_STREAM, so with one file the list extra is
        // replaced by the Uri itself. With several files it stays a list, as ACTION_SEND_MULTIPLE
        // expects.
        if (files.length == 1) intent.putExtra(Intent.EXTRA_STREAM, files[0]);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get().findViewById(R.id.messageRecyclerView);
    }

    private ChatAttachmentHolder row(RecyclerView list, int position) {
        // Idling first lets pending binds and database callbacks finish before the holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (ChatAttachmentHolder) list.findViewHolderForAdapterPosition(position);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 500 rounds of 10 ms, about five seconds, and idles the main looper
        // each round so background work can post its results. On timeout it returns without error,
        // and the assertion that follows fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The row of a shared file once its copy sets its server path. */
    private ChatAttachmentHolder file(RecyclerView list, int position, String name) throws InterruptedException {
        await(() -> name.contentEquals(row(list, position).filenameTextView.getText()));
        return row(list, position);
    }

    /** Clicks the view; gives the viewer started, as "Class url". */
    private String click(View view) {
        view.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The regex strips everything up to the last dot, so a component named .ImageActivity
        // gives "ImageActivity". The result is null when the click started nothing.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra("FILE_URL_KEY");
    }

    private void push(Object... pathsAndValues) {
        // Every pushed message gets the same sender name and date. A HashMap is used because the
        // Map.of result cannot be changed. The pairs then add or override fields, and slash paths
        // such as messageData/videoUrl write nested children through updateChildren.
        Map<String, Object> m = new HashMap<>(Map.of("name", "Bo", "date", "today"));
        for (int i = 0; i < pathsAndValues.length; i += 2) m.put((String) pathsAndValues[i], pathsAndValues[i + 1]);
        FirebaseDatabase.getInstance().getReference("chats/c1/messages").push().updateChildren(m);
    }

    @Test
    public void eachAttachmentBindsAndOpensItsViewer() {
        FirebaseDatabase.getInstance().getReference("users/u2/profile").setValue(Map.of("firstName", "Bo", "lastName", "Diaz", "key", "u2"));
        // Registers a duration of 1000 ms and no preparation delay for the audio URL, so the
        // shadow media player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://h/a.3gp"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Six messages, one for each attachment kind, are pushed in order; push keys sort by
        // creation time, so they land at positions 0 to 5.
        push("imageUrl", "http://h/i.jpg", "userUid", "u2");
        push("messageData/videoUrl", "http://h/v.mp4");
        push("location/latitude", 40.4);
        // The upper-case type application/PDF still opens the PDF viewer, which shows the type
        // check ignores case.
        push("file", new MyFile("a.pdf", "application/PDF", "http://h/a.pdf"));
        push("file", new MyFile("b.txt", "text/plain", "http://h/b.txt"));
        push("audio/audioUrl", "http://h/a.3gp", "audio/speechToText", "hello");

        RecyclerView list = open(null, null);
        ChatAttachmentHolder image = row(list, 0);
        assertEquals("Bo today", image.getMessengerTextView().getText() + " " + image.getDateTextView().getText());
        assertEquals("ImageActivity http://h/i.jpg", click(image.messageImageView));
        assertEquals("VideoPlayerActivity http://h/v.mp4", click(row(list, 1).videoImageView));
        assertEquals(40.4, ((MyLocation) row(list, 2).mapView.getTag()).getLatitude(), 0);
        assertEquals("PDFActivity http://h/a.pdf", click(row(list, 3).view));
        assertEquals("FileActivity http://h/b.txt", click(row(list, 4).view));
        ChatAttachmentHolder audio = row(list, 5);
        assertEquals("hello", audio.speechToTextTextView.getText().toString());
        // The row bound again to a message not yet transcribed keeps no old text.
        AudioMessage untranscribed = new AudioMessage();
        untranscribed.audioUrl = "http://h/a.3gp";
        AttachmentUtils.bindAudio((Activity) list.getContext(), audio, untranscribed);
        assertEquals("", audio.speechToTextTextView.getText().toString());
        assertNotNull(audio.player);
        // Recycling the holder drops its player reference.
        AttachmentUtils.Recycler_Listener.onViewRecycled(audio);
        assertNull(audio.player);

        // The sender's avatar opens the contact details
        image.getMessengerImageView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bo Diaz", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void sharedFilesShowUploadingThenOpenTheirCopyAndMenuOpensPeopleScreens() throws Exception {
        // The pipe holds back the shared file's content until the test writes it, so the row can
        // be seen in its uploading state first.
        PipedOutputStream out = new PipedOutputStream();
        Uri plan = Uri.parse("content://d/plan.txt");
        ShadowContentResolver files = shadowOf(app.getContentResolver());
        files.registerInputStream(plan, new PipedInputStream(out));
        RecyclerView list = open(Intent.ACTION_SEND, "text/plain", plan);
        assertEquals(app.getString(R.string.uploading), row(list, 0).filenameTextView.getText().toString());
        // While the file is still uploading, clicking the row starts no viewer.
        assertNull(click(row(list, 0).view));
        out.write("plan".getBytes());
        // Closing the pipe ends the stream, which lets the copy finish and the row get its name.
        out.close();
        String viewer = click(file(list, 0, "plan.txt").view);
        // viewer is "FileActivity " followed by the URL; substring(13) drops those 13 characters.
        // What is left is a file URI, and that file must hold the shared bytes.
        assertEquals("plan", new String(Files.readAllBytes(new File(Uri.parse(viewer.substring(13)).getPath()).toPath())));

        Uri[] images = {Uri.parse("content://d/0.jpg"), Uri.parse("content://d/1.jpg")};
        // One-byte streams are enough for the image copies, because their contents are never
        // checked.
        for (Uri image : images) files.registerInputStream(image, new ByteArrayInputStream(new byte[1]));
        list = open(Intent.ACTION_SEND_MULTIPLE, "image/*", images);
        // Rows for files the user shared carry the signed-in user's display name.
        assertEquals("Ann Lee", file(list, 0, "0.jpg").getMessengerTextView().getText().toString());
        assertTrue(click(file(list, 1, "1.jpg").view).startsWith("FileActivity file:"));

        ShadowActivity chat = shadowOf((Activity) list.getContext());
        chat.clickMenuItem(R.id.action_add_people);
        assertEquals(AddPeopleRoomActivity.class.getName(), chat.getNextStartedActivity().getComponent().getClassName());
        chat.clickMenuItem(R.id.action_remove_people);
        assertEquals(RemovePeopleRoomActivity.class.getName(), chat.getNextStartedActivity().getComponent().getClassName());
    }

    /** The platform renderer (pdfium) cannot run here: this one reads the copy it is given. */
    @Implements(PdfRenderer.class)
    public static class ShadowRenderer {
        /**
         * Static because the shadow instance is out of the test's reach; the last test polls this
         * field until the viewer has read the file.
         */
        static String read;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // Reads the whole descriptor, so the test can compare the bytes the viewer passed in.
            read = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes());
        }

        @Implementation
        protected int getPageCount() {
            return 0;
        }

        @Implementation
        protected void close() {
        }
    }

    private <T extends DownloadableActivity> T view(Class<T> viewer) {
        // Builds the viewer from the intent recorded by the last start call, so each call must
        // follow exactly one start.
        return Robolectric.buildActivity(viewer, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void viewersShowTheirItemAndDownloadOnceAllowed() throws Exception {
        // A plain activity hosts the viewers' start calls.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FileActivity.startActivity(host, "https://h/plan.txt", "plan.txt", "text/plain");
        FileActivity file = view(FileActivity.class);
        assertEquals("plan.txt", ((TextView) file.findViewById(R.id.filenameTextView)).getText().toString());
        View download = file.findViewById(R.id.downloadButton);
        // From API 33 on, no storage permission is asked: the download starts at once.
        download.performClick();
        assertNull(shadowOf(file).getLastRequestedPermission());
        assertEquals(1, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
        // Before it, the permission is asked first.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        download.performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(file).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.performClick();
        // After the grant the third click downloads, making two requests in all. SDK_INT is set to
        // VANILLA_ICE_CREAM again before the assertion.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        assertEquals(2, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());

        VideoPlayerActivity.startActivity(host, "https://h/v.mp4", "v.mp4");
        assertEquals("https://h/v.mp4", shadowOf((VideoView) view(VideoPlayerActivity.class).findViewById(R.id.videoView)).getVideoURIString());
        ImageActivity.startActivity(host, "file:///data/i.jpg", "i.jpg");
        assertEquals(View.GONE, view(ImageActivity.class).findViewById(R.id.downloadButton).getVisibility());

        File pdf = new File(app.getCacheDir(), "a.pdf");
        // Writes a minimal PDF header and trailer to the cache; the shadow renderer only reads the
        // bytes and never parses them.
        Files.write(pdf.toPath(), "%PDF-1.1 %%EOF".getBytes());
        PDFActivity.startActivity(host, Uri.fromFile(pdf).toString(), "a.pdf");
        view(PDFActivity.class);
        // The viewer reads the file asynchronously, so the test polls until the shadow has
        // recorded it.
        await(() -> ShadowRenderer.read != null);
        assertEquals("%PDF-1.1 %%EOF", ShadowRenderer.read);
    }
}
