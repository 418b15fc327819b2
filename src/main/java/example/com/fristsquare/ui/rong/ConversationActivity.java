/*
 * Shows a chat screen that can carry a product card and send it as a custom message. initView
 * reads title and targetId from the launching intent's data URI. A comma-separated title is split
 * into sting to fill the card, and the send button turns those fields into a private RongIM
 * message to targetId.
 */
package example.com.fristsquare.ui.rong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.utils.XImage;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_t)
    LinearLayout llT;
    @BindView(R.id.mImageView)
    ImageView mImageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * The conversation target taken from the data URI, and the recipient of the product message
     * built in onViewClicked.
     */
    private String id;
    /**
     * Stays null when the title has no commas or parsing failed, and a null value blocks sending.
     */
    String[] sting;

    @Override
    public int getContentResid()
    {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        String title = getIntent().getData().getQueryParameter("title");

         id = getIntent().getData().getQueryParameter("targetId");
        try {
            // For a title such as Tea,Shop,pic.png,12 the slots give title Tea, name Shop, image
            // pic.png and price 12. A three-part title throws at sting[3], and a missing title
            // throws at contains; either way the catch hides the card and clears sting.
            if (title.contains(","))
            {
                 sting = title.split(",");
                llT.setVisibility(View.VISIBLE);
                tvTitle.setText(sting[0]);
                tvPrice.setText(sting[3]);
                XImage.loadImage(mImageView,sting[2]);
                tvName.setText(sting[1]);
            }else
            {
                llT.setVisibility(View.GONE);
                tvTitle.setText(title);
            }


        }catch (Exception e)
        {
            e.printStackTrace();
            sting = null;
            llT.setVisibility(View.GONE);
        }

    }

    @Override
    protected void loadDatas() {
    }


    @OnClick({R.id.iv_left, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_send:
                llT.setVisibility(View.GONE);
                // This guard matches the four slots read below, so a plain title or a failed parse
                // sends nothing.
                if (sting == null || sting.length < 4) {
                    break;
                }
                // The fields go in by position: slot 1 second, slot 2 third and slot 3 sixth, with
                // every other position an empty string.
                CustomizeMessage item = CustomizeMessage.obtain("",sting[1],sting[2],"","",sting[3]);
                Message myMessage = Message.obtain(id, Conversation.ConversationType.PRIVATE,item);
                // The second argument is the push notification text and the third is the push
                // data, which is left empty.
                RongIM.getInstance().sendMessage(myMessage, "商品信息", "", new IRongCallback.ISendMessageCallback() {

                    @Override
                    public void onAttached(Message message) {
                        //消息成功保存
                    }

                    @Override
                    public void onSuccess(Message message) {
                        //已完成消息发送回调
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        //消息发送失败回调
                    }
                });
                break;
        }
    }
}
