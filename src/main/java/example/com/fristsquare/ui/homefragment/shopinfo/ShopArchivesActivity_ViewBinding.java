/*
 * Binds the views of a shop-details activity's layout to the activity's fields and sends clicks on
 * four of them to the activity's onViewClicked method. The constructor looks up each id under a
 * root view, checks its type and assigns it, failing at once if a required view is missing or of
 * the wrong class. The four clickable views are also kept in private fields so that unbind can
 * detach their listeners. unbind clears every field it set and throws if called a second time.
 */
package example.com.fristsquare.ui.homefragment.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import example.com.fristsquare.R;

public class ShopArchivesActivity_ViewBinding implements Unbinder {
  private ShopArchivesActivity target;

  @UiThread
  public ShopArchivesActivity_ViewBinding(ShopArchivesActivity target) {
    // Using the window's decor view as the root searches the whole window, so the activity's
    // content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopArchivesActivity_ViewBinding(ShopArchivesActivity target, View source) {
    // Holding the target lets unbind clear the same activity's fields, and a null target marks the
    // bindings as already cleared.
    this.target = target;

    View view;
    // The lookup throws if the id is absent under source, with the description string naming the
    // field and method in its message.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so a layout change of type surfaces
    // here rather than at first use.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Stored only so unbind can remove this view's listener.
    view2131755265 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same method, which must tell them apart by the view
        // passed in, such as by its id.
        target.onViewClicked(p0);
      }
    });
    // Views without click handling use the combined lookup-and-cast call, since no separate
    // reference is needed for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgShopHead = Utils.findRequiredViewAsType(source, R.id.img_shop_head, "field 'imgShopHead'", CircleImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.imGrade1 = Utils.findRequiredViewAsType(source, R.id.im_grade1, "field 'imGrade1'", ImageView.class);
    target.imGrade2 = Utils.findRequiredViewAsType(source, R.id.im_grade2, "field 'imGrade2'", ImageView.class);
    target.imGrade3 = Utils.findRequiredViewAsType(source, R.id.im_grade3, "field 'imGrade3'", ImageView.class);
    target.imGrade4 = Utils.findRequiredViewAsType(source, R.id.im_grade4, "field 'imGrade4'", ImageView.class);
    target.imGrade5 = Utils.findRequiredViewAsType(source, R.id.im_grade5, "field 'imGrade5'", ImageView.class);
    target.tvOpenShopDate = Utils.findRequiredViewAsType(source, R.id.tv_open_shop_date, "field 'tvOpenShopDate'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvGoodComment = Utils.findRequiredViewAsType(source, R.id.tv_good_comment, "field 'tvGoodComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_count_comment, "field 'tvCountComment' and method 'onViewClicked'");
    target.tvCountComment = Utils.castView(view, R.id.tv_count_comment, "field 'tvCountComment'", TextView.class);
    view2131756338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcRateMass = Utils.findRequiredViewAsType(source, R.id.rc_rate_mass, "field 'rcRateMass'", RatingBar.class);
    target.tvMass = Utils.findRequiredViewAsType(source, R.id.tv_mass, "field 'tvMass'", TextView.class);
    target.rbRateErvice = Utils.findRequiredViewAsType(source, R.id.rb_rate_ervice, "field 'rbRateErvice'", RatingBar.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.rbRateVelocity = Utils.findRequiredViewAsType(source, R.id.rb_rate_velocity, "field 'rbRateVelocity'", RatingBar.class);
    target.tvVelocity = Utils.findRequiredViewAsType(source, R.id.tv_velocity, "field 'tvVelocity'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", LinearLayout.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_phoen, "field 'ivPhoen' and method 'onViewClicked'");
    target.ivPhoen = Utils.castView(view, R.id.iv_phoen, "field 'ivPhoen'", ImageView.class);
    view2131755678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onViewClicked'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    view2131755527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_grade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'll_grade'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopArchivesActivity target = this.target;
    // Because the first call sets target to null, a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binder no longer keeps the activity reachable.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.imgShopHead = null;
    target.tvShopName = null;
    target.imGrade1 = null;
    target.imGrade2 = null;
    target.imGrade3 = null;
    target.imGrade4 = null;
    target.imGrade5 = null;
    target.tvOpenShopDate = null;
    target.tvShopAddress = null;
    target.tvGoodComment = null;
    target.tvCountComment = null;
    target.rcRateMass = null;
    target.tvMass = null;
    target.rbRateErvice = null;
    target.tvService = null;
    target.rbRateVelocity = null;
    target.tvVelocity = null;
    target.rlParent = null;
    target.tvPeople = null;
    target.tvPhone = null;
    target.ivPhoen = null;
    target.tv_follow = null;
    target.ll_grade = null;

    // The anonymous listeners capture the activity, so removing them from the views releases that
    // reference as well.
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131756338.setOnClickListener(null);
    view2131756338 = null;
    view2131755678.setOnClickListener(null);
    view2131755678 = null;
    view2131755527.setOnClickListener(null);
    view2131755527 = null;
  }

  /**
   * Set only in the constructor. The four view fields are read only by unbind.
   */
  private View view2131755265;

  private View view2131756338;

  private View view2131755678;

  private View view2131755527;
}
