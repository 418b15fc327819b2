/*
 * Binds the grid RecyclerView from the inflated fragment view into ShopInfoFragment.rvShop and
 * clears it again on unbind.
 */
package example.com.fristsquare.ui.homefragment.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import example.com.fristsquare.R;

public class ShopInfoFragment_ViewBinding implements Unbinder {
  private ShopInfoFragment target;

  @UiThread
  public ShopInfoFragment_ViewBinding(ShopInfoFragment target, View source) {
    this.target = target;

    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before fields are cleared, so a second unbind call throws instead of
    // repeating silently.
    this.target = null;

    target.rvShop = null;
  }
}
