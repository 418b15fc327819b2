/*
 * Binds one review per row: the reviewer's avatar, name, time, text and star rating, an optional
 * follow-up review block, and a grid of the review's images.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;
import example.com.fristsquare.view.picture.NineGridTestLayout;

import java.util.ArrayList;
import java.util.List;

public class EvaluationAdapter extends BaseQuickAdapter<EvaluationBean2,BaseViewHolder>{
    private int width;
    private Context mContext;
    public EvaluationAdapter() {
        super(R.layout.goods_evaluation_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, EvaluationBean2 item) {
        XImage.headImage((ImageView)helper.getView(R.id.img_shop_head),""+item.getHead_pic());
        helper.setText(R.id.tv_name,item.getUser_name())
                .setText(R.id.tv_time,item.getAdd_time())
                .setText(R.id.tv_context,item.getContent());
        // The rank arrives as text; a null or non-numeric value makes parseFloat throw here, and
        // convert does not catch it.
        helper.setRating(R.id.rc_rate_mass, Float.parseFloat(item.getRank()));
        EvaluationBean2.ReviewBean reviewBean = item.getReview();
        // Rows are recycled, so visibility is set in both branches; otherwise a follow-up block
        // from an earlier item could linger.
        if (reviewBean==null){
            helper.setVisible(R.id.ll_zhuiping,false);
        }else {
            helper.setVisible(R.id.ll_zhuiping,true);
        }
        if(reviewBean != null){
            helper.setText(R.id.tv_chuiping,""+reviewBean.getContent());
        }

        List<EvaluationBean2.CommentImgBean> commentImgBean = item.getComment_img();
        NineGridTestLayout nineGridTestLayout = helper.getView(R.id.mNineGridTestLayout);
        // A non-null but empty image list still shows the grid, with an empty URL list; only null
        // hides it.
        if(commentImgBean != null){
            List<String> imgess = new ArrayList<>();
            for (int i=0;i<commentImgBean.size();i++){
                imgess.add(""+commentImgBean.get(i).getImg_url());
            }

            nineGridTestLayout.setVisibility(View.VISIBLE);
            nineGridTestLayout.setIsShowAll(false);
            nineGridTestLayout.setSpacing(10);
            nineGridTestLayout.setUrlList(imgess);
            // The same list goes to both setters; each entry was prefixed with an empty string, so
            // every URL is passed as text.
            nineGridTestLayout.setUrlDa(imgess);
        }else {
            nineGridTestLayout.setVisibility(View.GONE);
        }

    }
}
