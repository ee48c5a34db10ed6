/*
 * Wraps each server endpoint in one method that fills a fresh request object, turns it into a
 * parameter map with map(), passes that map to the HttpApiService taken from one shared
 * HttpApiServiceHelp, and sends the reply through a new HttpResult so the caller gets an
 * Observable of the declared payload type. The helper is set up with the base address only once,
 * inside the lazily built singleton, so callers reach every endpoint through getInstance. Apart
 * from the singleton and its helper, no state is kept between calls, because each request object
 * is local to its method. ossSts differs from the rest: it runs its call at once on the calling
 * thread and returns the raw Retrofit Response, or null when the call throws.
 */
package com.lormerex.ruanruan.data.http;

import com.lormerex.ruanruan.data.bean.AppInfo;
import com.lormerex.ruanruan.data.bean.InitDataResInfo;
import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.act.ActInfo;
import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.bean.act.req.LbBuyReqInfo;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.ad.AdReqInfo;
import com.lormerex.ruanruan.data.bean.auth.UserAuthInfo;
import com.lormerex.ruanruan.data.bean.auth.UserAuthsInfo;
import com.lormerex.ruanruan.data.bean.auth.req.AliAuthCallbackReqInfo;
import com.lormerex.ruanruan.data.bean.auth.req.UserAuthReqInfo;
import com.lormerex.ruanruan.data.bean.base.BasePageUserReqInfo;
import com.lormerex.ruanruan.data.bean.base.BaseReqInfo;
import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;
import com.lormerex.ruanruan.data.bean.base.BaseWrapperResInfo;
import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.beauty.MytzInfo;
import com.lormerex.ruanruan.data.bean.dynamic.CommentItemInfo;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicFollowResInfo;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.dynamic.req.DynamicCommentPulishReqInfo;
import com.lormerex.ruanruan.data.bean.dynamic.req.DynamicComplaintReqInfo;
import com.lormerex.ruanruan.data.bean.dynamic.req.DynamicIdPageReqInfo;
import com.lormerex.ruanruan.data.bean.dynamic.req.DynamicIdReqInfo;
import com.lormerex.ruanruan.data.bean.dynamic.req.DynamicPulishReqInfo;
import com.lormerex.ruanruan.data.bean.dynamic.req.DynamicUserPageReqInfo;
import com.lormerex.ruanruan.data.bean.dynamic.req.DynamicUserReqInfo;
import com.lormerex.ruanruan.data.bean.gift.BackpackInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftLabelInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftPoolValueInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftSendResInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftWzInfo;
import com.lormerex.ruanruan.data.bean.gift.req.GiftGidReqInfo;
import com.lormerex.ruanruan.data.bean.gift.req.GiftSendReqInfo;
import com.lormerex.ruanruan.data.bean.home.GzResInfo;
import com.lormerex.ruanruan.data.bean.home.GzTipInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListReqInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListResInfo;
import com.lormerex.ruanruan.data.bean.home.SearchInitDataResInfo;
import com.lormerex.ruanruan.data.bean.home.SearchReqInfo;
import com.lormerex.ruanruan.data.bean.level.LevelInfo;
import com.lormerex.ruanruan.data.bean.live.FamilyInfo;
import com.lormerex.ruanruan.data.bean.live.LiveCloseInfo;
import com.lormerex.ruanruan.data.bean.live.LiveHeartbeatInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.LiveUrlInfo;
import com.lormerex.ruanruan.data.bean.live.req.BaseLivePageReqInfo;
import com.lormerex.ruanruan.data.bean.live.req.BaseLiveReqInfo;
import com.lormerex.ruanruan.data.bean.live.req.ChatReqInfo;
import com.lormerex.ruanruan.data.bean.live.req.CoverUpdateReqInfo;
import com.lormerex.ruanruan.data.bean.live.req.GetFamilyReqInfo;
import com.lormerex.ruanruan.data.bean.live.req.JoinFamilyReqInfo;
import com.lormerex.ruanruan.data.bean.live.req.LiveOpenReqInfo;
import com.lormerex.ruanruan.data.bean.live.req.LiveUserReqInfo;
import com.lormerex.ruanruan.data.bean.mh.MhBjzDataInfo;
import com.lormerex.ruanruan.data.bean.mh.MhDataInfo;
import com.lormerex.ruanruan.data.bean.mh.MhGiftCardInfo;
import com.lormerex.ruanruan.data.bean.mh.MhIntroductionInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLdlDhResultInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLogInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLotteryResultInfo;
import com.lormerex.ruanruan.data.bean.mh.bean.MhBjzReqInfo;
import com.lormerex.ruanruan.data.bean.mh.bean.MhGiftCardReqInfo;
import com.lormerex.ruanruan.data.bean.mh.bean.MhLdlDhReqInfo;
import com.lormerex.ruanruan.data.bean.mh.bean.MhLotteryReqInfo;
import com.lormerex.ruanruan.data.bean.mh.bean.MhMsgReqInfo;
import com.lormerex.ruanruan.data.bean.pk.PkHzInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInitDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInviteAnswerInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInviteInfo;
import com.lormerex.ruanruan.data.bean.pk.PkMatchInfo;
import com.lormerex.ruanruan.data.bean.pk.PkMatchResultInfo;
import com.lormerex.ruanruan.data.bean.pk.PkResultDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkSearchListInfo;
import com.lormerex.ruanruan.data.bean.pk.req.PkAbortReqInfo;
import com.lormerex.ruanruan.data.bean.pk.req.PkCancelReqInfo;
import com.lormerex.ruanruan.data.bean.pk.req.PkInfoReqInfo;
import com.lormerex.ruanruan.data.bean.pk.req.PkInviteAnswerReqInfo;
import com.lormerex.ruanruan.data.bean.pk.req.PkInviteReqInfo;
import com.lormerex.ruanruan.data.bean.pk.req.PkMatchReqInfo;
import com.lormerex.ruanruan.data.bean.pk.req.PkMatchResultReqInfo;
import com.lormerex.ruanruan.data.bean.pk.req.PkResultReqInfo;
import com.lormerex.ruanruan.data.bean.pk.req.PkSearchListReqInfo;
import com.lormerex.ruanruan.data.bean.privilege.HornDataInfo;
import com.lormerex.ruanruan.data.bean.privilege.HornSendInfo;
import com.lormerex.ruanruan.data.bean.privilege.req.HornSendReqInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceReqInfo;
import com.lormerex.ruanruan.data.bean.resource.ResoureResInfo;
import com.lormerex.ruanruan.data.bean.share.ShareDataInfo;
import com.lormerex.ruanruan.data.bean.share.ShareReqInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.lormerex.ruanruan.data.bean.user.UserRightsInfo;
import com.lormerex.ruanruan.data.bean.user.req.ComplaintReqInfo;
import com.lormerex.ruanruan.data.bean.user.req.ControllerReqInfo;
import com.lormerex.ruanruan.data.bean.user.req.LoginThrReqInfo;
import com.lormerex.ruanruan.data.bean.user.req.MuteUpdateReqInfo;
import com.lormerex.ruanruan.data.bean.user.req.RelationUpdateReqInfo;
import com.lormerex.ruanruan.data.bean.user.req.SearchUserReqInfo;
import com.lormerex.ruanruan.data.bean.user.req.SmsCodeReqInfo;
import com.lormerex.ruanruan.data.bean.user.req.TelBindSmsCodeReqInfo;
import com.lormerex.ruanruan.data.bean.user.req.TelEditReqInfo;
import com.lormerex.ruanruan.data.bean.user.req.TelRegisterReqInfo;
import com.lormerex.ruanruan.data.bean.user.req.UpdateStatusByTypeReqInfo;
import com.lormerex.ruanruan.data.bean.user.req.UpdateUserReqInfo;
import com.lormerex.ruanruan.data.bean.user.req.UserPhotoReqInfo;
import com.lormerex.ruanruan.data.bean.webview.WebAddPaymentInfo;
import com.lormerex.ruanruan.data.http.api.HttpApiService;
import com.lormerex.ruanruan.data.http.api.HttpApiServiceHelp;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * 网络数据管理
 */
