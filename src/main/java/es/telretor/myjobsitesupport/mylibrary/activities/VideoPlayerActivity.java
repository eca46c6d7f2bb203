package es.telretor.myjobsitesupport.mylibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import es.telretor.myjobsitesupport.mylibrary.R;

/**
 * Plays a video from its URL, with the standard media controls.
 */
public class VideoPlayerActivity extends DownloadableActivity {

    public static void startActivity(Context context, String url, String name) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(FILE_URL_KEY, url);
        intent.putExtra(FILE_NAME_KEY, name);
        intent.putExtra(FILE_MIME_KEY, "video/*");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        VideoView videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(mURL));
        videoView.start();
    }
}
