package es.telretor.myjobsitesupport.mylibrary.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import es.telretor.myjobsitesupport.mylibrary.R;
import es.telretor.myjobsitesupport.mylibrary.utils.LibraryUtils;

/**
 * A viewer of one file, given by the FILE_URL_KEY, FILE_NAME_KEY and FILE_MIME_KEY extras. Its
 * layout's downloadButton downloads a remote file into the device's downloads.
 */
public abstract class DownloadableActivity extends AppCompatActivity {
    public static final String FILE_URL_KEY = "FILE_URL_KEY";
    public static final String FILE_NAME_KEY = "FILE_NAME_KEY";
    public static final String FILE_MIME_KEY = "FILE_MIME_KEY";

    protected String mURL;
    private String mName;
    protected String mMimeType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mURL = getIntent().getStringExtra(FILE_URL_KEY);
        mName = getIntent().getStringExtra(FILE_NAME_KEY);
        mMimeType = getIntent().getStringExtra(FILE_MIME_KEY);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // DownloadManager fetches only http and https; a file kept on this device needs no download.
        View downloadButton = findViewById(R.id.downloadButton);
        downloadButton.setVisibility(isRemote() ? View.VISIBLE : View.GONE);
        // Before API 33, without the storage permission, this asks for it; the user taps again
        // once granted.
        downloadButton.setOnClickListener(v -> LibraryUtils.downloadFile(this, mName, mURL, mMimeType, true));
    }

    /** True when the file is on a server (http or https), false when it is kept on this device. */
    protected boolean isRemote() {
        String scheme = Uri.parse(mURL).getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    public String getMName() {
        return mName;
    }
}
