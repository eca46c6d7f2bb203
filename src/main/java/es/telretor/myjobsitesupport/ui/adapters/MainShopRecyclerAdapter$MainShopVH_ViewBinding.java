/*
 * Binds the two views of a MainShopRecyclerAdapter.MainShopVH row by id into the holder's fields,
 * and sets them back to null on unbind; a second unbind throws IllegalStateException.
 */
package es.telretor.myjobsitesupport.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import es.telretor.myjobsitesupport.R;

public class MainShopRecyclerAdapter$MainShopVH_ViewBinding implements Unbinder {
  private MainShopRecyclerAdapter.MainShopVH target;

  @UiThread
  public MainShopRecyclerAdapter$MainShopVH_ViewBinding(MainShopRecyclerAdapter.MainShopVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the row or the
    // view has another type.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.product_icon, "field 'circleImageView'", CircleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainShopRecyclerAdapter.MainShopVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call hit the check above.
    this.target = null;

    target.circleImageView = null;
    target.title = null;
  }
}
