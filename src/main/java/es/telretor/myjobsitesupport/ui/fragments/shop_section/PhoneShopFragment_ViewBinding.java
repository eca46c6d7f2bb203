/*
 * Wires PhoneShopFragment to its layout. Each field is looked up by id and checked for type. The
 * increase, decrease and pay views also get a DebouncingOnClickListener that forwards to
 * onViewClicked. Three view references are kept here so that unbind can detach those listeners
 * after nulling every fragment field. unbind works once, and a second call throws.
 */
package es.telretor.myjobsitesupport.ui.fragments.shop_section;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.telretor.myjobsitesupport.R;

public class PhoneShopFragment_ViewBinding implements Unbinder {
  private PhoneShopFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View increaseValueView;

  private View deccreaseValueView;

  private View payButtonFirstView;

  @UiThread
  public PhoneShopFragment_ViewBinding(PhoneShopFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field. A layout change therefore fails here instead of later as a null or cast error.
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.product_icon = Utils.findRequiredViewAsType(source, R.id.product_icon, "field 'product_icon'", ImageView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
    // Clickable views use findRequiredView and then castView, so the same found view is both
    // stored in the field and given the listener.
    view = Utils.findRequiredView(source, R.id.increaseValue, "field 'increaseValue' and method 'onViewClicked'");
    target.increaseValue = Utils.castView(view, R.id.increaseValue, "field 'increaseValue'", ImageView.class);
    increaseValueView = view;
    // Debouncing ignores repeat clicks in quick succession, so a rapid double tap on a quantity
    // arrow changes the count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deccreaseValue, "field 'deccreaseValue' and method 'onViewClicked'");
    target.deccreaseValue = Utils.castView(view, R.id.deccreaseValue, "field 'deccreaseValue'", ImageView.class);
    deccreaseValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name_edt = Utils.findRequiredViewAsType(source, R.id.name_edt, "field 'name_edt'", AppCompatEditText.class);
    target.phone_edt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phone_edt'", AppCompatEditText.class);
    target.email_edt = Utils.findRequiredViewAsType(source, R.id.email_edt, "field 'email_edt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.pay_button_first, "field 'pay_button_first' and method 'onViewClicked'");
    target.pay_button_first = Utils.castView(view, R.id.pay_button_first, "field 'pay_button_first'", Button.class);
    payButtonFirstView = view;
    // Pay taps go through the same onViewClicked, which checks the four text fields before any
    // payment dialog opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.address_edt = Utils.findRequiredViewAsType(source, R.id.address_edt, "field 'address_edt'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneShopFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalPrice = null;
    target.product_icon = null;
    target.countTextView = null;
    target.increaseValue = null;
    target.deccreaseValue = null;
    target.name_edt = null;
    target.phone_edt = null;
    target.email_edt = null;
    target.pay_button_first = null;
    target.address_edt = null;

    // Detaching the listeners keeps a late click from reaching onViewClicked after the views it
    // reads have been nulled.
    increaseValueView.setOnClickListener(null);
    increaseValueView = null;
    deccreaseValueView.setOnClickListener(null);
    deccreaseValueView = null;
    payButtonFirstView.setOnClickListener(null);
    payButtonFirstView = null;
  }
}
