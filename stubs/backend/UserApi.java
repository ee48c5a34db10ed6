/*
 * Part of the backend stand-in (see LocalBackend): SMS codes, registration, sign-in, sessions and
 * the account's own profile.
 */
package backend;

import com.google.gson.Gson;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgType;
import com.lormerex.ruanruan.data.manager.im.data.MsgWrapperInfo;
import com.netease.nimlib.sdk.NimLocalServer;

import backend.LocalBackend.ApiError;

public final class UserApi {

    private UserApi() {
    }

    /** An operator bans the account: its session ends, it can't sign in, and its app is told (IM 30006). */
    public static void ban(LocalBackend b, Store.User user) {
        synchronized (b.store) {
            user.banned = true;
            user.info.uToken = null;
        }
        NimLocalServer.pushP2PMessage(user.info.yxUid, "admin",
                new Gson().toJson(new MsgWrapperInfo(0, MsgType.P2P_WEB_BAN, new MsgInfo())));
    }

    static void register(LocalBackend b) {
        final Store s = b.store;
        b.on("api/common/SmsCode", r -> {
            String tel = r.str("tel");
            if (!tel.matches("1\\d{10}")) {
                throw new ApiError(4, "手机号格式错误");
            }
            s.smsCodes.put(tel, s.code());
            System.out.println("[backend] SMS to " + tel + ": " + s.smsCodes.get(tel));
            return null;
        });
        b.on("api/User/TelRegister", r -> {
            String tel = r.str("tel");
            checkCode(s, tel, r.str("smsCode"));
            if (s.byTel(tel) != null) {
                throw new ApiError(14, "该手机号已注册");
            }
            Store.User user = s.newUser(tel);
            user.pwd = r.str("pwd");
            return s.signIn(user);
        });
        b.on("api/User/TelLogin", r -> {
            String tel = r.str("tel");
            Store.User user = s.byTel(tel);
            if (!r.str("smsCode").isEmpty()) {
                checkCode(s, tel, r.str("smsCode"));
                if (user == null) {
                    user = s.newUser(tel);
                }
            } else if (user == null || user.pwd.isEmpty() || !user.pwd.equals(r.str("pwd"))) {
                throw new ApiError(5, "手机号或密码错误");
            }
            if (user.banned) {
                throw new ApiError(10, "账号被封禁");
            }
            return s.signIn(user);
        });
        b.on("api/User/Login", r -> {
            // Third-party and one-key sign-in: no provider here can vouch for the token handed in.
            throw new ApiError(5, "第三方登录验证失败");
        });
        b.on("api/User/AutoLogin", r -> r.login().info);
        b.on("api/User/Logout", r -> {
            r.login().info.uToken = null;
            return null;
        });
        b.on("api/User/TelChangePwd", r -> {
            String tel = r.str("tel");
            checkCode(s, tel, r.str("smsCode"));
            Store.User user = s.byTel(tel);
            if (user == null) {
                throw new ApiError(6, "该手机号未注册");
            }
            user.pwd = r.str("pwd");
            return null;
        });
        b.on("api/User/UserInfo", r -> {
            Store.User me = r.login();
            long liang = r.num("liang");
            if (liang == 0) {
                return me.info;
            }
            for (Store.User u : s.all()) {
                if (u.info.liang == liang) {
                    return u.info;
                }
            }
            throw new ApiError(7, "用户不存在");
        });
        b.on("api/User/UpdateUser", r -> {
            UserInfo info = r.login().info;
            if (!r.str("name").isEmpty()) {
                info.name = r.str("name");
            }
            if (!r.str("uBirth").isEmpty()) {
                info.uBirth = r.str("uBirth");
            }
            if (r.form.containsKey("gender")) {
                info.gender = (int) r.num("gender");
            }
            if (!r.str("avatar").isEmpty()) {
                info.avatar = r.str("avatar");
                info.avatarHd = r.str("avatarHd").isEmpty() ? info.avatar : r.str("avatarHd");
            }
            if (!r.str("home").isEmpty()) {
                info.home = r.str("home");
            }
            if (!r.str("height").isEmpty()) {
                info.height = r.str("height");
            }
            info.uNew = 0;
            return info;
        });
    }

    static void checkCode(Store s, String tel, String code) throws ApiError {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(tel))) {
            throw new ApiError(8, "验证码错误");
        }
        s.smsCodes.remove(tel);
    }
}
