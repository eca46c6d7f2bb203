package es.telretor.myjobsitesupport.mylibrary.viewmodels;

import androidx.lifecycle.ViewModel;

/**
 * The job sites of one user, kept under users/{uid}/jobsites.
 */
public class UserJobSitesViewModel extends ViewModel {
    private String mUserUid;

    public void init(String uid) {
        mUserUid = uid;
    }
}
