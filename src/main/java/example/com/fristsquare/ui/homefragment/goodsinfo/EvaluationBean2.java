/*
 * A read-only holder for one evaluation: every field has only a getter. The two nested classes
 * each carry one value, the reply text and one picture's address.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import java.util.List;

/**
 * One evaluation (ShopApi/getShopComment): who wrote it, its rank of five, its pictures and the
 * shop's reply.
 */
public class EvaluationBean2 {
    private String user_name;
    private String head_pic;
    private String add_time;
    private String content;
    private String rank;
    private ReviewBean review;
    private List<CommentImgBean> comment_img;

    public String getUser_name() {
        return user_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public String getRank() {
        return rank;
    }

    public ReviewBean getReview() {
        return review;
    }

    public List<CommentImgBean> getComment_img() {
        return comment_img;
    }

    /**
     * The shop's reply; only its text is kept.
     */
    public static class ReviewBean {
        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * One picture attached to the evaluation, given by its address.
     */
    public static class CommentImgBean {
        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }
}
