/*
 * Binds the views of the land demand details screen to fields of LandDemandDetailsActivity using
 * ButterKnife, and wires three of those views to the activity's single click handler. The
 * constructor finds each required view by id under a root view, checks it against the field's type
 * and stores it on the activity. It also keeps the three clickable views in this object so their
 * listeners can be removed later. unbind() undoes all of this once and throws on a second call.
 * The constructor must run on the UI thread after the layout holding these ids has been set on the
 * activity; otherwise the first lookup throws.
 */
package example.com.fristsquare.ui.meFragment.ladndemand;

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
 * Implements ButterKnife's Unbinder so the activity can hold this object and release its views
 * with one unbind() call when it is torn down.
 */
public class LandDemandDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(). That method checks it to refuse a second
   * call, then clears it so this object no longer refers to the activity.
   */
  private LandDemandDetailsActivity target;

  /**
   * Kept separately from target.ivLeft because unbind() nulls the activity field before it
   * detaches the listener, and still needs the view to do so.
   */
  private View ivLeftClickView;

  private View tvEditOneClickView;

  private View tvEditTwoClickView;

  /**
   * Convenience entry point that searches the whole window through its decor view. It therefore
   * finds any id that is part of the activity's content once that content has been set.
   */
  @UiThread
  public LandDemandDetailsActivity_ViewBinding(LandDemandDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup in order against source. The first missing or wrongly typed id aborts
   * construction with an exception, so fields and listeners bound before that point stay set on
   * the activity.
   */
  @UiThread
  public LandDemandDetailsActivity_ViewBinding(final LandDemandDetailsActivity target,
      View source) {
    // Stored before any lookup, so the object already refers to the activity even if a later
    // lookup throws.
    this.target = target;

    // Reused for each of the three clickable views: the raw View is needed both for the cast into
    // the field and for attaching the listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent, using this description
    // in the message. For example, without R.id.iv_left in the layout, construction stops here and
    // no field is set.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws on a mismatch, naming field
    // 'ivLeft'.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Remembers the exact view that received the listener so unbind() can clear that same view.
    ivLeftClickView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along. All three clickable views share this one handler, so
        // the view argument is what tells them apart.
        target.onViewClicked(p0);
      }
    });
    // The remaining plain bindings attach no listener; each one fails the same way if its id is
    // missing or its view is not the stated class. For example, an ImageView under R.id.tv_title
    // would throw with field 'tvTitle'.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.ivDemandRound = Utils.findRequiredViewAsType(source, R.id.iv_demand_round, "field 'ivDemandRound'", ImageView.class);
    target.tvDemandStart = Utils.findRequiredViewAsType(source, R.id.tv_demand_start, "field 'tvDemandStart'", TextView.class);
    target.tvDemandStart2 = Utils.findRequiredViewAsType(source, R.id.tv_demand_start2, "field 'tvDemandStart2'", TextView.class);
    target.ivDemandRoundRed = Utils.findRequiredViewAsType(source, R.id.iv_demand_round_red, "field 'ivDemandRoundRed'", ImageView.class);
    target.tvDemandEnd = Utils.findRequiredViewAsType(source, R.id.tv_demand_end, "field 'tvDemandEnd'", TextView.class);
    target.tvDemandEnd2 = Utils.findRequiredViewAsType(source, R.id.tv_demand_end2, "field 'tvDemandEnd2'", TextView.class);
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
    target.tvDemandService = Utils.findRequiredViewAsType(source, R.id.tv_demand_service, "field 'tvDemandService'", TextView.class);
    target.tvDemandPickup = Utils.findRequiredViewAsType(source, R.id.tv_demand_pickup, "field 'tvDemandPickup'", TextView.class);
    target.tvDemandPickupInfo = Utils.findRequiredViewAsType(source, R.id.tv_demand_pickup_info, "field 'tvDemandPickupInfo'", TextView.class);
    target.tvDemandDistribution = Utils.findRequiredViewAsType(source, R.id.tv_demand_distribution, "field 'tvDemandDistribution'", TextView.class);
    target.tvDemandDistributionInfo = Utils.findRequiredViewAsType(source, R.id.tv_demand_distribution_info, "field 'tvDemandDistributionInfo'", TextView.class);
    target.tvDemandLoading = Utils.findRequiredViewAsType(source, R.id.tv_demand_loading, "field 'tvDemandLoading'", TextView.class);
    target.tvDemandLoadingInfo = Utils.findRequiredViewAsType(source, R.id.tv_demand_loading_info, "field 'tvDemandLoadingInfo'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvPeopleInfo = Utils.findRequiredViewAsType(source, R.id.tv_people_info, "field 'tvPeopleInfo'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_phone_info, "field 'tvPhoneInfo'", TextView.class);
    // Stored as a plain View with no type check, so any kind of view with this id satisfies the
    // binding.
    target.vLandLine = Utils.findRequiredView(source, R.id.v_land_line, "field 'vLandLine'");
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
    target.clOne = Utils.findRequiredViewAsType(source, R.id.cl_one, "field 'clOne'", ConstraintLayout.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvPeople2 = Utils.findRequiredViewAsType(source, R.id.tv_people2, "field 'tvPeople2'", TextView.class);
    target.tvPeopleInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_people_info2, "field 'tvPeopleInfo2'", TextView.class);
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tvPhone2'", TextView.class);
    target.tvPhoneInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_phone_info2, "field 'tvPhoneInfo2'", TextView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
    target.tvAddressInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_address_info2, "field 'tvAddressInfo2'", TextView.class);
    target.clTwo = Utils.findRequiredViewAsType(source, R.id.cl_two, "field 'clTwo'", ConstraintLayout.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvPeople3 = Utils.findRequiredViewAsType(source, R.id.tv_people3, "field 'tvPeople3'", TextView.class);
    target.tvPeopleInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_people_info3, "field 'tvPeopleInfo3'", TextView.class);
    target.tvPhone3 = Utils.findRequiredViewAsType(source, R.id.tv_phone3, "field 'tvPhone3'", TextView.class);
    target.tvPhoneInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_phone_info3, "field 'tvPhoneInfo3'", TextView.class);
    target.tvAddress3 = Utils.findRequiredViewAsType(source, R.id.tv_address3, "field 'tvAddress3'", TextView.class);
    target.tvAddressInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_address_info3, "field 'tvAddressInfo3'", TextView.class);
    target.clThree = Utils.findRequiredViewAsType(source, R.id.cl_three, "field 'clThree'", ConstraintLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvOutNum = Utils.findRequiredViewAsType(source, R.id.tv_out_num, "field 'tvOutNum'", TextView.class);
    target.tvOutOne = Utils.findRequiredViewAsType(source, R.id.tv_out_one, "field 'tvOutOne'", TextView.class);
    target.tvPeopleOut = Utils.findRequiredViewAsType(source, R.id.tv_people_out, "field 'tvPeopleOut'", TextView.class);
    target.tvPeopleInfoOut = Utils.findRequiredViewAsType(source, R.id.tv_people_info_out, "field 'tvPeopleInfoOut'", TextView.class);
    target.tvPhoneOut = Utils.findRequiredViewAsType(source, R.id.tv_phone_out, "field 'tvPhoneOut'", TextView.class);
    target.tvPhoneInfoOut = Utils.findRequiredViewAsType(source, R.id.tv_phone_info_out, "field 'tvPhoneInfoOut'", TextView.class);
    target.tvAddressOut = Utils.findRequiredViewAsType(source, R.id.tv_address_out, "field 'tvAddressOut'", TextView.class);
    target.tvAddressInfoOut = Utils.findRequiredViewAsType(source, R.id.tv_address_info_out, "field 'tvAddressInfoOut'", TextView.class);
    target.clOutOne = Utils.findRequiredViewAsType(source, R.id.cl_out_one, "field 'clOutOne'", ConstraintLayout.class);
    target.tvOutTwo = Utils.findRequiredViewAsType(source, R.id.tv_out_two, "field 'tvOutTwo'", TextView.class);
    target.tvPeople2Out = Utils.findRequiredViewAsType(source, R.id.tv_people2_out, "field 'tvPeople2Out'", TextView.class);
    target.tvPeopleInfo2Out = Utils.findRequiredViewAsType(source, R.id.tv_people_info2_out, "field 'tvPeopleInfo2Out'", TextView.class);
    target.tvPhone2Out = Utils.findRequiredViewAsType(source, R.id.tv_phone2_out, "field 'tvPhone2Out'", TextView.class);
    target.tvPhoneInfo2Out = Utils.findRequiredViewAsType(source, R.id.tv_phone_info2_out, "field 'tvPhoneInfo2Out'", TextView.class);
    target.tvAddress2Out = Utils.findRequiredViewAsType(source, R.id.tv_address2_out, "field 'tvAddress2Out'", TextView.class);
    target.tvAddressInfo2Out = Utils.findRequiredViewAsType(source, R.id.tv_address_info2_out, "field 'tvAddressInfo2Out'", TextView.class);
    target.clOutTwo = Utils.findRequiredViewAsType(source, R.id.cl_out_two, "field 'clOutTwo'", ConstraintLayout.class);
    target.tvOutThree = Utils.findRequiredViewAsType(source, R.id.tv_out_three, "field 'tvOutThree'", TextView.class);
    target.tvPeople3Out = Utils.findRequiredViewAsType(source, R.id.tv_people3_out, "field 'tvPeople3Out'", TextView.class);
    target.tvPeopleInfo3Out = Utils.findRequiredViewAsType(source, R.id.tv_people_info3_out, "field 'tvPeopleInfo3Out'", TextView.class);
    target.tvPhone3Out = Utils.findRequiredViewAsType(source, R.id.tv_phone3_out, "field 'tvPhone3Out'", TextView.class);
    target.tvPhoneInfo3Out = Utils.findRequiredViewAsType(source, R.id.tv_phone_info3_out, "field 'tvPhoneInfo3Out'", TextView.class);
    target.tvAddress3Out = Utils.findRequiredViewAsType(source, R.id.tv_address3_out, "field 'tvAddress3Out'", TextView.class);
    target.tvAddressInfo3Out = Utils.findRequiredViewAsType(source, R.id.tv_address_info3_out, "field 'tvAddressInfo3Out'", TextView.class);
    target.clOutThree = Utils.findRequiredViewAsType(source, R.id.cl_out_three, "field 'clOutThree'", ConstraintLayout.class);
    target.tvPeople8 = Utils.findRequiredViewAsType(source, R.id.tv_people8, "field 'tvPeople8'", TextView.class);
    target.tvPeopleInfo8 = Utils.findRequiredViewAsType(source, R.id.tv_people_info8, "field 'tvPeopleInfo8'", TextView.class);
    target.tvPhone8 = Utils.findRequiredViewAsType(source, R.id.tv_phone8, "field 'tvPhone8'", TextView.class);
    target.tvPhoneInfo8 = Utils.findRequiredViewAsType(source, R.id.tv_phone_info8, "field 'tvPhoneInfo8'", TextView.class);
    target.tvAddress8 = Utils.findRequiredViewAsType(source, R.id.tv_address8, "field 'tvAddress8'", TextView.class);
    target.tvAddressInfo8 = Utils.findRequiredViewAsType(source, R.id.tv_address_info8, "field 'tvAddressInfo8'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsNameInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_info, "field 'tvGoodsNameInfo'", TextView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    target.tvGoodsTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_type_info, "field 'tvGoodsTypeInfo'", TextView.class);
    target.tvWeightType = Utils.findRequiredViewAsType(source, R.id.tv_weight_type, "field 'tvWeightType'", TextView.class);
    target.tvGoodsWeightInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_weight_info, "field 'tvGoodsWeightInfo'", TextView.class);
    target.tvVolumeType = Utils.findRequiredViewAsType(source, R.id.tv_volume_type, "field 'tvVolumeType'", TextView.class);
    target.tvGoodsVolumeInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_volume_info, "field 'tvGoodsVolumeInfo'", TextView.class);
    // The view must be an instance of MyGridView or a subclass; a different grid class with this
    // id fails the cast.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
    // Checked only as a TextView, so any TextView subclass found under this id is accepted and
    // stored.
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", TextView.class);
    // Second clickable view: bound the same way as ivLeft, with the lookup, cast, stored reference
    // and listener done in that order.
    view = Utils.findRequiredView(source, R.id.tv_edit_one, "field 'tvEditOne' and method 'onViewClicked'");
    target.tvEditOne = Utils.castView(view, R.id.tv_edit_one, "field 'tvEditOne'", TextView.class);
    tvEditOneClickView = view;
    // A separate listener instance, but it calls the same onViewClicked method as the other two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Third clickable view, bound like the previous two. Its listener is attached only if every
    // earlier lookup succeeded.
    view = Utils.findRequiredView(source, R.id.tv_edit_two, "field 'tvEditTwo' and method 'onViewClicked'");
    target.tvEditTwo = Utils.castView(view, R.id.tv_edit_two, "field 'tvEditTwo'", TextView.class);
    tvEditTwoClickView = view;
    // Same debouncing behaviour as the other two listeners, and it forwards the clicked view in
    // the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookups carry no listener. A failure here still leaves all three click listeners
    // attached, because they were set earlier in the constructor.
    target.ll_botton = Utils.findRequiredViewAsType(source, R.id.ll_botton, "field 'll_botton'", LinearLayout.class);
    target.tvAdditional = Utils.findRequiredViewAsType(source, R.id.tv_additional, "field 'tvAdditional'", TextView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the method can clear this.target first and still reach the
    // activity for the nulling below.
    LandDemandDetailsActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields, so this object stops referring to the activity from
    // this point on.
    this.target = null;

    // Nulls every field the constructor assigned, in the same order, so the activity stops holding
    // views from its old layout.
    target.ivLeft = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.ivDemandRound = null;
    target.tvDemandStart = null;
    target.tvDemandStart2 = null;
    target.ivDemandRoundRed = null;
    target.tvDemandEnd = null;
    target.tvDemandEnd2 = null;
    target.clAddress = null;
    target.tvDemandService = null;
    target.tvDemandPickup = null;
    target.tvDemandPickupInfo = null;
    target.tvDemandDistribution = null;
    target.tvDemandDistributionInfo = null;
    target.tvDemandLoading = null;
    target.tvDemandLoadingInfo = null;
    target.tvOne = null;
    target.tvPeople = null;
    target.tvPeopleInfo = null;
    target.tvPhone = null;
    target.tvPhoneInfo = null;
    target.vLandLine = null;
    target.tvAddress = null;
    target.tvAddressInfo = null;
    target.clOne = null;
    target.tvTwo = null;
    target.tvPeople2 = null;
    target.tvPeopleInfo2 = null;
    target.tvPhone2 = null;
    target.tvPhoneInfo2 = null;
    target.tvAddress2 = null;
    target.tvAddressInfo2 = null;
    target.clTwo = null;
    target.tvThree = null;
    target.tvPeople3 = null;
    target.tvPeopleInfo3 = null;
    target.tvPhone3 = null;
    target.tvPhoneInfo3 = null;
    target.tvAddress3 = null;
    target.tvAddressInfo3 = null;
    target.clThree = null;
    target.tvNum = null;
    target.tvOutNum = null;
    target.tvOutOne = null;
    target.tvPeopleOut = null;
    target.tvPeopleInfoOut = null;
    target.tvPhoneOut = null;
    target.tvPhoneInfoOut = null;
    target.tvAddressOut = null;
    target.tvAddressInfoOut = null;
    target.clOutOne = null;
    target.tvOutTwo = null;
    target.tvPeople2Out = null;
    target.tvPeopleInfo2Out = null;
    target.tvPhone2Out = null;
    target.tvPhoneInfo2Out = null;
    target.tvAddress2Out = null;
    target.tvAddressInfo2Out = null;
    target.clOutTwo = null;
    target.tvOutThree = null;
    target.tvPeople3Out = null;
    target.tvPeopleInfo3Out = null;
    target.tvPhone3Out = null;
    target.tvPhoneInfo3Out = null;
    target.tvAddress3Out = null;
    target.tvAddressInfo3Out = null;
    target.clOutThree = null;
    target.tvPeople8 = null;
    target.tvPeopleInfo8 = null;
    target.tvPhone8 = null;
    target.tvPhoneInfo8 = null;
    target.tvAddress8 = null;
    target.tvAddressInfo8 = null;
    target.tvGoodsName = null;
    target.tvGoodsNameInfo = null;
    target.tvGoodsType = null;
    target.tvGoodsTypeInfo = null;
    target.tvWeightType = null;
    target.tvGoodsWeightInfo = null;
    target.tvVolumeType = null;
    target.tvGoodsVolumeInfo = null;
    // The remaining fields are nulled like the rest. Code that reads any of them after unbind()
    // gets null.
    target.mGridView = null;
    target.etRemarks = null;
    target.tvEditOne = null;
    target.tvEditTwo = null;
    target.ll_botton = null;
    target.tvAdditional = null;
    target.tvInvoice = null;

    // Each listener is an anonymous class that captures target. Removing it from the view drops
    // the last reference from these views back to the activity.
    ivLeftClickView.setOnClickListener(null);
    // Clearing the stored view after its listener is removed leaves this object holding no views
    // once unbind() returns.
    ivLeftClickView = null;
    // Same release for the second clickable view. This uses the stored reference because
    // target.tvEditOne was already nulled above.
    tvEditOneClickView.setOnClickListener(null);
    tvEditOneClickView = null;
    // Same release for the third clickable view. After this line none of the three views has a
    // listener that reaches the activity.
    tvEditTwoClickView.setOnClickListener(null);
    tvEditTwoClickView = null;
  }
}
