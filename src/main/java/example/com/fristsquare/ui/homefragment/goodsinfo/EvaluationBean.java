package example.com.fristsquare.ui.homefragment.goodsinfo;

/**
 * The counts of the evaluations (ShopApi/getCommentCount): all, good, middling, bad and with
 * pictures, the share of good ones in percent and the average rank.
 */
public class EvaluationBean {
    private String commentCount;
    private String likeCount;
    private String medCount;
    private String lowCount;
    private String imgCount;
    private String favorableRate;
    private String service_rank;

    public String getCommentCount() {
        return commentCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getMedCount() {
        return medCount;
    }

    public String getLowCount() {
        return lowCount;
    }

    public String getImgCount() {
        return imgCount;
    }

    public String getFavorableRate() {
        return favorableRate;
    }

    public String getService_rank() {
        return service_rank;
    }
}
