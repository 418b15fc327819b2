/*
 * Message-centre entry screen that shows the unread push count badge and links to the system and
 * order notification lists. The count is fetched again in onResume, so coming back from either
 * list refreshes the badge.
 */
package example.com.fristsquare.ui.rong;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonNotToastCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.UserBean;
import example.com.fristsquare.ui.rong.message.OrderNotificationActivity;
import example.com.fristsquare.ui.rong.message.SystemNotificationActivity;
import example.com.fristsquare.utils.PreferenceUtils;

public class ConversationListActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @Override
    public int getContentResid() {
        return R.layout.activity_conversation_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("消息列表");

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once in initView refreshes the badge each time the screen
        // returns to the front.
        getDataFromServer();
    }

    public void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        // tag(this) ties the request to this activity, so OkGo can cancel it by that tag.
        OkGo.<LazyResponse<UserBean>>post("https://app.shopdemo.example/index.php/Api/UserCenterApi/getPushCount")
                .tag(this)
                .params(httpParams)
                .execute(new JsonNotToastCallback<LazyResponse<UserBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<UserBean>> response) {
                        super.onSuccess(response);
                        // The count arrives as a string inside the UserBean payload.
                        String count = response.body().getData().getCount();
                        // An empty, null or "0" count hides the badge; any other string, such as
                        // "3", is shown as it is.
                        if (TextUtils.isEmpty(count) || count.equals("0")) {
                            tvCount.setVisibility(View.GONE);
                        } else {
                            tvCount.setVisibility(View.VISIBLE);
                            tvCount.setText(count);
                        }
                    }
                });
    }

    @Override
    protected void loadDatas() {

    }


    @OnClick({R.id.iv_left, R.id.ll_system, R.id.ll_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_system:
                gotoActivity(SystemNotificationActivity.class);
                break;
            case R.id.ll_order:
                gotoActivity(OrderNotificationActivity.class);

                break;
        }
    }
}
