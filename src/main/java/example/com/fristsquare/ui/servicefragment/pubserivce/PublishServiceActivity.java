/*
 * Shows the choice of what to publish and sends each button to the screen that publishes it.
 * Supply buttons pass index 1 and demand-information buttons pass index 2, each with a type
 * number, to PublishServiceDemandActivity. The logistics and call-vehicle buttons open their own
 * activities with no extras.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;

/**
 * 选择发布类型的界面
 */
public class PublishServiceActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    public int getContentResid() {
        return R.layout.activity_publish_service;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("选择发布类型");
    }

    @Override
    protected void loadDatas() {

    }

    /**
     * Every id here needs a matching case below, or its click does nothing.
     */
    @OnClick({
            R.id.iv_left, R.id.tv_service, R.id.tv_rent, R.id.tv_demand,
            R.id.tv_logistics, R.id.tv_thatcar, R.id.tv_mechanical,
            R.id.tv_demand_server, R.id.tv_demand_rent, R.id.tv_demand_demand})
    public void onViewClicked(View view) {
        // Created on every click, but filled and passed only in the PublishServiceDemandActivity
        // cases.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_left: //返回
                finish();
                break;

            /*-------------------------------------供应部分-----------------------------------------------*/
            case R.id.tv_service: //供应->服务
                // Index 1 marks the supply section; type 6 is shared with the demand-section
                // service button, so only the index separates the two.
                bundle.putInt("index", 1);
                bundle.putInt("type", 6);
                gotoActivity(PublishServiceDemandActivity.class, false, bundle);
                break;
            case R.id.tv_rent: //供应->租赁
                bundle.putInt("index", 1);
                bundle.putInt("type", 7);
                gotoActivity(PublishServiceDemandActivity.class, false, bundle);
                break;
            case R.id.tv_demand: //供应->需求
                bundle.putInt("index", 1);
                bundle.putInt("type", 8);
                gotoActivity(PublishServiceDemandActivity.class, false, bundle);
                break;
            case R.id.tv_logistics: //供应->物流
                // Opens without a bundle; LogisticsActivity starts on its shipping view and loads
                // its own data.
                gotoActivity(LogisticsActivity.class);
                break;
            case R.id.tv_thatcar: //供应->叫车
                gotoActivity(CallVehicleActivity.class);
                break;
            case R.id.tv_mechanical: //供应->机械租赁
                bundle.putInt("index", 1);
                // Type 16 has no demand-section counterpart, and only this button sends it.
                bundle.putInt("type", 16);
                gotoActivity(PublishServiceDemandActivity.class, false, bundle);
                break;

            /*-------------------------------------需求信息-----------------------------------------------*/
            case R.id.tv_demand_server: //需求信息->服务
                // Mirrors the supply cases for types 6, 7 and 8, but with index 2.
                bundle.putInt("index", 2);
                bundle.putInt("type", 6);
                gotoActivity(PublishServiceDemandActivity.class, false, bundle);
                break;
            case R.id.tv_demand_rent: //需求信息->租赁
                bundle.putInt("index", 2);
                bundle.putInt("type", 7);
                gotoActivity(PublishServiceDemandActivity.class, false, bundle);
                break;
            case R.id.tv_demand_demand: //需求信息->需求
                bundle.putInt("index", 2);
                bundle.putInt("type", 8);
                gotoActivity(PublishServiceDemandActivity.class, false, bundle);
                break;
        }
    }

}
