/*
 * Shows shop or merchant reviews by placing an EvaluationFragment in the fl_content container and
 * handing it this activity's intent extras unchanged, so the caller's keys reach the fragment as
 * its arguments. The only extra read here is "type", which picks the title, and the back arrow
 * finishes the activity.
 */
package example.com.fristsquare.ui.homefragment.shopinfo.shopcomment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.EvaluationFragment;

public class ShopCommentActivity extends BaseActivity {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    EvaluationFragment fragment;

    @Override
    public int getContentResid() {
        return R.layout.shop_comment_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Extras must be present: getString is called on the bundle without a null check, so
        // starting this screen with no extras throws here.
        Bundle bundle=getIntent().getExtras();
        tvTitle.setText("店铺评价");
        String type=bundle.getString("type");
        // Only the exact value "service" switches to the merchant-details title; null, empty or
        // any other value keeps the shop-review title.
        if(!TextUtils.isEmpty(type)&&type.equals("service")){
            tvTitle.setText("商家详情");
        }else {
            tvTitle.setText("店铺评价");
        }
    }

    @Override
    protected void loadDatas() {
        fragment = new EvaluationFragment();
        // The fragment gets the same extras that picked the title, so it can see "type" too.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_content, fragment);
        fragmentTransaction.commit();
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}
