/*
 * Tests ProfileFragment hosted in a bare AppCompatActivity, with the signed-in account u1. show
 * builds the host and attaches a new fragment. save clicks the save button, then idles so the
 * write and any snackbar can run. The tests set and read the fragment's field views directly, then
 * check the stored profile under users/u1/profile.
 */
package es.telretor.myjobsitesupport.mylibrary.fragments;

import static es.telretor.myjobsitesupport.mylibrary.RoomsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

import es.telretor.myjobsitesupport.mylibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        reset();
    }

    private ProfileFragment show() {
        ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the not-yet-created activity, so it is already in place when setup
        // creates the activity and inflates its content.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        ProfileFragment fragment = new ProfileFragment();
        // commitNow attaches the fragment synchronously, so its view exists when show returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private void save(ProfileFragment f) throws ReflectiveOperationException {
        // The snackbar state is refreshed before each click, so a later shown check concerns this
        // save.
        freshSnackbars();
        f.requireView().findViewById(R.id.saveButton).performClick();
        idle();
    }

    @Test
    public void saveChecksFieldsInOrderThenNeedsOneRole() throws Exception {
        ProfileFragment f = show();
        // The email field starts filled from the account, so it is emptied here to make all four
        // required fields empty.
        f.emailHome.setText("");
        EditText[] required = {f.firstName, f.lastName, f.emailHome, f.phoneMobile};
        // In each pass, only the first still-empty field gets an error, which shows the checks run
        // in order and stop at the first failure. The field is then filled, and its error cleared,
        // before the next pass.
        for (EditText field : required) {
            save(f);
            for (EditText other : required) {
                assertEquals(other == field, other.getError() != null);
            }
            field.setText("x@site.test");
            field.setError(null);
        }
        // All four fields are now filled but no role is ticked, so the save is refused and nothing
        // is stored.
        save(f);
        assertTrue(shown(activity, R.string.fill_fields));
        assertNull(read("users/u1/profile"));

        // Ticking a single role is enough for the save to go through.
        f.isNonProfit.setChecked(true);
        save(f);
        Map<?, ?> saved = (Map<?, ?>) read("users/u1/profile");
        assertEquals("x@site.test", saved.get("phoneMobile"));
        // The stored profile carries the uid as its key.
        assertEquals("u1", saved.get("key"));
        assertEquals(true, saved.get("isNonProfit"));
        assertTrue(shown(activity, R.string.saved));
    }

    @Test
    public void loadsProfileAndTheAccountEmail() {
        putProfile("u1", "Bob", "N/A", "Roofer");
        ProfileFragment f = show();
        assertEquals("Bob", f.firstName.getText().toString());
        // A stored "N/A" is shown as an empty field.
        assertEquals("", f.lastName.getText().toString());
        assertEquals("Roofer", f.profession.getText().toString());
        // The email comes from the signed-in account rather than the stored profile, and the field
        // cannot be edited.
        assertEquals("ann@site.test", f.emailHome.getText().toString());
        assertFalse(f.emailHome.isEnabled());
    }

    @Test
    public void signedOutWithNoUidClosesItsHostWithoutACrash() {
        // With no signed-in user, the fragment finishes its host and never creates a view.
        FirebaseAuth.getInstance().signOut();
        ProfileFragment f = show();
        assertTrue(activity.isFinishing());
        assertNull(f.getView());
    }

    @Test
    public void roomSpinnersOpenARoom() {
        put("users/u1/privateMembership/c1", Map.of("chatId", "c1", "name", "Crew"));
        put("users/u1/archivedChats/c2", Map.of("chatId", "c2", "name", "Old"));
        ProfileFragment f = show();
        // Tapping a room picker opens a dialog; choosing item 0 starts the chat screen for that
        // room.
        f.activeRooms.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("c1", started().getStringExtra("CHAT_ID_EXTRA"));
        f.archivedRooms.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("c2", started().getStringExtra("CHAT_ID_EXTRA"));
        // After a pick, the archived picker shows the chosen room's name.
        assertEquals("Old", f.archivedRooms.getText().toString());
    }
}
