/*
 * Opens a screen that shows a file's name, with its URL, name and MIME type passed as intent
 * extras under the FILE_URL_KEY, FILE_NAME_KEY and FILE_MIME_KEY keys.
 */
package es.telretor.myjobsitesupport.mylibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import es.telretor.myjobsitesupport.mylibrary.R;

public class FileActivity extends DownloadableActivity {

    public static void startActivity(Context context, String url, String name, String mime) {
        Intent intent = new Intent(context, FileActivity.class);
        intent.putExtra("FILE_URL_KEY", url);
        intent.putExtra("FILE_NAME_KEY", name);
        intent.putExtra("FILE_MIME_KEY", mime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set after super.onCreate here, and the name shown comes from getMName in
        // the parent class.
        setContentView(R.layout.activity_file);

        TextView textView = findViewById(R.id.filenameTextView);
        textView.setText(getMName());
    }
}
