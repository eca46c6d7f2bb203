/*
 * Reads once the users a screen can pick from and publishes them through getUsers. With a job site
 * id, init first reads jsAllContacts/{jobSiteId} to collect the uids, and then reads the whole
 * users node, keeping only those users. Without an id, it reads the users node and keeps all of
 * them. Both reads are single-value reads, so later database changes are not reflected.
 */
package es.telretor.myjobsitesupport.mylibrary.viewmodels;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import es.telretor.myjobsitesupport.mylibrary.models.UserProfile;
import es.telretor.myjobsitesupport.mylibrary.utils.FirebaseConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The users a screen can pick from, read once: the contacts of one job site
 * (jsAllContacts/{jobSiteId}), or every user's profile when no job site is given. Each profile
 * carries its uid as key.
 */
public class SelectUsersViewModel extends ViewModel {
    private static final String TAG = SelectUsersViewModel.class.getSimpleName();

    private final MutableLiveData<List<UserProfile>> mUsers = new MutableLiveData<>();
    /**
     * Set on the first init call and never cleared, so a model instance reads the database at most
     * once.
     */
    private boolean mStarted;

    /**
     * A recreated screen gets the same model back, so only the first call reads the database.
     */
    public void init(String jobSiteId) {
        if (mStarted) {
            return;
        }
        mStarted = true;
        if (jobSiteId == null) {
            readProfiles(null);
            return;
        }
        FirebaseDatabase.getInstance().getReference(FirebaseConstants.JOBSITES_ALL_CONTACTS_KEY)
                .child(jobSiteId)
                .addListenerForSingleValueEvent(new LoggingListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Only the child keys, which are uids, are used; the values are ignored.
                        Set<String> contacts = new HashSet<>();
                        for (DataSnapshot contact : snapshot.getChildren()) {
                            contacts.add(contact.getKey());
                        }
                        // The profile read begins only once the contact read has returned, so the
                        // two reads run one after the other.
                        readProfiles(contacts);
                    }
                });
    }

    public LiveData<List<UserProfile>> getUsers() {
        return mUsers;
    }

    /**
     * A null set keeps every user. A user without a profile node gets an empty profile.
     */
    private void readProfiles(Set<String> uids) {
        DatabaseReference users =
                FirebaseDatabase.getInstance().getReference(FirebaseConstants.USERS_KEY);
        users.addListenerForSingleValueEvent(new LoggingListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<UserProfile> list = new ArrayList<>();
                for (DataSnapshot user : snapshot.getChildren()) {
                    // With a filter set, uids outside it are skipped; an empty set gives an empty
                    // list.
                    if (uids != null && !uids.contains(user.getKey())) {
                        continue;
                    }
                    UserProfile profile = user.child(FirebaseConstants.PROFILE_KEY)
                            .getValue(UserProfile.class);
                    if (profile == null) {
                        profile = new UserProfile();
                    }
                    // The profile is given its uid as key, since the profile node itself does not
                    // hold it.
                    profile.setKey(user.getKey());
                    list.add(profile);
                }
                // This replaces the whole list, so observers see it in one update.
                mUsers.setValue(list);
            }
        });
    }

    /**
     * Both reads share this error handler; after a failure mUsers is never set.
     */
    private abstract static class LoggingListener implements ValueEventListener {
        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            Log.e(TAG, error.getDetails());
        }
    }
}
