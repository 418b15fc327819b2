/*
 * Starts WeChat or QQ login through ShareSDK from one shared instance. Each login removes any
 * stored authorization first, so the user goes through authorization again. It then hands the
 * platform to authorize, which attaches the listener and calls showUser(null), and the results
 * reach that listener.
 */
package example.com.fristsquare.utils;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class  ThirdUtils {
    private static ThirdUtils thirdUtils;

    private Context mContext;

    /**
     * Lazily created singleton whose context is overwritten on every call, so the WeChat prompt
     * uses the context of the latest caller.
     */
    public static ThirdUtils getInstance(Context context) {
        if (thirdUtils == null) {
            thirdUtils = new ThirdUtils();
        }
        thirdUtils.mContext = context;
        return thirdUtils;
    }

    /**
     * 微信的授权登录
     */
    public void weixinLogoin(PlatformActionListener listener){
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

        if(wechat.isAuthValid()){
            //清除缓存
            wechat.removeAccount(true);
        }
        if (!wechat.isClientValid()) {
            //提示用户应用未安装
            Toast.makeText(mContext, "微信未安装,请先安装微信", Toast.LENGTH_LONG).show();
        }
        authorize(wechat,listener);

    }

    /**
     * QQ的授权登录
     */
    public void qqLogin(PlatformActionListener listener){
        Platform wechat = ShareSDK.getPlatform(QQ.NAME);

        if(wechat.isAuthValid()){
            //清除缓存
            wechat.removeAccount(true);
        }
        wechat.SSOSetting(true);
        authorize(wechat,listener);

    }

    /**
     * sharesdk的统一登录
     */
    public  void authorize(Platform plat, PlatformActionListener listener) {
        if (plat == null) {
            return;
        }
        // With a null listener the platform keeps whatever listener it already had.
        if (listener != null) {
            plat.setPlatformActionListener(listener);
        }
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        plat.showUser(null);
    }
}
