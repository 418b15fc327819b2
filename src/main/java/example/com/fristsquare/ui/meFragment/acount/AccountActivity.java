/*
 * Account balance screen: loadDatas fetches the balance with the stored token, and setData fills
 * in the available money and three credit figures prefixed with ¥. The used-credit amount is also
 * kept in whiteMoney, which controls the repay button. Before a response arrives, that button does
 * nothing. A zero amount shows a toast, and any other amount opens RefundActivity with the amount
 * in a bundle. The other clicks open the detail, debt, charge and withdrawal screens, or close
 * this one.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

public class AccountActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_money_detail)
    TextView tvMoneyDetail;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_total_debt)
    TextView tvTotalDebt;
    @BindView(R.id.tv_surplus_amount)
    TextView tvSurplusAmount;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    /**
     * Used-credit amount as the server returned it; null until the first successful balance
     * response.
     */
    private String whiteMoney;

    @Override
    public int getContentResid() {
        return R.layout.account_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Paint.setFlags replaces all existing paint flags with the underline flag instead of
        // adding to them.
        tvMoneyDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void loadDatas() {
        getAccountData();
    }

    private void getAccountData() {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        // Only success is overridden here; on failure setData is never called, so the labels keep
        // their layout text and whiteMoney stays null.
        OkGo.<LazyResponse<AccountBean>>post("https://app.shop.example/index.php/Api/UserCenterApi/getBalance")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<AccountBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<AccountBean>> response) {
                        super.onSuccess(response);
                        setData(response.body().getData());
                    }


                });
    }

    /**
     * Available money is shown unchanged, while the three credit amounts get a ¥ prefix; for
     * example, a white_money of "500.00" shows as ¥500.00.
     */
    private void setData(AccountBean data) {
        tvMoney.setText(data.getAvailable_money());
        tvTotalAmount.setText("¥" + data.getWhite_money());
        tvTotalDebt.setText("¥" + data.getWhite_used_money());
        tvSurplusAmount.setText("¥" + data.getWhite_available_money());
        whiteMoney = data.getWhite_used_money();
    }

    @OnClick({R.id.tv_money_detail, R.id.iv_left, R.id.ll_debt_detail, R.id.tv_pay, R.id.tv_kiting, R.id.tv_refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_money_detail:
                gotoActivity(CapitalActivity.class);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_debt_detail:
                gotoActivity(DebtActivity.class);
                break;
            case R.id.tv_pay:
                gotoActivity(ChargeActivity.class);   // 充值
                break;
            case R.id.tv_kiting:
                gotoActivity(WithdrawalActivity.class);
                break;
            case R.id.tv_refund:
                Bundle bundle = new Bundle();
                // No balance has been loaded yet, so the tap is ignored.
                if (whiteMoney == null) {
                    break;
                }

                // Zero is recognised only by exact string match: "0", "0.0" and "0.00" mean
                // nothing to repay, and any other string opens the repay screen.
                if(whiteMoney.equals("0")||whiteMoney.equals("0.0")||whiteMoney.equals("0.00")){
                    ToastUtil.showToast("您无需还款");
                }else {
                    bundle.putString("whiteMoney", whiteMoney);
                    gotoActivity(RefundActivity.class, false, bundle);
                }

                break;
        }
    }


}
