/*
 * Home page for signed-in users: greets the current Firebase user by display name and offers call,
 * email, SMS, support-chat and contact-download actions, with the permission-gated ones run
 * through EasyPermissions. Once the host activity is created it may show a first-use tutorial. It
 * does so when WelcomeClientActivity's flag marks a fresh sign-in and a stored counter is at most
 * 3, posting the tutorial to the main thread, raising the counter and clearing the flag. When the
 * tutorial reports done, the button listeners are set again and the CalWildfire property dialog
 * opens. The fragment must be attached to MainClientActivity.
 */
package es.telretor.myjobsitesupport.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import es.telretor.myjobsitesupport.ContactsInserter;
import es.telretor.myjobsitesupport.FirstUseTutorial;
import es.telretor.myjobsitesupport.R;
import es.telretor.myjobsitesupport.TutorialDoneListener;
import es.telretor.myjobsitesupport.mylibrary.activities.RoomsActivity;
import es.telretor.myjobsitesupport.ui.activities.MainClientActivity;
import es.telretor.myjobsitesupport.ui.activities.WelcomeClientActivity;
import es.telretor.myjobsitesupport.ui.dialogs.CalWildfirePropertyDialogFragment;
import es.telretor.myjobsitesupport.mylibrary.utils.LibraryUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Pagina inicial de la aplicación.
 */
public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";

    // Usuario actual
    private FirebaseUser mCurrentUser;
    /* Activity que contiene al fragment*/
    private MainClientActivity mActivity;
    /* Contexto, cuando se usa con el botón de telefono*/
    private Context mContext;

    private static final int RC_CALL = 3000;
    private static final int RC_CONTACTS = 3001;

    private Button mCallButton;
    private Button mEmailButton;
    private Button mYourChatAppButton;
    private Button mSupportChatAppButton;
    private View mDownloadContactInfo;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            // Parent container for this fragment
            mActivity = (MainClientActivity) activity;
        } catch (ClassCastException e) {
            // A failed cast is rethrown with a message naming MainClientActivity as the required
            // host.
            throw new ClassCastException(activity.toString() + "must be MainClientActivity");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so mContext and the button fields the
        // tutorial uses are already set.
        showTutorialWhenFirstSecondThirdSignIn();
    }

    // Mostrar el tutorial sólo cuando es el primer, segundo o tercer signin
    private void showTutorialWhenFirstSecondThirdSignIn() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing counter starts at 1; with the increment below, values 1, 2 and 3 pass, and
        // after the third showing the stored value is 4, which stops it.
        int numSignIn = sharedPreferences.getInt("NUM_SIGN_IN", 1);
        // Both conditions must hold; a restored session writes the flag false in
        // WelcomeClientActivity, so only fresh sign-ins qualify.
        if (WelcomeClientActivity.wasSignedIn(mContext) && numSignIn <= 3) {
            Log.d(TAG, "showTutorialWhenFirstSecondThirdSignIn: " + numSignIn);
            // Obtener drawerlayout y toolbar
            if (mActivity != null) {
                DrawerLayout drawerLayout = mActivity.findViewById(R.id.drawer);
                Toolbar toolbar = mActivity.findViewById(R.id.toolbar);
                // If the drawer or toolbar is missing, nothing is posted and neither the counter
                // nor the flag changes, so the tutorial is tried again next time.
                if (drawerLayout != null && toolbar != null) {
                    // Lanzar el tutorial en el hilo principal
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        // Posting defers the tutorial to a later main-thread message, after the
                        // current lifecycle callback has returned.
                        @Override
                        public void run() {
                            // Mostrar el tutorial
                            FirstUseTutorial.showTutorial(mActivity, mCallButton, mSupportChatAppButton, toolbar, drawerLayout, new TutorialDoneListener() {
                                @Override
                                public void done() {
                                    // Reasignar los listeners de los botones al terminar el tutorial
                                    setButtonsListeners();
                                    // Mostrar el dialogo CalWildfire
                                    showCalWildFirePropertyDialog();
                                }
                            });
                        }
                    });
                    // Counter and flag are updated as soon as the tutorial is posted, not when it
                    // finishes, so leaving it early still uses up one of the three showings.
                    sharedPreferences.edit().putInt("NUM_SIGN_IN", numSignIn + 1).apply();
                    // Clearing the flag keeps a later onActivityCreated in the same session from
                    // showing the tutorial again.
                    WelcomeClientActivity.setWasSignedIn(mContext, false);
                }
            }
        }
    }

    /* Show CalWildfire Property Dialog*/
    private void showCalWildFirePropertyDialog() {
        CalWildfirePropertyDialogFragment calWildfirePropertyFragment = new CalWildfirePropertyDialogFragment();
        calWildfirePropertyFragment.show(getFragmentManager(), "cal_wildfire_property");
    }

    /**
     * EasyPermissions calls this again after both contact permissions are granted, once a result
     * is forwarded with this fragment as receiver.
     */
    @AfterPermissionGranted(RC_CONTACTS)
    private void downloadContactInfo() {
        String[] perms = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            //Cargar la info de contacto
            ContactsInserter.insert(mContext);
            // Without the host activity the contacts are still inserted, but no confirmation is
            // shown.
            if (mActivity != null)
                Snackbar.make(mActivity.getRootView(), mActivity.getString(R.string.downloaded), Snackbar.LENGTH_SHORT).show();
        } else {
            // Pedir los permisos
            EasyPermissions.requestPermissions(mActivity, getString(R.string.contacts_rationale), RC_CONTACTS, perms);
        }
    }

    /**
     * Same pattern as downloadContactInfo, keyed by RC_CALL.
     */
    @AfterPermissionGranted(RC_CALL)
    private void call() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            LibraryUtils.callPhoneNumber(mContext, "555-010-0100");
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(mActivity, getString(R.string.call_rationale), RC_CALL, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this as receiver lets EasyPermissions find this fragment's
        // @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // Constructor
    public HomeFragment() {
    }

    // Ciclo de vida
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comprobar si hay algún usuario logueado
        mCurrentUser = FirebaseAuth.getInstance().getCurrentUser();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        // Show button
        mCallButton = rootView.findViewById(R.id.callButton);
        mEmailButton = rootView.findViewById(R.id.emailButton);
        mYourChatAppButton = rootView.findViewById(R.id.yourChatApp);
        mSupportChatAppButton = rootView.findViewById(R.id.supportChatApp);
        mDownloadContactInfo = rootView.findViewById(R.id.downloadContactInfo);

        // Mostrar info sobre el user actual
        TextView welcomeTextView = rootView.findViewById(R.id.home_page_textview);
        // A null user is greeted with an empty name; the user is the one read in onCreate, so a
        // later change of account does not update the text.
        welcomeTextView.setText(getString(R.string.welcome_text, mCurrentUser != null ? mCurrentUser.getDisplayName() : ""));
        // Obtener contexto
        mContext = welcomeTextView.getContext();

        // Set buttons listeners
        setButtonsListeners();

        // mContext is now set from the inflated view, and call, downloadContactInfo and the
        // tutorial check read it, so they depend on onCreateView having run first.
        return rootView;
    }

    /**
     * Called from onCreateView and again from the tutorial's done callback; each call replaces the
     * previous listeners rather than adding to them.
     */
    private void setButtonsListeners() {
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
        mSupportChatAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Support chat opens RoomsActivity, the one action here with no counterpart on the
                // welcome screen.
                startActivity(new Intent(v.getContext(), RoomsActivity.class));
            }
        });
        mDownloadContactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadContactInfo();
            }
        });
    }
}
