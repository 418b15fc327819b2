/*
 * Bank card screen: it sets the title and shows a red 添加 action in the header, which opens
 * AddBankActivity, while the back icon closes the screen.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;

public class BanKCardActivity extends BaseActivity
{
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @Override
    public int getContentResid() {
        return R.layout.ban_kcard_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("管理银行卡");
        tvRight.setText("添加");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.color_fa4544));
    }

    @Override
    protected void loadDatas() {
        // The 添加 listener is attached here rather than through @OnClick, so tapping it does
        // nothing until loadDatas has run.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(AddBankActivity.class);
            }
        });
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();

    }
}
