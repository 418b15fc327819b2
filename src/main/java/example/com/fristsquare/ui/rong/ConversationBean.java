package example.com.fristsquare.ui.rong;

/**
 * A system notice (an article) as the server lists it and answers articleInfo.
 */
public class ConversationBean {
    private String article_id;
    private String title;
    private String introduce;
    private String content;
    private String addtime;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }
}
