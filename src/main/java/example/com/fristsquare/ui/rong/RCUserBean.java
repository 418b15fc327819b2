package example.com.fristsquare.ui.rong;

/**
 * A chat user's card as the server answers getUserByEchat.
 */
public class RCUserBean {
    private String nickname;
    private String head_pic;

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }
}
