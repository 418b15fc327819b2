/*
 * Assigns the fragment's rv_order RecyclerView on bind and clears it on unbind, so the field is
 * valid only between those two calls.
 */
package example.com.fristsquare.ui.meFragment.leaseorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import example.com.fristsquare.R;

public class LeaseOredrFragment_ViewBinding implements Unbinder {
  private LeaseOredrFragment target;

  @UiThread
  public LeaseOredrFragment_ViewBinding(LeaseOredrFragment target, View source) {
    this.target = target;

    // Throws if the source view has no rv_order child or it is not a RecyclerView.
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaseOredrFragment target = this.target;
    // A second unbind fails here, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the target first so any later call hits the check above.
    this.target = null;

    target.rvOrder = null;
  }
}
