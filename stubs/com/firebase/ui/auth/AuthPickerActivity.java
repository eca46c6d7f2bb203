// Stand-in for FirebaseUI's sign-in screen: shows the caller's picker layout; a provider button signs a local user in.
package com.firebase.ui.auth;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

public class AuthPickerActivity extends AppCompatActivity {
    static final String EXTRA_THEME = "com.firebase.ui.auth.THEME";
    static final String EXTRA_LAYOUT = "com.firebase.ui.auth.LAYOUT";
    private static final String[] PROVIDERS = {AuthMethodPickerLayout.GOOGLE, AuthMethodPickerLayout.PHONE, AuthMethodPickerLayout.EMAIL};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setContentView(getIntent().getIntExtra(EXTRA_LAYOUT, 0));
        for (String provider : PROVIDERS) {
            View button = findViewById(getIntent().getIntExtra(provider, View.NO_ID));
            if (button != null) {
                button.setOnClickListener(v -> signIn(provider));
            }
        }
        // Back keeps the default: RESULT_CANCELED with no response.
    }

    /** The local user is named after the chosen provider. */
    private void signIn(String provider) {
        FirebaseAuth.getInstance().signInLocalUser("local-" + provider, "Local " + provider + " user", provider + "@localhost");
        setResult(RESULT_OK, IdpResponse.getSuccessIntent(provider));
        finish();
    }
}
