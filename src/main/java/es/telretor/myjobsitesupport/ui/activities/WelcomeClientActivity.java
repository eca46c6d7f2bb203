/*
 * Welcome screen that either sends a user with an existing Firebase session on to
 * MainClientActivity, or shows sign-in, register, call, email, SMS and contact-download buttons.
 * Both sign-in buttons open the FirebaseUI picker. Its result comes back through onActivityResult
 * into startMainActivity, the same route a restored session takes. A shared-preferences flag marks
 * whether the user arrived by a fresh sign-in (true) or a restored session (false), and
 * HomeFragment reads it to decide on the tutorial. The call and contact actions ask for runtime
 * permissions through EasyPermissions and run again once they are granted.
 */
package es.telretor.myjobsitesupport.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.firebase.ui.auth.AuthMethodPickerLayout;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.telretor.myjobsitesupport.ContactsInserter;
import es.telretor.myjobsitesupport.R;
import es.telretor.myjobsitesupport.WelcomeViewModel;
import es.telretor.myjobsitesupport.mylibrary.utils.DBUtils;
import es.telretor.myjobsitesupport.mylibrary.utils.LibraryUtils;

import java.util.Arrays;
import java.util.Objects;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeClientActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "WelcomeClientActivity";
    private static final int RC_SIGN_IN = 100;
    /**
     * Preference key behind wasSignedIn and setWasSignedIn; HomeFragment reads and clears the flag
     * through these same methods.
     */
    private static final String SIGNING_IN_KEY = "SIGNING_IN_KEY";

    public static boolean wasSignedIn(Context context) {
        // An absent key reads as true, so on a device where the flag was never written the caller
        // sees a fresh sign-in.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SIGNING_IN_KEY, true);
    }

    public static void setWasSignedIn(Context context, boolean wasSignedIn) {
        // commit() writes synchronously, so a read that follows at once, such as HomeFragment's
        // after MainClientActivity starts, sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SIGNING_IN_KEY, wasSignedIn).commit();
    }

    private FirebaseAuth mAuth;

    private static final int RC_CALL = 3000;
    private static final int RC_CONTACTS = 3001;

    private Button mLoginButton;
    private Button mRegisterButton;
    private Button mCallButton;
    private Button mEmailButton;
    private Button mYourChatAppButton;
    private View mDownloadContactInfo;

    private WelcomeViewModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Modelo
        mModel = ViewModelProviders.of(this).get(WelcomeViewModel.class);

        // Objeto principal de Firebase
        mAuth = FirebaseAuth.getInstance();

        // Si existe valid account signed in...
        if (mAuth.getCurrentUser() != null) {
            // Abrir la sección para usuarios autenticados
            setWasSignedIn(getApplicationContext(), false);
            // A restored session was just marked false so HomeFragment won't treat it as a new
            // sign-in; this branch never calls setContentView, so every button field stays null.
            startMainActivity();
        } else {
            // Cargar welcome Activity
            setContentView(R.layout.activity_main);
            // Obtener views
            mLoginButton = findViewById(R.id.sign_in_button);
            mRegisterButton = findViewById(R.id.register_button);
            mCallButton = findViewById(R.id.callButton);
            mEmailButton = findViewById(R.id.emailButton);
            mYourChatAppButton = findViewById(R.id.yourChatApp);
            mDownloadContactInfo = findViewById(R.id.downloadContactInfo);
            // Listeners are attached only after every findViewById above, since setListeners
            // dereferences each field.
            setListeners();
        }
    }

    private void setListeners() {
        // Login and register share this activity's onClick, which opens the same FirebaseUI flow
        // for both.
        mLoginButton.setOnClickListener(this);
        mRegisterButton.setOnClickListener(this);

        mCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();
            }
        });
        mEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LibraryUtils.composeEmail(v.getContext(), new String[]{"support@company.example"}, "");
            }
        });
        mYourChatAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LibraryUtils.sendSMS(v.getContext(), "555-010-0100");
            }
        });
        mDownloadContactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadContactInfo();
            }
        });
    }



    /**
     * EasyPermissions calls this method again once both contact permissions are granted, through
     * the forwarding in onRequestPermissionsResult.
     */
    @AfterPermissionGranted(RC_CONTACTS)
    private void downloadContactInfo() {
        String[] perms = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
        // Both permissions must be held; if only one is, the request asks for the whole set again.
        if (EasyPermissions.hasPermissions(this, perms)) {
            //Cargar la info de contacto
            ContactsInserter.insert(this);
            // The snackbar is anchored to the login button, which exists here because this path
            // only runs from the welcome layout.
            Snackbar.make(mLoginButton, getString(R.string.downloaded), Snackbar.LENGTH_SHORT).show();
        } else {
            // Pedir los permisos
            EasyPermissions.requestPermissions(this, getString(R.string.contacts_rationale), RC_CONTACTS, perms);
        }
    }

    /**
     * Same re-run mechanism as downloadContactInfo, keyed by RC_CALL.
     */
    @AfterPermissionGranted(RC_CALL)
    private void call() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LibraryUtils.callPhoneNumber(this, "555-010-0100");
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, getString(R.string.call_rationale), RC_CALL, perms);
        }
    }

    /* Si ha sido autenticado ir a la MainActivity*/
    private void startMainActivity() {
        // Obtener usuario actual
        FirebaseUser user = mAuth.getCurrentUser();

        // With no current user nothing happens and the activity stays as it is.
        if (user != null) {
            // Inicializar FCM
            DBUtils.initFcm();
            // Decirle a Analytics que este es el user.
            String userId = user.getUid();
            // The same uid tags both Analytics and Crashlytics reports.
            FirebaseAnalytics.getInstance(this).setUserId(userId);
            // Decirle a Crashlytics que este es el user.
            FirebaseCrashlytics.getInstance().setUserId(userId);
            // Generar habitación inicial si fuese necesario
            mModel.getDefaultRoomCreatedIfNeeded().observe(this, (Boolean created) -> {
                // Navigation waits for the model to report true; false or null leave the screen
                // where it is, and the observer is tied to this activity's lifecycle.
                if (created != null && created) {
                    Intent intent = new Intent(getApplicationContext(), MainClientActivity.class);
                    startActivity(intent);
                    // finish removes the welcome screen from the back stack so Back from
                    // MainClientActivity does not return here.
                    finish();
                }
            });
        }
    }

    /* Mostrar mensaje con snackbar*/
    protected void showSnackbar(@StringRes int errorMessageRes) {
        // mLoginButton is null when onCreate took the signed-in branch, and then no message is
        // shown.
        if (mLoginButton != null) {
            Snackbar.make(mLoginButton, errorMessageRes, Snackbar.LENGTH_LONG).show();
        }
    }

    // Listeners de los botones
    @Override
    public void onClick(View v) {
        // Only the login and register buttons use this listener, so v needs no check.
        startAuthActivity();
    }

    /* Empezar el proceso de autenticación*/
    private void startAuthActivity() {
        // Generar el GUI
        AuthMethodPickerLayout customLayout = new AuthMethodPickerLayout
                .Builder(R.layout.my_sign_in_page)
                .setGoogleButtonId(R.id.google_provider)
                .setEmailButtonId(R.id.email_provider)
                .setPhoneButtonId(R.id.phone_provider)
                .build();

        // Intent para autenticación
        Intent intent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setTheme(R.style.AppTheme)
                .setLogo(R.drawable.logo1_red)
                .setAvailableProviders(Arrays.asList(
                        new AuthUI.IdpConfig.GoogleBuilder().build(),
                        new AuthUI.IdpConfig.PhoneBuilder().build(),
                        new AuthUI.IdpConfig.EmailBuilder().build()))
                .setIsSmartLockEnabled(true)
                .setAuthMethodPickerLayout(customLayout)
                .build();
        // Empezar la autenticación
        startActivityForResult(intent, RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the superclass call above.
        if (requestCode == RC_SIGN_IN) {
            // fromResultIntent yields null when no response came back, which the branch below
            // takes as the user backing out.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            // Cuando vuelva se debe encontrar aqui
            if (resultCode == RESULT_OK) {
                // A fresh sign-in sets the flag true, the opposite of the restored-session path in
                // onCreate.
                setWasSignedIn(getApplicationContext(), true);
                startMainActivity();
            } else {
                // Mostrar error en función del errorcode
                if (response == null) {
                    // Usuario ha pulsado BACK
                    showSnackbar(R.string.sign_in_cancelled);
                    return;
                }
                // requireNonNull makes a failed result that carries no error throw
                // NullPointerException here, before any message is shown.
                if (Objects.requireNonNull(response.getError()).getErrorCode() == ErrorCodes.NO_NETWORK) {
                    showSnackbar(R.string.no_internet_connection);
                    return;
                }
                // Any other error code falls through to a generic message, with the exception
                // logged.
                showSnackbar(R.string.unknown_error);
                Log.e(TAG, "Sign-in error: ", response.getError());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions match the request code to the @AfterPermissionGranted
        // method of this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
