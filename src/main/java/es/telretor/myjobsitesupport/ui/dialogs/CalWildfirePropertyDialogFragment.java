/*
 * onCreateDialog builds a two-button alert, and each button calls saveAnswer with true or false.
 * saveAnswer looks up the current Firebase user and writes the boolean into that user's profile
 * node.
 */
package es.telretor.myjobsitesupport.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import es.telretor.myjobsitesupport.R;
import es.telretor.myjobsitesupport.mylibrary.utils.DBUtils;

/**
 * Asks whether the signed-in user's property is a Cal Wildfire property and keeps the answer in
 * the user's profile (isCalWildfireProperty).
 */
public class CalWildfirePropertyDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.cal_wildfire_property_title)
                .setMessage(R.string.cal_wildfire_property_question)
                .setPositiveButton(R.string.cal_wildfire_property_yes, (dialog, which) -> saveAnswer(true))
                .setNegativeButton(R.string.cal_wildfire_property_no, (dialog, which) -> saveAnswer(false))
                .create();
    }

    private void saveAnswer(boolean isCalWildfireProperty) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With nobody signed in the answer is dropped without notice, and the dialog still closes
        // as alert buttons do.
        if (user != null) {
            // Only this child is set, so the rest of the profile is left as it was; nothing waits
            // for the write to finish.
            DBUtils.getUserProfileRef(user.getUid()).child("isCalWildfireProperty").setValue(isCalWildfireProperty);
        }
    }
}
