/*
 * Looks up the shop screen's views in an inflated layout, stores them in the activity's fields and
 * attaches a click listener to ten of them, then undoes all of it on unbind. The constructor does
 * every lookup and every listener attachment at once, and any required id that is absent or of the
 * wrong type makes it fail. The binding keeps its own reference to each clicked view, so unbind
 * can detach the listeners after the activity's fields are cleared. Unbind may run only once per
 * binding.
 */
package example.com.fristsquare.ui.servicefragment.serviceshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import example.com.fristsquare.R;

public class ServiceShopActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind clears it, and unbind uses null here to
   * detect a second call.
   */
  private ServiceShopActivity target;

  /**
   * Each view* field keeps a view that was given a listener, so unbind can remove it. Two of them,
   * the classification and comment views, have no matching field on the activity.
   */
  private View viewTvFollow;

  private View viewTvArchives;

  private View viewTvPrivate;

  private View viewTvPhoen;

  private View viewImgBeak;

  private View viewImgMenu;

  private View viewImgBeakTo;

  private View viewImgMenuTo;

  private View viewRvClassification;

  private View viewLlComment;

  @UiThread
  public ServiceShopActivity_ViewBinding(ServiceShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceShopActivity_ViewBinding(final ServiceShopActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener: it is found once as a plain
    // View, then cast for the field and kept for unbind.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text only names the field in that error.
    target.ivShopBj = Utils.findRequiredViewAsType(source, R.id.iv_shop_bj, "field 'ivShopBj'", ImageView.class);
    target.imgShopHead = Utils.findRequiredViewAsType(source, R.id.img_shop_head, "field 'imgShopHead'", CircleImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the last one is handled.
    // Every listener here forwards to the same onViewClicked, so the view passed in is the only
    // thing that tells the ten sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvFollowCcount = Utils.findRequiredViewAsType(source, R.id.tv_follow_ccount, "field 'tvFollowCcount'", TextView.class);
    target.tvSalesCount = Utils.findRequiredViewAsType(source, R.id.tv_sales_count, "field 'tvSalesCount'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    // The rl_parent id is bound as a LinearLayout, so the layout must declare that id with that
    // type.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", LinearLayout.class);
    target.idAppbarlayout = Utils.findRequiredViewAsType(source, R.id.id_appbarlayout, "field 'idAppbarlayout'", AppBarLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", CoordinatorLayout.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_archives, "field 'tvArchives' and method 'onViewClicked'");
    target.tvArchives = Utils.castView(view, R.id.tv_archives, "field 'tvArchives'", TextView.class);
    viewTvArchives = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'tvPrivate' and method 'onViewClicked'");
    target.tvPrivate = Utils.castView(view, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    viewTvPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phoen, "field 'tvPhoen' and method 'onViewClicked'");
    target.tvPhoen = Utils.castView(view, R.id.tv_phoen, "field 'tvPhoen'", TextView.class);
    viewTvPhoen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_beak, "field 'imgBeak' and method 'onViewClicked'");
    target.imgBeak = Utils.castView(view, R.id.img_beak, "field 'imgBeak'", ImageView.class);
    viewImgBeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_menu, "field 'imgMenu' and method 'onViewClicked'");
    target.imgMenu = Utils.castView(view, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    viewImgMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_beak_to, "field 'imgBeakTo' and method 'onViewClicked'");
    target.imgBeakTo = Utils.castView(view, R.id.img_beak_to, "field 'imgBeakTo'", ImageView.class);
    viewImgBeakTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_menu_to, "field 'imgMenuTo' and method 'onViewClicked'");
    target.imgMenuTo = Utils.castView(view, R.id.img_menu_to, "field 'imgMenuTo'", ImageView.class);
    viewImgMenuTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBarTo = Utils.findRequiredViewAsType(source, R.id.rl_bar_to, "field 'rlBarTo'", RelativeLayout.class);
    target.rv_shop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rv_shop'", RecyclerView.class);
    // Bound only for its click, with no field on the activity, so viewRvClassification is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.rv_classification, "method 'onViewClicked'");
    viewRvClassification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    viewLlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's bound fields and then removes every listener this binding set. A second
   * call throws IllegalStateException because target is already null, and CallSuper requires any
   * override to call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServiceShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a call that fails partway still cannot be
    // repeated.
    this.target = null;

    target.ivShopBj = null;
    target.imgShopHead = null;
    target.tvShopName = null;
    target.tvFollow = null;
    target.tvAddress = null;
    target.tvFollowCcount = null;
    target.tvSalesCount = null;
    target.tvContext = null;
    target.tvGood = null;
    target.rlParent = null;
    target.idAppbarlayout = null;
    target.scrollview = null;
    target.tvBottom = null;
    target.tvArchives = null;
    target.tvPrivate = null;
    target.tvPhoen = null;
    target.llBottom = null;
    target.imgBeak = null;
    target.imgMenu = null;
    target.rlBar = null;
    target.imgBeakTo = null;
    target.imgMenuTo = null;
    target.rlBarTo = null;
    target.rv_shop = null;

    // Listeners are removed through the binding's own references, because the activity fields
    // above are already null and two of these views were never stored there.
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvArchives.setOnClickListener(null);
    viewTvArchives = null;
    viewTvPrivate.setOnClickListener(null);
    viewTvPrivate = null;
    viewTvPhoen.setOnClickListener(null);
    viewTvPhoen = null;
    viewImgBeak.setOnClickListener(null);
    viewImgBeak = null;
    viewImgMenu.setOnClickListener(null);
    viewImgMenu = null;
    viewImgBeakTo.setOnClickListener(null);
    viewImgBeakTo = null;
    viewImgMenuTo.setOnClickListener(null);
    viewImgMenuTo = null;
    viewRvClassification.setOnClickListener(null);
    viewRvClassification = null;
    viewLlComment.setOnClickListener(null);
    viewLlComment = null;
  }
}
