/*
 * Shows a contact's profile in an alert dialog. show packs the profile into the arguments as a
 * Parcelable, so onCreateDialog can read it again after the dialog is recreated. Values that
 * UserProfile.isNA rejects are dropped, and the others form the message, one per line, in a fixed
 * order under the contact's name.
 */
package es.telretor.myjobsitesupport.mylibrary.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import es.telretor.myjobsitesupport.mylibrary.models.UserProfile;

/**
 * Shows a contact's name and the details the profile has, one a line.
 */
public class ContactDetailsDialog extends DialogFragment {
    private static final String TAG = ContactDetailsDialog.class.getSimpleName();
    private static final String PROFILE_ARG = "PROFILE_ARG";

    public static void show(FragmentManager fragmentManager, UserProfile userProfile) {
        Bundle args = new Bundle();
        args.putParcelable(PROFILE_ARG, userProfile);
        ContactDetailsDialog dialog = new ContactDetailsDialog();
        dialog.setArguments(args);
        // TAG serves as the fragment tag in the given manager.
        dialog.show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        UserProfile profile = requireArguments().getParcelable(PROFILE_ARG);
        StringBuilder details = new StringBuilder();
        String[] values = {profile.profession, profile.organizationName, profile.organizationTitle,
                profile.emailHome, profile.phoneMobile, profile.phoneWorkFax, profile.addressHome,
                profile.cityHome, profile.regionHome, profile.postalCodeHome, profile.websiteProfile};
        for (String value : values) {
            // Only values that isNA rejects are left out.
            if (!UserProfile.isNA(value)) {
                details.append(value).append('\n');
            }
        }
        // trim drops the last newline: "Engineer" and "555" give "Engineer\n555". With no details
        // the message is empty. OK only closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(profile.getName())
                .setMessage(details.toString().trim())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
