/*
 * Hosts a web page in an AgentWeb container backed by a BridgeWebView, and gives the page's
 * JavaScript native features through one "JSInvoker" bridge handler. The Bundles built by the
 * createBundle helpers are read later: "url" picks the page, "isBgTransparent" the background,
 * "type" decides whether pay results are forwarded, and a parcelled UserInfo feeds getBoardOwner.
 * Each JS call sends JSON whose "name" picks a handler. Query handlers answer at once through that
 * call's CallBackFunction. addPayment, reqPermission and openIdentityCamera instead keep the
 * function in mCallBackFunction, so an EventBus pay result, a permission dialog or an activity
 * result followed by an upload can answer later. Lifecycle callbacks are forwarded to AgentWeb's
 * web lifecycle, and EventBus registration runs from onCreate to onDestroy.
 */
package com.lormerex.ruanruan.ui.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.TypeReference;
import com.base.commcon.permission.PermissionDialog;
import com.base.commcon.util.BitmapUtil;
import com.base.commcon.widget.base.LocalFragment;
import com.base.net.http.HttpTask;
import com.base.permission.PermissionCallback;
import com.base.share.ShareModel;
import com.base.share.provide.ShareChannelType;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;
import com.lormerex.ruanruan.data.bean.share.ShareInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.webview.WebAddPaymentInfo;
import com.lormerex.ruanruan.data.bean.webview.WebBoardOwnerResInfo;
import com.lormerex.ruanruan.data.bean.webview.WebCopyTextInfo;
import com.lormerex.ruanruan.data.bean.webview.WebDataInfo;
import com.lormerex.ruanruan.data.bean.webview.WebDisplayResInfo;
import com.lormerex.ruanruan.data.bean.webview.WebIdAuthenRedDotInfo;
import com.lormerex.ruanruan.data.bean.webview.WebIsInstallInfo;
import com.lormerex.ruanruan.data.bean.webview.WebNavBackgroundColorInfo;
import com.lormerex.ruanruan.data.bean.webview.WebOpenLiveRoomInfo;
import com.lormerex.ruanruan.data.bean.webview.WebOpenURLInAppInfo;
import com.lormerex.ruanruan.data.bean.webview.WebOpenUserHomeInfo;
import com.lormerex.ruanruan.data.bean.webview.WebRatetInfo;
import com.lormerex.ruanruan.data.bean.webview.WebReqPermissionInfo;
import com.lormerex.ruanruan.data.bean.webview.WebSaveImageToAlbumInfo;
import com.lormerex.ruanruan.data.bean.webview.WebShareDataInfo;
import com.lormerex.ruanruan.data.bean.webview.WebTitleInfo;
import com.lormerex.ruanruan.data.bean.webview.WebToastInfo;
import com.lormerex.ruanruan.data.bean.webview.WebUpdateRedDotInfo;
import com.lormerex.ruanruan.data.bean.webview.WebWxPayInfo;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataModel;
import com.lormerex.ruanruan.data.manager.live.LiveRoomLbModel;
import com.lormerex.ruanruan.data.manager.live.LiveRoomPkDataModel;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.pay.PayModel;
import com.lormerex.ruanruan.tools.util.MLog;
import com.lormerex.ruanruan.ui.act.lb.LbYyDialog;
import com.lormerex.ruanruan.ui.home.home.idauthen.IDCardCamera;
import com.lormerex.ruanruan.ui.home.set.ManageNobleActivity;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lormerex.ruanruan.ui.user.authentication.AuthMainActivity;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;
import com.lormerex.ruanruan.ui.widget.anim.SvgaDilaog;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.PackageUtil;
import com.lib.base.util.SharedPreUtil;
import com.lib.base.util.ToastUtil;
import com.lib.base.util.Util;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing FragmentKeyDown lets the hosting screen pass key presses to onFragmentKeyDown,
 * which hands them to AgentWeb.
 */
public class WebViewFragment extends LocalFragment implements FragmentKeyDown {


