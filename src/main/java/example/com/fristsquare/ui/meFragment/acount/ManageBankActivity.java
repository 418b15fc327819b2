/*
 * Lists the user's saved bank cards, lets the user delete one, and opens AddBankActivity to add
 * one. loadDatas and onRestart both call getBankData, which posts the token and replaces the
 * adapter data with the returned list, or with an empty list and the empty view. A tap on a delete
 * icon goes through onItemChildClick to deBank, whose success reloads the list. This keeps the
 * lists field in step with what was last fetched, and tapped positions are resolved against that
 * field.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理银行卡
 */
public class ManageBankActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.rv)
    RecyclerView rv;

    private ManageBankAdapter adapter;
    /**
     * Last list the server returned. It is null until a fetch succeeds and is indexed by adapter
     * position when a card is deleted.
     */
    List<BankListbean> lists;

    private void getBankData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        OkGo.<LazyResponse<List<BankListbean>>>post("https://app.square-mall.example/index.php/Api/ShopCenterApi/getUserBankCardList").tag(this)
                .params(httpParams).execute(new JsonCallback<LazyResponse<List<BankListbean>>>(ManageBankActivity.this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<List<BankListbean>>> response) {
                super.onSuccess(response);
                lists = response.body().getData();
                // A null or empty response clears the adapter and shows the inherited emptyView.
                if (lists == null || lists.size() == 0) {
                    adapter.setNewData(new ArrayList<>());
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.setNewData(lists);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches when the activity returns to the foreground, for example after AddBankActivity
        // closes, so a newly added card shows up.
        getBankData();
    }

    @OnClick({R.id.iv_title_left, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                gotoActivity(AddBankActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_del:
                try {
                    // The card id comes from lists at the tapped position. Any exception thrown
                    // here, such as when lists is still null, is swallowed and no delete request
                    // is sent.
                    deBank(lists.get(position).getId());
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    private void deBank(String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        OkGo.<LazyResponse<List<Void>>>post("https://app.square-mall.example/index.php/Api/ShopCenterApi/delUserBankCard").tag(this)
                .params(httpParams).execute(new JsonCallback<LazyResponse<List<Void>>>(ManageBankActivity.this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                super.onSuccess(response);
                // Shows the server's info text from the delete response.
                Toast.makeText(ManageBankActivity.this, response.body().getInfo(), Toast.LENGTH_SHORT).show();
                // Reloading the whole list after a delete keeps the positions in lists matching
                // the rows on screen.
                getBankData();
            }
        });
    }

    @Override
    public int getContentResid() {
        return R.layout.manage_bank_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("管理银行卡");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("添加");
        tvTitleRight.setTextColor(Color.parseColor("#fa4544"));
        rv.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Built with whatever lists holds at this point; getBankData later swaps in fetched data
        // through setNewData.
        adapter = new ManageBankAdapter(lists);
        rv.setAdapter(adapter);

        // Only child views that the adapter registers, here the delete icon, reach
        // onItemChildClick.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void loadDatas() {
        getBankData();
    }
}
