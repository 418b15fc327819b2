/*
 * Stand-in for the instant-messaging kit (io.rong.imkit), a service that is not rebuilt here: it signs in
 * any non-empty token, opens the app's conversation screens by their intent data, keeps sent messages in
 * memory (shown by the stand-in's conversation fragments) and reports no unread messages.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;

    private final List<IUnReadMessageObserver> observers = new ArrayList<>();
    private final Map<String, UserInfo> userInfos = new HashMap<>();
    /** Messages sent in this process, oldest first. */
    public final List<Message> sentMessages = new ArrayList<>();
    /** The stand-in's own conversation views, told of each message sent. */
    public final List<Runnable> sentListeners = new ArrayList<>();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Signs in: a non-empty token succeeds with the token as the user id, an empty one is refused. */
    public static RongIMClient connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token);
                }
            }
        });
        return RongIMClient.getInstance();
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) userInfos.put(userInfo.getUserId(), userInfo);
    }

    /** Opens the app's conversation screen: data rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        start(context, uri);
    }

    /** Opens the app's conversation list: data rong://<package>/conversationlist */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        start(context, Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist").build());
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        observers.add(observer);
        observer.onCountChanged(0);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        callback.onAttached(message);
        sentMessages.add(message);
        callback.onSuccess(message);
        for (Runnable listener : new ArrayList<>(sentListeners)) {
            listener.run();
        }
    }
}
