/*
 * Connects CommentActivity's view fields to views in a layout by id and routes clicks on the
 * publish and back buttons to its onViewClicked. The constructor fills every field and keeps the
 * two clickable views. unbind reverses this by nulling the fields and detaching both listeners,
 * and it may run only once per binding.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import example.com.fristsquare.R;
import example.com.fristsquare.view.MyGridView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  /**
   * Publish button kept so unbind can remove its click listener.
   */
  private View view2131755688;

  /**
   * Back button (iv_left) kept for the same reason; the activity has no field for it.
   */
  private View view2131755265;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the window's decor view as the root, so the lookup covers all of the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view is of another type, so
    // the layout and the fields must match.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgShopHead = Utils.findRequiredViewAsType(source, R.id.img_shop_head, "field 'imgShopHead'", CircleImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.rcRateMass = Utils.findRequiredViewAsType(source, R.id.rc_rate_mass, "field 'rcRateMass'", RatingBar.class);
    target.tvMass = Utils.findRequiredViewAsType(source, R.id.tv_mass, "field 'tvMass'", TextView.class);
    target.rbRateErvice = Utils.findRequiredViewAsType(source, R.id.rb_rate_ervice, "field 'rbRateErvice'", RatingBar.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.rbRateVelocity = Utils.findRequiredViewAsType(source, R.id.rb_rate_velocity, "field 'rbRateVelocity'", RatingBar.class);
    target.tvVelocity = Utils.findRequiredViewAsType(source, R.id.tv_velocity, "field 'tvVelocity'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", LinearLayout.class);
    target.etContext = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'etContext'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
    // The publish view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onViewClicked'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    view2131755688 = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_coun = Utils.findRequiredViewAsType(source, R.id.tv_coun, "field 'tv_coun'", TextView.class);
    target.tv_rb1 = Utils.findRequiredViewAsType(source, R.id.tv_rb1, "field 'tv_rb1'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    view2131755265 = view;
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
    CommentActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.tvTitle = null;
    target.imgShopHead = null;
    target.tvShopName = null;
    target.rcRateMass = null;
    target.tvMass = null;
    target.rbRateErvice = null;
    target.tvService = null;
    target.rbRateVelocity = null;
    target.tvVelocity = null;
    target.rlParent = null;
    target.etContext = null;
    target.mGridView = null;
    target.btnPublish = null;
    target.tv_coun = null;
    target.tv_rb1 = null;
    target.ll_1 = null;
    target.ll_2 = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    view2131755688.setOnClickListener(null);
    view2131755688 = null;
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
  }
}
