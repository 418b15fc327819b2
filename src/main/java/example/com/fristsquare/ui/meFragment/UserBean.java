package example.com.fristsquare.ui.meFragment;

import java.io.Serializable;

/**
 * The signed-in user as UserCenterApi/getUserInfo answers it (shown on the me tab and handed to
 * UserInfoActivity under "userInfo"); getPushCount answers the unread count in the same shape.
 */
public class UserBean implements Serializable {
    private String nickname;
    private String head_pic;
    private String user_level;
    private String register_time;
    private String user_money;
    private String count;

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getRegister_time() {
        return register_time;
    }

    public String getUser_money() {
        return user_money;
    }

    public String getCount() {
        return count;
    }
}
