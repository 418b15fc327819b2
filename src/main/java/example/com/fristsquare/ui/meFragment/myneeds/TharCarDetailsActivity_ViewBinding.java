/*
 * Connects a TharCarDetailsActivity to the views of its layout and later releases them. The
 * constructor looks up each view by id under the source view, casts it to the field's type and
 * stores it on the target. Four of those views (tv_three, tv_two, tv_one, iv_left) also get a
 * debouncing click listener that forwards to target.onViewClicked. Those four views are also kept
 * in this object's own fields, because unbind needs them to detach the listeners. unbind may run
 * once, after binding, and clears every field and listener the constructor set.
 */
package example.com.fristsquare.ui.meFragment.myneeds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import example.com.fristsquare.R;

public class TharCarDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private TharCarDetailsActivity target;

  /**
   * Views that received click listeners, kept so unbind can remove them. iv_left is held only
   * here, since the target has no field for it.
   */
  private View viewTvThree;
  private View viewTvTwo;
  private View viewTvOne;
  private View viewIvLeft;

  @UiThread
  public TharCarDetailsActivity_ViewBinding(TharCarDetailsActivity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TharCarDetailsActivity_ViewBinding(final TharCarDetailsActivity target, View source) {
    this.target = target;

    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tvCarTime2 = Utils.findRequiredViewAsType(source, R.id.tv_car_time2, "field 'tvCarTime2'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvCarTime = Utils.findRequiredViewAsType(source, R.id.tv_car_time, "field 'tvCarTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvPhoen = Utils.findRequiredViewAsType(source, R.id.tv_phoen, "field 'tvPhoen'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsClass = Utils.findRequiredViewAsType(source, R.id.tv_goods_class, "field 'tvGoodsClass'", TextView.class);
    target.tvGoodsKgs = Utils.findRequiredViewAsType(source, R.id.tv_goods_kgs, "field 'tvGoodsKgs'", TextView.class);
    target.tvExtraNeed = Utils.findRequiredViewAsType(source, R.id.tv_extra_need, "field 'tvExtraNeed'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // view is reused for each clickable view. Each one is found, cast into its target field, saved
    // for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onViewClicked'");
    target.tvThree = Utils.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
    viewTvThree = view;
    // The debouncing listener drops a click that comes before the previous one has been
    // dispatched, so rapid taps reach onViewClicked once. All four listeners call the same method,
    // which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
    target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
    viewTvTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
    target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
    viewTvOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field names do not all match their ids: tvDestination is bound to tv_destination1 and
    // tvDestinatio2 to tv_destination2.
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination1, "field 'tvDestination'", TextView.class);
    target.tvDestinatio2 = Utils.findRequiredViewAsType(source, R.id.tv_destination2, "field 'tvDestinatio2'", TextView.class);
    target.tvDestination3 = Utils.findRequiredViewAsType(source, R.id.tv_destination3, "field 'tvDestination3'", TextView.class);
    target.tvDestination4 = Utils.findRequiredViewAsType(source, R.id.tv_destination4, "field 'tvDestination4'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.ll_4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll_4'", LinearLayout.class);
    target.ll_5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll_5'", LinearLayout.class);
    target.tvStartingAddress = Utils.findRequiredViewAsType(source, R.id.tv_Starting_address, "field 'tvStartingAddress'", TextView.class);
    target.tv_Starting_address1 = Utils.findRequiredViewAsType(source, R.id.tv_Starting_address1, "field 'tv_Starting_address1'", TextView.class);
    target.tv_destination1_1 = Utils.findRequiredViewAsType(source, R.id.tv_destination1_1, "field 'tv_destination1_1'", TextView.class);
    target.tv_destination2_1 = Utils.findRequiredViewAsType(source, R.id.tv_destination2_1, "field 'tv_destination2_1'", TextView.class);
    target.tv_destination3_1 = Utils.findRequiredViewAsType(source, R.id.tv_destination3_1, "field 'tv_destination3_1'", TextView.class);
    target.tv_destination4_1 = Utils.findRequiredViewAsType(source, R.id.tv_destination4_1, "field 'tv_destination4_1'", TextView.class);
    target.ll_botton = Utils.findRequiredViewAsType(source, R.id.ll_botton, "field 'll_botton'", LinearLayout.class);
    // iv_left gets only a click handler. No target field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    viewIvLeft = view;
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
    TharCarDetailsActivity target = this.target;
    // target is nulled right after this check, so any later call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views so they are not held after unbinding.
    target.tvInvoice = null;
    target.tvCarTime2 = null;
    target.tvCarName = null;
    target.tvTitle = null;
    target.ivCar = null;
    target.tvWeight = null;
    target.tvSize = null;
    target.tvVolume = null;
    target.tvCarTime = null;
    target.llTime = null;
    target.tvPeople = null;
    target.tvPhoen = null;
    target.tvAddress = null;
    target.tvGoodsName = null;
    target.tvGoodsClass = null;
    target.tvGoodsKgs = null;
    target.tvExtraNeed = null;
    target.tvContent = null;
    target.tvThree = null;
    target.tvTwo = null;
    target.tvOne = null;
    target.tvDestination = null;
    target.tvDestinatio2 = null;
    target.tvDestination3 = null;
    target.tvDestination4 = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.ll_5 = null;
    target.tvStartingAddress = null;
    target.tv_Starting_address1 = null;
    target.tv_destination1_1 = null;
    target.tv_destination2_1 = null;
    target.tv_destination3_1 = null;
    target.tv_destination4_1 = null;
    target.ll_botton = null;

    // The listeners are removed through the saved views, because the matching target fields were
    // cleared above and iv_left never had one.
    viewTvThree.setOnClickListener(null);
    viewTvThree = null;
    viewTvTwo.setOnClickListener(null);
    viewTvTwo = null;
    viewTvOne.setOnClickListener(null);
    viewTvOne = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
