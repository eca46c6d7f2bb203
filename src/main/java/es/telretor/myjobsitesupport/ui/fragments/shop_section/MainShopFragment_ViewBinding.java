/*
 * Connects MainShopFragment to its inflated layout. The constructor finds products_rv and stores
 * it in productsRecyclerView, and unbind nulls that field and drops the fragment reference.
 */
package es.telretor.myjobsitesupport.ui.fragments.shop_section;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.telretor.myjobsitesupport.R;

public class MainShopFragment_ViewBinding implements Unbinder {
  private MainShopFragment target;

  @UiThread
  public MainShopFragment_ViewBinding(MainShopFragment target, View source) {
    this.target = target;

    target.productsRecyclerView = Utils.findRequiredViewAsType(source, R.id.products_rv, "field 'productsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainShopFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productsRecyclerView = null;
  }
}
