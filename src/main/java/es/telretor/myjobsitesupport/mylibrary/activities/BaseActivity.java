/*
 * Base for the app's activities: it supplies the settings menu with a sign-out action and a
 * snackbar helper drawn on the root view each subclass returns. Sign-out is split in two steps.
 * Choosing the menu item only sets a flag and finishes the activity. onDestroy then runs the
 * FirebaseUI sign-out and, on success, opens the welcome screen.
 */
package es.telretor.myjobsitesupport.mylibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.FirebaseDatabase;

import es.telretor.myjobsitesupport.mylibrary.R;
import es.telretor.myjobsitesupport.mylibrary.utils.LibraryUtils;

public abstract class BaseActivity extends AbstractActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    private boolean mSignOut = false;

    @Override
    public abstract View getRootView();

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

        // Turns on local persistence for the Realtime Database. It runs only in this two-argument
        // onCreate.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the sign-out item is handled here; other items, such as search, go to the
        // superclass.
        if (R.id.menu_signout == id) {

            signOut();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void showSnackbar(int errorMessageRes) {
        Snackbar.make(getRootView(), errorMessageRes, Snackbar.LENGTH_LONG).show();
    }

    // the actual sign-out runs in onDestroy
    private void signOut() {
        mSignOut = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        // The flag is set only by signOut, so ordinary teardowns such as rotation or back do not
        // sign the user out.
        if(mSignOut) {
            AuthUI.getInstance()
                    .signOut(this)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if(task.isSuccessful()) {
                                // Built from the application context because the activity itself
                                // is being destroyed when the sign-out completes.
                                Intent intent = LibraryUtils.getWelcomeActivityIntent(getApplicationContext());
                                BaseActivity.this.startActivity(intent);
                            } else {
                                showSnackbar(R.string.sign_out_failed);
                            }
                        }
                    });
            // Cleared once the sign-out has started, so the request is made once per menu choice.
            mSignOut = false;
        }
        super.onDestroy();
    }
}
