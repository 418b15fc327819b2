/*
 * Binds the views of a fragment's inflated layout into that fragment's fields, and later undoes
 * the binding. The constructor looks up each id in the given root view using Butter Knife's Utils,
 * checking the view's type. Seven clickable views also get a debouncing listener that forwards to
 * the fragment's onViewClicked, and those views are kept in private fields so their listeners can
 * be removed later. unbind releases everything: it nulls every bound field on the fragment,
 * detaches the seven listeners and drops the fragment reference. It must run after the layout
 * exists and at most once; a second call throws.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce.logistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import example.com.fristsquare.R;
import example.com.fristsquare.view.MyGridView;

/**
 * Exposed as an Unbinder so whoever creates it can release the bindings through that interface
 * alone, without knowing the concrete fragment type.
 */
public class ShippingLogisticsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings were
   * already cleared.
   */
  private ShippingLogisticsFragment target;

  /**
   * This and the six View fields below keep the exact view that received a click listener. unbind
   * has nulled the fragment's own fields before it detaches the listeners, so it needs these
   * fields to reach the views.
   */
  private View tvCommitView;

  private View tvPortNameView;

  private View tvPortEndNameView;

  private View tvStartTimeView;

  private View tvDemandDistributionInfoView;

  private View tvDemandLoadingInfoView;

  private View tvGoodsTypeInfoView;

  /**
   * Every id listed here must exist in source with a compatible class, or Utils throws. Lookups
   * run top to bottom, so the first missing or mistyped view aborts the constructor, and the
   * fields assigned before it stay set on target. The quoted descriptions only appear in those
   * error messages.
   */
  @UiThread
  public ShippingLogisticsFragment_ViewBinding(final ShippingLogisticsFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step, so a layout element of the
    // wrong class fails here rather than later in fragment code.
    target.tvStartG = Utils.findRequiredViewAsType(source, R.id.tv_start_g, "field 'tvStartG'", TextView.class);
    target.tvEndG = Utils.findRequiredViewAsType(source, R.id.tv_end_g, "field 'tvEndG'", TextView.class);
    target.clInOne = Utils.findRequiredViewAsType(source, R.id.cl_in_one, "field 'clInOne'", ConstraintLayout.class);
    target.tvInTwo = Utils.findRequiredViewAsType(source, R.id.tv_in_two, "field 'tvInTwo'", TextView.class);
    target.clInTwo = Utils.findRequiredViewAsType(source, R.id.cl_in_two, "field 'clInTwo'", ConstraintLayout.class);
    target.tvInThree = Utils.findRequiredViewAsType(source, R.id.tv_in_three, "field 'tvInThree'", TextView.class);
    target.clInThree = Utils.findRequiredViewAsType(source, R.id.cl_in_three, "field 'clInThree'", ConstraintLayout.class);
    // Scratch variable reused for the seven clickable views. Each one is first found untyped so
    // the same instance can be cast into the fragment field, stored for unbind and given a
    // listener.
    View view;
    // The description names both the field and the handler, because a missing tv_commit breaks
    // both bindings.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // Butter Knife's debouncing listener ignores a click that arrives while another debounced
    // click is still being handled in the same main-loop pass, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onViewClicked with the clicked view, so the fragment
        // has to tell them apart from the view it receives, for example by id.
        target.onViewClicked(p0);
      }
    });
    target.tvStartTimeS = Utils.findRequiredViewAsType(source, R.id.tv_start_time_s, "field 'tvStartTimeS'", TextView.class);
    // The element with id mGridView must be a MyGridView or a subclass of it. A plain GridView in
    // the layout would fail the type check.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
    // Despite the tv prefix this field is checked as an EditText. The layout must hold an editable
    // field at this id, or the cast fails.
    target.tv_people_phone_address = Utils.findRequiredViewAsType(source, R.id.tv_people_phone_address, "field 'tv_people_phone_address'", EditText.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.m_switch, "field 'mSwitch'", Switch.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.tabViewpager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'tabViewpager'", ViewPager.class);
    // No class is given, so no cast is checked. Any View type at this id is accepted.
    target.vLine3Ocea = Utils.findRequiredView(source, R.id.v_line3_ocea, "field 'vLine3Ocea'");
    target.tvUseNum = Utils.findRequiredViewAsType(source, R.id.tv_use_num, "field 'tvUseNum'", EditText.class);
    target.vLine4Ocea = Utils.findRequiredView(source, R.id.v_line4_ocea, "field 'vLine4Ocea'");
    // Same pattern as tv_commit: one untyped lookup, then a cast, then the instance is stored and
    // gets the shared handler.
    view = Utils.findRequiredView(source, R.id.tv_port_name, "field 'tvPortName' and method 'onViewClicked'");
    target.tvPortName = Utils.castView(view, R.id.tv_port_name, "field 'tvPortName'", TextView.class);
    tvPortNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine5Ocea = Utils.findRequiredView(source, R.id.v_line5_ocea, "field 'vLine5Ocea'");
    view = Utils.findRequiredView(source, R.id.tv_port_end_name, "field 'tvPortEndName' and method 'onViewClicked'");
    target.tvPortEndName = Utils.castView(view, R.id.tv_port_end_name, "field 'tvPortEndName'", TextView.class);
    tvPortEndNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine6Ocea = Utils.findRequiredView(source, R.id.v_line6_ocea, "field 'vLine6Ocea'");
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine7Ocea = Utils.findRequiredView(source, R.id.v_line7_ocea, "field 'vLine7Ocea'");
    target.tvDemandService = Utils.findRequiredViewAsType(source, R.id.tv_demand_service, "field 'tvDemandService'", TextView.class);
    target.tvDemandDistribution = Utils.findRequiredViewAsType(source, R.id.tv_demand_distribution, "field 'tvDemandDistribution'", TextView.class);
    // The clickable Info rows are bound as TextView, while the plain Info rows further down are
    // bound as EditText. Changing a row's widget type in the layout means changing the class
    // argument here.
    view = Utils.findRequiredView(source, R.id.tv_demand_distribution_info, "field 'tvDemandDistributionInfo' and method 'onViewClicked'");
    target.tvDemandDistributionInfo = Utils.castView(view, R.id.tv_demand_distribution_info, "field 'tvDemandDistributionInfo'", TextView.class);
    tvDemandDistributionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vDemandLine2 = Utils.findRequiredView(source, R.id.v_demand_line2, "field 'vDemandLine2'");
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
    target.tvAddressIn = Utils.findRequiredViewAsType(source, R.id.tv_address_in, "field 'tvAddressIn'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    // From here on the label views are TextView and the matching Info inputs are EditText. Every
    // pair must keep these classes in the layout.
    target.tvPeopleInfo = Utils.findRequiredViewAsType(source, R.id.tv_people_info, "field 'tvPeopleInfo'", EditText.class);
    target.vLandLine2 = Utils.findRequiredView(source, R.id.v_land_line2, "field 'vLandLine2'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_phone_info, "field 'tvPhoneInfo'", EditText.class);
    target.vLandLine = Utils.findRequiredView(source, R.id.v_land_line, "field 'vLandLine'");
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", EditText.class);
    target.tvPeople2 = Utils.findRequiredViewAsType(source, R.id.tv_people2, "field 'tvPeople2'", TextView.class);
    target.tvPeopleInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_people_info2, "field 'tvPeopleInfo2'", EditText.class);
    target.vLandLine3 = Utils.findRequiredView(source, R.id.v_land_line3, "field 'vLandLine3'");
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tvPhone2'", TextView.class);
    target.tvPhoneInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_phone_info2, "field 'tvPhoneInfo2'", EditText.class);
    target.vLandLine4 = Utils.findRequiredView(source, R.id.v_land_line4, "field 'vLandLine4'");
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
    target.tvAddressInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_address_info2, "field 'tvAddressInfo2'", EditText.class);
    target.tvPeople3 = Utils.findRequiredViewAsType(source, R.id.tv_people3, "field 'tvPeople3'", TextView.class);
    target.tvPeopleInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_people_info3, "field 'tvPeopleInfo3'", EditText.class);
    target.vLandLine5 = Utils.findRequiredView(source, R.id.v_land_line5, "field 'vLandLine5'");
    target.tvPhone3 = Utils.findRequiredViewAsType(source, R.id.tv_phone3, "field 'tvPhone3'", TextView.class);
    target.tvPhoneInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_phone_info3, "field 'tvPhoneInfo3'", EditText.class);
    target.vLandLine6 = Utils.findRequiredView(source, R.id.v_land_line6, "field 'vLandLine6'");
    target.tvAddress3 = Utils.findRequiredViewAsType(source, R.id.tv_address3, "field 'tvAddress3'", TextView.class);
    target.tvAddressInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_address_info3, "field 'tvAddressInfo3'", EditText.class);
    target.tvPeopleOrder = Utils.findRequiredViewAsType(source, R.id.tv_people_order, "field 'tvPeopleOrder'", TextView.class);
    target.tvPeopleInfoOrder = Utils.findRequiredViewAsType(source, R.id.tv_people_info_order, "field 'tvPeopleInfoOrder'", EditText.class);
    target.vLine8 = Utils.findRequiredView(source, R.id.v_line8, "field 'vLine8'");
    target.tvPeoplePhone = Utils.findRequiredViewAsType(source, R.id.tv_people_phone, "field 'tvPeoplePhone'", TextView.class);
    target.tvPeoplePhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_people_phone_info, "field 'tvPeoplePhoneInfo'", EditText.class);
    target.tvPeople3Order = Utils.findRequiredViewAsType(source, R.id.tv_people3_order, "field 'tvPeople3Order'", TextView.class);
    target.tvPeopleInfo3Order = Utils.findRequiredViewAsType(source, R.id.tv_people_info3_order, "field 'tvPeopleInfo3Order'", EditText.class);
    target.vLine11 = Utils.findRequiredView(source, R.id.v_line11, "field 'vLine11'");
    target.tvPhone3Order = Utils.findRequiredViewAsType(source, R.id.tv_phone3_order, "field 'tvPhone3Order'", TextView.class);
    target.tvPhoneInfo3Order = Utils.findRequiredViewAsType(source, R.id.tv_phone_info3_order, "field 'tvPhoneInfo3Order'", EditText.class);
    target.vLine12 = Utils.findRequiredView(source, R.id.v_line12, "field 'vLine12'");
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsNameInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_info, "field 'tvGoodsNameInfo'", EditText.class);
    target.vLine14 = Utils.findRequiredView(source, R.id.v_line14, "field 'vLine14'");
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    // tvGoodsTypeInfo is the seventh and last clickable view. Any new clickable view needs its own
    // stored field and a matching removal in unbind.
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
    // This is the last lookup. If it succeeds, every field listed in unbind is non-null, which the
    // unconditional setOnClickListener(null) calls there rely on.
    target.tvGoodsVolumeInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_volume_info, "field 'tvGoodsVolumeInfo'", EditText.class);
  }

  /**
   * Subclasses that override this must call super, as CallSuper marks, or the fragment fields and
   * listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local because the field is nulled next but is still needed to clear the
    // fragment's fields.
    ShippingLogisticsFragment target = this.target;
    // A repeat call finds null here and throws, so unbind must run at most once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, this binding counts as used.
    this.target = null;

    // Nulling these lets the view tree be garbage-collected while the fragment object lives on.
    // Fragment code that touches any of these fields after unbind gets a NullPointerException.
    target.tvStartG = null;
    target.tvEndG = null;
    target.clInOne = null;
    target.tvInTwo = null;
    target.clInTwo = null;
    target.tvInThree = null;
    target.clInThree = null;
    target.tvCommit = null;
    target.tvStartTimeS = null;
    target.mGridView = null;
    target.tv_people_phone_address = null;
    target.mSwitch = null;
    target.etPrice = null;
    target.etRemarks = null;
    target.tablayout = null;
    target.tabViewpager = null;
    target.vLine3Ocea = null;
    target.tvUseNum = null;
    target.vLine4Ocea = null;
    target.tvPortName = null;
    target.vLine5Ocea = null;
    target.tvPortEndName = null;
    target.vLine6Ocea = null;
    target.tvStartTime = null;
    target.vLine7Ocea = null;
    target.tvDemandService = null;
    target.tvDemandDistribution = null;
    target.tvDemandDistributionInfo = null;
    target.vDemandLine2 = null;
    target.tvDemandLoading = null;
    target.tvDemandLoadingInfo = null;
    target.tvAddressIn = null;
    target.tvPeople = null;
    target.tvPeopleInfo = null;
    target.vLandLine2 = null;
    target.tvPhone = null;
    target.tvPhoneInfo = null;
    target.vLandLine = null;
    target.tvAddress = null;
    target.tvAddressInfo = null;
    target.tvPeople2 = null;
    target.tvPeopleInfo2 = null;
    target.vLandLine3 = null;
    target.tvPhone2 = null;
    target.tvPhoneInfo2 = null;
    target.vLandLine4 = null;
    target.tvAddress2 = null;
    target.tvAddressInfo2 = null;
    target.tvPeople3 = null;
    target.tvPeopleInfo3 = null;
    target.vLandLine5 = null;
    target.tvPhone3 = null;
    target.tvPhoneInfo3 = null;
    target.vLandLine6 = null;
    target.tvAddress3 = null;
    target.tvAddressInfo3 = null;
    target.tvPeopleOrder = null;
    target.tvPeopleInfoOrder = null;
    target.vLine8 = null;
    target.tvPeoplePhone = null;
    target.tvPeoplePhoneInfo = null;
    target.tvPeople3Order = null;
    target.tvPeopleInfo3Order = null;
    target.vLine11 = null;
    target.tvPhone3Order = null;
    target.tvPhoneInfo3Order = null;
    target.vLine12 = null;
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

    // The anonymous listeners capture target, so removing them also stops the views from keeping
    // the fragment reachable.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvPortNameView.setOnClickListener(null);
    tvPortNameView = null;
    tvPortEndNameView.setOnClickListener(null);
    tvPortEndNameView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvDemandDistributionInfoView.setOnClickListener(null);
    tvDemandDistributionInfoView = null;
    tvDemandLoadingInfoView.setOnClickListener(null);
    tvDemandLoadingInfoView = null;
    tvGoodsTypeInfoView.setOnClickListener(null);
    tvGoodsTypeInfoView = null;
  }
}
