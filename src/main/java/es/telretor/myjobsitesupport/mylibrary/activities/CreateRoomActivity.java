/*
 * Creates a new chat room for a jobsite from a chosen set of its users plus a name typed by the
 * user. The current user is always included: their flag is set in the data each time the adapter
 * is rebuilt, and their checkbox is shown checked and locked. Pressing the button with a non-empty
 * name passes the checked users to DBUtils.createRoomRoutine and closes the screen when that task
 * completes.
 */
package es.telretor.myjobsitesupport.mylibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;

import es.telretor.myjobsitesupport.mylibrary.R;
import es.telretor.myjobsitesupport.mylibrary.models.UserProfile;
import es.telretor.myjobsitesupport.mylibrary.utils.DBUtils;

import java.util.HashMap;
import java.util.List;

public class CreateRoomActivity extends AbstractSelectUsersActivity {

    private EditText mRoomNameEditText;

    public static void startActivity(Context context, String jobsiteId) {
        Intent intent = new Intent(context, CreateRoomActivity.class);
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
    public void routine(HashMap<String, Boolean> checkedUsers) {
        // An empty name shows a snackbar and leaves the button enabled, so the user can type a
        // name and press again.
        String roomName = mRoomNameEditText.getText().toString();

        if(!roomName.isEmpty()) {
            // Disabled only on the path that starts creation, so a second press cannot start a
            // second room.
            mFab.setEnabled(false);

            DBUtils.createRoomRoutine(checkedUsers, roomName, getJobSiteId())
                    .addOnCompleteListener(task -> finish());

        } else {
            Snackbar.make(mRoomNameEditText, getString(R.string.name_is_empty), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which looks up the toolbar, list and button in this
        // layout.
        setContentView(R.layout.activity_create_room);
        super.onCreate(savedInstanceState);

        mRoomNameEditText = findViewById(R.id.roomNameEditText);

        if (getIntent() == null) {
            finish();
        }
    }

    @Override
    protected void adapterSet() {
        List<UserProfile> users = mAdapter.getUsers();
        for(UserProfile user:users) {
            if(mUserUid.equals(user.getKey())) {
                user.isChecked = true;
            }
        }
    }

    @Override
    protected void setSelectedUser(CheckBox checkBox, UserProfile user) {
        if(user.getKey().equals(mUserUid)) { //always add yourself to room
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
        }
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.root);
    }
}
