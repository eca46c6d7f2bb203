/*
 * Connects SupportShopFragment's annotated views and click handlers to a layout root, and later
 * releases them. The constructor looks up each id in source, failing with the given description if
 * a view is missing or of the wrong type. It stores the views in the fragment's fields and
 * attaches click listeners that call the matching fragment methods, keeping its own references to
 * the six clickable views. unbind clears the fragment fields and removes every listener, and a
 * second call throws IllegalStateException.
 */
package es.telretor.myjobsitesupport.ui.fragments.shop_section;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.telretor.myjobsitesupport.R;

public class SupportShopFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a repeated call.
   */
  private SupportShopFragment target;

  /**
   * Kept so unbind can detach listeners after the fragment fields are cleared; the three radio
   * views have no fragment field, so these are their only references.
   */
  private View increaseValueView;
  private View deccreaseValueView;
  private View payButtonFirstView;
  private View radioFortyFiveView;
  private View radioNinetyView;
  private View radioSixFiftyView;

  public SupportShopFragment_ViewBinding(final SupportShopFragment target, View source) {
    this.target = target;

    target.choose_month = Utils.findRequiredViewAsType(source, R.id.choose_month, "field 'choose_month'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
    View view;
    // A view with both a field and a handler is looked up once as a plain View and then cast, so a
    // lookup failure names both the field and the method.
    view = Utils.findRequiredView(source, R.id.increaseValue, "field 'increaseValue' and method 'setIncreaseValueButton'");
    target.increaseValue = Utils.castView(view, R.id.increaseValue, "field 'increaseValue'", ImageView.class);
    increaseValueView = view;
    // The listener passes the clicked view itself to the fragment, which lets the radio handlers
    // cast it to RadioButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIncreaseValueButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deccreaseValue, "field 'deccreaseValue' and method 'setDecreaseValueButton'");
    target.deccreaseValue = Utils.castView(view, R.id.deccreaseValue, "field 'deccreaseValue'", ImageView.class);
    deccreaseValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDecreaseValueButton(p0);
      }
    });
    target.guestsNames = Utils.findRequiredViewAsType(source, R.id.guestsNames, "field 'guestsNames'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.pay_button_first, "field 'pay_button_first' and method 'onClick'");
    target.pay_button_first = Utils.castView(view, R.id.pay_button_first, "field 'pay_button_first'", Button.class);
    payButtonFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name_edt = Utils.findRequiredViewAsType(source, R.id.name_edt, "field 'name_edt'", AppCompatEditText.class);
    target.phone_edt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phone_edt'", AppCompatEditText.class);
    target.email_edt = Utils.findRequiredViewAsType(source, R.id.email_edt, "field 'email_edt'", AppCompatEditText.class);
    target.address_edt = Utils.findRequiredViewAsType(source, R.id.address_edt, "field 'address_edt'", AppCompatEditText.class);
    // Radio buttons get only a listener, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.radioFortyFive, "method 'radioFortyFive'");
    radioFortyFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioFortyFive(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioNinety, "method 'radioNinety'");
    radioNinetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioNinety(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioSixFifty, "method 'radioSixFifty'");
    radioSixFiftyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioSixFifty(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupportShopFragment target = this.target;
    // Reading target into a local and nulling the field first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choose_month = null;
    target.totalPrice = null;
    target.countTextView = null;
    target.increaseValue = null;
    target.deccreaseValue = null;
    target.guestsNames = null;
    target.pay_button_first = null;
    target.name_edt = null;
    target.phone_edt = null;
    target.email_edt = null;
    target.address_edt = null;

    // Detaching listeners keeps clicks from reaching a fragment whose view fields are now null.
    increaseValueView.setOnClickListener(null);
    increaseValueView = null;
    deccreaseValueView.setOnClickListener(null);
    deccreaseValueView = null;
    payButtonFirstView.setOnClickListener(null);
    payButtonFirstView = null;
    radioFortyFiveView.setOnClickListener(null);
    radioFortyFiveView = null;
    radioNinetyView.setOnClickListener(null);
    radioNinetyView = null;
    radioSixFiftyView.setOnClickListener(null);
    radioSixFiftyView = null;
  }
}
