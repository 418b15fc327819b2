/*
 * Shows one system announcement in a WebView. initView reads article_id from the intent extras,
 * configures the WebView and requests the article. The reply fills the heading, time and title
 * views and loads the article HTML. After each page finishes, MyWebViewClient runs imgReset so
 * images fit the screen width, which depends on JavaScript being enabled in initView.
 */
package example.com.fristsquare.ui.rong.message;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import example.com.fristsquare.ui.rong.ConversationBean;
import example.com.fristsquare.utils.PreferenceUtils;

public class SystemActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_e)
    TextView tv_title_e;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.wb_content)
    WebView wbContent;
    /**
     * The article to fetch, read once in initView and sent with the request.
     */
    String article_id;
    @Override
    public int getContentResid() {
        return R.layout.activity_system;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Launchers must pass article_id in a Bundle, as SystemNotificationActivity does; without
        // extras getExtras() returns null and this line throws.
        article_id = getIntent().getExtras().getString("article_id");
        WebSettings webSettings = wbContent.getSettings();
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // With file access off, the loaded HTML cannot read device files through file URLs.
        webSettings.setAllowFileAccess(false);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);

        wbContent.setWebViewClient(new MyWebViewClient());
        getDataFromServer();
    }

    private void getDataFromServer() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("article_id", article_id);
        OkGo.<LazyResponse<ConversationBean>>post("https://app.shopdemo.example/index.php/Api/ArticleApi/articleInfo ")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<ConversationBean>>() {


                    @Override
                    public void onSuccess(Response<LazyResponse<ConversationBean>> response) {
                        super.onSuccess(response);
                        ConversationBean bean = response.body().getData();
                        // The screen heading appears only once the article has arrived.
                        tvTitle.setText("系统公告");

                        tv_time.setText(bean.getAddtime());
                        tv_title_e.setText(bean.getTitle());

                        String content = bean.getContent();
                        wbContent.setVisibility(View.VISIBLE);

                        // Concatenating with "" turns a null content into the text null rather
                        // than passing null to the WebView.
                        wbContent.loadDataWithBaseURL(null, "" + content, "text/html", "utf-8", null);

                    }

                    @Override
                    public void onError(Response<LazyResponse<ConversationBean>> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void loadDatas() {

    }

    // 让网页中的图片宽度适应屏幕
    private void imgReset() {
        // The injected script gives every img element full width and automatic height, which keeps
        // each image's aspect ratio.
        wbContent.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++) " + "{"
                + "var img = objs[i];  "
                + "img.style.width = '100%';  "
                + "img.style.height = 'auto'; " + "}" + "})()");
    }



    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Links inside the article load in this same WebView. Returning true tells the WebView the
         * app handled the URL, so no external browser opens.
         */
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Runs after each page load, including the initial HTML, so images are resized once they
         * exist in the page.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }
    }
}
