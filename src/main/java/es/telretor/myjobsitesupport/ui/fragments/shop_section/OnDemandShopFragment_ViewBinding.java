/*
 * Binds the two buttons of OnDemandShopFragment from the inflated view. Clicks on both buttons go
 * to onViewClicked through DebouncingOnClickListener, which ignores repeat clicks in quick
 * succession. The binding keeps its own references to both views so that unbind can remove their
 * listeners after clearing the fragment's fields.
 */
package es.telretor.myjobsitesupport.ui.fragments.shop_section;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.telretor.myjobsitesupport.R;

public class OnDemandShopFragment_ViewBinding implements Unbinder {
  private OnDemandShopFragment target;

  /**
   * Held only so that unbind can detach this view's click listener.
   */
  private View demandButtonView;

  private View chatButtonView;

  @UiThread
  public OnDemandShopFragment_ViewBinding(OnDemandShopFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with the field and method named in the message.
    // castView then checks the type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.demand_button, "field 'demand_button' and method 'onViewClicked'");
    target.demand_button = Utils.castView(view, R.id.demand_button, "field 'demand_button'", Button.class);
    demandButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_button, "field 'chat_button' and method 'onViewClicked'");
    target.chat_button = Utils.castView(view, R.id.chat_button, "field 'chat_button'", Button.class);
    chatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnDemandShopFragment target = this.target;
    // Throws on a second call, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.demand_button = null;
    target.chat_button = null;

    // Removing the listeners stops a later click from calling onViewClicked on a fragment whose
    // button fields are now null.
    demandButtonView.setOnClickListener(null);
    demandButtonView = null;
    chatButtonView.setOnClickListener(null);
    chatButtonView = null;
  }
}
