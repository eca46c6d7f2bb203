/*
 * Opens a full-screen view of an image, given its URL and name; it is started with a fixed image
 * MIME type and loads the URL with Glide.
 */
package es.telretor.myjobsitesupport.mylibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import es.telretor.myjobsitesupport.mylibrary.R;

public class ImageActivity extends DownloadableActivity {

    public static void startActivity(Context context, String url, String name) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("FILE_URL_KEY", url);
        intent.putExtra("FILE_NAME_KEY", name);
        // Every image is tagged with the wildcard image type instead of a type passed by the
        // caller.
        intent.putExtra("FILE_MIME_KEY", "image/*");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image);

        ImageView imageView = findViewById(R.id.iv_photo);

        // Glide ties the load to this activity's lifecycle and fills iv_photo from mURL, which is
        // inherited from DownloadableActivity.
        Glide.with(this)
                .load(mURL)
                .into(imageView);
    }
}
