package es.telretor.myjobsitesupport.mylibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;

import es.telretor.myjobsitesupport.mylibrary.R;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private <T extends DownloadableActivity> T start(Class<T> viewer) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(viewer.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(viewer, intent).setup().get();
    }

    @Test
    public void fileViewerShowsNameAndDownloadsOnceAllowed() {
        FileActivity.startActivity(host, "https://h/plan.txt", "plan.txt", "text/plain");
        FileActivity activity = start(FileActivity.class);
        assertEquals("plan.txt", ((TextView) activity.findViewById(R.id.filenameTextView)).getText().toString());

        View download = activity.findViewById(R.id.downloadButton);
        download.performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.performClick();
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void videoAndImageViewersShowTheirItem() {
        VideoPlayerActivity.startActivity(host, "https://h/v.mp4", "v.mp4");
        VideoView video = start(VideoPlayerActivity.class).findViewById(R.id.videoView);
        assertEquals("https://h/v.mp4", shadowOf(video).getVideoURIString());

        // A file kept on this device offers no download
        ImageActivity.startActivity(host, "file:///data/i.jpg", "i.jpg");
        ImageActivity image = start(ImageActivity.class);
        assertEquals("i.jpg", image.getMName());
        assertEquals(View.GONE, image.findViewById(R.id.downloadButton).getVisibility());
    }

    /** The platform renderer (pdfium) cannot run here: this one reads the copy it is given. */
    @Implements(PdfRenderer.class)
    public static class ShadowRenderer {
        static String read;
        @RealObject PdfRenderer real;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            read = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes());
        }

        @Implementation
        protected int getPageCount() {
            return 2;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() {
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return 200;
        }

        @Implementation
        protected int getHeight() {
            return 100;
        }

        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
        }

        @Implementation
        protected void close() {
        }
    }

    @Test
    @Config(shadows = {ShadowRenderer.class, ShadowPage.class})
    public void pdfViewerShowsPages() throws Exception {
        File pdf = new File(app.getCacheDir(), "a.pdf");
        Files.write(pdf.toPath(), ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes());
        PDFActivity.startActivity(host, Uri.fromFile(pdf).toString(), "a.pdf");
        PDFActivity activity = start(PDFActivity.class);
        LinearLayout pages = activity.findViewById(R.id.pdfPagesLayout);
        for (int i = 0; i < 500 && pages.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, pages.getChildCount());
        assertEquals(new String(Files.readAllBytes(pdf.toPath())), ShadowRenderer.read);
    }
}
