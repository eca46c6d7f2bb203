package es.telretor.myjobsitesupport.mylibrary.viewmodels;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import es.telretor.myjobsitesupport.mylibrary.activities.ChatActivity;
import es.telretor.myjobsitesupport.mylibrary.models.RoomInfo;
import es.telretor.myjobsitesupport.mylibrary.utils.FirebaseConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One user's rooms, active and archived, either without a job site (null id) or of one job site.
 */
public class UserRoomsViewModel extends AndroidViewModel {
    private static final String TAG = UserRoomsViewModel.class.getSimpleName();

    private String mUserUid;
    /**
     * One list per membership path, so a view created again observes the list it had.
     */
    private final Map<String, LiveData<List<RoomInfo>>> mRooms = new HashMap<>();

    public UserRoomsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The job site is chosen per call of the getters, so only the uid is kept.
     */
    public void init(String uid, String jobSiteId) {
        mUserUid = uid;
    }

    public LiveData<List<RoomInfo>> getActiveRooms(String jobSiteId) {
        return getRooms(FirebaseConstants.PRIVATE_MEMBERSHIP_KEY,
                FirebaseConstants.JOBSITES_PRIVATE_MEMBERSHIP_KEY, jobSiteId);
    }

    public LiveData<List<RoomInfo>> getArchivedRooms(String jobSiteId) {
        return getRooms(FirebaseConstants.ARCHIVED_CHATS_KEY,
                FirebaseConstants.JOBSITES_ARCHIVED_CHATS_KEY, jobSiteId);
    }

    /**
     * Opens the room's chat from the application context, so the chat starts in a new task.
     */
    public void openRoom(String chatId, String jobSiteId) {
        ChatActivity.startActivity(getApplication(), chatId, jobSiteId);
    }

    private LiveData<List<RoomInfo>> getRooms(String key, String jobSiteKey, String jobSiteId) {
        String path = FirebaseConstants.USERS_KEY + "/" + mUserUid + "/"
                + (jobSiteId == null ? key : jobSiteKey + "/" + jobSiteId);
        LiveData<List<RoomInfo>> rooms = mRooms.get(path);
        if (rooms == null) {
            rooms = new RoomsLiveData(FirebaseDatabase.getInstance().getReference(path));
            mRooms.put(path, rooms);
        }
        return rooms;
    }

    /**
     * Listens to the membership node only while observed.
     */
    private static class RoomsLiveData extends LiveData<List<RoomInfo>> implements ValueEventListener {
        private final DatabaseReference mRef;

        RoomsLiveData(DatabaseReference ref) {
            mRef = ref;
        }

        @Override
        protected void onActive() {
            mRef.addValueEventListener(this);
        }

        @Override
        protected void onInactive() {
            mRef.removeEventListener(this);
        }

        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            List<RoomInfo> list = new ArrayList<>();
            for (DataSnapshot room : snapshot.getChildren()) {
                list.add(room.getValue(RoomInfo.class));
            }
            setValue(list);
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            Log.e(TAG, error.getDetails());
        }
    }
}
