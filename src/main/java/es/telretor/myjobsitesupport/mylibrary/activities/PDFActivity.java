package es.telretor.myjobsitesupport.mylibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import es.telretor.myjobsitesupport.mylibrary.R;

/**
 * Shows every page of a PDF. The document is first copied into the cache, since PdfRenderer needs
 * a seekable local file.
 */
public class PDFActivity extends DownloadableActivity {
    private static final String TAG = PDFActivity.class.getSimpleName();

    public static void startActivity(Context context, String url, String name) {
        Intent intent = new Intent(context, PDFActivity.class);
        intent.putExtra(FILE_URL_KEY, url);
        intent.putExtra(FILE_NAME_KEY, name);
        intent.putExtra(FILE_MIME_KEY, "application/pdf");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        LinearLayout pagesLayout = findViewById(R.id.pdfPagesLayout);
        int width = getResources().getDisplayMetrics().widthPixels;
        File copy = new File(getCacheDir(), "viewed.pdf");
        new Thread(() -> {
            try (InputStream in = isRemote() ? new URL(mURL).openStream()
                    : getContentResolver().openInputStream(Uri.parse(mURL));
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                Log.e(TAG, "Cannot open " + mURL, e);
                return;
            }
            runOnUiThread(() -> {
                try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY))) {
                    for (int i = 0; i < renderer.getPageCount(); i++) {
                        try (PdfRenderer.Page page = renderer.openPage(i)) {
                            Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(Color.WHITE);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            ImageView pageView = new ImageView(this);
                            pageView.setAdjustViewBounds(true);
                            pageView.setImageBitmap(bitmap);
                            pagesLayout.addView(pageView);
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Cannot render " + mURL, e);
                }
            });
        }).start();
    }
}
