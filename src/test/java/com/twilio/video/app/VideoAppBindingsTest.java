/*
 * Checks the view-binding classes of the video app's layouts. Each binding is inflated with the
 * app theme, and one of its view fields is compared with the parent of another, which shows the
 * generated fields point at the right views. The second test binds one layout's root with another
 * layout's binding class and expects the failure to name the first required id it could not find.
 */
package com.twilio.video.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.twilio.video.app.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoAppBindingsTest {
    /**
     * Wrapping the application in AppTheme gives the inflater the app's theme, so theme attributes
     * in the layouts resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyBindingInflatesItsLayout() {
        CommunityLoginActivityBinding community = CommunityLoginActivityBinding.inflate(inflater);
        // passcode sits two levels below passcodeInput, so its grandparent must be that container.
        assertSame(community.passcodeInput, community.passcode.getParent().getParent());
        ContentRoomBinding room = ContentRoomBinding.inflate(inflater);
        // In this layout the root view is itself the named container; the same holds for the login
        // activity below.
        assertSame(room.getRoot(), room.videoContainer);
        ExistingAccountLoginFragmentBinding existing = ExistingAccountLoginFragmentBinding.inflate(inflater);
        assertSame(existing.loginLayout, existing.email.getParent());
        JoinRoomBinding join = JoinRoomBinding.inflate(inflater);
        assertSame(join.joinRoomLayout, join.roomName.getParent());
        LoginActivityBinding login = LoginActivityBinding.inflate(inflater);
        assertSame(login.getRoot(), login.loginFragmentContainer);
        LoginLandingFragmentBinding landing = LoginLandingFragmentBinding.inflate(inflater);
        assertSame(landing.getRoot(), landing.registerLayout.getParent());
        NumberPreferenceBinding number = NumberPreferenceBinding.inflate(inflater);
        assertSame(number.edittextContainer, number.edit.getParent());
    }

    @Test
    public void bindReportsTheFirstMissingViewById() {
        try {
            // The existing-account layout lacks a view that LoginLandingFragmentBinding requires,
            // so bind should throw NullPointerException; fail() catches a bind that succeeds.
            LoginLandingFragmentBinding.bind(ExistingAccountLoginFragmentBinding.inflate(inflater).getRoot());
            fail();
        } catch (NullPointerException e) {
            // The id is matched by suffix because the message carries the full resource name, with
            // its package in front.
            assertTrue(e.getMessage(), e.getMessage().endsWith(":id/email_sign_in"));
            assertTrue(e.getMessage().startsWith("Missing required view with ID: "));
        }
    }
}
