/*
 * Connects the views of a SeaDemandDetailsActivity's layout to the activity's fields and sends
 * clicks on three views to its onViewClicked method; unbind later undoes all of it. The
 * constructor looks up each id in the source view's hierarchy. Each lookup throws an exception
 * naming the field if the view is missing or has the wrong type, so the layout and the activity's
 * fields must stay in step. The three clickable views are also kept in this object's own fields so
 * that unbind can detach their listeners. Construct it on the UI thread after the activity's
 * content view is in place, and call unbind at most once.
 */
package example.com.fristsquare.ui.meFragment.seaDemand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import example.com.fristsquare.R;
import example.com.fristsquare.view.MyGridView;

/**
 * Holds the bound activity, plus the three views that carry click listeners, for the whole time
 * the binding is active.
 */
public class SeaDemandDetailsActivity_ViewBinding implements Unbinder {
  /**
   * A non-null value means the binding is active; unbind sets it to null and uses that to refuse a
   * second call.
   */
  private SeaDemandDetailsActivity target;

  /**
   * Kept only so unbind can remove the listener set on the tv_edit_one view, because the
   * activity's own field is cleared before that happens.
   */
  private View viewEditOne;

  private View viewEditTwo;

  /**
   * The iv_left view has no field on the activity, so this reference is the only handle unbind has
   * for clearing its listener.
   */
  private View viewLeft;

