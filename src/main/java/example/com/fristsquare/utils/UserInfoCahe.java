/*
 * Caches RongIM user names and avatars in memory and supplies them to RongIM. init must run first:
 * it creates the map, seeds it with the signed-in user stored in preferences, and registers a
 * provider. On a cache miss the provider starts a server request and returns null. When the reply
 * arrives the entry is stored and RongIM is told to refresh that user.
 */
package example.com.fristsquare.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.MyApplication;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.rong.RCUserBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;

/**
 * 缓存融云用户信息
 */

public class UserInfoCahe {

    /**
     * Keyed by chat user id, entries are only added or overwritten and never removed, and each
     * init call replaces the whole map.
     */
    public static LinkedHashMap<String, UserInfo> mUserInfoCache;

    public static void init() {
        mUserInfoCache = new LinkedHashMap<String, UserInfo>();
        String emchat_username = PreferenceUtils.getString("emchat_username");
        String user_name = PreferenceUtils.getString("user_name");
        String headImage = PreferenceUtils.getString("headImage");
        if(!TextUtils.isEmpty(emchat_username)&&!TextUtils.isEmpty(user_name)){
            // Seeding is skipped when either the id or the name is empty. The avatar URI is the
            // API host followed by the stored image path.
            UserInfo info =  new UserInfo(emchat_username,user_name, Uri.parse("http://api.demo.example/"+headImage));
            mUserInfoCache.put(emchat_username,info);
        }
        //注册 UserInfo 提供者
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                if (TextUtils.isEmpty(userId)) {
                    return null;
                }

                if (mUserInfoCache != null) {
                    UserInfo userInfo = mUserInfoCache.get(userId);
                    if (userInfo != null) {// 缓存中有
                        return userInfo;
                    } else { //缓存中没有
                        // Two misses for the same id before a reply each send a request, and the
                        // later reply overwrites the entry.
                        getUserInfoFormServer(userId);
                    }
                }
                return null;
            }
        }, false);
    }

    //利用okgo去服务器请求
    private static void getUserInfoFormServer(String mUserId) {
        HttpParams params = new HttpParams();
        params.put("emchat_username", mUserId);

        OkGo.<LazyResponse<RCUserBean>>post("https://api.demo.example/index.php/Api/IndexApi/getUserByEchat")
                .tag(MyApplication.applicationContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<RCUserBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<RCUserBean>> response) {
                        super.onSuccess(response);
                        RCUserBean bean = response.body().getData();
                        System.out.println("RCUserBean" + response.body());
                        // The id sent to the server becomes the key, so the next lookup for that
                        // id is a hit.
                        mUserInfoCache.put(mUserId,
                                new UserInfo(mUserId,
                                        bean.getNickname(),
                                        Uri.parse("http://api.demo.example/" + bean.getHead_pic())));
                        RongIM.getInstance().refreshUserInfoCache(mUserInfoCache.get(mUserId));
                    }
                });
    }
}
