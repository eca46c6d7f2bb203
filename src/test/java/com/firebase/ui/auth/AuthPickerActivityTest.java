package com.firebase.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AuthPickerActivityTest {

    @Before
    public void setUp() {
        FirebaseAuth.getInstance().signOut();
    }

    private AuthPickerActivity openPicker() {
        AuthMethodPickerLayout layout = new AuthMethodPickerLayout.Builder(android.R.layout.simple_list_item_2)
                .setGoogleButtonId(android.R.id.text1)
                .setEmailButtonId(android.R.id.text2)
                .build();
        Intent intent = AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(Arrays.asList(new AuthUI.IdpConfig.GoogleBuilder().build(),
                        new AuthUI.IdpConfig.EmailBuilder().build()))
                .setAuthMethodPickerLayout(layout)
                .build();
        return Robolectric.buildActivity(AuthPickerActivity.class, intent).setup().get();
    }

    @Test
    public void providerButtonSignsLocalUserInAndReturnsOk() {
        AuthPickerActivity picker = openPicker();

        picker.findViewById(android.R.id.text2).performClick();

        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        IdpResponse response = IdpResponse.fromResultIntent(shadow.getResultIntent());
        assertNotNull(response);
        assertNull(response.getError());
        assertEquals("email@localhost", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void backCancelsWithoutResponse() {
        AuthPickerActivity picker = openPicker();

        picker.getOnBackPressedDispatcher().onBackPressed();

        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertNull(IdpResponse.fromResultIntent(shadow.getResultIntent()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
