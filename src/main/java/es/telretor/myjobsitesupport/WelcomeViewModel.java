package es.telretor.myjobsitesupport;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import es.telretor.myjobsitesupport.mylibrary.utils.DBUtils;
import es.telretor.myjobsitesupport.mylibrary.utils.FirebaseConstants;

import java.util.HashMap;

/**
 * Makes sure the signed-in user has a room before the main screen opens.
 */
public class WelcomeViewModel extends ViewModel {

    private MutableLiveData<Boolean> mDefaultRoomCreated;

    /**
     * Emits true once the signed-in user has a room: at once when users/{uid}/privateMembership
     * has one, else after DBUtils has created the default room (named after the user, with the user
     * as its only member). Emits false when the read or the write fails.
     */
    public LiveData<Boolean> getDefaultRoomCreatedIfNeeded() {
        if (mDefaultRoomCreated == null) {
            mDefaultRoomCreated = new MutableLiveData<>();
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            FirebaseDatabase.getInstance().getReference(FirebaseConstants.USERS_KEY).child(user.getUid())
                    .child(FirebaseConstants.PRIVATE_MEMBERSHIP_KEY)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot rooms) {
                            if (rooms.exists()) {
                                mDefaultRoomCreated.setValue(true);
                                return;
                            }
                            HashMap<String, Boolean> users = new HashMap<>();
                            users.put(user.getUid(), true);
                            DBUtils.createRoomRoutine(users, user.getDisplayName(), null)
                                    .addOnCompleteListener(task -> mDefaultRoomCreated.setValue(task.isSuccessful()));
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            mDefaultRoomCreated.setValue(false);
                        }
                    });
        }
        return mDefaultRoomCreated;
    }
}
