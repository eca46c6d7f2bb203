/*
 * Shows and edits one user's profile stored in the Firebase Realtime Database, plus pickers for
 * that user's chat rooms. onCreate picks the uid (argument first, then the signed-in user), builds
 * the profile reference and sets up the rooms and job-site view models. Between onStart and onStop
 * a value listener refills the form each time the stored profile changes. The save button
 * validates the form and writes a fresh UserProfile to the same reference, with the result shown
 * in a Snackbar. The room spinners observe active and archived room lists, and choosing an entry
 * asks the rooms model to open that room's chat.
 */
package es.telretor.myjobsitesupport.mylibrary.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.tiper.MaterialSpinner;

import es.telretor.myjobsitesupport.mylibrary.R;
import es.telretor.myjobsitesupport.mylibrary.R2;
import es.telretor.myjobsitesupport.mylibrary.models.JobSite;
import es.telretor.myjobsitesupport.mylibrary.models.RoomInfo;
import es.telretor.myjobsitesupport.mylibrary.models.UserProfile;
import es.telretor.myjobsitesupport.mylibrary.utils.DBUtils;
import es.telretor.myjobsitesupport.mylibrary.viewmodels.UserJobSitesViewModel;
import es.telretor.myjobsitesupport.mylibrary.viewmodels.UserRoomsViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends Fragment {

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    public static final String ARG_USER_UID = "ARG_USER_UID";
    private static final String TAG = ProfileFragment.class.getSimpleName();

    @BindView(R2.id.jobsitesSpinner)
    Spinner jobsiteSpinner;

    @BindView(R2.id.activeRoomsSpinner)
    MaterialSpinner activeRooms;

    @BindView(R2.id.archivedRoomsSpinner)
    MaterialSpinner archivedRooms;

    @BindView(R2.id.firstName)
    EditText firstName;

    @BindView(R2.id.lastName)
    EditText lastName;

    @BindView(R2.id.jobsiteName)
    EditText jobsiteName;

    @BindView(R2.id.licenseNumber)
    EditText licenseNumber;

    @BindView(R2.id.emailHome)
    EditText emailHome;

    @BindView(R2.id.phoneWorkFax)
    EditText phoneWorkFax;

    @BindView(R2.id.phoneMobile)
    EditText phoneMobile;

    @BindView(R2.id.addressHome)
    EditText addressHome;

    @BindView(R2.id.cityHome)
    EditText cityHome;

    @BindView(R2.id.regionHome)
    EditText regionHome;

    @BindView(R2.id.postalCodeHome)
    EditText postalCodeHome;

    @BindView(R2.id.organizationName)
    EditText organizationName;

    @BindView(R2.id.organizationTitle)
    EditText organizationTitle;

    @BindView(R2.id.websiteProfile)
    EditText websiteProfile;

    @BindView(R2.id.yearsExperience)
    EditText yearsExperience;

    @BindView(R2.id.profession)
    EditText profession;

    @BindView(R2.id.isHomeowner)
    CheckBox isHomeowner;
    @BindView(R2.id.isOwnerBuilder)
    CheckBox isOwnerBuilder;
    @BindView(R2.id.isConstructionPro)
    CheckBox isConstructionPro;
    @BindView(R2.id.isNonProfit)
    CheckBox isNonProfit;
    @BindView(R2.id.isCalWildfireProperty)
    CheckBox isCalWildfireProperty;

    /**
     * Last profile read by the value listener; null when the database node does not exist.
     */
    private UserProfile mProfile;
    /**
     * Uid whose profile is shown; fixed in onCreate and used for the database path, both view
     * models and the own-profile checks.
     */
    private String mUserUid;
    /**
     * Stays null only when onCreate finished the activity early, which is why onCreateView,
     * onStart and onStop test it before use.
     */
    private DatabaseReference mUserProfileRef;
    private UserJobSitesViewModel mJobSitesModel;
    UserRoomsViewModel mRoomsModel;

    /**
     * Passing the uid through arguments keeps it across fragment re-creation, since onCreate reads
     * it again from the Bundle.
     */
    public static ProfileFragment newInstance(@NonNull String uid) {
        final ProfileFragment fragment = new ProfileFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_USER_UID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When setUser returns false nothing was written and only the fill_fields message appears.
     * Otherwise the complete listener reports saved or not_saved from isSuccessful, and on a
     * failed write the failure listener also runs and shows the exception's message.
     */
    @OnClick(R2.id.saveButton)
    public void save(View v) {
        if (!setUser(task -> {
            Snackbar.make(v,
                    task.isSuccessful() ? v.getContext().getString(R.string.saved) :
                            v.getContext().getString(R.string.not_saved), Snackbar.LENGTH_LONG)
                    .show();
        }, e -> {
            Snackbar.make(v, e.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
        })) {
            Snackbar.make(v, v.getContext().getString(R.string.fill_fields), Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * When UserProfile.isNA reports the value, setText is skipped and the field keeps whatever
     * text it already holds.
     */
    private void setIfNotEmpty(EditText dest, String source) {
        if (!UserProfile.isNA(source))
            dest.setText(source);

    }

    /**
     * An empty field gets the required_field error on itself and yields false; any text, even
     * spaces, passes.
     */
    private boolean checkRequiredField(EditText field) {
        if (TextUtils.isEmpty(field.getText())) {
            field.setError(field.getContext().getString(R.string.required_field));
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so at most one field shows an
     * error per tap. The profile is rebuilt from every form field rather than from mProfile, so
     * the write carries exactly what the form holds. Returns true as soon as the write is started,
     * before its outcome is known.
     */
    private boolean setUser(OnCompleteListener<Void> completeListener, OnFailureListener errorListener) {

        UserProfile user = new UserProfile(mUserUid);

        if (!checkRequiredField(firstName)) {
            return false;
        }
        if (!checkRequiredField(lastName)) {
            return false;
        }
        if (!checkRequiredField(emailHome)) {
            return false;
        }
        if (!checkRequiredField(phoneMobile)) {
            return false;
        }
        // At least one of the five role boxes must be ticked. With all five unticked this returns
        // false without marking any view, so the caller's fill_fields Snackbar is the only hint.
        if (!isHomeowner.isChecked() && !isOwnerBuilder.isChecked() &&
                !isConstructionPro.isChecked() && !isNonProfit.isChecked() &&
                !isCalWildfireProperty.isChecked()) {
            return false;
        }
        user.firstName = firstName.getText().toString();
        user.lastName = lastName.getText().toString();
        user.jobsiteName = jobsiteName.getText().toString();
        user.licenseNumber = licenseNumber.getText().toString();
        user.emailHome = emailHome.getText().toString();
        user.phoneWorkFax = phoneWorkFax.getText().toString();
        user.phoneMobile = phoneMobile.getText().toString();
        user.addressHome = addressHome.getText().toString();
        user.cityHome = cityHome.getText().toString();
        user.regionHome = regionHome.getText().toString();
        user.postalCodeHome = postalCodeHome.getText().toString();
        user.organizationName = organizationName.getText().toString();
        user.organizationTitle = organizationTitle.getText().toString();
        user.websiteProfile = websiteProfile.getText().toString();
        user.yearsExperience = yearsExperience.getText().toString();
        user.profession = profession.getText().toString();
        user.isHomeowner = isHomeowner.isChecked();
        user.isOwnerBuilder = isOwnerBuilder.isChecked();
        user.isConstructionPro = isConstructionPro.isChecked();
        user.isNonProfit = isNonProfit.isChecked();
        user.isCalWildfireProperty = isCalWildfireProperty.isChecked();

        // setValue replaces the whole node at this reference with the new object.
        final Task<Void> task = mUserProfileRef.setValue(user);
        final FragmentActivity activity = getActivity();
        // Listeners are registered with the activity so they are dropped when it stops. If the
        // fragment is detached the write still goes ahead, but no feedback is shown.
        if (activity != null) {
            if (completeListener != null)
                task.addOnCompleteListener(activity, completeListener);
            if (errorListener != null)
                task.addOnFailureListener(activity, errorListener);
        }

        return true;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A uid passed in arguments wins over the signed-in user, so another user's profile can be
        // shown.
        if (getArguments() != null) {
            mUserUid = getArguments().getString(ARG_USER_UID);
        }
        if (mUserUid == null) {
            FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();
            // With neither a uid argument nor a signed-in user there is no profile to load. The
            // host activity is closed, the rest of setup is skipped, and the fragment shows and
            // watches nothing while the host closes.
            if (fuser == null) {
                requireActivity().finish();
                return;
            }
            mUserUid = fuser.getUid();
        }
        // Every read and write in this class goes through this one reference.
        mUserProfileRef = DBUtils.getUserProfileRef(mUserUid);

        // ViewModelProviders.of(this) scopes both models to this fragment, so they survive
        // configuration changes. init is still called on each onCreate with the same uid.
        mRoomsModel = ViewModelProviders.of(this).get(UserRoomsViewModel.class);
        mRoomsModel.init(mUserUid, null);

        mJobSitesModel = ViewModelProviders.of(this).get(UserJobSitesViewModel.class);
        mJobSitesModel.init(mUserUid);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Matches the early return in onCreate: with no reference, no layout is inflated and no
        // views are bound.
        if (mUserProfileRef == null) return null;
        View v = inflater.inflate(R.layout.profile_fragment, container, false);
        // Fills every @BindView field and wires the save button; no view field may be used before
        // this line.
        ButterKnife.bind(this, v);
        FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();
        // The email field is locked only when the shown profile belongs to the signed-in user; for
        // any other uid it stays editable.
        if (fuser != null && fuser.getUid().equals(mUserUid)) {
            emailHome.setEnabled(false);
        }
        initSpinners(v);

        return v;
    }

    /**
     * Names are added in list order, so spinner position i matches list.get(i), which the
     * selection handler relies on. A null list leaves the spinner untouched. Choosing a site
     * reloads the room spinners for that site's id.
     */
    private void populateJobSites(final List<JobSite> list) {
        if (list != null) {
            final ArrayList<String> jobSiteNames = new ArrayList<>();
            for (JobSite jobSite : list) {
                jobSiteNames.add(jobSite.getName());
            }
            jobsiteSpinner.setAdapter(new ArrayAdapter<>(jobsiteSpinner.getContext(),
                    android.R.layout.simple_spinner_dropdown_item, jobSiteNames.toArray(new String[0])));
            jobsiteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> parent, final View view,
                        final int position, final long id) {
                    setRoomsSpinners(view, list.get(position).getJobSiteId());
                }

                @Override
                public void onNothingSelected(final AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * The job-site picker is hidden and the room spinners are loaded with a null job-site id,
     * leaving its meaning to the rooms model.
     */
    private void initSpinners(View view) {

        jobsiteSpinner.setVisibility(View.GONE);
        setRoomsSpinners(view, null);
    }

    /**
     * Both observers are tied to the view lifecycle, so they stop when the view is destroyed. Each
     * emission rebuilds the adapter and selection listener from the new list, and a null list
     * shows as empty. Each call adds observers to whatever LiveData the model returns for that id.
     */
    final void setRoomsSpinners(View view, String jobSiteId) {
        mRoomsModel.getActiveRooms(jobSiteId).observe(getViewLifecycleOwner(), list -> {
            if (list == null) {
                list = new ArrayList<>();
            }
            // The lambda parameter is reassigned above, so a final copy is needed for the inner
            // listener; it indexes the same list the adapter displays.
            final List<RoomInfo> rooms = list;
            ArrayAdapter<RoomInfo> adapter =
                    new ArrayAdapter<>(view.getContext(),
                            android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            activeRooms.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner spinner, View view, int position,
                        long id) {
                    // Position comes from the adapter built on this same list, so it is in range.
                    RoomInfo item = rooms.get(position);
                    mRoomsModel.openRoom(item.chatId, null);
                }

                @Override
                public void onNothingSelected(MaterialSpinner spinner) {

                }
            });

            activeRooms.setAdapter(adapter);
        });
        // Same handling as the active rooms, applied to the archived rooms spinner.
        mRoomsModel.getArchivedRooms(jobSiteId).observe(getViewLifecycleOwner(), list -> {
            if (list == null) {
                list = new ArrayList<>();
            }
            final List<RoomInfo> rooms = list;
            ArrayAdapter<RoomInfo> adapter =
                    new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item,
                            list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            archivedRooms.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner spinner, View view, int position,
                        long id) {
                    RoomInfo item = rooms.get(position);
                    mRoomsModel.openRoom(item.chatId, null);
                }

                @Override
                public void onNothingSelected(MaterialSpinner spinner) {

                }
            });

            archivedRooms.setAdapter(adapter);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening only while started avoids form updates while the fragment is not visible; the
        // null check covers the early finish in onCreate.
        if (mUserProfileRef != null) mUserProfileRef.addValueEventListener(mValueEventListener);
    }

    @Override
    public void onStop() {
        // Removed before super.onStop so every attach in onStart is paired with one detach.
        if (mUserProfileRef != null) mUserProfileRef.removeEventListener(mValueEventListener);
        super.onStop();
    }

    /**
     * Checkboxes are always overwritten from the profile, but text fields change only when
     * setIfNotEmpty accepts the value.
     */
    private void loadUserProfile(final UserProfile profile) {
        setIfNotEmpty(firstName, profile.firstName);
        setIfNotEmpty(lastName, profile.lastName);
        setIfNotEmpty(jobsiteName, profile.jobsiteName);
        setIfNotEmpty(licenseNumber, profile.licenseNumber);
        setIfNotEmpty(emailHome, profile.emailHome);
        setIfNotEmpty(phoneWorkFax, profile.phoneWorkFax);
        setIfNotEmpty(phoneMobile, profile.phoneMobile);
        setIfNotEmpty(addressHome, profile.addressHome);
        setIfNotEmpty(cityHome, profile.cityHome);
        setIfNotEmpty(regionHome, profile.regionHome);
        setIfNotEmpty(postalCodeHome, profile.postalCodeHome);
        setIfNotEmpty(organizationName, profile.organizationName);
        setIfNotEmpty(organizationTitle, profile.organizationTitle);
        setIfNotEmpty(websiteProfile, profile.websiteProfile);
        setIfNotEmpty(yearsExperience, profile.yearsExperience);
        setIfNotEmpty(profession, profile.profession);
        isHomeowner.setChecked(profile.isHomeowner);
        isOwnerBuilder.setChecked(profile.isOwnerBuilder);
        isConstructionPro.setChecked(profile.isConstructionPro);
        isNonProfit.setChecked(profile.isNonProfit);
        isCalWildfireProperty.setChecked(profile.isCalWildfireProperty);
    }

    /**
     * Firebase calls onDataChange once with the current value after the listener is attached, then
     * after each change. getValue gives null when the node is absent, which leaves the form as it
     * is.
     */
    private final ValueEventListener mValueEventListener = new ValueEventListener() {

        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            mProfile = dataSnapshot.getValue(UserProfile.class);
            if (mProfile != null) {
                loadUserProfile(mProfile);
            }
            // For example, when users open their own profile with no stored email, the sign-in
            // email is filled in. The field is disabled in that case, so this is how it gets text
            // there.
            if (TextUtils.isEmpty(emailHome.getText())) {
                FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();
                if (fuser != null && fuser.getUid().equals(mUserUid)) {
                    emailHome.setText(fuser.getEmail());
                }
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
            // Details go to the log; the shorter message is shown to the user, anchored on the
            // first-name field.
            Log.e(TAG, databaseError.getDetails());
            Snackbar.make(firstName, databaseError.getMessage(), Snackbar.LENGTH_LONG).show();
        }
    };


}
