/*
 * Declares the Retrofit contract the app uses to reach its backend. Each method maps to one
 * relative POST path, sends its map argument as a form-encoded body, and decodes the reply inside
 * BaseWrapperResInfo. Retrofit builds the implementation at runtime from the annotations, so the
 * base URL, converter and call adapter come from whoever creates the Retrofit instance. Every
 * method except ossSts returns an RxJava Observable that sends its request only when subscribed;
 * ossSts returns a Call that the caller must execute or enqueue. The caller builds and owns each
 * parameter map, and the interface keeps no state between calls.
 */
package com.lormerex.ruanruan.data.http.api;

import com.lormerex.ruanruan.data.bean.AppInfo;
import com.lormerex.ruanruan.data.bean.InitDataResInfo;
import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.act.ActInfo;
import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.auth.UserAuthInfo;
import com.lormerex.ruanruan.data.bean.auth.UserAuthsInfo;
import com.lormerex.ruanruan.data.bean.base.BaseWrapperResInfo;
import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.beauty.MytzInfo;
import com.lormerex.ruanruan.data.bean.dynamic.CommentItemInfo;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicFollowResInfo;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.gift.BackpackInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftLabelInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftPoolActInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftPoolValueInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftSendResInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftWzInfo;
import com.lormerex.ruanruan.data.bean.gift.UserRankInfo;
import com.lormerex.ruanruan.data.bean.home.GzResInfo;
import com.lormerex.ruanruan.data.bean.home.GzTipInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListResInfo;
import com.lormerex.ruanruan.data.bean.home.SearchInitDataResInfo;
import com.lormerex.ruanruan.data.bean.home.SystemMsgItemInfo;
import com.lormerex.ruanruan.data.bean.level.LevelInfo;
import com.lormerex.ruanruan.data.bean.live.FamilyInfo;
import com.lormerex.ruanruan.data.bean.live.LiveCloseInfo;
import com.lormerex.ruanruan.data.bean.live.LiveHeartbeatInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.LiveUrlInfo;
import com.lormerex.ruanruan.data.bean.mh.MhBjzDataInfo;
import com.lormerex.ruanruan.data.bean.mh.MhDataInfo;
import com.lormerex.ruanruan.data.bean.mh.MhGiftCardInfo;
import com.lormerex.ruanruan.data.bean.mh.MhIntroductionInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLdlDhResultInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLogInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLotteryResultInfo;
import com.lormerex.ruanruan.data.bean.pk.PkHzInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInitDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInviteAnswerInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInviteInfo;
import com.lormerex.ruanruan.data.bean.pk.PkMatchInfo;
import com.lormerex.ruanruan.data.bean.pk.PkMatchResultInfo;
import com.lormerex.ruanruan.data.bean.pk.PkResultDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkSearchListInfo;
import com.lormerex.ruanruan.data.bean.privilege.HornDataInfo;
import com.lormerex.ruanruan.data.bean.privilege.HornSendInfo;
import com.lormerex.ruanruan.data.bean.resource.ResoureResInfo;
import com.lormerex.ruanruan.data.bean.share.ShareDataInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.lormerex.ruanruan.data.bean.user.UserRightsInfo;
import com.lormerex.ruanruan.data.bean.webview.WebAddPaymentInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The paths have no leading slash, so Retrofit appends each one to the base URL's path, and
 * Retrofit requires that base URL to end in a slash. A path that began with a slash would replace
 * the base path instead. Returning Observable only works if an RxJava call adapter factory is
 * registered on the Retrofit instance. Without one, Retrofit throws when it first builds that
 * method, not when the interface is created.
 */
public interface HttpApiService {
    /**
     * Retrofit rejects a FieldMap on a method that lacks FormUrlEncoded, so the two annotations
     * must stay paired on every method here. Each map entry becomes one form field. An empty map
     * sends an empty body. A null map, a null key or a null value makes Retrofit throw an
     * IllegalArgumentException while it builds the request, so callers must leave absent values
     * out rather than putting null in.
     */
    @FormUrlEncoded
    @POST("api/common/AppInfo")
    Observable<BaseWrapperResInfo<AppInfo>> appInfo(@FieldMap Map<String, String> map);

