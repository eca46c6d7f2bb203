/*
 * Robolectric tests of the client welcome screen: sign-in through the FirebaseUI picker, resuming
 * a stored session, showing why a sign-in failed, and asking for contacts permissions. Each test
 * starts signed out with an empty database. Every step that posts work idles the main looper
 * before asserting, because database listeners and activity results run there. The public static
 * helpers read database values synchronously and search the view tree for visible text.
 */
package es.telretor.myjobsitesupport.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.ui.auth.AuthPickerActivity;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import es.telretor.myjobsitesupport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class WelcomeClientActivityTest {

    @Before
    public void setUp() {
        // Sign out and wipe the database root so no user, room or token from an earlier test is
        // seen; the idle lets that work run before the test body.
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().removeValue();
        idle();
    }

    public static void idle() {
        // Runs the tasks queued on the main looper, where Firebase listeners and delivered
        // activity results run in these tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static DataSnapshot read(String path) {
        // The anonymous listener cannot assign a local variable, so it fills a one-element array;
        // if no callback fires during the idle, or the read is cancelled, null is returned.
        DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return result[0];
    }

    public static View find(View view, Predicate<View> test) {
        View found = test.test(view) ? view : null;
        // Depth-first, pre-order: the view is tested first, then each child in index order, and
        // the loop stops at the first match; a view that is not a ViewGroup only tests itself.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), test);
        }
        return found;
    }

    public static boolean shows(Activity activity, int text) {
        // isShown needs the view and every ancestor visible, and contentEquals compares
        // characters, so styled text with the same characters still matches.
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && activity.getString(text).contentEquals(((TextView) v).getText())) != null;
    }

    private static int count(String path) {
        // The node must hold a map of children: a path with no data gives a null value and a
        // NullPointerException, and a leaf value fails the cast; one room gives size 1.
        return ((Map<?, ?>) read(path).getValue()).size();
    }

    private WelcomeClientActivity start() {
        WelcomeClientActivity activity = Robolectric.buildActivity(WelcomeClientActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void signInThroughPickerCreatesDefaultRoomAndOpensMainScreen() {
        WelcomeClientActivity welcome = start();
        welcome.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity shadow = shadowOf(welcome);
        // This intent carries the layout and button ids the welcome screen configured, so the
        // picker built from it has its provider buttons wired.
        Intent pickerIntent = shadow.getNextStartedActivityForResult().intent;
        AuthPickerActivity picker = Robolectric.buildActivity(AuthPickerActivity.class, pickerIntent).setup().get();
        picker.findViewById(R.id.google_provider).performClick();

        // Robolectric does not route results between activities, so the picker's RESULT_OK and
        // success intent are handed back by hand.
        shadow.receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(MainClientActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(WelcomeClientActivity.wasSignedIn(welcome));
        // A fresh sign-in must leave exactly one room membership and one notification token under
        // the new user.
        assertEquals(1, count("users/" + uid + "/privateMembership"));
        assertEquals(1, count("users/" + uid + "/notificationTokens"));
    }

    @Test
    public void restoredSessionWithRoomGoesOnWithoutNewRoom() {
        // The user is signed in and already in room c1 before the screen starts, so it must go on
        // to the main screen with no click and add no room.
        FirebaseAuth.getInstance().signInLocalUser("u1", "Ann", "ann@localhost");
        FirebaseDatabase.getInstance().getReference("users/u1/privateMembership/c1/name").setValue("Ann");
        idle();

        WelcomeClientActivity welcome = start();

        assertEquals(MainClientActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, count("users/u1/privateMembership"));
        assertEquals(false, WelcomeClientActivity.wasSignedIn(welcome));
    }

    @Test
    public void failedSignInShowsWhy() {
        WelcomeClientActivity welcome = start();
        welcome.findViewById(R.id.register_button).performClick();
        Intent picker = shadowOf(welcome).getNextStartedActivityForResult().intent;
        // Index i pairs each result with its message: no data (the user backed out), a NO_NETWORK
        // error, and any other exception, all sent with RESULT_CANCELED through the same picker
        // intent.
        Intent[] results = {null, IdpResponse.getErrorIntent(new FirebaseUiException(ErrorCodes.NO_NETWORK, "offline")),
                IdpResponse.getErrorIntent(new IllegalStateException("boom"))};
        int[] messages = {R.string.sign_in_cancelled, R.string.no_internet_connection, R.string.unknown_error};
        for (int i = 0; i < 3; i++) {
            shadowOf(welcome).receiveResult(picker, Activity.RESULT_CANCELED, results[i]);
            idle();
            assertTrue(shows(welcome, messages[i]));
        }
    }

    @Test
    public void contactDownloadAsksContactsPermissionsWhenMissing() {
        WelcomeClientActivity welcome = start();
        welcome.findViewById(R.id.downloadContactInfo).performClick();
        idle();
        // Both contacts permissions are expected in one request, write before read, as neither is
        // granted here.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS},
                shadowOf(welcome).getLastRequestedPermission().requestedPermissions);
    }
}
