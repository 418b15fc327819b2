/* Stand-in for the signed-in account of a platform (see ShareSDK). */
package cn.sharesdk.framework;

/**
 * Platform always builds this with an empty icon, where the real SDK stores the account's avatar.
 */
public class PlatformDb {
    private final String userId;
    private final String userName;
    private final String userIcon;

    PlatformDb(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
