package es.telretor.myjobsitesupport.mylibrary.adapters;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;

import es.telretor.myjobsitesupport.mylibrary.R;
import es.telretor.myjobsitesupport.mylibrary.models.MyLocation;

/**
 * A chat row with its content views. Each row layout holds only the views of its content kind, so
 * the others stay null.
 */
public class ChatAttachmentHolder extends ChatMessageHolder implements OnMapReadyCallback {
    private static final String TAG = ChatAttachmentHolder.class.getSimpleName();

    public GoogleMap map;
    public MediaPlayer player;
    public final View view;
    public final TextView messageTextView;
    public final ImageView messageImageView;
    public final MapView mapView;
    public final ImageView videoImageView;
    public final TextView filenameTextView;
    public final TextView speechToTextTextView;
    private final View playAudioButton;

    public ChatAttachmentHolder(@NonNull View itemView) {
        super(itemView);
        view = itemView;
        messageTextView = itemView.findViewById(R.id.messageTextView);
        messageImageView = itemView.findViewById(R.id.messageImageView);
        mapView = itemView.findViewById(R.id.mapView);
        videoImageView = itemView.findViewById(R.id.videoImageView);
        filenameTextView = itemView.findViewById(R.id.filenameTextView);
        speechToTextTextView = itemView.findViewById(R.id.speechToTextTextView);
        playAudioButton = itemView.findViewById(R.id.playAudioButton);

        if (mapView != null) {
            // The map is ready asynchronously; a location bound before that is shown in onMapReady.
            mapView.onCreate(null);
            mapView.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        MapsInitializer.initialize(itemView.getContext().getApplicationContext());
        map = googleMap;
        setMapLocation();
    }

    /**
     * Moves the map to the MyLocation in mapView's tag and marks it. Does nothing until the map is
     * ready or while no location is set.
     */
    public void setMapLocation() {
        if (map == null) return;
        MyLocation location = (MyLocation) mapView.getTag();
        if (location == null) return;

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        map.clear();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
        map.addMarker(new MarkerOptions().position(latLng));
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    /**
     * Prepares a player for the audio; the play button starts and pauses it. The recycler listener
     * releases the player.
     */
    public void setAudioUrl(String audioUrl) {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        playAudioButton.setEnabled(false);
        player.setOnPreparedListener(mp -> playAudioButton.setEnabled(true));
        try {
            player.setDataSource(audioUrl);
            player.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "Cannot play " + audioUrl, e);
        }
        final MediaPlayer audioPlayer = player;
        playAudioButton.setOnClickListener(v -> {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            } else {
                audioPlayer.start();
            }
        });
    }
}