  @UiThread
  public SeaDemandDetailsActivity_ViewBinding(SeaDemandDetailsActivity target) {
    // Searches the window's decor view, so the activity must already have set its content view;
    // otherwise every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeaDemandDetailsActivity_ViewBinding(final SeaDemandDetailsActivity target, View source) {
    this.target = target;

    // Each call finds the id under source and casts it to the given class; the quoted string is
    // used only in the error message when the view is absent.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvUseNum = Utils.findRequiredViewAsType(source, R.id.tv_use_num, "field 'tvUseNum'", TextView.class);
    target.tvStartG = Utils.findRequiredViewAsType(source, R.id.tv_start_g, "field 'tvStartG'", TextView.class);
    target.tvPortName = Utils.findRequiredViewAsType(source, R.id.tv_port_name, "field 'tvPortName'", TextView.class);
    target.tvEndG = Utils.findRequiredViewAsType(source, R.id.tv_end_g, "field 'tvEndG'", TextView.class);
    target.tvPortEndName = Utils.findRequiredViewAsType(source, R.id.tv_port_end_name, "field 'tvPortEndName'", TextView.class);
    target.tvStartTimeS = Utils.findRequiredViewAsType(source, R.id.tv_start_time_s, "field 'tvStartTimeS'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTimeE = Utils.findRequiredViewAsType(source, R.id.tv_end_time_e, "field 'tvEndTimeE'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvDemandService = Utils.findRequiredViewAsType(source, R.id.tv_demand_service, "field 'tvDemandService'", TextView.class);
    target.tvDemandPickup = Utils.findRequiredViewAsType(source, R.id.tv_demand_pickup, "field 'tvDemandPickup'", TextView.class);
    target.tvDemandPickupInfo = Utils.findRequiredViewAsType(source, R.id.tv_demand_pickup_info, "field 'tvDemandPickupInfo'", TextView.class);
    target.tvDemandDistribution = Utils.findRequiredViewAsType(source, R.id.tv_demand_distribution, "field 'tvDemandDistribution'", TextView.class);
    target.tvDemandDistributionInfo = Utils.findRequiredViewAsType(source, R.id.tv_demand_distribution_info, "field 'tvDemandDistributionInfo'", TextView.class);
    target.tvDemandLoading = Utils.findRequiredViewAsType(source, R.id.tv_demand_loading, "field 'tvDemandLoading'", TextView.class);
    target.tvDemandLoadingInfo = Utils.findRequiredViewAsType(source, R.id.tv_demand_loading_info, "field 'tvDemandLoadingInfo'", TextView.class);
    target.tvAddressIn = Utils.findRequiredViewAsType(source, R.id.tv_address_in, "field 'tvAddressIn'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvPeopleInfo = Utils.findRequiredViewAsType(source, R.id.tv_people_info, "field 'tvPeopleInfo'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_phone_info, "field 'tvPhoneInfo'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
    // The cl_in_one, cl_in_two and cl_in_three containers are bound as ConstraintLayout, so
    // changing their tag in the layout to another view group makes this lookup throw.
    target.clInOne = Utils.findRequiredViewAsType(source, R.id.cl_in_one, "field 'clInOne'", ConstraintLayout.class);
    target.tvInTwo = Utils.findRequiredViewAsType(source, R.id.tv_in_two, "field 'tvInTwo'", TextView.class);
    target.tvPeople2 = Utils.findRequiredViewAsType(source, R.id.tv_people2, "field 'tvPeople2'", TextView.class);
    target.tvPeopleInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_people_info2, "field 'tvPeopleInfo2'", TextView.class);
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tvPhone2'", TextView.class);
    target.tvPhoneInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_phone_info2, "field 'tvPhoneInfo2'", TextView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
    target.tvAddressInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_address_info2, "field 'tvAddressInfo2'", TextView.class);
    target.clInTwo = Utils.findRequiredViewAsType(source, R.id.cl_in_two, "field 'clInTwo'", ConstraintLayout.class);
    target.tvInThree = Utils.findRequiredViewAsType(source, R.id.tv_in_three, "field 'tvInThree'", TextView.class);
    target.tvPeople3 = Utils.findRequiredViewAsType(source, R.id.tv_people3, "field 'tvPeople3'", TextView.class);
    target.tvPeopleInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_people_info3, "field 'tvPeopleInfo3'", TextView.class);
    target.tvPhone3 = Utils.findRequiredViewAsType(source, R.id.tv_phone3, "field 'tvPhone3'", TextView.class);
    target.tvPhoneInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_phone_info3, "field 'tvPhoneInfo3'", TextView.class);
    target.tvAddress3 = Utils.findRequiredViewAsType(source, R.id.tv_address3, "field 'tvAddress3'", TextView.class);
    target.tvAddressInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_address_info3, "field 'tvAddressInfo3'", TextView.class);
    target.clInThree = Utils.findRequiredViewAsType(source, R.id.cl_in_three, "field 'clInThree'", ConstraintLayout.class);
    target.tvPeopleOrder = Utils.findRequiredViewAsType(source, R.id.tv_people_order, "field 'tvPeopleOrder'", TextView.class);
    target.tvPeopleInfoOrder = Utils.findRequiredViewAsType(source, R.id.tv_people_info_order, "field 'tvPeopleInfoOrder'", TextView.class);
    target.tvPeoplePhone = Utils.findRequiredViewAsType(source, R.id.tv_people_phone, "field 'tvPeoplePhone'", TextView.class);
    target.tvPeoplePhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_people_phone_info, "field 'tvPeoplePhoneInfo'", TextView.class);
    target.tvPeople3Order = Utils.findRequiredViewAsType(source, R.id.tv_people3_order, "field 'tvPeople3Order'", TextView.class);
    target.tvPeopleInfo3Order = Utils.findRequiredViewAsType(source, R.id.tv_people_info3_order, "field 'tvPeopleInfo3Order'", TextView.class);
    target.tvPhone3Order = Utils.findRequiredViewAsType(source, R.id.tv_phone3_order, "field 'tvPhone3Order'", TextView.class);
    target.tvPhoneInfo3Order = Utils.findRequiredViewAsType(source, R.id.tv_phone_info3_order, "field 'tvPhoneInfo3Order'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsNameInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_info, "field 'tvGoodsNameInfo'", TextView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    target.tvGoodsTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_type_info, "field 'tvGoodsTypeInfo'", TextView.class);
    target.tvWeightType = Utils.findRequiredViewAsType(source, R.id.tv_weight_type, "field 'tvWeightType'", TextView.class);
    target.tvGoodsWeightInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_weight_info, "field 'tvGoodsWeightInfo'", TextView.class);
    target.tvVolumeType = Utils.findRequiredViewAsType(source, R.id.tv_volume_type, "field 'tvVolumeType'", TextView.class);
    target.tvGoodsVolumeInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_volume_info, "field 'tvGoodsVolumeInfo'", TextView.class);
    // Cast to the project's MyGridView type, so the layout must use that class and not a plain
    // GridView for this id.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
    // Bound with TextView as the requested type, so the activity's etPrice and etRemarks fields
    // must be declared as TextView or a supertype for the assignment to compile.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", TextView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", TextView.class);
    // Reused for each view that needs both a lookup and a listener, so that the same instance is
    // stored in the field, kept here and given the listener.
    View view;
    // The lookup and the cast are separate steps because the uncast View is needed for the
    // listener and for the viewEditOne reference, while the field needs the TextView type.
    view = Utils.findRequiredView(source, R.id.tv_edit_one, "field 'tvEditOne' and method 'onViewClicked'");
    target.tvEditOne = Utils.castView(view, R.id.tv_edit_one, "field 'tvEditOne'", TextView.class);
    viewEditOne = view;
    // DebouncingOnClickListener drops a click that comes while an earlier debounced click is still
    // pending on the main thread, so quick double taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so the one onViewClicked method can tell tv_edit_one,
        // tv_edit_two and iv_left apart by their ids.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_two, "field 'tvEditTwo' and method 'onViewClicked'");
    target.tvEditTwo = Utils.castView(view, R.id.tv_edit_two, "field 'tvEditTwo'", TextView.class);
    viewEditTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field names llBotton, tv_jiazhi and tv_people_phone_address are kept exactly as the
    // activity declares them, because the assignments bind to those names directly.
    target.llBotton = Utils.findRequiredViewAsType(source, R.id.ll_botton, "field 'llBotton'", LinearLayout.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tv_jiazhi = Utils.findRequiredViewAsType(source, R.id.tv_jiazhi, "field 'tv_jiazhi'", TextView.class);
    target.tv_people_phone_address = Utils.findRequiredViewAsType(source, R.id.tv_people_phone_address, "field 'tv_people_phone_address'", TextView.class);
    // Only a click handler is wired here, so the description string names the method alone and no
    // activity field is set for iv_left.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    viewLeft = view;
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
    // Reads the target into a local and clears the field before doing any other work, so that a
    // second unbind call fails at the check below and does not act on a half-cleared activity.
    SeaDemandDetailsActivity target = this.target;
    // A second call is treated as a usage error and not ignored, which exposes double-unbind
    // mistakes in lifecycle code.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, which releases the activity's references
    // to views that belong to the destroyed hierarchy.
    target.tvTitle = null;
    target.tvCarName = null;
    target.ivCar = null;
    target.tvWeight = null;
    target.tvSize = null;
    target.tvVolume = null;
    target.tvUseNum = null;
    target.tvStartG = null;
    target.tvPortName = null;
    target.tvEndG = null;
    target.tvPortEndName = null;
    target.tvStartTimeS = null;
    target.tvStartTime = null;
    target.tvEndTimeE = null;
    target.tvEndTime = null;
    target.tvDemandService = null;
    target.tvDemandPickup = null;
    target.tvDemandPickupInfo = null;
    target.tvDemandDistribution = null;
    target.tvDemandDistributionInfo = null;
    target.tvDemandLoading = null;
    target.tvDemandLoadingInfo = null;
    target.tvAddressIn = null;
    target.tvPeople = null;
    target.tvPeopleInfo = null;
    target.tvPhone = null;
    target.tvPhoneInfo = null;
    target.tvAddress = null;
    target.tvAddressInfo = null;
    target.clInOne = null;
    target.tvInTwo = null;
    target.tvPeople2 = null;
    target.tvPeopleInfo2 = null;
    target.tvPhone2 = null;
    target.tvPhoneInfo2 = null;
    target.tvAddress2 = null;
    target.tvAddressInfo2 = null;
    target.clInTwo = null;
    target.tvInThree = null;
    target.tvPeople3 = null;
    target.tvPeopleInfo3 = null;
    target.tvPhone3 = null;
    target.tvPhoneInfo3 = null;
    target.tvAddress3 = null;
    target.tvAddressInfo3 = null;
    target.clInThree = null;
    target.tvPeopleOrder = null;
    target.tvPeopleInfoOrder = null;
    target.tvPeoplePhone = null;
    target.tvPeoplePhoneInfo = null;
    target.tvPeople3Order = null;
    target.tvPeopleInfo3Order = null;
    target.tvPhone3Order = null;
    target.tvPhoneInfo3Order = null;
    target.tvGoodsName = null;
    target.tvGoodsNameInfo = null;
    target.tvGoodsType = null;
    target.tvGoodsTypeInfo = null;
    target.tvWeightType = null;
    target.tvGoodsWeightInfo = null;
    target.tvVolumeType = null;
    target.tvGoodsVolumeInfo = null;
    target.mGridView = null;
    target.etPrice = null;
    target.etRemarks = null;
    target.tvEditOne = null;
    target.tvEditTwo = null;
    target.llBotton = null;
    target.tvInvoice = null;
    target.tv_jiazhi = null;
    target.tv_people_phone_address = null;

    // Removing each listener drops the anonymous click handlers, and with them the reference they
    // hold to target, from views that may outlive this binding.
    viewEditOne.setOnClickListener(null);
    viewEditOne = null;
    viewEditTwo.setOnClickListener(null);
    viewEditTwo = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
