package es.telretor.myjobsitesupport.mylibrary.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;

import es.telretor.myjobsitesupport.mylibrary.R;
import es.telretor.myjobsitesupport.mylibrary.fragments.ChatFragment;
import es.telretor.myjobsitesupport.mylibrary.utils.LibraryUtils;

/**
 * Hosts the ChatFragment of one room. An intent that shares files adds them to the room.
 */
public class ChatActivity extends BaseActivity {
    private static final String CHAT_ID_EXTRA = "CHAT_ID_EXTRA";
    private static final String JOBSITE_ID_EXTRA = "JOBSITE_ID_EXTRA";

    private String mChatId;
    private String mJobSiteId;

    public static void startActivity(Context context, String chatId, String jobSiteId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(CHAT_ID_EXTRA, chatId);
        intent.putExtra(JOBSITE_ID_EXTRA, jobSiteId);
        // Started from outside an activity, such as a view model's application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Toolbar toolbar = findViewById(R.id.chat_toolbar);
        setSupportActionBar(toolbar);

        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            finish();
            return;
        }
        mChatId = getIntent().getStringExtra(CHAT_ID_EXTRA);
        mJobSiteId = getIntent().getStringExtra(JOBSITE_ID_EXTRA);

        // A recreated activity gets its fragment back and must not add the shared files again.
        if (savedInstanceState == null) {
            ChatFragment fragment = ChatFragment.newInstance(mChatId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chat_fragment_container, fragment)
                    .commitNow();
            LibraryUtils.INSTANCE.handleShareIntent(getIntent(), fragment);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add_people) {
            AddPeopleRoomActivity.startActivity(this, mChatId, mJobSiteId);
            return true;
        } else if (id == R.id.action_remove_people) {
            RemovePeopleRoomActivity.startActivity(this, mChatId, mJobSiteId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.chat_root);
    }
}
