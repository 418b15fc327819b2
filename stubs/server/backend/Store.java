/*
 * Part of the backend stand-in (see Backend): everything the server knows, in memory. The users and
 * their sign-in live here; each other part of the app keeps its records in a part of its own
 * (part(Catalog.class), ...), created on first use.
 */
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class User {
        public int id;
        public String mobile = "";
        public String password = "";
        public String payPassword = "";
        public String nickname = "";
        public String headPic = "";
        public String level = "1";
        public double money;
        public String token;
        /** Seconds since 1970. */
        public long registerTime = System.currentTimeMillis() / 1000;
        /** "wx" or "qq" with the account's open id, for a user who came through a third-party sign-in. */
        public String thirdType = "";
        public String openId = "";

        /** The user as the app reads it after signing in (LogInBean). */
        public Map<String, Object> toLogin() {
            Map<String, Object> m = new HashMap<>();
            m.put("user_id", String.valueOf(id));
            m.put("token", token);
            m.put("nickname", nickname);
            m.put("mobile", mobile);
            m.put("head_pic", headPic);
            m.put("user_level", level);
            m.put("user_money", String.format(Locale.ROOT, "%.2f", money));
            m.put("pay_password", payPassword.isEmpty() ? 0 : 1);
            m.put("emchat_username", "user" + id);
            m.put("emchat_password", token);
            m.put("emchat_token", token);
            return m;
        }
    }

    private final SecureRandom random = new SecureRandom();
    public final List<User> users = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Class<?>, Object> parts = new HashMap<>();

    /** The part of the server's state kept by one class of the stand-in, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T part(Class<T> type) {
        Object part = parts.get(type);
        if (part == null) {
            try {
                java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                part = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            parts.put(type, part);
        }
        return (T) part;
    }

    public User newUser(String mobile, String password) {
        User user = new User();
        user.id = users.size() + 1;
        user.mobile = mobile;
        user.password = password;
        user.nickname = mobile.isEmpty() ? "用户" + user.id : mobile;
        users.add(user);
        signIn(user);
        return user;
    }

    public User userByMobile(String mobile) {
        for (User user : users) {
            if (!mobile.isEmpty() && user.mobile.equals(mobile)) return user;
        }
        return null;
    }

    /** Gives the user a new token; the old one no longer signs in. */
    public User signIn(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user;
    }

    /** The user whose token the request carries; refused when there is none. */
    public User userOf(Backend.Request request) {
        String token = request.get("token");
        for (User user : users) {
            if (!token.isEmpty() && token.equals(user.token)) return user;
        }
        throw new Backend.Fail("请先登录");
    }

    /** Issues a six-digit code for the phone. Here the server's log stands in for the text message. */
    public String issueCode(String mobile) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": your code is " + code);
        return code;
    }

    /** The code issued to the phone and not used yet, or null: what the phone's owner would read. */
    public String pendingCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Checks a code issued to the phone; a code is good once. */
    public void checkCode(String mobile, String code) {
        String issued = smsCodes.get(mobile);
        if (issued == null || !issued.equals(code.trim())) throw new Backend.Fail("验证码错误");
        smsCodes.remove(mobile);
    }
}
