package es.telretor.myjobsitesupport.mylibrary.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import es.telretor.myjobsitesupport.mylibrary.R;
import es.telretor.myjobsitesupport.mylibrary.SendMyStatusLifecycleObserver;
import es.telretor.myjobsitesupport.mylibrary.models.RoomInfo;
import es.telretor.myjobsitesupport.mylibrary.viewmodels.UserRoomsViewModel;

/**
 * Lists the signed-in user's active rooms. A tap opens the room's chat, and the button creates a
 * new room.
 */
public class RoomsActivity extends BaseActivity {

    private UserRoomsViewModel mRoomsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rooms);
        setSupportActionBar(findViewById(R.id.toolbar));

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            finish();
            return;
        }
        getLifecycle().addObserver(new SendMyStatusLifecycleObserver(currentUser.getUid()));

        mRoomsModel = ViewModelProviders.of(this).get(UserRoomsViewModel.class);
        mRoomsModel.init(currentUser.getUid(), null);

        ListView roomsList = findViewById(R.id.rooms_list);
        mRoomsModel.getActiveRooms(null).observe(this, rooms -> roomsList.setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rooms)));
        roomsList.setOnItemClickListener((parent, view, position, id) -> {
            RoomInfo room = (RoomInfo) parent.getItemAtPosition(position);
            mRoomsModel.openRoom(room.chatId, null);
        });

        findViewById(R.id.fab).setOnClickListener(v -> CreateRoomActivity.startActivity(this, null));
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.root);
    }
}
