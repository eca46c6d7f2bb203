package es.telretor.myjobsitesupport.mylibrary.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the library's screens: each one names the view that its snackbars attach to.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    public abstract View getRootView();
}