    /**
     * The payload is a List, and the full generic type, including AdInfo, is what Retrofit hands
     * to the converter when it decodes the reply's data.
     */
    @FormUrlEncoded
    @POST("api/common/AdInfo")
    Observable<BaseWrapperResInfo<List<AdInfo>>> adInfo(@FieldMap Map<String, String> map);

    /**
     * ossSts is the only method returning a retrofit2 Call instead of an Observable. The request
     * runs synchronously through execute() on the calling thread, or asynchronously through
     * enqueue(). A Call instance can run once, and a second execute or enqueue throws, so running
     * it again needs clone(). The payload is decoded as a plain String.
     */
    @FormUrlEncoded
    @POST("api/Other/OssSts")
    Call<BaseWrapperResInfo<String>> ossSts(@FieldMap Map<String, String> params);

    /**
     * aliAuth and aliAuthCallback decode the same UserAuthInfo payload, so a change to that class
     * changes how both replies are parsed.
     */
    @FormUrlEncoded
    @POST("api/Common/AliAuth")
    Observable<BaseWrapperResInfo<UserAuthInfo>> aliAuth(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Common/AliAuthCallback")
    Observable<BaseWrapperResInfo<UserAuthInfo>> aliAuthCallback(@FieldMap Map<String, String> map);

    /**
     * The payload is typed Object, so this interface fixes no shape for it. Callers should rely
     * only on the wrapper's own fields. The same holds for every endpoint below that is declared
     * with Object.
     */
    @FormUrlEncoded
    @POST("api/common/SmsCode")
    Observable<BaseWrapperResInfo<Object>> smsCode(@FieldMap Map<String, String> map);

    /**
     * telRegister, telLogin, telBind, autoLogin, login, searchUser, userInfo, updateUser and
     * telEdit all decode their payload as UserInfo. A field added to that class is filled from
     * whichever of these replies carries it.
     */
    @FormUrlEncoded
    @POST("api/User/TelRegister")
    Observable<BaseWrapperResInfo<UserInfo>> telRegister(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/TelLogin")
    Observable<BaseWrapperResInfo<UserInfo>> telLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/common/InitData")
    Observable<BaseWrapperResInfo<InitDataResInfo>> initData(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/TelBind")
    Observable<BaseWrapperResInfo<UserInfo>> telBind(@FieldMap Map<String, String> map);

    /**
     * Each subscription to one of these Observables sends the request again. Subscribing twice to
     * the same logout Observable therefore posts twice, and callers that need a single request
     * must subscribe once or share the result.
     */
    @FormUrlEncoded
    @POST("api/User/Logout")
    Observable<BaseWrapperResInfo<Object>> logout(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/AutoLogin")
    Observable<BaseWrapperResInfo<UserInfo>> autoLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/Login")
    Observable<BaseWrapperResInfo<UserInfo>> login(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/Search")
    Observable<BaseWrapperResInfo<UserInfo>> searchUser(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/UserInfo")
    Observable<BaseWrapperResInfo<UserInfo>> userInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/UserAct")
    Observable<BaseWrapperResInfo<ActInfo>> userAct(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Gift/Introduction")
    Observable<BaseWrapperResInfo<List<GiftShowInfo>>> introduction(@FieldMap Map<String, String> map);

    /**
     * blacklist, controllerList and muteList return a ListPageResInfo page of UserInfo. The
     * interface adds no paging fields of its own, so the page fetched is decided only by the
     * entries the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("api/User/Blacklist")
    Observable<BaseWrapperResInfo<ListPageResInfo<UserInfo>>> blacklist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/ControllerList")
    Observable<BaseWrapperResInfo<ListPageResInfo<UserInfo>>> controllerList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/MuteList")
    Observable<BaseWrapperResInfo<ListPageResInfo<UserInfo>>> muteList(@FieldMap Map<String, String> map);
    @FormUrlEncoded
    @POST("api/Gift/SendGift")
    Observable<BaseWrapperResInfo<GiftSendResInfo>> sendGift(@FieldMap Map<String, String> map);

    /**
     * The payload is a boxed Long, so it can be null. Unboxing a null into a primitive long throws
     * NullPointerException, so callers must check it before using it as a number.
     */
    @FormUrlEncoded
    @POST("api/User/UserDiamond")
    Observable<BaseWrapperResInfo<Long>> userDiamond(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Lb/LbBuy")
    Observable<BaseWrapperResInfo<WebAddPaymentInfo>> lbBuy(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/UpdateUser")
    Observable<BaseWrapperResInfo<UserInfo>> updateUser(@FieldMap Map<String, String> map);

    /**
     * photoList and photoUpdate both decode a List of UserPhotoInfo. coverUpdate further down
     * decodes a single UserPhotoInfo instead.
     */
    @FormUrlEncoded
    @POST("api/User/PhotoList")
    Observable<BaseWrapperResInfo<List<UserPhotoInfo>>> photoList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/PhotoUpdate")
    Observable<BaseWrapperResInfo<List<UserPhotoInfo>>> photoUpdate(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/MyBackpack")
    Observable<BaseWrapperResInfo<BackpackInfo>> myBackpack(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Other/Feedback")
    Observable<BaseWrapperResInfo<Object>> feedback(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/CoverUpdate")
    Observable<BaseWrapperResInfo<UserPhotoInfo>> coverUpdate(@FieldMap Map<String, String> map);

    /**
     * favoritesList decodes a plain List of Long values. myFavorites below returns paged UserInfo
     * records for the same area instead. Callers that need user details use the paged endpoint.
     */
    @FormUrlEncoded
    @POST("api/User/FavoritesList")
    Observable<BaseWrapperResInfo<List<Long>>> favoritesList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Level/Levels")
    Observable<BaseWrapperResInfo<List<LevelInfo>>> levels(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Gift/GiftInfo")
    Observable<BaseWrapperResInfo<List<GiftLabelInfo>>> giftInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/common/mytzList")
    Observable<BaseWrapperResInfo<List<MytzInfo>>> mytzList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/MyFans")
    Observable<BaseWrapperResInfo<ListPageResInfo<UserInfo>>> myFans(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/UserAuth")
    Observable<BaseWrapperResInfo<UserAuthsInfo>> userAuth(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/MyFavorites")
    Observable<BaseWrapperResInfo<ListPageResInfo<UserInfo>>> myFavorites(@FieldMap Map<String, String> map);

    /**
     * controllerUpdate and muteUpdate nest HttpMsgWrapperResInfo of MsgInfo, the message type from
     * the IM manager package, inside the usual wrapper. Their replies therefore need two levels of
     * unwrapping before the MsgInfo is reached. relationUpdate, blacklistUpdate, pkAbort and
     * sendTjk use the same nesting.
     */
    @FormUrlEncoded
    @POST("api/User/ControllerUpdate")
    Observable<BaseWrapperResInfo<HttpMsgWrapperResInfo<MsgInfo>>> controllerUpdate(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/MuteUpdate")
    Observable<BaseWrapperResInfo<HttpMsgWrapperResInfo<MsgInfo>>> muteUpdate(@FieldMap Map<String, String> map);

    /**
     * telChangePwd and telEditVerify carry no typed payload. telEdit returns the updated UserInfo.
     */
    @FormUrlEncoded
    @POST("api/User/TelChangePwd")
    Observable<BaseWrapperResInfo<Object>> telChangePwd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/TelEditVerify")
    Observable<BaseWrapperResInfo<Object>> telEditVerify(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/TelEdit")
    Observable<BaseWrapperResInfo<UserInfo>> telEdit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/RelationUpdate")
    Observable<BaseWrapperResInfo<HttpMsgWrapperResInfo<MsgInfo>>> relationUpdate(@FieldMap Map<String, String> map);

    /**
     * userPageList returns a page of users, whereas userList and nobilityList below decode an
     * unpaged List of UserInfo.
     */
    @FormUrlEncoded
    @POST("api/Live/UserPageList")
    Observable<BaseWrapperResInfo<ListPageResInfo<UserInfo>>> userPageList(@FieldMap Map<String, String> map);

    /**
     * gz decodes GzResInfo and gzTip decodes GzTipInfo. gzList further down shares LiveListResInfo
     * with the other live-list endpoints.
     */
    @FormUrlEncoded
    @POST("api/Live/Gz")
    Observable<BaseWrapperResInfo<GzResInfo>> gz(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Live/GzTip")
    Observable<BaseWrapperResInfo<GzTipInfo>> gzTip(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Live/Share")
    Observable<BaseWrapperResInfo<ShareDataInfo>> share(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Live/SearchInitData")
    Observable<BaseWrapperResInfo<SearchInitDataResInfo>> searchInitData(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Live/Search")
    Observable<BaseWrapperResInfo<ListPageResInfo<UserInfo>>> search(@FieldMap Map<String, String> map);

    /**
     * open, enter and recover all decode LiveInInfo, so a change to that class affects the reply
     * of each of the three.
     */
    @FormUrlEncoded
    @POST("api/Live/Open")
    Observable<BaseWrapperResInfo<LiveInInfo>> open(@FieldMap Map<String, String> map);

    /**
     * serverTime decodes a boxed Long, like userDiamond, and the same null check applies before
     * unboxing it.
     */
    @FormUrlEncoded
    @POST("api/Other/ServerTime")
    Observable<BaseWrapperResInfo<Long>> serverTime(@FieldMap Map<String, String> map);

    /**
     * close decodes LiveCloseInfo, while exit carries no typed payload.
     */
    @FormUrlEncoded
    @POST("api/Live/Close")
    Observable<BaseWrapperResInfo<LiveCloseInfo>> close(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Live/Enter")
    Observable<BaseWrapperResInfo<LiveInInfo>> enter(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Live/Exit")
    Observable<BaseWrapperResInfo<Object>> exit(@FieldMap Map<String, String> map);

    /**
     * heartbeat decodes LiveHeartbeatInfo. Like every Observable here, it sends one request per
     * subscription, so repeated heartbeats need a fresh subscription each time.
     */
    @FormUrlEncoded
    @POST("api/Live/Heartbeat")
    Observable<BaseWrapperResInfo<LiveHeartbeatInfo>> heartbeat(@FieldMap Map<String, String> map);

    /**
     * nearbyList, liveList and gzList share LiveListResInfo as their payload, so one parsing path
     * serves all three lists.
     */
    @FormUrlEncoded
    @POST("api/Live/NearbyList")
    Observable<BaseWrapperResInfo<LiveListResInfo>> nearbyList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Live/LiveUrl")
    Observable<BaseWrapperResInfo<LiveUrlInfo>> liveUrl(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Live/Recover")
    Observable<BaseWrapperResInfo<LiveInInfo>> recover(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Live/LiveList")
    Observable<BaseWrapperResInfo<LiveListResInfo>> liveList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Live/GzList")
    Observable<BaseWrapperResInfo<LiveListResInfo>> gzList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Live/UserList")
    Observable<BaseWrapperResInfo<List<UserInfo>>> userList(@FieldMap Map<String, String> map);

    /**
     * chatList decodes a List of String values.
     */
    @FormUrlEncoded
    @POST("api/Live/ChatList")
    Observable<BaseWrapperResInfo<List<String>>> chatList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Live/HxClear")
    Observable<BaseWrapperResInfo<Object>> hxClear(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Live/NobilityList")
    Observable<BaseWrapperResInfo<List<UserInfo>>> nobilityList(@FieldMap Map<String, String> map);

    /**
     * liveUserInfo posts to a different path from userInfo above but decodes the same UserInfo
     * type.
     */
    @FormUrlEncoded
    @POST("api/Live/UserInfo")
    Observable<BaseWrapperResInfo<UserInfo>> liveUserInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/dc/chat")
    Observable<BaseWrapperResInfo<Object>> chat(@FieldMap Map<String, String> map);

    /**
     * resource decodes a List of ResoureResInfo.
     */
    @FormUrlEncoded
    @POST("api/common/Resource")
    Observable<BaseWrapperResInfo<List<ResoureResInfo>>> resource(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/common/Complaint")
    Observable<BaseWrapperResInfo<Object>> complaint(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Other/MsgList")
    Observable<BaseWrapperResInfo<SystemMsgItemInfo>> msgList(@FieldMap Map<String, String> map);

    /**
     * giftWzcs, giftPoolValue, giftPoolWinners and giftPoolAct each decode their own gift type.
     * giftPoolWinners is the only one of them that returns a List, with UserRankInfo as the
     * element type.
     */
    @FormUrlEncoded
    @POST("api/Gift/GiftWzcs")
    Observable<BaseWrapperResInfo<GiftWzInfo>> giftWzcs(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Gift/GiftPoolValue")
    Observable<BaseWrapperResInfo<GiftPoolValueInfo>> giftPoolValue(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Gift/GiftPoolWinners")
    Observable<BaseWrapperResInfo<List<UserRankInfo>>> giftPoolWinners(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Gift/GiftPoolAct")
    Observable<BaseWrapperResInfo<GiftPoolActInfo>> giftPoolAct(@FieldMap Map<String, String> map);

    /**
     * The PK endpoints mostly decode their own dedicated types. pkAbort nests a MsgInfo wrapper,
     * pkCancel carries no typed payload, and pkTop1 returns one UserInfo.
     */
    @FormUrlEncoded
    @POST("api/PK/PkAbort")
    Observable<BaseWrapperResInfo<HttpMsgWrapperResInfo<MsgInfo>>> pkAbort(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PK/PkCancel")
    Observable<BaseWrapperResInfo<Object>> pkCancel(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PK/PkData")
    Observable<BaseWrapperResInfo<PkHzInfo>> pkData(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PK/PkInfo")
    Observable<BaseWrapperResInfo<PkInfo>> pkInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PK/InitData")
    Observable<BaseWrapperResInfo<PkInitDataInfo>> pkInitData(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PK/PkInvite")
    Observable<BaseWrapperResInfo<PkInviteInfo>> pkInvite(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PK/PkInviteAnswer")
    Observable<BaseWrapperResInfo<PkInviteAnswerInfo>> pkInviteAnswer(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PK/PkMatch")
    Observable<BaseWrapperResInfo<PkMatchInfo>> pkMatch(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PK/PkMatchResult")
    Observable<BaseWrapperResInfo<PkMatchResultInfo>> pkMatchResult(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PK/PkResult")
    Observable<BaseWrapperResInfo<PkResultDataInfo>> pkResult(@FieldMap Map<String, String> map);

    /**
     * searchList uses PkSearchListInfo parameterised with UserInfo. The element type is fixed here
     * in the method signature, so the converter receives it from this declaration.
     */
    @FormUrlEncoded
    @POST("api/PK/SearchList")
    Observable<BaseWrapperResInfo<PkSearchListInfo<UserInfo>>> searchList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PK/Top1")
    Observable<BaseWrapperResInfo<UserInfo>> pkTop1(@FieldMap Map<String, String> map);

    /**
     * dtList and userDtList return pages of DynamicItemInfo. dtGzList decodes DynamicFollowResInfo
     * instead, so code that handles both feeds must cope with the two reply shapes.
     */
    @FormUrlEncoded
    @POST("api/Dt/DtList")
    Observable<BaseWrapperResInfo<ListPageResInfo<DynamicItemInfo>>> dtList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Dt/DtGzList")
    Observable<BaseWrapperResInfo<DynamicFollowResInfo>> dtGzList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Dt/UserDtList")
    Observable<BaseWrapperResInfo<ListPageResInfo<DynamicItemInfo>>> userDtList(@FieldMap Map<String, String> map);

    /**
     * dynamicUserInfo decodes UserInfo. dynamicComplaint and dynamicDelete carry no typed payload.
     */
    @FormUrlEncoded
    @POST("api/Dt/DtUserInfo")
    Observable<BaseWrapperResInfo<UserInfo>> dynamicUserInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Dt/Complaint")
    Observable<BaseWrapperResInfo<Object>> dynamicComplaint(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Dt/Delete")
    Observable<BaseWrapperResInfo<Object>> dynamicDelete(@FieldMap Map<String, String> map);

    /**
     * dynamicLike decodes a boxed Integer, which can be null. Unboxing a null into an int throws
     * NullPointerException.
     */
    @FormUrlEncoded
    @POST("api/Dt/Like")
    Observable<BaseWrapperResInfo<Integer>> dynamicLike(@FieldMap Map<String, String> map);

    /**
     * dynamicRelease and dtInfo both decode a single DynamicItemInfo, the same element type used
     * in the paged feeds above.
     */
    @FormUrlEncoded
    @POST("api/Dt/Release")
    Observable<BaseWrapperResInfo<DynamicItemInfo>> dynamicRelease(@FieldMap Map<String, String> map);

    /**
     * likeList returns a page of UserInfo. Paging is driven only by the caller's map entries.
     */
    @FormUrlEncoded
    @POST("api/Dt/LikeList")
    Observable<BaseWrapperResInfo<ListPageResInfo<UserInfo>>> likeList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Dt/DtInfo")
    Observable<BaseWrapperResInfo<DynamicItemInfo>> dtInfo(@FieldMap Map<String, String> map);

    /**
     * commentList returns a page of CommentItemInfo, and comment decodes one CommentItemInfo.
     */
    @FormUrlEncoded
    @POST("api/Dt/CommentList")
    Observable<BaseWrapperResInfo<ListPageResInfo<CommentItemInfo>>> commentList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Dt/Comment")
    Observable<BaseWrapperResInfo<CommentItemInfo>> comment(@FieldMap Map<String, String> map);

    /**
     * joinFamily carries no typed payload. familyInfo decodes FamilyInfo.
     */
    @FormUrlEncoded
    @POST("api/Family/Join")
    Observable<BaseWrapperResInfo<Object>> joinFamily(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Family/FamilyInfo")
    Observable<BaseWrapperResInfo<FamilyInfo>> familyInfo(@FieldMap Map<String, String> map);

    /**
     * getHorn decodes HornDataInfo and horn decodes HornSendInfo, each with its own type.
     */
    @FormUrlEncoded
    @POST("api/Privilege/GetHorn")
    Observable<BaseWrapperResInfo<HornDataInfo>> getHorn(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Privilege/Horn")
    Observable<BaseWrapperResInfo<HornSendInfo>> horn(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Family/Join")
    Observable<BaseWrapperResInfo<Object>> JoinFamily(@FieldMap Map<String, String> map);

    /**
     * getFamily decodes FamilyInfo, the same type as familyInfo, but from a different path.
     */
    @FormUrlEncoded
    @POST("api/Family/GetFamily")
    Observable<BaseWrapperResInfo<FamilyInfo>> getFamily(@FieldMap Map<String, String> map);

    /**
     * sendTjk nests HttpMsgWrapperResInfo of MsgInfo, so its reply needs two levels of unwrapping.
     * updateStatusByType carries no typed payload.
     */
    @FormUrlEncoded
    @POST("api/Privilege/SendTjk")
    Observable<BaseWrapperResInfo<HttpMsgWrapperResInfo<MsgInfo>>> sendTjk(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Privilege/UpdateStatusByType")
    Observable<BaseWrapperResInfo<Object>> updateStatusByType(@FieldMap Map<String, String> map);

    /**
     * userRights decodes UserRightsInfo, and yyLbInfo decodes YyLbInfo from the Lb path group, the
     * same group as lbBuy.
     */
    @FormUrlEncoded
    @POST("api/User/UserRights")
    Observable<BaseWrapperResInfo<UserRightsInfo>> userRights(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Lb/YyLbInfo")
    Observable<BaseWrapperResInfo<YyLbInfo>> yyLbInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/User/BlacklistUpdate")
    Observable<BaseWrapperResInfo<HttpMsgWrapperResInfo<MsgInfo>>> blacklistUpdate(@FieldMap Map<String, String> map);

    /**
     * The Mh endpoints each decode their own type, except where noted. mhMsgList returns an
     * unpaged List of ZwfInfo.
     */
    @FormUrlEncoded
    @POST("api/Mh/GiftCard")
    Observable<BaseWrapperResInfo<MhGiftCardInfo>> mhGiftCard(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Mh/MhInfo")
    Observable<BaseWrapperResInfo<MhDataInfo>> mhInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Mh/Introduction")
    Observable<BaseWrapperResInfo<MhIntroductionInfo>> mhIntroduction(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Mh/MsgList")
    Observable<BaseWrapperResInfo<List<ZwfInfo>>> mhMsgList(@FieldMap Map<String, String> map);

    /**
     * mhBjz, mhLottery and mhLdlDh return result types specific to each call. Each subscription
     * sends one request, so subscribing twice to one of them posts twice.
     */
    @FormUrlEncoded
    @POST("api/Mh/Bjz")
    Observable<BaseWrapperResInfo<MhBjzDataInfo>> mhBjz(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Mh/Lottery")
    Observable<BaseWrapperResInfo<MhLotteryResultInfo>> mhLottery(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Mh/LdlDh")
    Observable<BaseWrapperResInfo<MhLdlDhResultInfo>> mhLdlDh(@FieldMap Map<String, String> map);

    /**
     * mhMyMhList and mhList share a ListPageResInfo of MhLogInfo. One page type and one item type
     * serve both lists, and paging is decided only by the caller's map entries.
     */
    @FormUrlEncoded
    @POST("api/Mh/MyMhList")
    Observable<BaseWrapperResInfo<ListPageResInfo<MhLogInfo>>> mhMyMhList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Mh/MhList")
    Observable<BaseWrapperResInfo<ListPageResInfo<MhLogInfo>>> mhList(@FieldMap Map<String, String> map);
}
