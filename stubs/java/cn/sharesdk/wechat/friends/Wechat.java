/* Stand-in for the WeChat platform of the sign-in SDK (see cn.sharesdk.framework.ShareSDK). */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super("wx-local-account", "微信用户");
    }
}
