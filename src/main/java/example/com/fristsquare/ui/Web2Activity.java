package example.com.fristsquare.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;

/**
 * Shows the page at the extra "url" under the extra "title". The page is fetched through the app's
 * own client, so it comes from the app's server like every other request.
 */
public class Web2Activity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getContentResid() {
        return R.layout.activity_web2;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_view);
    }

    @Override
    protected void loadDatas() {
        final String url = getIntent().getStringExtra("url");
        OkGo.<String>get(url).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                webView.loadDataWithBaseURL(url, response.body(), "text/html", "utf-8", null);
            }
        });
    }
}
