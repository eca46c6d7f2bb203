/*
 * Tests MainClientActivity, borrowing the find, idle, read and shows helpers from
 * WelcomeClientActivityTest. setUp signs in u1 as "Ann" and clears the database. start sets the
 * was-signed-in flag, builds the activity and then runs two seconds of delayed main-looper work. A
 * fresh sign-in leads to the tour, and the NUM_SIGN_IN preference counts sign-ins. Tests cover the
 * drawer, forwarding of activity results, sign-out, the home call, SMS and contact actions, and
 * the tour.
 */
package es.telretor.myjobsitesupport.ui.activities;

import static es.telretor.myjobsitesupport.ui.activities.WelcomeClientActivityTest.find;
import static es.telretor.myjobsitesupport.ui.activities.WelcomeClientActivityTest.idle;
import static es.telretor.myjobsitesupport.ui.activities.WelcomeClientActivityTest.read;
import static es.telretor.myjobsitesupport.ui.activities.WelcomeClientActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import es.telretor.myjobsitesupport.R;
import es.telretor.myjobsitesupport.mylibrary.activities.RoomsActivity;
import es.telretor.myjobsitesupport.mylibrary.fragments.ProfileFragment;
import es.telretor.myjobsitesupport.ui.fragments.HomeFragment;
import es.telretor.myjobsitesupport.ui.fragments.shop_section.MainShopFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainClientActivityTest {

    /**
     * Records the request code it receives, to prove the activity passes results on to the shown
     * fragment.
     */
    public static class ResultFragment extends Fragment {
        int requestCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainClientActivity> controller;
    private MainClientActivity activity;

    @Before
    public void setUp() {
        FirebaseAuth.getInstance().signInLocalUser("u1", "Ann", "ann@localhost");
        FirebaseDatabase.getInstance().getReference().removeValue();
    }

    /** A fresh sign-in (tutorial due) or a restored session. */
    private void start(boolean freshSignIn) {
        WelcomeClientActivity.setWasSignedIn(context, freshSignIn);
        controller = Robolectric.buildActivity(MainClientActivity.class).setup();
        activity = controller.get();
        // Two seconds of looper time lets delayed posts, such as the tour, run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_view);
    }

    private View tour() {
        return find(activity.getWindow().getDecorView(), v -> v instanceof TapTargetView);
    }

    private int signIns() {
        // A missing count reads as 1.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("NUM_SIGN_IN", 1);
    }

    @Test
    public void homeFirstThenDrawerOpensShopAndProfile() {
        start(false);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("Welcome, Ann!", ((TextView) activity.findViewById(R.id.home_page_textview)).getText().toString());
        activity.findViewById(R.id.supportChatApp).performClick();
        // The support chat button opens the rooms screen from the library module.
        assertEquals(RoomsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.nav_shop, 0);
        idle();
        assertTrue(shown() instanceof MainShopFragment);
        navigation.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        idle();
        assertTrue(shown() instanceof ProfileFragment);
    }

    @Test
    public void activityResultReachesShownFragment() {
        start(false);
        ResultFragment fragment = new ResultFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_view, fragment).commitNow();
        // The request code 53 just needs to reappear in the fragment unchanged.
        shadowOf(activity).callOnActivityResult(53, Activity.RESULT_OK, new Intent());
        assertEquals(53, fragment.requestCode);
    }

    @Test
    public void signOutFromSettingsMenuOpensWelcome() {
        start(false);
        shadowOf(activity).clickMenuItem(R.id.menu_signout);
        controller.destroy();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The welcome action is built from the app's package name.
        assertEquals(activity.getPackageName() + ".WELCOME_ACTIVITY", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void callSmsAndContactDownloadFromHome() {
        start(false);
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:555-010-0100"));
        ResolveInfo phoneApp = new ResolveInfo();
        phoneApp.activityInfo = new ActivityInfo();
        phoneApp.activityInfo.packageName = "dialer";
        phoneApp.activityInfo.name = "Dialer";
        // Registering a handler lets the call intent resolve, so the tap can go on to ask for the
        // permission.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(call, phoneApp);
        activity.findViewById(R.id.callButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Only the request has started, no call yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // Nothing else was queued after the permission request.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Allow: the answer reaches the activity, which hands it on to Home, and the call starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is granted before the result is delivered, so the call can go ahead.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals("tel:555-010-0100", started.getDataString());

        // With no messaging app (a tablet) the tap starts nothing, and does not crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.yourChatApp).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once an SMS handler exists, the same tap starts a sendto intent for the number.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:555-010-0100")), phoneApp);
        activity.findViewById(R.id.yourChatApp).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:555-010-0100", sms.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        activity.findViewById(R.id.downloadContactInfo).performClick();
        idle();
        // Saving the contact queues four provider operations in one batch.
        assertEquals(4, shadowOf(activity.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).size());
        assertTrue(shows(activity, R.string.downloaded));
    }

    @Test
    public void freshSignInShowsTourThenCalWildfireQuestion() {
        start(true);
        View tour = tour();
        // A fresh sign-in raises the count from 1 to 2 and clears the was-signed-in flag.
        assertEquals(2, signIns());
        assertFalse(WelcomeClientActivity.wasSignedIn(context));
        // The call button has no click listener while the tour runs.
        assertFalse(activity.findViewById(R.id.callButton).hasOnClickListeners());

        // Back leaves the tour, which ends it.
        tour.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tour.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Ending the tour attaches the home listeners and brings up the wildfire-property
        // question.
        assertTrue(activity.findViewById(R.id.callButton).hasOnClickListeners());
        DialogFragment question = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("cal_wildfire_property");
        ((AlertDialog) question.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive answer stores true in u1's profile.
        assertEquals(true, read("users/u1/profile/isCalWildfireProperty").getValue());
    }

    @Test
    public void noTourAfterThreeFreshSignIns() {
        // Once the count is already 4, a fresh sign-in shows no tour and leaves the count
        // unchanged.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("NUM_SIGN_IN", 4).commit();
        start(true);
        assertNull(tour());
        assertEquals(4, signIns());
    }
}