public class HttpManager {
    /**
     * The address the helper is set up with; it is read only in the constructor, so changing it
     * changes the target of every call made through this class.
     */
    private static final String BASE_URL = "https://api.example/";

    /**
     * The one shared instance, created on the first getInstance call; volatile so that a thread
     * that sees a non-null value also sees the helper set up by the constructor.
     */
    private static volatile HttpManager manager;
    /**
     * Shared by every endpoint method, each of which asks it for the service; it is set up in the
     * constructor before getInstance hands the instance out.
     */
    private HttpApiServiceHelp loadApiServiceHelp = new HttpApiServiceHelp();

    /**
     * Lazily creates the singleton with double-checked locking: the unlocked test avoids taking
     * the monitor once an instance exists, and the second test inside the synchronized block stops
     * two threads racing on the first call from each building an instance and running init twice.
     */
    public static HttpManager getInstance() {
        HttpManager instance = manager;
        if (manager == null) {
            synchronized (HttpManager.class) {
                // Read again under the lock, because another thread may have built the instance
                // while this one waited for the monitor.
                instance = manager;
                if (manager == null) {
                    instance = new HttpManager();
                    // Stored only after the constructor has returned, so the volatile write
                    // publishes an instance whose helper is already set up.
                    manager = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Private so instances come only from getInstance; init runs here because none of the endpoint
     * methods checks whether the helper has been set up before calling getApiService.
     */
    private HttpManager() {
        loadApiServiceHelp.init(BASE_URL);
    }

    /**
     * 应用信息
     */
    public Observable<AppInfo> appInfo() {
        // No field is set, so the request holds only what BaseReqInfo supplies on its own;
        // HttpResult then maps the reply to an AppInfo.
        final BaseReqInfo req = new BaseReqInfo();
        // The explicit type argument tells the generic getApiService which service interface to
        // return; no method in this class subscribes, so the caller chooses when the Observable
        // runs and on which scheduler.
        return loadApiServiceHelp.<HttpApiService>getApiService().appInfo(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 初始化数据
     */
    public Observable<InitDataResInfo> initData() {
        // Same steps as appInfo against a different service method, with the reply mapped to
        // InitDataResInfo.
        final BaseReqInfo req = new BaseReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().initData(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 广告图信息
     */
    public Observable<List<AdInfo>> adInfo(final int position, final int tType) {
        // Both arguments are copied unchanged, so adInfo(3, 1) builds a request with position 3
        // and tType 1; no range check is made here, and the reply is mapped to a list of AdInfo.
        final AdReqInfo req = new AdReqInfo();
        req.position = position;
        req.tType = tType;
        return loadApiServiceHelp.<HttpApiService>getApiService().adInfo(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 获取资源
     */
    public Observable<List<ResoureResInfo>> resource(final int rType, final int rCode) {
        // rType and rCode pass straight into ResourceReqInfo; the reply is a list of
        // ResoureResInfo, spelt as that class is named.
        final ResourceReqInfo req = new ResourceReqInfo();
        req.rType = rType;
        req.rCode = rCode;
        return loadApiServiceHelp.<HttpApiService>getApiService().resource(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 举报
     */
    public Observable<Object> complaint(final long tuid, final String label) {
        // Sends the target user id and label text as given; the payload is typed Object, so a
        // caller can react only to an emission or to an error.
        final ComplaintReqInfo req = new ComplaintReqInfo();
        req.tuid = tuid;
        req.label = label;
        return loadApiServiceHelp.<HttpApiService>getApiService().complaint(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 获取验证码
     */
    public Observable<Object> smsCode(final String tel, final int busType) {
        // tel and busType are forwarded without any format check on the number; the result is
        // typed Object and carries nothing the caller reads.
        final SmsCodeReqInfo req = new SmsCodeReqInfo();
        req.tel = tel;
        req.busType = busType;
        return loadApiServiceHelp.<HttpApiService>getApiService().smsCode(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 手机注册
     */
    public Observable<UserInfo> telRegister(final String tel, final String pwd, final String smsCode) {
        // telRegister, telLogin and telChangePwd fill the same three TelRegisterReqInfo fields in
        // the same way and differ only in the service method called, so changing this request type
        // affects all three.
        final TelRegisterReqInfo req = new TelRegisterReqInfo();
        req.tel = tel;
        req.pwd = pwd;
        req.smsCode = smsCode;
        return loadApiServiceHelp.<HttpApiService>getApiService().telRegister(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 手机登录
     */
    public Observable<UserInfo> telLogin(final String tel, final String pwd, final String smsCode) {
        // pwd and smsCode are both sent as given with no check here, so the caller decides which
        // of them carries a value.
        final TelRegisterReqInfo req = new TelRegisterReqInfo();
        req.tel = tel;
        req.pwd = pwd;
        req.smsCode = smsCode;
        return loadApiServiceHelp.<HttpApiService>getApiService().telLogin(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 第三方登录
     */
    public Observable<UserInfo> loginThr(final int source, final String openId, final String wxOpenId,
                                         final String name, final String avatar, final int gender) {
        // All six arguments are copied into LoginThrReqInfo, and the request goes to the service
        // method named login rather than one named after the third-party flow.
        final LoginThrReqInfo req = new LoginThrReqInfo();
        req.source = source;
        req.openId = openId;
        req.wxOpenId = wxOpenId;
        req.name = name;
        req.avatar = avatar;
        req.gender = gender;
        return loadApiServiceHelp.<HttpApiService>getApiService().login(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 自动登录
     */
    public Observable<UserInfo> autoLogin() {
        // No field is set, so the request holds only what BaseUserReqInfo supplies itself; the
        // reply is mapped to a UserInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().autoLogin(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 重置密码
     */
    public Observable<Object> telChangePwd(final String tel, final String pwd, final String smsCode) {
        // Reuses TelRegisterReqInfo, but unlike telRegister and telLogin the payload is typed
        // Object rather than UserInfo.
        final TelRegisterReqInfo req = new TelRegisterReqInfo();
        req.tel = tel;
        req.pwd = pwd;
        req.smsCode = smsCode;
        return loadApiServiceHelp.<HttpApiService>getApiService().telChangePwd(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 退出登录
     */
    public Observable<Object> logout() {
        // Same empty BaseUserReqInfo as autoLogin; the Object payload means only success or error
        // is visible to the caller.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().logout(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 手机绑定
     */
    public Observable<UserInfo> telBind(final String tel, final String smsCode) {
        // telBind and telEditVerify fill TelBindSmsCodeReqInfo the same way; telBind yields a
        // UserInfo while telEditVerify yields only Object.
        final TelBindSmsCodeReqInfo req = new TelBindSmsCodeReqInfo();
        req.tel = tel;
        req.smsCode = smsCode;
        return loadApiServiceHelp.<HttpApiService>getApiService().telBind(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 验证原手机号
     */
    public Observable<Object> telEditVerify(final String tel, final String smsCode) {
        // Sends tel and smsCode to the verify endpoint; it changes no local state.
        final TelBindSmsCodeReqInfo req = new TelBindSmsCodeReqInfo();
        req.tel = tel;
        req.smsCode = smsCode;
        return loadApiServiceHelp.<HttpApiService>getApiService().telEditVerify(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 手机号修改
     */
    public Observable<UserInfo> telEdit(final String tel, final String oldTel, final String smsCode) {
        // Sends the new number, the old number and the code in one request; the reply is mapped to
        // a UserInfo.
        final TelEditReqInfo req = new TelEditReqInfo();
        req.tel = tel;
        req.oldTel = oldTel;
        req.smsCode = smsCode;
        return loadApiServiceHelp.<HttpApiService>getApiService().telEdit(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 当前用户信息
     */
    public Observable<UserInfo> userInfo() {
        // This overload and userInfo(String) call the same service method userInfo with maps from
        // different request types, so which user comes back depends only on what each map carries.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().userInfo(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 其他用户信息
     */
    public Observable<UserInfo> userInfo(final String liang) {
        // Only liang is set on SearchUserReqInfo; it is forwarded unchanged.
        final SearchUserReqInfo req = new SearchUserReqInfo();
        req.liang = liang;
        return loadApiServiceHelp.<HttpApiService>getApiService().userInfo(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 修改用户信息
     */
    public Observable<UserInfo> updateUser(final String name, final String uBirth, final String xz,
                                           final int gender, final String avatar,
                                           final String avatarHd, final String home, final String height) {
        // All eight fields are assigned on every call, including any the caller passes as null or
        // zero; to send a request built field by field, use the overload that takes an
        // UpdateUserReqInfo.
        final UpdateUserReqInfo req = new UpdateUserReqInfo();
        req.name = name;
        req.uBirth = uBirth;
        req.xz = xz;
        req.gender = gender;
        req.avatar = avatar;
        req.avatarHd = avatarHd;
        req.home = home;
        req.height = height;
        return loadApiServiceHelp.<HttpApiService>getApiService().updateUser(req.map())
                .map(new HttpResult<>());
    }

    /**
     * Sends a request the caller has filled; map() runs once, here, when the Observable is built,
     * and a null req throws NullPointerException at that call before any network work.
     */
    public Observable<UserInfo> updateUser(final UpdateUserReqInfo req) {
        return loadApiServiceHelp.<HttpApiService>getApiService().updateUser(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 照片列表
     */
    public Observable<List<UserPhotoInfo>> photoList() {
        // Fetches the photo list with an empty BaseUserReqInfo; the reply is mapped to a list of
        // UserPhotoInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().photoList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 照片添加修改
     */
    public Observable<List<UserPhotoInfo>> photoUpdate(final String picList) {
        // picList is one String passed unchanged, and the reply is the photo list as a list of
        // UserPhotoInfo, the same type photoList returns.
        final UserPhotoReqInfo req = new UserPhotoReqInfo();
        req.picList = picList;
        return loadApiServiceHelp.<HttpApiService>getApiService().photoUpdate(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 封面创建修改
     */
    public Observable<UserPhotoInfo> coverUpdate(final String picUrl) {
        // Uses CoverUpdateReqInfo from the live request package with only picUrl set; the reply is
        // a single UserPhotoInfo.
        final CoverUpdateReqInfo req = new CoverUpdateReqInfo();
        req.picUrl = picUrl;
        return loadApiServiceHelp.<HttpApiService>getApiService().coverUpdate(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 我关注的
     */
    public Observable<ListPageResInfo<UserInfo>> myFavorites(final int pi, final int ps) {
        // Paging values pass through untouched, so myFavorites(2, 20) sets req.pi to 2 and req.ps
        // to 20; the reply is a ListPageResInfo of UserInfo.
        final BasePageUserReqInfo req = new BasePageUserReqInfo();
        req.pi = pi;
        req.ps = ps;
        return loadApiServiceHelp.<HttpApiService>getApiService().myFavorites(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 粉丝
     */
    public Observable<ListPageResInfo<UserInfo>> myFans(final int pi, final int ps) {
        // Same paging request type and result type as myFavorites, against the myFans service
        // method.
        final BasePageUserReqInfo req = new BasePageUserReqInfo();
        req.pi = pi;
        req.ps = ps;
        return loadApiServiceHelp.<HttpApiService>getApiService().myFans(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 关注取关
     */
    public Observable<HttpMsgWrapperResInfo<MsgInfo>> relationUpdate(final int tType, final long tuid, final long lid, final long luid) {
        // Carries tType, the target user and the room pair lid and luid; the reply wraps a MsgInfo
        // in HttpMsgWrapperResInfo, the same wrapper the controller, mute and blacklist updates,
        // pkAbort and sendTjk return.
        final RelationUpdateReqInfo req = new RelationUpdateReqInfo();
        req.tType = tType;
        req.tuid = tuid;
        req.lid = lid;
        req.luid = luid;
        return loadApiServiceHelp.<HttpApiService>getApiService().relationUpdate(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 场控列表
     */
    public Observable<ListPageResInfo<UserInfo>> controllerList(final int pi, final int ps, final String sKey) {
        // controllerList, muteList and blacklist fill ControllerReqInfo with the same three fields
        // and differ only in the service method, so sKey, pi and ps behave alike in all three.
        final ControllerReqInfo req = new ControllerReqInfo();
        req.pi = pi;
        req.ps = ps;
        req.sKey = sKey;
        return loadApiServiceHelp.<HttpApiService>getApiService().controllerList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 禁言列表
     */
    public Observable<ListPageResInfo<UserInfo>> muteList(final int pi, final int ps, final String sKey) {
        // Identical request to controllerList, sent to muteList.
        final ControllerReqInfo req = new ControllerReqInfo();
        req.pi = pi;
        req.ps = ps;
        req.sKey = sKey;
        return loadApiServiceHelp.<HttpApiService>getApiService().muteList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 黑名单
     */
    public Observable<ListPageResInfo<UserInfo>> blacklist(final int pi, final int ps, final String sKey) {
        // Identical request to controllerList, sent to blacklist.
        final ControllerReqInfo req = new ControllerReqInfo();
        req.pi = pi;
        req.ps = ps;
        req.sKey = sKey;
        return loadApiServiceHelp.<HttpApiService>getApiService().blacklist(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 场控添加移除
     */
    public Observable<HttpMsgWrapperResInfo<MsgInfo>> controllerUpdate(final int tType, final long tuid, final long luid) {
        // controllerUpdate, muteUpdate and blacklistUpdate all use MuteUpdateReqInfo with tType,
        // tuid and luid and return the MsgInfo wrapper.
        final MuteUpdateReqInfo req = new MuteUpdateReqInfo();
        req.tType = tType;
        req.tuid = tuid;
        req.luid = luid;
        return loadApiServiceHelp.<HttpApiService>getApiService().controllerUpdate(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 禁言添加移除
     */
    public Observable<HttpMsgWrapperResInfo<MsgInfo>> muteUpdate(final int tType, final long tuid, final long luid) {
        // Same request fields as controllerUpdate, sent to the muteUpdate service method.
        final MuteUpdateReqInfo req = new MuteUpdateReqInfo();
        req.tType = tType;
        req.tuid = tuid;
        req.luid = luid;
        return loadApiServiceHelp.<HttpApiService>getApiService().muteUpdate(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 黑名单添加移除
     */
    public Observable<HttpMsgWrapperResInfo<MsgInfo>> blacklistUpdate(final int tType, final long tuid, final long luid) {
        // Same request fields as controllerUpdate, sent to the blacklistUpdate service method.
        final MuteUpdateReqInfo req = new MuteUpdateReqInfo();
        req.tType = tType;
        req.tuid = tuid;
        req.luid = luid;
        return loadApiServiceHelp.<HttpApiService>getApiService().blacklistUpdate(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 已关注列表
     */
    public Observable<List<Long>> favoritesList() {
        // The reply is mapped to a List of Long values rather than full UserInfo objects.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().favoritesList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 我的背包
     */
    public Observable<BackpackInfo> myBackpack() {
        // Fetches the backpack with an empty BaseUserReqInfo and maps the reply to a BackpackInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().myBackpack(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 用户钻石余额
     */
    public Observable<Long> userDiamond() {
        // The payload is a boxed Long; if HttpResult returns null for it, RxJava 2 rejects the
        // null from map and the subscriber gets a NullPointerException error instead of a value.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().userDiamond(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 异常直播间恢复
     */
    public Observable<LiveInInfo> recover() {
        // Takes no room ids; the reply is a LiveInInfo, the type open and enter also return.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().recover(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 直播开播
     */
    public Observable<LiveInInfo> open(final String title, final boolean isTmk) {
        // Only title is copied into LiveOpenReqInfo before the request is sent.
        final LiveOpenReqInfo req = new LiveOpenReqInfo();
        req.title = title;
        return loadApiServiceHelp.<HttpApiService>getApiService().open(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 直播关播
     */
    public Observable<LiveCloseInfo> close(final long lid) {
        // Only lid is set, so luid stays as BaseLiveReqInfo holds it; the reply is mapped to a
        // LiveCloseInfo.
        final BaseLiveReqInfo req = new BaseLiveReqInfo();
        req.lid = lid;
        return loadApiServiceHelp.<HttpApiService>getApiService().close(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 进入直播间
     */
    public Observable<LiveInInfo> enter(final long luid) {
        // Only luid is set; lid stays as BaseLiveReqInfo holds it.
        final BaseLiveReqInfo req = new BaseLiveReqInfo();
        req.luid = luid;
        return loadApiServiceHelp.<HttpApiService>getApiService().enter(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 退出直播间
     */
    public Observable<Object> exit(final long luid, final long lid) {
        // Both room values are set; the payload is typed Object.
        final BaseLiveReqInfo req = new BaseLiveReqInfo();
        req.luid = luid;
        req.lid = lid;
        return loadApiServiceHelp.<HttpApiService>getApiService().exit(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 直播心跳
     */
    public Observable<LiveHeartbeatInfo> heartbeat(final long luid, final long lid) {
        // Each call builds a fresh request from its arguments, so a caller that repeats it sends
        // the values current at each call.
        final BaseLiveReqInfo req = new BaseLiveReqInfo();
        req.luid = luid;
        req.lid = lid;
        return loadApiServiceHelp.<HttpApiService>getApiService().heartbeat(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 直播间点击头像
     */
    public Observable<UserInfo> liveUserInfo(final long luid, final long lid, final long tuid) {
        // Sets the room pair plus the tapped user tuid in LiveUserReqInfo; the reply is that user
        // as a UserInfo.
        final LiveUserReqInfo req = new LiveUserReqInfo();
        req.luid = luid;
        req.lid = lid;
        req.tuid = tuid;
        return loadApiServiceHelp.<HttpApiService>getApiService().liveUserInfo(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 直播间用户列表
     */
    public Observable<List<UserInfo>> userList(final long luid, final long lid) {
        // Returns the whole list in one reply; userPageList below returns the same users a page at
        // a time.
        final BaseLiveReqInfo req = new BaseLiveReqInfo();
        req.luid = luid;
        req.lid = lid;
        return loadApiServiceHelp.<HttpApiService>getApiService().userList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 直播间用户分页列表
     */
    public Observable<ListPageResInfo<UserInfo>> userPageList(final long luid, final long lid, final int pi, final int ps) {
        // Adds pi and ps to the room pair; the reply is a ListPageResInfo of UserInfo.
        final BaseLivePageReqInfo req = new BaseLivePageReqInfo();
        req.luid = luid;
        req.lid = lid;
        req.pi = pi;
        req.ps = ps;
        return loadApiServiceHelp.<HttpApiService>getApiService().userPageList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 贵族列表
     */
    public Observable<List<UserInfo>> nobilityList(final long luid, final long lid) {
        // Builds the paged request type but sets only luid and lid, leaving pi and ps as
        // BaseLivePageReqInfo holds them.
        final BaseLivePageReqInfo req = new BaseLivePageReqInfo();
        req.luid = luid;
        req.lid = lid;
        return loadApiServiceHelp.<HttpApiService>getApiService().nobilityList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 直播间列表
     */
    public Observable<LiveListResInfo> liveList(final int pi, final int ps, final long menu) {
        // menu is a long passed with the paging values; liveList(1, 20, 5) sends pi 1, ps 20 and
        // menu 5.
        final LiveListReqInfo req = new LiveListReqInfo();
        req.menu = menu;
        req.pi = pi;
        req.ps = ps;
        return loadApiServiceHelp.<HttpApiService>getApiService().liveList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 附近
     */
    public Observable<LiveListResInfo> nearbyList(final int pi, final int ps) {
        // Same paging request as myFavorites, but the reply is a LiveListResInfo, the type
        // liveList and gzList use.
        final BasePageUserReqInfo req = new BasePageUserReqInfo();
        req.pi = pi;
        req.ps = ps;
        return loadApiServiceHelp.<HttpApiService>getApiService().nearbyList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 关注
     */
    public Observable<GzResInfo> gz() {
        // Takes no arguments; the reply is a GzResInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().gz(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 关注列表
     */
    public Observable<LiveListResInfo> gzList(final int pi, int ps) {
        // Paged counterpart returning LiveListResInfo; pi and ps are copied as given.
        final BasePageUserReqInfo req = new BasePageUserReqInfo();
        req.pi = pi;
        req.ps = ps;
        return loadApiServiceHelp.<HttpApiService>getApiService().gzList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 搜索初始化数据
     */
    public Observable<SearchInitDataResInfo> searchInitData() {
        // Fetches the initial search data before any key is entered; the reply is a
        // SearchInitDataResInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().searchInitData(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 搜索
     */
    public Observable<ListPageResInfo<UserInfo>> search(final int pi, final int ps, final String sKey) {
        // SearchReqInfo carries sKey with the paging values; an empty or null key is sent as
        // given.
        final SearchReqInfo req = new SearchReqInfo();
        req.pi = pi;
        req.ps = ps;
        req.sKey = sKey;
        return loadApiServiceHelp.<HttpApiService>getApiService().search(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 清理环信
     */
    public Observable<Object> hxClear() {
        // Takes no arguments and yields only an Object payload.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().hxClear(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 动态列表
     */
    public Observable<ListPageResInfo<DynamicItemInfo>> dtList(final int pi, final int ps) {
        // Plain paged request; the reply is a page of DynamicItemInfo.
        final BasePageUserReqInfo req = new BasePageUserReqInfo();
        req.pi = pi;
        req.ps = ps;
        return loadApiServiceHelp.<HttpApiService>getApiService().dtList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 动态关注列表
     */
    public Observable<DynamicFollowResInfo> dtGzList(final int pi, final int ps) {
        // Same request as dtList but the reply is a DynamicFollowResInfo rather than a
        // ListPageResInfo.
        final BasePageUserReqInfo req = new BasePageUserReqInfo();
        req.pi = pi;
        req.ps = ps;
        return loadApiServiceHelp.<HttpApiService>getApiService().dtGzList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 动态信息
     */
    public Observable<DynamicItemInfo> dtInfo(final long dtid) {
        // Only dtid is set on DynamicIdReqInfo, the type dynamicDelete and dynamicLike also use.
        final DynamicIdReqInfo req = new DynamicIdReqInfo();
        req.dtid = dtid;
        return loadApiServiceHelp.<HttpApiService>getApiService().dtInfo(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 动态评论列表
     */
    public Observable<ListPageResInfo<CommentItemInfo>> commentList(final int pi, final int ps, final long dtid) {
        // commentList and likeList share DynamicIdPageReqInfo with dtid and paging, and differ in
        // service method and result item type.
        final DynamicIdPageReqInfo req = new DynamicIdPageReqInfo();
        req.pi = pi;
        req.ps = ps;
        req.dtid = dtid;
        return loadApiServiceHelp.<HttpApiService>getApiService().commentList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 动态点赞列表
     */
    public Observable<ListPageResInfo<UserInfo>> likeList(final int pi, final int ps, final long dtid) {
        // Same request as commentList; the page items are UserInfo instead of CommentItemInfo.
        final DynamicIdPageReqInfo req = new DynamicIdPageReqInfo();
        req.pi = pi;
        req.ps = ps;
        req.dtid = dtid;
        return loadApiServiceHelp.<HttpApiService>getApiService().likeList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 评论发布
     */
    public Observable<CommentItemInfo> comment(final long dtid, final long tuid, final String cont) {
        // tuid is sent with the dynamic id and the text cont; the reply is the new
        // CommentItemInfo.
        final DynamicCommentPulishReqInfo req = new DynamicCommentPulishReqInfo();
        req.dtid = dtid;
        req.tuid = tuid;
        req.cont = cont;
        return loadApiServiceHelp.<HttpApiService>getApiService().comment(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 动态删除
     */
    public Observable<Object> dynamicDelete(final long dtid) {
        // Sends only dtid; the payload is typed Object.
        final DynamicIdReqInfo req = new DynamicIdReqInfo();
        req.dtid = dtid;
        return loadApiServiceHelp.<HttpApiService>getApiService().dynamicDelete(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 动态点赞
     */
    public Observable<Integer> dynamicLike(final long dtid) {
        // The reply is a boxed Integer; as with userDiamond, a null from HttpResult would reach
        // the subscriber as an error, not a value.
        final DynamicIdReqInfo req = new DynamicIdReqInfo();
        req.dtid = dtid;
        return loadApiServiceHelp.<HttpApiService>getApiService().dynamicLike(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 动态举报
     */
    public Observable<Object> dynamicComplaint(final long dtid, final String label) {
        // Sends dtid and the label text; the payload is typed Object.
        final DynamicComplaintReqInfo req = new DynamicComplaintReqInfo();
        req.dtid = dtid;
        req.label = label;
        return loadApiServiceHelp.<HttpApiService>getApiService().dynamicComplaint(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 动态点击头像
     */
    public Observable<UserInfo> dynamicUserInfo(final long tuid) {
        // Only tuid is set; the reply is a UserInfo.
        final DynamicUserReqInfo req = new DynamicUserReqInfo();
        req.tuid = tuid;
        return loadApiServiceHelp.<HttpApiService>getApiService().dynamicUserInfo(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 动态点击头像列表
     */
    public Observable<ListPageResInfo<DynamicItemInfo>> userDtList(final int pi, final int ps, final long tuid) {
        // DynamicUserPageReqInfo holds the target user and paging values; the reply is a page of
        // DynamicItemInfo.
        final DynamicUserPageReqInfo req = new DynamicUserPageReqInfo();
        req.tuid = tuid;
        req.pi = pi;
        req.ps = ps;
        return loadApiServiceHelp.<HttpApiService>getApiService().userDtList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 动态发布
     */
    public Observable<DynamicItemInfo> dynamicRelease(final DynamicPulishReqInfo req) {
        // The caller builds the whole request; map() runs here, and a null req throws
        // NullPointerException at once.
        return loadApiServiceHelp.<HttpApiService>getApiService().dynamicRelease(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 我的家族
     */
    public Observable<FamilyInfo> familyInfo() {
        // No arguments; the reply is a FamilyInfo, the type getFamily also returns.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().familyInfo(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 搜索家族
     */
    public Observable<FamilyInfo> getFamily(final String fCode) {
        // fCode is sent unchanged; the reply is a FamilyInfo.
        final GetFamilyReqInfo req = new GetFamilyReqInfo();
        req.fCode = fCode;
        return loadApiServiceHelp.<HttpApiService>getApiService().getFamily(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 加入家族
     */
    public Observable<Object> joinFamily(final long fid) {
        // Sends only fid; the payload is typed Object.
        final JoinFamilyReqInfo req = new JoinFamilyReqInfo();
        req.fid = fid;
        return loadApiServiceHelp.<HttpApiService>getApiService().joinFamily(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 获取礼物信息列表
     */
    public Observable<List<GiftLabelInfo>> giftInfo() {
        // The reply is a list of GiftLabelInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().giftInfo(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 赠送礼物
     */
    public Observable<GiftSendResInfo> sendGift(final long lid, final long luid, final long gid, final int gCount, final int gSource) {
        // All five values are copied with no range check, so sendGift(lid, luid, gid, 10, gSource)
        // sets gCount to 10, and zero or negative counts reach the server as given.
        final GiftSendReqInfo req = new GiftSendReqInfo();
        req.lid = lid;
        req.luid = luid;
        req.gid = gid;
        req.gCount = gCount;
        req.gSource = gSource;
        return loadApiServiceHelp.<HttpApiService>getApiService().sendGift(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 大礼物奖池价值
     */
    public Observable<GiftPoolValueInfo> giftPoolValue() {
        // No arguments; the reply is a GiftPoolValueInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().giftPoolValue(req.map())
                .map(new HttpResult<>());
    }

    /**
     * Sends only gid in GiftGidReqInfo and maps the reply to a GiftWzInfo.
     */
    public Observable<GiftWzInfo> giftWzcs(final long gid) {
        final GiftGidReqInfo req = new GiftGidReqInfo();
        req.gid = gid;
        return loadApiServiceHelp.<HttpApiService>getApiService().giftWzcs(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 等级列表
     */
    public Observable<List<LevelInfo>> levels() {
        // No arguments; the reply is a list of LevelInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().levels(req.map())
                .map(new HttpResult<>());
    }

    /**
     * PK匹配
     */
    public Observable<PkMatchInfo> pkMatch(final long lid) {
        // Sends only lid; the reply is a PkMatchInfo.
        final PkMatchReqInfo req = new PkMatchReqInfo();
        req.lid = lid;
        return loadApiServiceHelp.<HttpApiService>getApiService().pkMatch(req.map())
                .map(new HttpResult<>());
    }

    /**
     * PK匹配结果
     */
    public Observable<PkMatchResultInfo> pkMatchResult(final int pkType) {
        // Sends only pkType with no room id; the reply is a PkMatchResultInfo.
        final PkMatchResultReqInfo req = new PkMatchResultReqInfo();
        req.pkType = pkType;
        return loadApiServiceHelp.<HttpApiService>getApiService().pkMatchResult(req.map())
                .map(new HttpResult<>());
    }

    /**
     * PK邀请
     */
    public Observable<PkInviteInfo> pkInvite(final long lid, final long tuid) {
        // Sends the own room lid and the invited user tuid; the reply is a PkInviteInfo.
        final PkInviteReqInfo req = new PkInviteReqInfo();
        req.lid = lid;
        req.tuid = tuid;
        return loadApiServiceHelp.<HttpApiService>getApiService().pkInvite(req.map())
                .map(new HttpResult<>());
    }

    /**
     * PK邀请结果
     */
    public Observable<PkInviteAnswerInfo> pkInviteAnswer(final long lid, final long tuid, final int tType) {
        // Adds tType to the room and user pair before sending; the reply is a PkInviteAnswerInfo.
        final PkInviteAnswerReqInfo req = new PkInviteAnswerReqInfo();
        req.lid = lid;
        req.tuid = tuid;
        req.tType = tType;
        return loadApiServiceHelp.<HttpApiService>getApiService().pkInviteAnswer(req.map())
                .map(new HttpResult<>());
    }

    /**
     * PK取消
     */
    public Observable<Object> pkCancel(final long lid, final int tType) {
        // Sends lid and tType; the payload is typed Object.
        final PkCancelReqInfo req = new PkCancelReqInfo();
        req.lid = lid;
        req.tType = tType;
        return loadApiServiceHelp.<HttpApiService>getApiService().pkCancel(req.map())
                .map(new HttpResult<>());
    }

    /**
     * PK中止
     */
    public Observable<HttpMsgWrapperResInfo<MsgInfo>> pkAbort(final long lid, final long pkid, final int abortType) {
        // Sends lid, pkid and abortType; the reply is the same MsgInfo wrapper relationUpdate
        // returns.
        final PkAbortReqInfo req = new PkAbortReqInfo();
        req.lid = lid;
        req.pkid = pkid;
        req.abortType = abortType;
        return loadApiServiceHelp.<HttpApiService>getApiService().pkAbort(req.map())
                .map(new HttpResult<>());
    }

    /**
     * PK中信息
     */
    public Observable<PkInfo> pkInfo(final long luid) {
        // pkInfo and pkData both send PkInfoReqInfo with only luid and differ in service method
        // and result type.
        final PkInfoReqInfo req = new PkInfoReqInfo();
        req.luid = luid;
        return loadApiServiceHelp.<HttpApiService>getApiService().pkInfo(req.map())
                .map(new HttpResult<>());
    }

    /**
     * PK搜索列表
     */
    public Observable<PkSearchListInfo<UserInfo>> searchList(final String sKey, final int pi, final int ps) {
        // Argument order here is key first, then paging, unlike search where paging comes first;
        // the reply is a PkSearchListInfo of UserInfo.
        final PkSearchListReqInfo req = new PkSearchListReqInfo();
        req.sKey = sKey;
        req.pi = pi;
        req.ps = ps;
        return loadApiServiceHelp.<HttpApiService>getApiService().searchList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * PK结果数据
     */
    public Observable<PkResultDataInfo> pkResult(final long lid, final long luid, final long pkid) {
        // Sends lid, luid and pkid; the reply is a PkResultDataInfo.
        final PkResultReqInfo req = new PkResultReqInfo();
        req.lid = lid;
        req.luid = luid;
        req.pkid = pkid;
        return loadApiServiceHelp.<HttpApiService>getApiService().pkResult(req.map())
                .map(new HttpResult<>());
    }

    /**
     * PK数据
     */
    public Observable<PkHzInfo> pkData(final long luid) {
        // Same request as pkInfo; the reply is a PkHzInfo.
        final PkInfoReqInfo req = new PkInfoReqInfo();
        req.luid = luid;
        return loadApiServiceHelp.<HttpApiService>getApiService().pkData(req.map())
                .map(new HttpResult<>());
    }

    /**
     * PK初始化数据
     */
    public Observable<PkInitDataInfo> pkInitData() {
        // No arguments; the reply is a PkInitDataInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().pkInitData(req.map())
                .map(new HttpResult<>());
    }

    /**
     * PK获取获胜榜第一用户信息
     */
    public Observable<UserInfo> pkTop1() {
        // No arguments; the reply is a single UserInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().pkTop1(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 盲盒介绍
     */
    public Observable<MhIntroductionInfo> mhIntroduction() {
        // No arguments; the reply is a MhIntroductionInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().mhIntroduction(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 盲盒消息列表
     */
    public Observable<List<ZwfInfo>> mhMsgList(final int mhType) {
        // Sends only mhType; the reply is a list of ZwfInfo.
        final MhMsgReqInfo req = new MhMsgReqInfo();
        req.mhType = mhType;
        return loadApiServiceHelp.<HttpApiService>getApiService().mhMsgList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 盲盒信息
     */
    public Observable<MhDataInfo> mhInfo(final long lid, final long luid) {
        // Reuses BaseLiveReqInfo with both room values; the reply is a MhDataInfo.
        final BaseLiveReqInfo req = new BaseLiveReqInfo();
        req.luid = luid;
        req.lid = lid;
        return loadApiServiceHelp.<HttpApiService>getApiService().mhInfo(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 盲盒抽奖
     */
    public Observable<MhLotteryResultInfo> mhLottery(final long lid, final long luid, final int mhType, final int mhcs) {
        // Copies the two room values plus mhType and mhcs unchanged, with no range check on mhcs.
        final MhLotteryReqInfo req = new MhLotteryReqInfo();
        req.mhType = mhType;
        req.mhcs = mhcs;
        req.lid = lid;
        req.luid = luid;
        return loadApiServiceHelp.<HttpApiService>getApiService().mhLottery(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 盲盒礼物卡
     */
    public Observable<MhGiftCardInfo> mhGiftCard(final long gId) {
        // Sends only gId; the reply is a MhGiftCardInfo.
        final MhGiftCardReqInfo req = new MhGiftCardReqInfo();
        req.gId = gId;
        return loadApiServiceHelp.<HttpApiService>getApiService().mhGiftCard(req.map())
                .map(new HttpResult<>());
    }

    /**
     * Fills MhLdlDhReqInfo with ldlpid and dhgs as given and maps the reply to a
     * MhLdlDhResultInfo.
     */
    public Observable<MhLdlDhResultInfo> mhLdlDh(final long ldlpid, final int dhgs) {
        final MhLdlDhReqInfo req = new MhLdlDhReqInfo();
        req.ldlpid = ldlpid;
        req.dhgs = dhgs;
        return loadApiServiceHelp.<HttpApiService>getApiService().mhLdlDh(req.map())
                .map(new HttpResult<>());
    }

    /**
     * Fills MhBjzReqInfo with the room pair and mhType and maps the reply to a MhBjzDataInfo.
     */
    public Observable<MhBjzDataInfo> mhBjz(final long lid, final long luid, final int mhType) {
        final MhBjzReqInfo req = new MhBjzReqInfo();
        req.luid = luid;
        req.lid = lid;
        req.mhType = mhType;
        return loadApiServiceHelp.<HttpApiService>getApiService().mhBjz(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 我的盲盒记录
     */
    public Observable<ListPageResInfo<MhLogInfo>> mhMyMhList(final int pi, final int ps) {
        // mhMyMhList and mhList send the same paged request and return pages of MhLogInfo,
        // differing only in the service method.
        final BasePageUserReqInfo req = new BasePageUserReqInfo();
        req.pi = pi;
        req.ps = ps;
        return loadApiServiceHelp.<HttpApiService>getApiService().mhMyMhList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 盲盒记录
     */
    public Observable<ListPageResInfo<MhLogInfo>> mhList(final int pi, final int ps) {
        // Same request as mhMyMhList against the mhList service method.
        final BasePageUserReqInfo req = new BasePageUserReqInfo();
        req.pi = pi;
        req.ps = ps;
        return loadApiServiceHelp.<HttpApiService>getApiService().mhList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 按类型修改状态
     */
    public Observable<Object> updateStatusByType(final int pType, final int status, final int sType) {
        // pType, status and sType are copied unchanged; the payload is typed Object.
        final UpdateStatusByTypeReqInfo req = new UpdateStatusByTypeReqInfo();
        req.pType = pType;
        req.status = status;
        req.sType = sType;
        return loadApiServiceHelp.<HttpApiService>getApiService().updateStatusByType(req.map())
                .map(new HttpResult<>());
    }

    /**
     * oss 获取临时授权
     */
    public Response<BaseWrapperResInfo<String>> ossSts() {
        // Unlike the other methods, this does not return an Observable: execute runs the request
        // on the calling thread and returns the Retrofit Response without HttpResult.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        try {
            return loadApiServiceHelp.<HttpApiService>getApiService().ossSts(req.map()).execute();
        } catch (IOException e) {
            // On IOException the stack trace is printed and control falls through to return null.
            e.printStackTrace();
        }
        // Reached only after an IOException, so every caller must check for null before reading
        // the Response.
        return null;
    }

    /**
     * 运营礼包
     */
    public Observable<YyLbInfo> yyLbInfo() {
        // No arguments; the reply is a YyLbInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().yyLbInfo(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 礼包购买
     */
    public Observable<WebAddPaymentInfo> lbBuy(final long lbid, final int payType) {
        // Sends lbid and payType; the reply is a WebAddPaymentInfo.
        final LbBuyReqInfo req = new LbBuyReqInfo();
        req.lbid = lbid;
        req.payType = payType;
        return loadApiServiceHelp.<HttpApiService>getApiService().lbBuy(req.map())
                .map(new HttpResult<>());
    }

    /**
     * Sends an empty BaseUserReqInfo and maps the reply to a list of MytzInfo.
     */
    public Observable<List<MytzInfo>> mytzList() {
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().mytzList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 分享
     */
    public Observable<ShareDataInfo> share(final long lid, final long luid, final int sType) {
        // Sends lid, luid and sType; the reply is a ShareDataInfo.
        final ShareReqInfo req = new ShareReqInfo();
        req.lid = lid;
        req.luid = luid;
        req.sType = sType;
        return loadApiServiceHelp.<HttpApiService>getApiService().share(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 获取聊天内容列表
     */
    public Observable<List<String>> chatList(final long lid, final long luid) {
        // Reuses BaseLiveReqInfo with both room values; the reply is a list of String.
        final BaseLiveReqInfo req = new BaseLiveReqInfo();
        req.luid = luid;
        req.lid = lid;
        return loadApiServiceHelp.<HttpApiService>getApiService().chatList(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 发送文本
     */
    public Observable<Object> chat(final long lid, final long luid, final long tUid,
                                   final int scene, final int cType, final String content) {
        // Copies all six values, including tUid with a capital U, into ChatReqInfo; the content
        // text is not checked or trimmed here.
        final ChatReqInfo req = new ChatReqInfo();
        req.luid = luid;
        req.lid = lid;
        req.tUid = tUid;
        req.scene = scene;
        req.cType = cType;
        req.content = content;
        return loadApiServiceHelp.<HttpApiService>getApiService().chat(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 支付宝实名认证
     */
    public Observable<UserAuthInfo> aliAuth(final String name, final String idNumber, final String tel,
                                            final String smsCode, final String meta) {
        // Sends name, idNumber, tel, smsCode and meta together; the reply is a UserAuthInfo, the
        // type aliAuthCallback also returns.
        final UserAuthReqInfo req = new UserAuthReqInfo();
        req.name = name;
        req.idNumber = idNumber;
        req.tel = tel;
        req.smsCode = smsCode;
        req.meta = meta;
        return loadApiServiceHelp.<HttpApiService>getApiService().aliAuth(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 实名认证结果回调
     */
    public Observable<UserAuthInfo> aliAuthCallback(final String certifyId) {
        // Sends only certifyId and maps the reply to a UserAuthInfo.
        final AliAuthCallbackReqInfo req = new AliAuthCallbackReqInfo();
        req.certifyId = certifyId;
        return loadApiServiceHelp.<HttpApiService>getApiService().aliAuthCallback(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 查询用户所有认证
     */
    public Observable<UserAuthsInfo> userAuth() {
        // No arguments; the reply is a UserAuthsInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().userAuth(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 关注提示
     */
    public Observable<GzTipInfo> gzTip() {
        // No arguments; the reply is a GzTipInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().gzTip(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 活动数据
     */
    public Observable<ActInfo> userAct() {
        // No arguments; the reply is an ActInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().userAct(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 用户权益
     */
    public Observable<UserRightsInfo> userRights() {
        // No arguments; the reply is a UserRightsInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().userRights(req.map())
                .map(new HttpResult<>());
    }

    /**
     * Sends the room pair in BaseLiveReqInfo and returns the same MsgInfo wrapper relationUpdate
     * and pkAbort use.
     */
    public Observable<HttpMsgWrapperResInfo<MsgInfo>> sendTjk(final long lid, final long luid) {
        final BaseLiveReqInfo req = new BaseLiveReqInfo();
        req.lid = lid;
        req.luid = luid;
        return loadApiServiceHelp.<HttpApiService>getApiService().sendTjk(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 获取喇叭数据
     */
    public Observable<HornDataInfo> getHorn() {
        // No arguments; the reply is a HornDataInfo.
        final BaseUserReqInfo req = new BaseUserReqInfo();
        return loadApiServiceHelp.<HttpApiService>getApiService().getHorn(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 发送喇叭
     */
    public Observable<HornSendInfo> horn(final long lid, final long luid, final int hType, final String content) {
        // Copies lid, luid, hType and content into HornSendReqInfo; the reply is a HornSendInfo.
        final HornSendReqInfo req = new HornSendReqInfo();
        req.lid = lid;
        req.luid = luid;
        req.hType = hType;
        req.content = content;
        return loadApiServiceHelp.<HttpApiService>getApiService().horn(req.map())
                .map(new HttpResult<>());
    }

    /**
     * 拉流地址
     */
    public Observable<LiveUrlInfo> liveUrl(final long lid, final long luid) {
        // Sends the room pair in BaseLiveReqInfo and maps the reply to a LiveUrlInfo.
        final BaseLiveReqInfo req = new BaseLiveReqInfo();
        req.lid = lid;
        req.luid = luid;
        return loadApiServiceHelp.<HttpApiService>getApiService().liveUrl(req.map())
                .map(new HttpResult<>());
    }
}
