/*
 * Connects ProfileFragment's view fields to the views of an inflated layout, and routes save
 * button clicks to the fragment's save method. The constructor looks up each view by id with
 * Utils.findRequiredViewAsType, which fails if a view is missing or has another type. unbind
 * clears every field it set and detaches the click listener. It can run only once, because the
 * first call drops the target and a second call throws.
 */
package es.telretor.myjobsitesupport.mylibrary.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tiper.MaterialSpinner;

import es.telretor.myjobsitesupport.mylibrary.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the marker unbind uses to reject a second call.
   */
  private ProfileFragment target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View saveButtonView;

  /**
   * Must run on the UI thread, after the layout that holds every listed id has been inflated.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.jobsiteSpinner = Utils.findRequiredViewAsType(source, R.id.jobsitesSpinner, "field 'jobsiteSpinner'", Spinner.class);
    target.activeRooms = Utils.findRequiredViewAsType(source, R.id.activeRoomsSpinner, "field 'activeRooms'", MaterialSpinner.class);
    target.archivedRooms = Utils.findRequiredViewAsType(source, R.id.archivedRoomsSpinner, "field 'archivedRooms'", MaterialSpinner.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
    target.jobsiteName = Utils.findRequiredViewAsType(source, R.id.jobsiteName, "field 'jobsiteName'", EditText.class);
    target.licenseNumber = Utils.findRequiredViewAsType(source, R.id.licenseNumber, "field 'licenseNumber'", EditText.class);
    target.emailHome = Utils.findRequiredViewAsType(source, R.id.emailHome, "field 'emailHome'", EditText.class);
    target.phoneWorkFax = Utils.findRequiredViewAsType(source, R.id.phoneWorkFax, "field 'phoneWorkFax'", EditText.class);
    target.phoneMobile = Utils.findRequiredViewAsType(source, R.id.phoneMobile, "field 'phoneMobile'", EditText.class);
    target.addressHome = Utils.findRequiredViewAsType(source, R.id.addressHome, "field 'addressHome'", EditText.class);
    target.cityHome = Utils.findRequiredViewAsType(source, R.id.cityHome, "field 'cityHome'", EditText.class);
    target.regionHome = Utils.findRequiredViewAsType(source, R.id.regionHome, "field 'regionHome'", EditText.class);
    target.postalCodeHome = Utils.findRequiredViewAsType(source, R.id.postalCodeHome, "field 'postalCodeHome'", EditText.class);
    target.organizationName = Utils.findRequiredViewAsType(source, R.id.organizationName, "field 'organizationName'", EditText.class);
    target.organizationTitle = Utils.findRequiredViewAsType(source, R.id.organizationTitle, "field 'organizationTitle'", EditText.class);
    target.websiteProfile = Utils.findRequiredViewAsType(source, R.id.websiteProfile, "field 'websiteProfile'", EditText.class);
    target.yearsExperience = Utils.findRequiredViewAsType(source, R.id.yearsExperience, "field 'yearsExperience'", EditText.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", EditText.class);
    target.isHomeowner = Utils.findRequiredViewAsType(source, R.id.isHomeowner, "field 'isHomeowner'", CheckBox.class);
    target.isOwnerBuilder = Utils.findRequiredViewAsType(source, R.id.isOwnerBuilder, "field 'isOwnerBuilder'", CheckBox.class);
    target.isConstructionPro = Utils.findRequiredViewAsType(source, R.id.isConstructionPro, "field 'isConstructionPro'", CheckBox.class);
    target.isNonProfit = Utils.findRequiredViewAsType(source, R.id.isNonProfit, "field 'isNonProfit'", CheckBox.class);
    target.isCalWildfireProperty = Utils.findRequiredViewAsType(source, R.id.isCalWildfireProperty, "field 'isCalWildfireProperty'", CheckBox.class);
    // The description names the fragment method, so a missing button is reported against save.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'save'");
    saveButtonView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
    // double tap calls save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Guards against double unbinding, which would otherwise clear a fragment that is no longer
    // bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated call reaches the exception above.
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a destroyed layout; any later
    // access sees null.
    target.jobsiteSpinner = null;
    target.activeRooms = null;
    target.archivedRooms = null;
    target.firstName = null;
    target.lastName = null;
    target.jobsiteName = null;
    target.licenseNumber = null;
    target.emailHome = null;
    target.phoneWorkFax = null;
    target.phoneMobile = null;
    target.addressHome = null;
    target.cityHome = null;
    target.regionHome = null;
    target.postalCodeHome = null;
    target.organizationName = null;
    target.organizationTitle = null;
    target.websiteProfile = null;
    target.yearsExperience = null;
    target.profession = null;
    target.isHomeowner = null;
    target.isOwnerBuilder = null;
    target.isConstructionPro = null;
    target.isNonProfit = null;
    target.isCalWildfireProperty = null;

    // Detaching the listener stops the button from keeping the fragment reachable through the
    // listener's captured target.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
