/*
 * Connects a LandLogisticsFragment to the views in its layout and later releases them. The
 * constructor looks up each view by resource id under a root view and stores it in a fragment
 * field. It also attaches debounced click listeners to eight of those views, and all eight forward
 * to the fragment's single onViewClicked method. unbind undoes this: it clears the fragment
 * reference, nulls every field the constructor set, and detaches the eight listeners. The only
 * state the two share is the target reference and the eight remembered clickable views, so the
 * order must be one construction, then at most one unbind.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce.logistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import example.com.fristsquare.R;
import example.com.fristsquare.view.MyGridView;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep this object and drop all of its view
 * references with one unbind call.
 */
public class LandLogisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value is how unbind detects
   * that bindings were already released.
   */
  private LandLogisticsFragment target;

  /**
   * This field and the seven like it below hold the views that got click listeners. They are never
   * read by the fragment and exist only so unbind can set those listeners back to null.
   */
  private View tvDemandStartView;

  private View tvDemandEndView;

  private View tvDemandPickupInfoView;

  private View tvDemandDistributionInfoView;

  private View tvDemandLoadingInfoView;

  private View tvOutNumView;

  private View tvGoodsTypeInfoView;

  /**
   * The commit view's holder, the last of the eight listener views; unbind clears the holders in
   * the same order they are declared here.
   */
  private View tvCommitView;

  /**
   * Must run on the main thread, after the layout has been inflated into source. Every lookup is
   * "required": if an id is absent from source, or the view has an unexpected class, the library
   * call throws. The quoted description string then names the fragment field, so the message
   * points at the binding that broke. Construction stops at the first failure, leaving later
   * fields unset.
   */
  @UiThread
  public LandLogisticsFragment_ViewBinding(final LandLogisticsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step, so a layout that swaps this ImageView
    // for another widget class fails here rather than later in fragment code.
    target.ivDemandRound = Utils.findRequiredViewAsType(source, R.id.iv_demand_round, "field 'ivDemandRound'", ImageView.class);
    // Reused for each clickable view: the view is fetched once, uncast, so the same object can be
    // cast into the fragment field and also kept in a holder field for unbind.
    View view;
    // The description mentions both the field and the method, because a missing view would break
    // both the field binding and the click binding.
    view = Utils.findRequiredView(source, R.id.tv_demand_start, "field 'tvDemandStart' and method 'onViewClicked'");
    target.tvDemandStart = Utils.castView(view, R.id.tv_demand_start, "field 'tvDemandStart'", TextView.class);
    // Remembered only so unbind can later call setOnClickListener(null) on this exact view.
    tvDemandStartView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on this
    // view calls onViewClicked once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so onViewClicked must tell the eight sources apart by id;
        // a tap on tv_demand_start arrives here with that view.
        target.onViewClicked(p0);
      }
    });
    target.tvDemandStart2 = Utils.findRequiredViewAsType(source, R.id.tv_demand_start2, "field 'tvDemandStart2'", TextView.class);
    target.ivDemandRoundRed = Utils.findRequiredViewAsType(source, R.id.iv_demand_round_red, "field 'ivDemandRoundRed'", ImageView.class);
    // The end view follows the same four steps as the start view: find, cast into the field,
    // remember in a holder, attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_demand_end, "field 'tvDemandEnd' and method 'onViewClicked'");
    target.tvDemandEnd = Utils.castView(view, R.id.tv_demand_end, "field 'tvDemandEnd'", TextView.class);
    tvDemandEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDemandEnd2 = Utils.findRequiredViewAsType(source, R.id.tv_demand_end2, "field 'tvDemandEnd2'", TextView.class);
    // clAddress is bound as a ConstraintLayout, so wrapping these rows in a different layout class
    // in XML would make this cast fail.
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
    target.tvDemandService = Utils.findRequiredViewAsType(source, R.id.tv_demand_service, "field 'tvDemandService'", TextView.class);
    target.tvDemandPickup = Utils.findRequiredViewAsType(source, R.id.tv_demand_pickup, "field 'tvDemandPickup'", TextView.class);
    // The pickup, distribution and loading info rows each get a listener that routes to the same
    // onViewClicked as the address views.
    view = Utils.findRequiredView(source, R.id.tv_demand_pickup_info, "field 'tvDemandPickupInfo' and method 'onViewClicked'");
    target.tvDemandPickupInfo = Utils.castView(view, R.id.tv_demand_pickup_info, "field 'tvDemandPickupInfo'", TextView.class);
    tvDemandPickupInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain findRequiredView with no cast target, so the divider can be any View subclass in the
    // layout.
    target.vDemandLine = Utils.findRequiredView(source, R.id.v_demand_line, "field 'vDemandLine'");
    target.tvDemandDistribution = Utils.findRequiredViewAsType(source, R.id.tv_demand_distribution, "field 'tvDemandDistribution'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_demand_distribution_info, "field 'tvDemandDistributionInfo' and method 'onViewClicked'");
    target.tvDemandDistributionInfo = Utils.castView(view, R.id.tv_demand_distribution_info, "field 'tvDemandDistributionInfo'", TextView.class);
    tvDemandDistributionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDemandLoading = Utils.findRequiredViewAsType(source, R.id.tv_demand_loading, "field 'tvDemandLoading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_demand_loading_info, "field 'tvDemandLoadingInfo' and method 'onViewClicked'");
    target.tvDemandLoadingInfo = Utils.castView(view, R.id.tv_demand_loading_info, "field 'tvDemandLoadingInfo'", TextView.class);
    tvDemandLoadingInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Three numbered blocks start here: none, 2 and 3. Each binds a person, phone and address row
    // plus two dividers and a ConstraintLayout container, and the fields differ only by that
    // suffix.
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    // The Info fields in these blocks are bound as EditText even though they carry a tv prefix.
    // Changing one of them to a plain TextView in the layout would fail this cast.
    target.tvPeopleInfo = Utils.findRequiredViewAsType(source, R.id.tv_people_info, "field 'tvPeopleInfo'", EditText.class);
    target.vLandLine2 = Utils.findRequiredView(source, R.id.v_land_line2, "field 'vLandLine2'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_phone_info, "field 'tvPhoneInfo'", EditText.class);
    target.vLandLine = Utils.findRequiredView(source, R.id.v_land_line, "field 'vLandLine'");
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", EditText.class);
    target.clOne = Utils.findRequiredViewAsType(source, R.id.cl_one, "field 'clOne'", ConstraintLayout.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvPeople2 = Utils.findRequiredViewAsType(source, R.id.tv_people2, "field 'tvPeople2'", TextView.class);
    target.tvPeopleInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_people_info2, "field 'tvPeopleInfo2'", EditText.class);
    target.vLandLine3 = Utils.findRequiredView(source, R.id.v_land_line3, "field 'vLandLine3'");
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tvPhone2'", TextView.class);
    target.tvPhoneInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_phone_info2, "field 'tvPhoneInfo2'", EditText.class);
    target.vLandLine4 = Utils.findRequiredView(source, R.id.v_land_line4, "field 'vLandLine4'");
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
    target.tvAddressInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_address_info2, "field 'tvAddressInfo2'", EditText.class);
    target.clTwo = Utils.findRequiredViewAsType(source, R.id.cl_two, "field 'clTwo'", ConstraintLayout.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvPeople3 = Utils.findRequiredViewAsType(source, R.id.tv_people3, "field 'tvPeople3'", TextView.class);
    target.tvPeopleInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_people_info3, "field 'tvPeopleInfo3'", EditText.class);
    target.vLandLine5 = Utils.findRequiredView(source, R.id.v_land_line5, "field 'vLandLine5'");
    target.tvPhone3 = Utils.findRequiredViewAsType(source, R.id.tv_phone3, "field 'tvPhone3'", TextView.class);
    target.tvPhoneInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_phone_info3, "field 'tvPhoneInfo3'", EditText.class);
    target.vLandLine6 = Utils.findRequiredView(source, R.id.v_land_line6, "field 'vLandLine6'");
    target.tvAddress3 = Utils.findRequiredViewAsType(source, R.id.tv_address3, "field 'tvAddress3'", TextView.class);
    target.tvAddressInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_address_info3, "field 'tvAddressInfo3'", EditText.class);
    target.clThree = Utils.findRequiredViewAsType(source, R.id.cl_three, "field 'clThree'", ConstraintLayout.class);
    // tvNum has no listener, while the tvOutNum view next to it does; only the second is forwarded
    // to onViewClicked.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // A click here reaches onViewClicked with the tv_out_num view, as with the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.tv_out_num, "field 'tvOutNum' and method 'onViewClicked'");
    target.tvOutNum = Utils.castView(view, R.id.tv_out_num, "field 'tvOutNum'", TextView.class);
    tvOutNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Out blocks repeat the three numbered person/phone/address blocks above field for field,
    // with resource ids carrying an _out suffix.
    target.tvOutOne = Utils.findRequiredViewAsType(source, R.id.tv_out_one, "field 'tvOutOne'", TextView.class);
    target.tvPeopleOut = Utils.findRequiredViewAsType(source, R.id.tv_people_out, "field 'tvPeopleOut'", TextView.class);
    target.tvPeopleInfoOut = Utils.findRequiredViewAsType(source, R.id.tv_people_info_out, "field 'tvPeopleInfoOut'", EditText.class);
    target.vLandLine2Out = Utils.findRequiredView(source, R.id.v_land_line2_out, "field 'vLandLine2Out'");
    target.tvPhoneOut = Utils.findRequiredViewAsType(source, R.id.tv_phone_out, "field 'tvPhoneOut'", TextView.class);
    target.tvPhoneInfoOut = Utils.findRequiredViewAsType(source, R.id.tv_phone_info_out, "field 'tvPhoneInfoOut'", EditText.class);
    target.vLandLineOut = Utils.findRequiredView(source, R.id.v_land_line_out, "field 'vLandLineOut'");
    target.tvAddressOut = Utils.findRequiredViewAsType(source, R.id.tv_address_out, "field 'tvAddressOut'", TextView.class);
    target.tvAddressInfoOut = Utils.findRequiredViewAsType(source, R.id.tv_address_info_out, "field 'tvAddressInfoOut'", EditText.class);
    target.clOutOne = Utils.findRequiredViewAsType(source, R.id.cl_out_one, "field 'clOutOne'", ConstraintLayout.class);
    target.tvOutTwo = Utils.findRequiredViewAsType(source, R.id.tv_out_two, "field 'tvOutTwo'", TextView.class);
    target.tvPeople2Out = Utils.findRequiredViewAsType(source, R.id.tv_people2_out, "field 'tvPeople2Out'", TextView.class);
    target.tvPeopleInfo2Out = Utils.findRequiredViewAsType(source, R.id.tv_people_info2_out, "field 'tvPeopleInfo2Out'", EditText.class);
    target.vLandLine3Out = Utils.findRequiredView(source, R.id.v_land_line3_out, "field 'vLandLine3Out'");
    target.tvPhone2Out = Utils.findRequiredViewAsType(source, R.id.tv_phone2_out, "field 'tvPhone2Out'", TextView.class);
    target.tvPhoneInfo2Out = Utils.findRequiredViewAsType(source, R.id.tv_phone_info2_out, "field 'tvPhoneInfo2Out'", EditText.class);
    target.vLandLine4Out = Utils.findRequiredView(source, R.id.v_land_line4_out, "field 'vLandLine4Out'");
    target.tvAddress2Out = Utils.findRequiredViewAsType(source, R.id.tv_address2_out, "field 'tvAddress2Out'", TextView.class);
    target.tvAddressInfo2Out = Utils.findRequiredViewAsType(source, R.id.tv_address_info2_out, "field 'tvAddressInfo2Out'", EditText.class);
    target.clOutTwo = Utils.findRequiredViewAsType(source, R.id.cl_out_two, "field 'clOutTwo'", ConstraintLayout.class);
    target.tvOutThree = Utils.findRequiredViewAsType(source, R.id.tv_out_three, "field 'tvOutThree'", TextView.class);
    target.tvPeople3Out = Utils.findRequiredViewAsType(source, R.id.tv_people3_out, "field 'tvPeople3Out'", TextView.class);
    target.tvPeopleInfo3Out = Utils.findRequiredViewAsType(source, R.id.tv_people_info3_out, "field 'tvPeopleInfo3Out'", EditText.class);
    target.vLandLine5Out = Utils.findRequiredView(source, R.id.v_land_line5_out, "field 'vLandLine5Out'");
    target.tvPhone3Out = Utils.findRequiredViewAsType(source, R.id.tv_phone3_out, "field 'tvPhone3Out'", TextView.class);
    target.tvPhoneInfo3Out = Utils.findRequiredViewAsType(source, R.id.tv_phone_info3_out, "field 'tvPhoneInfo3Out'", EditText.class);
    target.vLandLine6Out = Utils.findRequiredView(source, R.id.v_land_line6_out, "field 'vLandLine6Out'");
    target.tvAddress3Out = Utils.findRequiredViewAsType(source, R.id.tv_address3_out, "field 'tvAddress3Out'", TextView.class);
    target.tvAddressInfo3Out = Utils.findRequiredViewAsType(source, R.id.tv_address_info3_out, "field 'tvAddressInfo3Out'", EditText.class);
    target.clOutThree = Utils.findRequiredViewAsType(source, R.id.cl_out_three, "field 'clOutThree'", ConstraintLayout.class);
    // The goods section starts here: a name input, a clickable type selector, and weight and
    // volume inputs separated by plain divider views.
    target.vLine13 = Utils.findRequiredView(source, R.id.v_line13, "field 'vLine13'");
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsNameInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_info, "field 'tvGoodsNameInfo'", EditText.class);
    target.vLine14 = Utils.findRequiredView(source, R.id.v_line14, "field 'vLine14'");
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    // The goods type info is the only clickable view in the goods section; the name, weight and
    // volume inputs have no listeners.
    view = Utils.findRequiredView(source, R.id.tv_goods_type_info, "field 'tvGoodsTypeInfo' and method 'onViewClicked'");
    target.tvGoodsTypeInfo = Utils.castView(view, R.id.tv_goods_type_info, "field 'tvGoodsTypeInfo'", TextView.class);
    tvGoodsTypeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine15 = Utils.findRequiredView(source, R.id.v_line15, "field 'vLine15'");
    target.tvWeightType = Utils.findRequiredViewAsType(source, R.id.tv_weight_type, "field 'tvWeightType'", TextView.class);
    target.tvGoodsWeightInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_weight_info, "field 'tvGoodsWeightInfo'", EditText.class);
    target.vLine16 = Utils.findRequiredView(source, R.id.v_line16, "field 'vLine16'");
    target.tvVolumeType = Utils.findRequiredViewAsType(source, R.id.tv_volume_type, "field 'tvVolumeType'", TextView.class);
    target.tvGoodsVolumeInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_volume_info, "field 'tvGoodsVolumeInfo'", EditText.class);
    // Bound by the app's own MyGridView class, so the layout must declare that exact class (or a
    // subclass) for the cast to pass.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
    // The commit view is the eighth and last view whose clicks are forwarded to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mSwitch is only bound, with no listener attached; any reaction to toggling it has to be
    // registered by the fragment itself.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.m_switch, "field 'mSwitch'", Switch.class);
    // A fourth person/phone/address block uses the suffix 8, with dividers v_land_line8 and
    // v_land_line9 rather than the even/odd pairs used above.
    target.tvPeople8 = Utils.findRequiredViewAsType(source, R.id.tv_people8, "field 'tvPeople8'", TextView.class);
    target.tvPeopleInfo8 = Utils.findRequiredViewAsType(source, R.id.tv_people_info8, "field 'tvPeopleInfo8'", EditText.class);
    target.vLandLine8 = Utils.findRequiredView(source, R.id.v_land_line8, "field 'vLandLine8'");
    target.tvPhone8 = Utils.findRequiredViewAsType(source, R.id.tv_phone8, "field 'tvPhone8'", TextView.class);
    target.tvPhoneInfo8 = Utils.findRequiredViewAsType(source, R.id.tv_phone_info8, "field 'tvPhoneInfo8'", EditText.class);
    target.vLandLine9 = Utils.findRequiredView(source, R.id.v_land_line9, "field 'vLandLine9'");
    target.tvAddress8 = Utils.findRequiredViewAsType(source, R.id.tv_address8, "field 'tvAddress8'", TextView.class);
    target.tvAddressInfo8 = Utils.findRequiredViewAsType(source, R.id.tv_address_info8, "field 'tvAddressInfo8'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    // Once this last lookup succeeds, every field assigned above is non-null and all eight
    // listeners are active.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the member can be cleared right away while the nulling below
    // still has the fragment to work on.
    LandLogisticsFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor assigned, in the same order. After this, fragment
    // code that touches these fields throws a NullPointerException instead of working on a
    // destroyed view.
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
    target.vDemandLine = null;
    target.tvDemandDistribution = null;
    target.tvDemandDistributionInfo = null;
    target.tvDemandLoading = null;
    target.tvDemandLoadingInfo = null;
    target.tvOne = null;
    target.tvPeople = null;
    target.tvPeopleInfo = null;
    target.vLandLine2 = null;
    target.tvPhone = null;
    target.tvPhoneInfo = null;
    target.vLandLine = null;
    target.tvAddress = null;
    target.tvAddressInfo = null;
    target.clOne = null;
    target.tvTwo = null;
    target.tvPeople2 = null;
    target.tvPeopleInfo2 = null;
    target.vLandLine3 = null;
    target.tvPhone2 = null;
    target.tvPhoneInfo2 = null;
    target.vLandLine4 = null;
    target.tvAddress2 = null;
    target.tvAddressInfo2 = null;
    target.clTwo = null;
    target.tvThree = null;
    target.tvPeople3 = null;
    target.tvPeopleInfo3 = null;
    target.vLandLine5 = null;
    target.tvPhone3 = null;
    target.tvPhoneInfo3 = null;
    target.vLandLine6 = null;
    target.tvAddress3 = null;
    target.tvAddressInfo3 = null;
    target.clThree = null;
    target.tvNum = null;
    target.tvOutNum = null;
    target.tvOutOne = null;
    target.tvPeopleOut = null;
    target.tvPeopleInfoOut = null;
    target.vLandLine2Out = null;
    target.tvPhoneOut = null;
    target.tvPhoneInfoOut = null;
    target.vLandLineOut = null;
    target.tvAddressOut = null;
    target.tvAddressInfoOut = null;
    target.clOutOne = null;
    target.tvOutTwo = null;
    target.tvPeople2Out = null;
    target.tvPeopleInfo2Out = null;
    target.vLandLine3Out = null;
    target.tvPhone2Out = null;
    target.tvPhoneInfo2Out = null;
    target.vLandLine4Out = null;
    target.tvAddress2Out = null;
    target.tvAddressInfo2Out = null;
    target.clOutTwo = null;
    target.tvOutThree = null;
    target.tvPeople3Out = null;
    target.tvPeopleInfo3Out = null;
    target.vLandLine5Out = null;
    target.tvPhone3Out = null;
    target.tvPhoneInfo3Out = null;
    target.vLandLine6Out = null;
    target.tvAddress3Out = null;
    target.tvAddressInfo3Out = null;
    target.clOutThree = null;
    target.vLine13 = null;
    target.tvGoodsName = null;
    target.tvGoodsNameInfo = null;
    target.vLine14 = null;
    target.tvGoodsType = null;
    target.tvGoodsTypeInfo = null;
    target.vLine15 = null;
    target.tvWeightType = null;
    target.tvGoodsWeightInfo = null;
    target.vLine16 = null;
    target.tvVolumeType = null;
    target.tvGoodsVolumeInfo = null;
    target.mGridView = null;
    target.tvCommit = null;
    target.mSwitch = null;
    target.tvPeople8 = null;
    target.tvPeopleInfo8 = null;
    target.vLandLine8 = null;
    target.tvPhone8 = null;
    target.tvPhoneInfo8 = null;
    target.vLandLine9 = null;
    target.tvAddress8 = null;
    target.tvAddressInfo8 = null;
    target.etRemarks = null;
    target.etPrice = null;

    // Each anonymous listener captures target, so leaving one attached would keep the fragment
    // reachable from its old view. Setting the listener to null and then dropping the holder
    // releases both references.
    tvDemandStartView.setOnClickListener(null);
    tvDemandStartView = null;
    tvDemandEndView.setOnClickListener(null);
    tvDemandEndView = null;
    tvDemandPickupInfoView.setOnClickListener(null);
    tvDemandPickupInfoView = null;
    tvDemandDistributionInfoView.setOnClickListener(null);
    tvDemandDistributionInfoView = null;
    tvDemandLoadingInfoView.setOnClickListener(null);
    tvDemandLoadingInfoView = null;
    tvOutNumView.setOnClickListener(null);
    tvOutNumView = null;
    tvGoodsTypeInfoView.setOnClickListener(null);
    tvGoodsTypeInfoView = null;
    // After this line the object holds no reference to the fragment or to any of its views.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
