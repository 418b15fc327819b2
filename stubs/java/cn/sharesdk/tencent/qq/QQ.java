/* Stand-in for the QQ platform of the sign-in SDK (see cn.sharesdk.framework.ShareSDK). */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super("qq-local-account", "QQ用户");
    }
}
