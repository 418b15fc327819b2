/*
 * Part of the backend stand-in (see Backend): signing in. Users are kept in the Store, passwords are
 * checked, and a text-message code is issued per phone and good once.
 */
package backend;

import java.util.ArrayList;

final class PublicApi {
    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("PublicApi/login", request -> {
            Store.User user = store.userByMobile(request.require("username", "请输入手机号"));
            if (user == null) throw new Backend.Fail("该账号不存在");
            if (!user.password.equals(request.get("password"))) throw new Backend.Fail("密码错误");
            return new Backend.Reply("登录成功", store.signIn(user).toLogin());
        });

        // type 1: a code for a phone that is not registered yet (register, bind), 4: likewise (a new phone for
        // the account); 2: for a registered one, 6: likewise (setting the pay password).
        backend.on("PublicApi/smsCode", request -> {
            String mobile = request.require("mobile", "请输入手机号");
            boolean registered = store.userByMobile(mobile) != null;
            String type = request.get("type");
            if (("2".equals(type) || "6".equals(type)) && !registered) throw new Backend.Fail("该手机号未注册");
            if (("1".equals(type) || "4".equals(type)) && registered) throw new Backend.Fail("该手机号已注册");
            store.issueCode(mobile);
            return new Backend.Reply("验证码已发送", new ArrayList<String>());
        });

        backend.on("PublicApi/register", request -> {
            String mobile = request.require("mobile", "请输入手机号");
            String password = request.require("password", "请输入密码");
            store.checkCode(mobile, request.get("sms_code"));
            if (store.userByMobile(mobile) != null) throw new Backend.Fail("该手机号已注册");
            Store.User user = store.newUser(mobile, password);
            if (!request.get("nickname").trim().isEmpty()) user.nickname = request.get("nickname").trim();
            return new Backend.Reply("注册成功", user.toLogin());
        });

        backend.on("PublicApi/findpwdSave", request -> {
            String mobile = request.require("mobile", "请输入手机号");
            String password = request.require("password", "请输入新密码");
            if (!password.equals(request.get("confirm_password").trim())) throw new Backend.Fail("两次密码不一致");
            store.checkCode(mobile, request.get("sms_code"));
            Store.User user = store.userByMobile(mobile);
            if (user == null) throw new Backend.Fail("该手机号未注册");
            user.password = password;
            store.signIn(user);
            return new Backend.Reply("密码已重置", new ArrayList<String>());
        });

        // The first third-party sign-in of an account makes a user with no phone, to be bound next.
        backend.on("PublicApi/thirdLogin", request -> {
            String type = request.require("third_type", "缺少登录方式");
            String openId = request.require("open_id", "缺少账号");
            Store.User user = null;
            for (Store.User u : store.users) {
                if (u.thirdType.equals(type) && u.openId.equals(openId)) user = u;
            }
            if (user == null) {
                user = store.newUser("", "");
                user.thirdType = type;
                user.openId = openId;
                user.nickname = request.get("nickname");
                user.headPic = request.get("head_pic");
            }
            return store.signIn(user).toLogin();
        });

        backend.on("UserCenterApi/bindingMobileForLogin", request -> {
            Store.User user = store.userOf(request);
            String mobile = request.require("mobile", "请输入手机号");
            store.checkCode(mobile, request.get("sms_code"));
            if (store.userByMobile(mobile) != null) throw new Backend.Fail("该手机号已被绑定");
            user.mobile = mobile;
            return null;
        });
    }
}
