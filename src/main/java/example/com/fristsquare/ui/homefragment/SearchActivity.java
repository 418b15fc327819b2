/*
 * Search screen. A search action from the keyboard with non-blank trimmed text, or a tap on either
 * result row, opens a listing screen with the same three extras: class_id is empty, self is "2"
 * and keywords is the trimmed input. The keyboard action and the ll row open Classify2Activity,
 * and the ll_shop row opens ClassifyShopActivity. The back image and the iv_stite text both just
 * finish the activity.
 */
package example.com.fristsquare.ui.homefragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.ui.classfragment.class2.Classify2Activity;
import example.com.fristsquare.ui.classfragment.class2.ClassifyShopActivity;
import example.com.fristsquare.utils.ToastUtil;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.iv_stite)
    TextView ivStite;
    @BindView(R.id.tv_seach)
    EditText tvSeach;

    @Override
    public int getContentResid() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // Binding must come before the setText below, because the bound fields stay null until
        // then.
        ButterKnife.bind(this);
        // Relabels the iv_stite text view as a cancel button; its click finishes the screen in
        // onViewClicked.
        ivStite.setText("取消");
    }

    @Override
    protected void loadDatas() {
        tvSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled here; any other editor action falls through to
                // the false return.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming means input of only spaces counts as empty and shows the prompt
                    // toast instead of navigating.
                    if (TextUtils.isEmpty(tvSeach.getText().toString().trim())) {
                        ToastUtil.showToast("请输入搜索内容");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("class_id", "");
                        bundle.putString("self", "2");
                        bundle.putString("keywords", tvSeach.getText().toString().trim());
                        gotoActivity(Classify2Activity.class, false, bundle);
                    }

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after this listener.
                return false;
            }
        });

        // Unlike the keyboard path, the row taps send keywords without an emptiness check, so an
        // empty string can be passed on.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("class_id", "");
                bundle.putString("self", "2");
                bundle.putString("keywords", tvSeach.getText().toString().trim());
                gotoActivity(Classify2Activity.class, false, bundle);
            }
        });
        ll_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("class_id", "");
                bundle.putString("self", "2");
                bundle.putString("keywords", tvSeach.getText().toString().trim());
                gotoActivity(ClassifyShopActivity.class, false, bundle);

            }
        });
    }

    @OnClick({R.id.img_back, R.id.iv_stite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
            case R.id.iv_stite:
                finish();
                break;
        }
    }
}
