/*
 * Lets the user add jobsite users to an existing chat room, built on the shared select-users
 * screen. The chat's current member ids are read once from the database at chats/<chatId>/members.
 * Rows for those members stay checked and cannot be changed, and pressing the button adds only
 * checked users who are not yet members, then closes.
 */
package es.telretor.myjobsitesupport.mylibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import es.telretor.myjobsitesupport.mylibrary.R;
import es.telretor.myjobsitesupport.mylibrary.models.UserProfile;
import es.telretor.myjobsitesupport.mylibrary.utils.DBUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AddPeopleRoomActivity extends AbstractSelectUsersActivity {
    private static final String CHAT_ID_EXTRA = "CHAT_ID_EXTRA";
    private static final String TAG = AddPeopleRoomActivity.class.getSimpleName();
    private String mChatId;
    /**
     * Starts empty and is replaced by the key set of the members map when the one-time read
     * returns. Until then no user counts as a member.
     */
    private Set<String> mMembersUids = new HashSet<>();

    /**
     * The chat id and jobsite id travel as intent extras, read later by onCreate and getJobSiteId.
     */
    public static void startActivity(Context context, String chatId, String jobsiteId) {
        Intent intent = new Intent(context, AddPeopleRoomActivity.class);
        intent.putExtra(CHAT_ID_EXTRA, chatId);
        intent.putExtra(JOBSITE_ID_EXTRA, jobsiteId);
        context.startActivity(intent);
    }

    @Override
    String getJobSiteId() {
        Intent intent = getIntent();
        if(intent != null) {
            return intent.getStringExtra(JOBSITE_ID_EXTRA);
        }
        return null;
    }

    @Override
    protected void routine(HashMap<String, Boolean> checkedUsers) {
        // Disabling the button stops a second press from repeating the adds. The activity then
        // finishes right away, without waiting for the database writes.
        mFab.setEnabled(false);

        for(String userKey:checkedUsers.keySet()) {
            // Members are checked too, through setSelectedUser, so they appear in checkedUsers,
            // and this test keeps them from being added again.
            if(!mMembersUids.contains(userKey)) {
                DBUtils.addUserToChat(userKey, mChatId);
            }
        }
        finish();
    }

    @Override
    protected void setSelectedUser(CheckBox checkBox, UserProfile user) {
        if(mMembersUids.contains(user.getKey())) {
            checkBox.setEnabled(false);
            // The row listener is attached at this point, so this also sets the member's isChecked
            // to true.
            checkBox.setChecked(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because the base class looks up the toolbar,
        // list and button by id.
        setContentView(R.layout.activity_select_people_room);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }

        mChatId = intent.getStringExtra(CHAT_ID_EXTRA);

        FirebaseDatabase.getInstance()
                .getReference("chats")
                .child(mChatId)
                .child("members")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // The members node is read as a map whose keys are user ids; the values
                        // are not used.
                        Map<String, Object> members = (Map<String, Object>) snapshot.getValue();
                        if(members != null) {
                            mMembersUids = members.keySet();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Log.e(TAG, error.getDetails());
                    }
                });
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.root);
    }
}
