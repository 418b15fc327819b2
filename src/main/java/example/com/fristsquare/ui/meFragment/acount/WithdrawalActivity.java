/*
 * Lets the user withdraw money to one of their saved bank cards. The card list is fetched from the
 * server when data first loads and again on every restart. The first card is preselected, and a
 * tap selects exactly one card through its state flag. The bottom button opens the add-card screen
 * when there are no cards. Otherwise it checks the amount, the selected card and the stored
 * pay-password flag, then shows a password dialog whose confirm callback posts the withdrawal. The
 * fields bank_num, money and pwd carry values from the click handler through the dialog into
 * commitBankData.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.PayDialog.DialogWidget;
import example.com.fristsquare.PayDialog.PayPasswordView;
import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.btn_2)
    Button btn2;
    @BindView(R.id.btn_3)
    Button btn3;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_total_amount)
    EditText tvTotalAmount;

    /**
     * Holds the cards from the last fetch and stays null until the first response arrives, which
     * is why the btn_2 handler checks for null before using it.
     */
    List<BankListbean> lists;
    private BankAdapter adapter;
    /**
     * Id of the selected card, where "-1" means no card is selected; it is reset and recomputed on
     * each btn_2 click.
     */
    String bank_num ="-1";
    private String money;
    private EditText et_price_num;
    private DialogWidget mDialogWidget;
    private String pwd;

    @Override
    public int getContentResid() {
        return R.layout.withdrawal_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("提现");

        //initrecyclerView
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rvGoods.addItemDecoration(new SpaceItemDecoration(2));
        adapter = new BankAdapter(lists,this);
        adapter.bindToRecyclerView(rvGoods);
        // Keeps exactly one card selected: every item's state is cleared to 0, only the tapped
        // position is set to 1, and the whole list is redrawn. For example, tapping position 2 of
        // three cards leaves states 0, 0, 1.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < WithdrawalActivity.this.adapter.getData().size(); i++) {
                    WithdrawalActivity.this.adapter.getData().get(i).setState(0);
                }
                WithdrawalActivity.this.adapter.getData().get(position).setState(1);
                WithdrawalActivity.this.adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Refetches the cards whenever the activity comes back from being stopped, such as after
     * returning from the add-card or manage-card screens opened by btn_2 and btn_3.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getBankData();
    }

    @Override
    protected void loadDatas() {
        getBankData();
    }


    private void getBankData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        OkGo.<LazyResponse<List<BankListbean>>>post("https://app.plaza.example/index.php/Api/ShopCenterApi/getUserBankCardList").tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<BankListbean>>>(this,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<BankListbean>>> response) {
                        super.onSuccess(response);
                        lists = response.body().getData();
                        // The button label reflects whether any card exists, and an empty result
                        // is swapped for a new list so the code below and the adapter always get a
                        // list.
                        if(lists.size()>0){
                            btn2.setText("确认提现");
                        }else{
                            lists = new ArrayList<>();
                            btn2.setText("添加提现账号");
                        }
                        // Preselects the first card so a withdrawal can go ahead without a tap.
                        if (lists.size()>0){
                            lists.get(0).setState(1);
                        }
                        adapter.setNewData(lists);

                    }
                });
    }

    @OnClick({R.id.iv_left, R.id.btn_2, R.id.btn_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_2:
                //确认提现
                if (lists == null) {
                    break;
                }
                // The selection is reset before scanning so a stale id is never submitted, and if
                // more than one card had state 1, the last one scanned wins.
                bank_num = "-1";
                money = tvTotalAmount.getText().toString().trim();
                for (int i = 0; i < lists.size(); i++) {
                    if(lists.get(i).getState()==1){
                        bank_num=lists.get(i).getId();
                    }
                }
                // With no cards, the same button opens the add-card screen instead of validating
                // input.
                if(lists.size()>0){
                    if (TextUtils.isEmpty(money)){
                        ToastUtil.showToast("金额不能为空");
                        return;
                    }
                    if ("-1".equals(bank_num)){
                        ToastUtil.showToast("提现账号不能为空");
                        return;
                    }

                    // A stored flag of 1 means a pay password is set; any other value only shows a
                    // toast and no dialog opens.
                    int stare = PreferenceUtils.getInt("payPwd");
                    if(stare==1) {
                        mDialogWidget = new DialogWidget(this, getDecorViewDialog2());
                        mDialogWidget.show();
                    }else{
                        ToastUtil.showToast("未设置支付密码");
                    }
                }else{
                    gotoActivity(AddBankActivity.class);
                }
                break;
            case R.id.btn_3:
                gotoActivity(ManageBankActivity.class);
                break;
        }
    }

    /**
     * Builds the password entry view for the dialog. Both callbacks dismiss and clear
     * mDialogWidget, and only confirm stores the entered password and submits the withdrawal.
     */
    protected View getDecorViewDialog2() {
        return PayPasswordView.getInstance("", this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String s) {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                pwd = s;
                commitBankData();

            }
            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                mDialogWidget = null;
            }
        }).getView();
    }


    /**
     * Posts the token, selected card id, amount and password, and on success shows the server's
     * message and closes the screen. It relies on bank_num and money having been set by the btn_2
     * handler before the dialog opened.
     */
    private void commitBankData() {
        if(TextUtils.isEmpty(pwd)){
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        }else{
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", bank_num);
        httpParams.put("money", money);
        httpParams.put("pay_password",pwd);
        OkGo.<LazyResponse<Void>>post("https://app.plaza.example/index.php/Api/ShopCenterApi/withdrawCard").tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        finish();
                    }
                });
        }
    }
}
