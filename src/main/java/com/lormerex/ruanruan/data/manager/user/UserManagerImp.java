/*
 * Keeps the signed-in user and runs every account request. init must be called first, because it
 * creates the shared HttpTask and PrivilegeModel and stores the context used for persistence. Each
 * login route sends its request through the HttpTask and ends in loginSuccess or loginError, which
 * store the user under "user_info" and post Event.LoginResult on EventBus; logout reuses
 * loginSuccess with a null user. Reads go through getUserInfo, which reloads the stored user when
 * the field is empty. The forced exits kickout, userBan and loginError() all end in leave.
 */
package com.lormerex.ruanruan.data.manager.user;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.im.channel.EIMChannelType;
import com.base.im.channel.IMChannelLoginReqInfo;
import com.base.net.http.HttpTask;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.user.LoginType;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomLbModel;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lormerex.ruanruan.ui.user.login.LoginActivity;
import com.lib.base.application.ActivitysManager;
import com.lib.base.util.SharedPreUtil;
import com.lib.base.util.StringUtil;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class UserManagerImp implements UserManager {
    private Context mContext;
    private HttpTask mHttpTask;
    private UserInfo mUserInfo;
    private PrivilegeModel mPrivilegeModel;

    /**
     * Volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile UserManagerImp manager;

    public static UserManagerImp getInstance() {
        if (manager == null) {
            synchronized (UserManagerImp.class) {
                if (manager == null) {
                    manager = new UserManagerImp();
                }
            }
        }
        return manager;
    }


    public void init(Context context) {
        mContext = context;
        // One HttpTask carries every request here and is passed to PrivilegeModel. It is
        // subscribed once, before any use.
        mHttpTask = new HttpTask();
        mHttpTask.subscribe();
        mPrivilegeModel = new PrivilegeModel();
        mPrivilegeModel.init(mHttpTask);
    }

    /**
     * 发送验证码
     *
     * @param tel
     * @param smsCodeType
     */
    @Override
    public void smsCode(String tel, SmsCodeType smsCodeType) {
        // Both outcomes post SmsResult with a fixed message, and the error detail is not
        // forwarded.
        mHttpTask.startTaskThred(HttpManager.getInstance().smsCode(tel, smsCodeType.getIntValue()), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventBus.getDefault().post(new Event.SmsResult("短信发送成功"));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                EventBus.getDefault().post(new Event.SmsResult("短信发送失败"));
            }
        });
    }

    @Override
    public void autoLogin() {
        // getToken reads the stored user, so when there is no saved user or the token is empty, no
        // request is sent and no event follows.
        if (TextUtils.isEmpty(getToken())) {
            return;
        }
        mHttpTask.startTaskThred(HttpManager.getInstance().autoLogin(), new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                // AUTO makes loginSuccess skip the LoginResult event, but a failure still posts
                // one through loginError.
                loginSuccess(LoginType.AUTO, userInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loginError(LoginType.AUTO, throwable);
            }
        });
    }

    @Override
    public void loginThr(int typeId, String openid, String accessToken, String nick, String avatar, int gender) {
        // Third-party login sends the platform type, openid and token plus profile fields to the
        // server, and both outcomes are tagged TRREE.
        mHttpTask.startTaskThred(HttpManager.getInstance().loginThr(typeId, openid, accessToken, nick, avatar, gender), new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                loginSuccess(LoginType.TRREE, userInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loginError(LoginType.TRREE, throwable);
            }
        });
    }

    /**
     * 验证码登录
     *
     * @param tel
     * @param code
     */
    @Override
    public void loginPhoneCode(String tel, String code) {
        // telLogin takes (tel, password, code). Code login sends an empty password, and password
        // login below sends an empty code.
        mHttpTask.startTaskThred(HttpManager.getInstance().telLogin(tel, "", code), new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                loginSuccess(LoginType.CODE, userInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loginError(LoginType.CODE, throwable);
            }
        });
    }

    /**
     * 密码登录
     *
     * @param tel
     * @param password
     */
    @Override
    public void loginPhonePwd(String tel, String password) {
        mHttpTask.startTaskThred(HttpManager.getInstance().telLogin(tel, password, ""), new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                loginSuccess(LoginType.PWD, userInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loginError(LoginType.PWD, throwable);
            }
        });
    }

    @Override
    public void registerPhone(String tel, String code, String password) {
        // telRegister also takes the password before the code, the reverse order of this method's
        // parameters.
        mHttpTask.startTaskThred(HttpManager.getInstance().telRegister(tel, password, code), new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                loginSuccess(LoginType.REGISTER, userInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loginError(LoginType.REGISTER, throwable);
            }
        });
    }

    /**
     * 修改密码
     *
     * @param tel
     * @param code
     * @param pwd
     */
    @Override
    public void telChangePhonePwd(String tel, String code, String pwd) {
        // A password change does not touch the stored user; it only posts ModifyTelPwdResult.
        mHttpTask.startTaskThred(HttpManager.getInstance().telChangePwd(tel, pwd, code), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventBus.getDefault().post(new Event.ModifyTelPwdResult(true, ""));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An HttpError carries the server's message into the event, and any other error
                // gives an empty message.
                if (throwable instanceof HttpError) {
                    HttpError he = (HttpError) throwable;
                    EventBus.getDefault().post(new Event.ModifyTelPwdResult(false, he.wrapper.msg));
                } else {
                    EventBus.getDefault().post(new Event.ModifyTelPwdResult(false, ""));

                }
            }
        });
    }


    /**
     * 退出登录
     */
    @Override
    public void loginout() {
        mHttpTask.startTaskThred(HttpManager.getInstance().logout(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                loginSuccess(LoginType.LOGINOUT, null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failure is handled like success, so the local session is cleared even when the
                // server call fails.
                loginSuccess(LoginType.LOGINOUT, null);
            }
        });
    }


    @Override
    public UserInfo getUserInfo() {
        // Lazy load: while nothing is stored, the field stays null and each call reads storage
        // again.
        if (mUserInfo == null) {
            mUserInfo = SharedPreUtil.jsonToClass(LocalApplication.context(), "user_info", UserInfo.class);
        }
        return mUserInfo;
    }

    @Override
    public boolean isLogin() {
        return getUserInfo() != null;
    }

    @Override
    public long getUid() {
        // 0 stands for no user. getUserInfo has filled mUserInfo before it is read here.
        return getUserInfo() != null ? mUserInfo.uid : 0l;
    }

    /**
     * With no user, getUid returns 0, so isMine(0) returns true.
     */
    public boolean isMine(long uid) {
        return getUid() == uid;
    }

    public boolean isXunGuan() {
        // Both role checks are delegated to UiUtil with the current user, which may be null.
        return UiUtil.isXunGuan(getUserInfo());
    }

    public boolean isControl() {
        return UiUtil.isControl(getUserInfo());
    }

    @Override
    public String getToken() {
        // An empty token is what autoLogin checks to skip its request.
        return getUserInfo() != null ? mUserInfo.uToken : "";
    }

    @Override
    public void setUpdateTel(String tel) {
        // Needs a loaded mUserInfo and changes memory only. The stored copy keeps the old number
        // until something saves it.
        mUserInfo.tel = tel;
    }


    public void kickout() {
        // The toast uses the current activity before leave finishes all activities.
        Toast.makeText(ActivitysManager.getActivitysManager().currentActivity(), "您的账号在其他设备登录", Toast.LENGTH_SHORT).show();
        leave();
    }

    /**
     * Unlike the private loginError that takes a type, this one signs out fully and opens the
     * login screen.
     */
    public void loginError() {
        leave();

    }

    public void userBan() {
        // Same path as kickout, with a ban message.
        Toast.makeText(ActivitysManager.getActivitysManager().currentActivity(), "您的账号被封禁了", Toast.LENGTH_SHORT).show();
        leave();

    }


    /**
     * Order: clear the stored user, then mUserInfo, leave the IM channel, close every activity,
     * then open login in a new task.
     */
    private void leave() {
        SharedPreUtil.saveClass(mContext.getApplicationContext(), "user_info", null);
        mUserInfo = null;
        IMManager.getInstance().loginout(EIMChannelType.YX);
        ActivitysManager.getActivitysManager().finishAllActivity();
        LoginActivity.toActivityNewTAsk(LocalApplication.context());
    }

    private void loginSuccess(LoginType loginType, UserInfo userInfo) {
        // Stored before it is held: getUserInfo refills an empty field from storage, so in the
        // other order a read in between brings a signed-out user back.
        SharedPreUtil.saveClass(mContext.getApplicationContext(), "user_info", userInfo);
        this.mUserInfo = userInfo;
        if (userInfo != null) {
            // On sign-in, applies the user's ban state, logs in to the IM channel with the user's
            // IM credentials, loads act data, reloads privileges and resets the pay flag.
            DataManager.getInstance().getBanAllModel().banSpeak(userInfo.isJy, userInfo.mCd);
            IMManager.getInstance().login(EIMChannelType.YX, new IMChannelLoginReqInfo(userInfo.yxUid, userInfo.yxToken));
            DataManager.getInstance().getActModel().initData();
            mPrivilegeModel.load();
            LiveRoomLbModel.setIsPay(false);
        } else {
            // A null user means logout, so the stored teenager-mode password is cleared and the IM
            // channel is left.
            SharedPreUtil.put(mContext.getApplicationContext(), "share_teenagers_pwd", "");
            IMManager.getInstance().loginout(EIMChannelType.YX);
        }
        if (!LoginType.AUTO.equals(loginType)) {
            // The event always reports success, and its user is null for a logout.
            EventBus.getDefault().post(new Event.LoginResult(loginType, userInfo, true, ""));
        }
    }

    private void loginError(LoginType loginType, Throwable throwable) {
        // Failure clears the stored user and the teenager password. The HttpError branch also adds
        // the server code to the event.
        SharedPreUtil.saveClass(mContext.getApplicationContext(), "user_info", null);
        SharedPreUtil.put(mContext.getApplicationContext(), "share_teenagers_pwd", "");
        if (throwable instanceof HttpError) {
            HttpError he = (HttpError) throwable;
            EventBus.getDefault().post(new Event.LoginResult(loginType, null, false, he.wrapper.msg, he.wrapper.code));
        } else {
            EventBus.getDefault().post(new Event.LoginResult(loginType, null, false, ""));
        }
    }

    /**
     * 更新用户基本信息
     *
     * @param u
     */
    public void setUserInfo(UserInfo u) {
        if (u != null) {
            // A birth date that is empty or the placeholder "0001-01-01" becomes "1990-01-01". A
            // date such as "1995-06-02" is kept.
            mUserInfo.uBirth = (StringUtil.isEmpty(u.uBirth) || u.uBirth.equals("0001-01-01")) ? "1990-01-01" : u.uBirth;
            // Height, home, p and c become "" when StringUtil.isEmpty reports them empty.
            mUserInfo.height = StringUtil.isEmpty(u.height) ? "" : u.height;
            mUserInfo.home = StringUtil.isEmpty(u.home) ? "" : u.home;
            mUserInfo.p = StringUtil.isEmpty(u.p) ? "" : u.p;
            mUserInfo.c = StringUtil.isEmpty(u.c) ? "" : u.c;
            // Name and both avatars are copied as given, with no emptiness check.
            mUserInfo.name = u.name;
            mUserInfo.avatar = u.avatar;
            mUserInfo.avatarHd = u.avatarHd;
        }
        // Writes mUserInfo even when u is null. The merge above needs mUserInfo already loaded,
        // because it reads the field directly rather than through getUserInfo.
        SharedPreUtil.saveClass(mContext.getApplicationContext(), "user_info", mUserInfo);
    }

    public void setUserDiamond(Long diamond) {
        // These setters change memory only and do nothing when no user is loaded; none of them
        // saves.
        if (getUserInfo() != null) {
            mUserInfo.diamond = diamond;
        }
    }

    public PrivilegeModel getPrivilegeModel() {
        return mPrivilegeModel;
    }


    public void setLevel(int lLv) {
        if (getUserInfo() != null) {
            mUserInfo.lv = lLv;
        }
    }

    public void setLiveLevel(int lLv) {
        if (getUserInfo() != null) {
            mUserInfo.lLv = lLv;
        }
    }

    public void setLvExp(float lvExp) {
        if (getUserInfo() != null) {
            mUserInfo.lvExp = lvExp;
        }
    }

    public void setLiveLvExp(int lLvExp) {
        if (getUserInfo() != null) {
            mUserInfo.lLvExp = lLvExp;
        }
    }

}