    /**
     * Stores url, errorUrl and type. The overloads without "type" leave it unset, and getInt then
     * reads 0 in initData, so payResult forwards nothing for those fragments.
     */
    public static Bundle createBundle(String url, String errorUrl, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("errorUrl", errorUrl);
        bundle.putInt("type", type);
        return bundle;
    }

    /**
     * Smallest argument set; openURLInApp uses it with the same URL for both strings, so type
     * reads 0 and isBgTransparent reads false.
     */
    public static Bundle createBundle(String url, String errorUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("errorUrl", errorUrl);
        return bundle;
    }

    /**
     * Same keys as the three-argument variant plus "height".
     */
    public static Bundle createBundle(String url, String errorUrl, int height, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("errorUrl", errorUrl);
        bundle.putInt("height", height);
        bundle.putInt("type", type);
        return bundle;
    }

    public static Bundle createBundleHeight(String url, String errorUrl, int height) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("errorUrl", errorUrl);
        bundle.putInt("height", height);
        return bundle;
    }

    /**
     * The UserInfo is keyed by its class's full name, the same key getBoardOwner uses to read it
     * back.
     */
    public static Bundle createBundle(String url, String errorUrl, UserInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("errorUrl", errorUrl);
        bundle.putParcelable(UserInfo.class.getName(), userInfo);
        return bundle;
    }

    public static Bundle createBundle(String url, String errorUrl, UserInfo userInfo, int height) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("errorUrl", errorUrl);
        bundle.putParcelable(UserInfo.class.getName(), userInfo);
        bundle.putInt("height", height);
        return bundle;
    }

    /**
     * Passing true makes initView paint the web view and its parents with the transparent colour
     * instead of colorPrimary.
     */
    public static Bundle createBundle(String url, String errorUrl, boolean isBgTransparent) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("errorUrl", errorUrl);
        bundle.putBoolean("isBgTransparent", isBgTransparent);
        return bundle;
    }


    /**
     * Combines the transparent-background flag with a parcelled UserInfo under the same keys as
     * the other overloads.
     */
    public static Bundle createBundle(String url, String errorUrl, boolean isBgTransparent, UserInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(UserInfo.class.getName(), userInfo);
        bundle.putString("url", url);
        bundle.putString("errorUrl", errorUrl);
        bundle.putBoolean("isBgTransparent", isBgTransparent);
        return bundle;
    }



    /**
     * initView, initData and the handlers call getArguments() without a null check, so the
     * fragment needs a Bundle set here before it is shown.
     */
    public static WebViewFragment getInstance(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Built in initView; onResume, onPause, onDestroyView and onFragmentKeyDown all dereference
     * it.
     */
    private AgentWeb mAgentWeb;
    private BridgeWebView mBridgeWebView;
    /**
     * A WeakReference does not keep the host callback reachable, so each use checks both the
     * reference and get() before calling it.
     */
    private WeakReference<WebViewCallBack> mCallBack;
    private ShareModel mShareModel;
    /**
     * Pending JS callback for the latest addPayment, reqPermission or openIdentityCamera call.
     * Each of those calls overwrites it, so only the most recent request can receive the delayed
     * answer.
     */
    private CallBackFunction mCallBackFunction;
    /**
     * Created and subscribed in initData, unsubscribed and cleared in onDestroy; load runs the ID
     * photo upload through it.
     */
    private HttpTask mHttpTask;
    /**
     * Read from the "type" argument; only the value 1 lets payResult forward pay codes to the
     * page.
     */
    private int mType;

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    @Override
    protected void initView() {
        // Created before the AgentWeb chain because getWebViewClient(), called inside that chain,
        // builds its BridgeWebViewClient from this field, and setWebView needs the same instance.
        mBridgeWebView = new BridgeWebView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Attaches the web view under mContentView at full size, applies strict security checking
        // and starts loading the "url" argument right away.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) mContentView, layoutParams)
                .closeIndicator()
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(getWebViewClient())
                .setWebChromeClient(mWebChromeClient)
                .setWebView(mBridgeWebView)// 传入 BridgeWebView

                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // getBoolean returns false when the key is absent, so only bundles built with
        // isBgTransparent=true get a transparent page. The web view, root view and parent layout
        // are all painted so no layer shows a different colour.
        if (getArguments().getBoolean("isBgTransparent")) {
            mBridgeWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
            mContentView.setBackgroundColor(getResources().getColor(R.color.transparent));
            mContentView.findViewById(R.id.web_parent_layout_id).setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            mBridgeWebView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mContentView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mContentView.findViewById(R.id.web_parent_layout_id).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Returns null when the bundle has no "url" entry.
     */
    private String getUrl() {
        return getArguments().getString("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agentweb;
    }

    /**
     * Called after every finished page load from the WebViewClient below; empty here so subclasses
     * can react.
     */
    protected void onPageFinished() {

    }

    /**
     * Only a weak reference is stored; the caller must keep its own strong reference for title,
     * colour and close calls to arrive.
     */
    public void setCallBack(WebViewCallBack callBack) {
        mCallBack = new WeakReference<>(callBack);
    }


    @Override
    protected void initData() {
        // initregisterHandler dereferences mBridgeWebView, so this must run after initView has
        // created it.
        mType = getArguments().getInt("type");
        mShareModel = new ShareModel();
        initregisterHandler();
        (mHttpTask = new HttpTask()).subscribe();
    }

    @Override
    protected void initListener() {
        // Shows the parent layout that initView coloured.
        mContentView.findViewById(R.id.web_parent_layout_id).setVisibility(View.VISIBLE);
    }

    /**
     * Supplies AgentWeb's default settings. The anonymous subclass only implements the required
     * bindAgentWebSupport hook.
     */
    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

        };
    }

    /**
     * Wraps jsbridge's BridgeWebViewClient inside AgentWeb's WebViewClient, so bridge URLs are
     * consumed by jsbridge and AgentWeb still sees every other load.
     */
    private WebViewClient getWebViewClient() {
        return new WebViewClient() {

            // This initializer runs when getWebViewClient() is called during initView, after
            // mBridgeWebView is assigned, so the bridge client is bound to the same view.
            BridgeWebViewClient mBridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView); //创建BridgeWebViewClient对象
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, url); //由BridgeWebViewClient处理桥接协议
            }
            // If the bridge client claims the URL, returning true stops the WebView from loading
            // it. Otherwise the request goes to AgentWeb's default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (mBridgeWebViewClient.shouldOverrideUrlLoading(view, url)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Order matters: AgentWeb's handling runs first, then jsbridge's per-page work,
                // and only then the fragment hook, so overrides run after the bridge has handled
                // the finished page.
                super.onPageFinished(view, url);
                mBridgeWebViewClient.onPageFinished(view, url); //BridgeWebView中处理的逻辑
                WebViewFragment.this.onPageFinished();

            }

        };
    }

    @Override
    public void onResume() {
        // Resumes the web view before the fragment's own resume; onPause below pauses it before
        // super.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Returns AgentWeb's verdict, so the host only handles the key itself when this is false.
        return mAgentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        // Tears down the web view with the fragment's view. The share model is released and the
        // field cleared, so destory runs once even if the view is destroyed again.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();

        if (mShareModel != null) {
            mShareModel.destory(getContext());
            mShareModel = null;
        }
    }

    //初始化web页面可调用接口
    private void initregisterHandler() {
        //注册处理Js调用方法
        mBridgeWebView.registerHandler("JSInvoker", new BridgeHandler() {
            //data 表示Js调用时传递的参数json；function 表示回调Js的方法
            @Override
            public void handler(String data, CallBackFunction function) {
                // Logs the calling thread name and the raw payload of every bridge call.
                MLog.d("jscallandroid   线程=" + Thread.currentThread().getName() + "  数据" + data);
                // Only a JSONException is caught here. Invalid JSON or a missing "name" ends the
                // call silently, and the page gets no callback.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Each branch below parses the whole string again into its own typed
                    // WebDataInfo. For example {"name":"toast","param":{"message":"hi"}} reaches
                    // toast(data). An unknown name matches no branch and gets no answer.
                    String name = jsonObject.getString("name");
                    if (name.equals("getUserInfo")) {//获取用户信息
                        // getUserInfo, fillBaseParam, getBoardOwner, getPKMatchInfo,
                        // getLiveUserInfo and isInstall answer at once; the other branches do not
                        // call function.
                        function.onCallBack(getUserInfo(data));
                    } else if (name.equals("setTitle")) {//设置标题
                        setTitle(data);
                    } else if (name.equals("setNavBackgroundColor")) {//设置导航栏背景
                        setNavBackgroundColor(data);
                    } else if (name.equals("popBack")) {//退出或者popBack
                        popBack(data);
                    } else if (name.equals("fillBaseParam")) {//设置参数信息
                        function.onCallBack(fillBaseParam(data));
                    } else if (name.equals("copyText")) {//复制文字
                        copyText(data);
                    } else if (name.equals("toast")) {// 显示Toast
                        toast(data);
                    } else if (name.equals("setFrameRate")) {//设置帧率
                        setFrameRate(data);
                    } else if (name.equals("setFrameHitTest")) {//设置点击测试
                        setFrameHitTest(data);
                    } else if (name.equals("openURLInApp")) {//在应用内打开链接
                        openURLInApp(data);
                    } else if (name.equals("openURLOutApp")) {//在应用外打开链接
                        openURLOutApp(data);
                    } else if (name.equals("openLiveRoom")) {//打开视频房间
                        openLiveRoom(data);
                    } else if (name.equals("openUserHome")) {//打开用户主页
                        openUserHome(data);
                    } else if (name.equals("startVerify")) {//开始实名认证
                        startVerify(data);
                    } else if (name.equals("saveImageToAlbum")) {//保存图片
                        saveImageToAlbum(data);
                    } else if (name.equals("rushBoard")) {//抢麦接口
                        rushBoard(data);
                    } else if (name.equals("getBoardOwner")) {//获取麦位用户信息
                        function.onCallBack(getBoardOwner(data));
                    } else if (name.equals("displayRes")) {//显示资源
                        displayRes(data);
                    } else if (name.equals("getPKMatchInfo")) {//获取PK对战信息
                        function.onCallBack(getPKMatchInfo(data));
                    } else if (name.equals("getLiveUserInfo")) {//获取视频房间房主信息
                        function.onCallBack(getLiveUserInfo(data));
                    } else if (name.equals("oneYuanLiBao")) {//显示1元礼包
                        oneYuanLiBao(data);
                    } else if (name.equals("addPayment")) {//充值
                        // Stored before the payment starts so payResult can answer later, and only
                        // when mType is 1.
                        mCallBackFunction = function;//充值走充值回调
                        addPayment(data);
                    } else if (name.equals("isInstall")) {//app是否安装
                        // The boolean reaches the page as the string "true" or "false".
                        function.onCallBack(String.valueOf(isInstall(data)));
                    } else if (name.equals("close1YuanLiBao")) {//关闭1元礼包
                        close1YuanLiBao(data);
                    } else if (name.equals("showShareView")) {//显示分享面板
                        showShareView(data);
                    } else if (name.equals("shareTo")) {//发起分享
                        shareTop(data);
                    } else if (name.equals("openNobleSettings")) {//跳用户信息里贵族中心
                        openNobleSettings(data);
                    } else if (name.equals("updateRedDot")) {//设置是否显示红点
                        updateRedDot(data);
                    } else if (name.equals("reqPermission")) {//权限申请
                        // The permission dialog callbacks answer through this stored function with
                        // "1" or "0".
                        mCallBackFunction = function;
                        reqPermission(data);
                    } else if (name.equals("openIdentityCamera")) {//打开身份证拍照
                        // The upload URL from load is sent through this function after the camera
                        // returns a picture.
                        mCallBackFunction = function;
                        openIdentityCamera(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * param.front equal to 1 opens the camera with 1; any other value opens it with 2. The picture
     * path comes back in onActivityResult and is then uploaded by load.
     */
    private void openIdentityCamera(String data) {
        WebDataInfo<WebIdAuthenRedDotInfo> webDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebIdAuthenRedDotInfo>>() {
        });
        IDCardCamera.create(this).openCamera(webDataInfo.param.front == 1 ? 1 : 2);
    }

    /**
     * Compares the page's lastMsgId with the one saved under "msg_red_hot", posts RedDot(1, newer)
     * and then saves the new id. Example: saved 10 and lastMsgId 12 post true and save 12; a
     * second call with 12 then posts false.
     */
    private void updateRedDot(String data) {
        WebDataInfo<WebUpdateRedDotInfo> webDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebUpdateRedDotInfo>>() {
        });
        long ptlId = SharedPreUtil.getLong(getContext(), "msg_red_hot");
        Event.RedDot redDot = new Event.RedDot(1, webDataInfo.param.lastMsgId > ptlId);
        EventBus.getDefault().post(redDot);
        SharedPreUtil.put(getContext(), "msg_red_hot", webDataInfo.param.lastMsgId);
    }

    /**
     * A null or empty permission list returns without answering the page. Granted answers "1";
     * either kind of denial answers "0".
     */
    private void reqPermission(String data) {
        WebDataInfo<WebReqPermissionInfo> webDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebReqPermissionInfo>>() {
        });
        if (Util.isCollectionEmpty(webDataInfo.param.permissions)) {
            return;
        }
        String[] permission = webDataInfo.param.permissions.toArray(new String[0]);
        PermissionDialog permissionDialog = PermissionDialog.getInstance((AppCompatActivity) getActivity(), new PermissionCallback() {
            @Override
            public void success() {
                if (mCallBackFunction != null)
                    mCallBackFunction.onCallBack(String.valueOf(1));
            }

            @Override
            public void denyPermission(String[] permissions) {
                if (mCallBackFunction != null)
                    mCallBackFunction.onCallBack(String.valueOf(0));
            }

            @Override
            public void denyNotRemindPermission(String[] permissions) {
                if (mCallBackFunction != null)
                    mCallBackFunction.onCallBack(String.valueOf(0));
            }
        }, permission);
        // A null dialog is treated as success and answered with "1" at once.
        if (permissionDialog == null) {
            if (mCallBackFunction != null)
                mCallBackFunction.onCallBack(String.valueOf(1));
        }
    }

    /**
     * Opens the noble settings screen; the payload is not read.
     */
    private void openNobleSettings(String data) {
       ManageNobleActivity.getInstance(getContext());
    }

    /**
     * Maps platform 2 to PYQ and 3 to QQ; any other value, including 1, shares to WX. Parse
     * errors, a null param or data, or a cleared mShareModel are caught and only printed.
     */
    private void shareTop(String data) {
        try {
            WebDataInfo<WebShareDataInfo> shareDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebShareDataInfo>>() {
            });
            ShareChannelType shareType = ShareChannelType.WX;
            if (shareDataInfo.param.platform == 2) {
                shareType = ShareChannelType.PYQ;
            } else if (shareDataInfo.param.platform == 3) {
                shareType = ShareChannelType.QQ;
            }

            ShareInfo shareInfo = shareDataInfo.param.data;
            mShareModel.shareUrl(getActivity(), shareType, shareInfo.shareUrl, shareInfo.pic, shareInfo.title, shareInfo.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShareView(String data) {
        WebDataInfo<WebShareDataInfo> shareDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebShareDataInfo>>() {
        });
        int platform = shareDataInfo.param.platform;
    }

    /**
     * Ignores the payload, marks the model as paid with setIsPay(true) and posts LbPaySuccess so
     * subscribers can react.
     */
    private void close1YuanLiBao(String data) {
        LiveRoomLbModel.setIsPay(true);
        EventBus.getDefault().post(new Event.LbPaySuccess());
    }

    /**
     * Checks the package named by param.bundleId through PackageUtil.checkAPP; the handler sends
     * the result back as text.
     */
    private boolean isInstall(String data) {
        WebDataInfo<WebIsInstallInfo> webDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebIsInstallInfo>>() {
        });
        return PackageUtil.checkAPP(getContext(), webDataInfo.param.bundleId);
    }

    /**
     * Sends the page title to the host callback; when there is none the title is dropped.
     */
    protected void setTitle(String data) {
        WebDataInfo<WebTitleInfo> webDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebTitleInfo>>() {
        });
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().setTitle(webDataInfo.param.title);
        }

    }

    /**
     * Passes the whole parsed param object to the host, which decides how to apply the colour.
     */
    protected void setNavBackgroundColor(String data) {
        WebDataInfo<WebNavBackgroundColorInfo> webDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebNavBackgroundColorInfo>>() {
        });
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().setNavBackgroundColor(webDataInfo.param);
        }
    }

    /**
     * Serializes the current user from UserManagerImp; the request payload is not read.
     */
    protected String getUserInfo(String data) {
        return JsonUtil.objectToString(UserManagerImp.getInstance().getUserInfo());
    }

    /**
     * Goes back in web history first. Only on the first page does it close through the host
     * callback, and without a callback it finishes the activity. Example: page A then B gives
     * popBack, which returns to A; a second popBack closes.
     */
    public void popBack(String data) {
        if (mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();
        } else if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().close();
        } else {
            getActivity().finish();
        }

    }

    /**
     * Decoding and saving both run on the io scheduler, off the bridge thread. The consumer reads
     * the captured data, which is the same string as value. A null bitmap skips saving, and the
     * empty error consumer drops any failure without telling the page.
     */
    protected void saveImageToAlbum(String data) {
        Observable.just(data)
                .observeOn(Schedulers.io())//指定事件消费线程
                .subscribeOn(Schedulers.io())//指定事件产生线程
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                        WebDataInfo<WebSaveImageToAlbumInfo> json = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebSaveImageToAlbumInfo>>() {
                        });
                        Bitmap bitmap = BitmapUtil.base64ToPicture(json.param.base64);
                        if (bitmap != null) {
                            BitmapUtil.savePictureToAlbum(LocalApplication.context(), bitmap, FileCfg.IMAGE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Ignores the payload and posts ShowLiveRoomControlChild(2, true, true) for the live room to
     * handle.
     */
    protected void rushBoard(String data) {
        EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(2, true, true));
    }

    /**
     * Answers "" when the fragment was built without a UserInfo. Otherwise the same uid fills both
     * uid and luid.
     */
    protected String getBoardOwner(String data) {
        UserInfo userInfo = getArguments().getParcelable(UserInfo.class.getName());
        if (userInfo == null) {
            return "";
        }
        WebBoardOwnerResInfo ownerResInfo = new WebBoardOwnerResInfo();
        ownerResInfo.uid = userInfo.uid;
        ownerResInfo.luid = userInfo.uid;
        return JsonUtil.objectToString(ownerResInfo);
    }

    /**
     * Looks up a local file path from param.rType and param.rCode and plays it in SvgaDilaog on
     * the parent fragment manager. Any failure is caught and printed.
     */
    protected void displayRes(String data) {
        try {
            WebDataInfo<WebDisplayResInfo> webDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebDisplayResInfo>>() {
            });
            String filePath = SourceManager.getInstance().getSourceDataModell().getResourceFilePath(webDataInfo.param.rType, webDataInfo.param.rCode);
            SvgaDilaog.getInstance(getParentFragmentManager(), filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers "" when there is no PK data model or it has no PK info yet, otherwise the info as
     * JSON.
     */
    protected String getPKMatchInfo(String data) {
        LiveRoomPkDataModel pkDataModel = LiveRoomDataManager.getInstance().getPkDataModel();
        if (pkDataModel == null || pkDataModel.getPkInfo() == null) {
            return "";
        }
        return JsonUtil.objectToString(pkDataModel.getPkInfo());
    }

    /**
     * Shows LbYyDialog on the activity's fragment manager with the parsed param and true.
     */
    protected void oneYuanLiBao(String data) {
        WebDataInfo<YyLbInfo> json = JsonUtil.parsData(data, new TypeReference<WebDataInfo<YyLbInfo>>() {
        });
        LbYyDialog.getInstance(getActivity().getSupportFragmentManager(), json.param, true);
    }

    /**
     * A null envelope or param returns silently. Only payType 1 starts a payment, with payData
     * parsed again as WebWxPayInfo for PayModel.payWx. Other types do nothing, yet
     * mCallBackFunction was already replaced by the caller.
     */
    protected void addPayment(String data) {
        WebDataInfo<WebAddPaymentInfo> json = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebAddPaymentInfo>>() {
        });
        if (json == null || json.param == null) {
            return;
        }
        WebAddPaymentInfo addPaymentInfo = json.param;
        if (addPaymentInfo.payType == 1) {
            PayModel.payWx(getContext(), JsonUtil.parsData(addPaymentInfo.payData, WebWxPayInfo.class));
        }
    }

    /**
     * Opens the verification screen; the payload is not read.
     */
    protected void startVerify(String data) {
        AuthMainActivity.toActivity(getContext());
    }

    /**
     * Opens the live room screen with param.luid and param.pullUrl.
     */
    protected void openLiveRoom(String data) {
        WebDataInfo<WebOpenLiveRoomInfo> webresponse = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebOpenLiveRoomInfo>>() {
        });
        LiveRoomUserViewPagerActivity .getInstance(getContext(), webresponse.param.luid, webresponse.param.pullUrl);
    }

    /**
     * Answers "" when no live room model or no live user info exists, otherwise that info as JSON.
     */
    protected String getLiveUserInfo(String data) {
        LiveRoomDataModel liveRoomDataModel = LiveRoomDataManager.getInstance().getDataModel();
        if (liveRoomDataModel == null || liveRoomDataModel.getLiveUserInfo() == null) {
            return "";
        }
        return JsonUtil.objectToString(liveRoomDataModel.getLiveUserInfo());
    }

    /**
     * Opens the user details screen for param.uid.
     */
    protected void openUserHome(String data) {
        WebDataInfo<WebOpenUserHomeInfo> webresponse = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebOpenUserHomeInfo>>() {
        });
        UserDetailsActivity.getInstance(getContext(), webresponse.param.uid);
    }

    /**
     * Hands param.url to the system browser through the common Util. Parse errors or a null param
     * are caught and printed.
     */
    protected void openURLOutApp(String data) {
        try {
            WebDataInfo<WebOpenURLInAppInfo> webSetFrameRateInfoDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebOpenURLInAppInfo>>() {
            });
            com.base.commcon.util.Util.openBrowser(getContext(), webSetFrameRateInfoDataInfo.param.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a new WebViewActivity whose bundle uses param.url as both url and errorUrl, titled
     * with param.title.
     */
    protected void openURLInApp(String data) {
        WebDataInfo<WebOpenURLInAppInfo> webSetFrameRateInfoDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebOpenURLInAppInfo>>() {
        });
        WebViewActivity.getInstance(getContext(), createBundle(webSetFrameRateInfoDataInfo.param.url, webSetFrameRateInfoDataInfo.param.url), webSetFrameRateInfoDataInfo.param.title);
    }

    protected void setFrameHitTest(String data) {
        WebDataInfo<WebRatetInfo> webSetFrameRateInfoDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebRatetInfo>>() {
        });
    }

    protected void setFrameRate(String data) {
        WebDataInfo<WebRatetInfo> webSetFrameRateInfoDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebRatetInfo>>() {
        });
    }


    /**
     * Shows param.message as a toast.
     */
    protected void toast(String data) {
        WebDataInfo<WebToastInfo> webSetFrameRateInfoDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebToastInfo>>() {
        });
        ToastUtil.showToast(getContext(), webSetFrameRateInfoDataInfo.param.message);
    }

    /**
     * Puts param.text on the system clipboard as a plain-text clip, then confirms with a toast.
     */
    protected void copyText(String data) {
        WebDataInfo<WebCopyTextInfo> webSetFrameRateInfoDataInfo = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebCopyTextInfo>>() {
        });
        //获取剪贴板管理器：
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        //创建普通字符型ClipData
        ClipData clip = ClipData.newPlainText("Label", webSetFrameRateInfoDataInfo.param.text);
        //将ClipData内容放到系统剪贴板里。
        clipboardManager.setPrimaryClip(clip);
        showToast("复制成功");

    }

    /**
     * Copies every entry of BaseUserReqInfo().map() into the request's "param" object, overwriting
     * equal keys, and returns only that object, not the whole envelope. Example: param {"a":"1"}
     * and map {"k":"v"} answer {"a":"1","k":"v"}. A missing "param" or invalid JSON answers "".
     */
    protected String fillBaseParam(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonObjectParam = jsonObject.getJSONObject("param");
            Map<String, String> map = new BaseUserReqInfo().map();

            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                jsonObjectParam.put(key, value);
            }

            return jsonObjectParam.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Calls the page's own "refresh" handler with no data and ignores its reply.
     */
    public void refreshCilck() {
        mBridgeWebView.callHandler("refresh", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {}
        });
    }



    /**
     * Event registration is paired with Event.unregister in onDestroy, so payResult can arrive
     * while the fragment exists, even without a view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Event.register(this);
    }

    @Override
    public void onDestroy() {
        // Stops the HTTP task so an upload started by load no longer delivers results, then
        // unregisters from events.
        super.onDestroy();
        if (mHttpTask != null) {
            mHttpTask.unsubscribe();
            mHttpTask = null;
        }
        Event.unregister(this);
    }

    /**
     * Runs on the main thread and sends payCode as text, only for type-1 fragments that have a
     * stored JS callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(Event.PayResult event) {
        if (mType == 1 && mCallBackFunction != null) {
            mCallBackFunction.onCallBack(String.valueOf(event.payCode));
        }
    }

    /**
     * A result code equal to IDCardCamera.RESULT_CODE is treated as a captured ID photo and
     * uploaded. Any other result goes to the share model for share callbacks. A null Intent or
     * cleared share model ends up in the catch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == IDCardCamera.RESULT_CODE) {
                String path = data.getStringExtra(IDCardCamera.IMAGE_PATH);
                load(path);
            } else {
                mShareModel.onActivityResult(getContext(), requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the object path from the current uid and the local file, uploads it inside
     * subscribeActual and emits bucketDomain plus that path, which success sends to the pending JS
     * callback. On failure the empty error consumer leaves the page without an answer.
     */
    private void load(String path) {
        mHttpTask.startTaskNoRetry(new Single<String>() {
            @Override
            protected void subscribeActual(SingleObserver<? super String> observer) {
                try {

                    String mOSSBucketUrl = FileCfg.getUserIdOssPath(UserManagerImp.getInstance().getUserInfo().uid, path);
                    DataManager.getInstance().getAliOssStsModel().uploadFile(mOSSBucketUrl, path);
                    observer.onSuccess(DataCache.mInfo.bucketDomain + mOSSBucketUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    observer.onError(e);
                }
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mCallBackFunction.onCallBack(s);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }

}
