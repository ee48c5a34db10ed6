/*
 * Non-cancelable, centered dialog that shows the personal-information notice with two tappable
 * agreement titles and confirm and refuse buttons. Each title opens its agreement page in a web
 * view, using the URL from the init data model when one is present and a built-in address
 * otherwise. Either button passes the choice to the callback set with setCallBack and then
 * dismisses the dialog.
 */
package com.lormerex.ruanruan.ui.gui;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;

import java.lang.ref.WeakReference;

/**
 * 功能：引导提示页弹窗
 */
public class GuiHintDialog extends LocalFragmentDialog implements View.OnClickListener {
    /**
     * Held weakly so the dialog does not keep the caller alive; if the caller is gone, the buttons
     * only dismiss.
     */
    private WeakReference<GuiHintCallBack> mCallBack;//回调
    private TextView mBtnConfirm;
    private TextView mBtnRefuse;
    private TextView mTvHint;
    /**
     * Time of the last tap on either agreement link; both spans share it to ignore repeated taps.
     */
    private long mDoubleClickTime;

    public static GuiHintDialog getInstance(FragmentManager fragmentManager) {
        // The dialog is shown before any callback exists, so callers must call setCallBack on the
        // returned instance, or the buttons will only dismiss.
        GuiHintDialog guiHintDialog = new GuiHintDialog();
        guiHintDialog.show(fragmentManager, GuiHintDialog.class.getName());
        return guiHintDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_gui_hint;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        // Back presses and outside touches do not close the dialog, so the user has to pick one of
        // the two buttons.
        setCancelable(false);
    }

    @Override
    protected int getHeight() {
        // Dimension resources are converted to pixels and truncated to whole pixels.
        return (int) getResources().getDimension(R.dimen.dp600);
    }

    @Override
    protected int getWidth() {
        return (int) getResources().getDimension(R.dimen.dp330);
    }

    @Override
    protected void initView() {
        mBtnConfirm = mContentView.findViewById(R.id.btn_confirm);
        mBtnRefuse = mContentView.findViewById(R.id.btn_refuse);
        mTvHint = mContentView.findViewById(R.id.tv_hint);
    }

    @Override
    protected void initData() {
        mBtnConfirm.setOnClickListener(this);
        mBtnRefuse.setOnClickListener(this);

        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append("个人信息保护指引\n" +
                "\n" +
                "欢迎来到梦直播，请充分阅读并理解《用户注册协议》和《用户隐私协议》\n" +
                "\n" +
                "为了向您提供梦直播的基本功能，基于您的明示授权，我们会收集、使用必要的信息：\n" +
                "\n" +
                "【日志信息】：您使用梦直播时，为了保障软件服务的安全、运营的质量效率，我们会通过Bugly第三方SDK收集您的日志信息；\n" +
                "【手机号信息】：您使用梦直播时，为了方便手机号一键登录，我们产品集成了极光SDK，极光SDK会收集您的手机号码，提供手机快捷登录；\n" +
                "【存储信息】：您使用梦直播时，为了存储、预加载礼物特效、美颜资源和必要的配置文件，我们可能会申请您的存储权限；\n" +
                "【设备信息】：您使用梦直播时，为了实现安全风控目的，保障您的账户安全，我们可能会申请MAC地址、手机识别码等设备权限；\n" +
                "【麦克风信息】：您使用梦直播时，为了实现视频直播的声音传输的目的，我们可能会申请麦克风权限；\n" +
                "【相机信息】：您使用梦直播时，为了实现视频直播的画面传输目的，我们可能会申请摄像头权限；\n" +
                "【位置信息】：您使用梦直播时，为了帮助您在发布的信息中展示位置或丰富信息推荐维度，我们可能会申请GPS位置权限；\n" +
                "【友盟信息】：我们的产品集成友盟+SDK，友盟+SDK需要收集您的设备Mac地址、唯一设备识别码（IMEI/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息）以提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力。\n" +
                "\n" +
                "以上权限我们不会默认或强制开启收集，且拒绝某项授权并不影响您使用基本的服务。\n" +
                "未经您的同意，我们不会从第三方获取、共享或对外提供您的用户信息。\n" +
                "您可以访问、更正、删除个人信息，我们也提供账户注销、投诉服务。");
        // A transparent highlight keeps tapped links from showing a colored background.
        mTvHint.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Offsets count characters of the notice: 35 to 43 covers the second bracketed agreement
        // title and opens the privacy page, while 26 to 34 below covers the first title and opens
        // the registration agreement. Any change to the text before these titles shifts them, and
        // the offsets must change with it.
        span.setSpan(userClickableSpan, 35, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvHint.setText(span);
        span.setSpan(clickableSpan, 26, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvHint.setMovementMethod(LinkMovementMethod.getInstance());
        // This last setText runs after both spans and the link movement method are in place, and
        // its text replaces what the earlier setText showed.
        mTvHint.setText(span);
    }

    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            // A tap within 1000 ms of the previous tap on either link is ignored, and the time is
            // refreshed even then. After an opening tap, taps 800 ms and then 700 ms later both do
            // nothing, because each gap is under a second.
            if (System.currentTimeMillis() - mDoubleClickTime > 1000) {
                String url;
                if (DataManager.getInstance().getInitDataModel() != null) {
                    url = DataManager.getInstance().getInitDataModel().getTPrivacyRegisterUrl();
                } else {
                    url = "http://privacy.example/privacyRegisterM.html";
                }

                WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(url, url));
            }
            mDoubleClickTime = System.currentTimeMillis();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Links are drawn in the button text color without an underline, and both spans use
            // the same styling.
            ds.setColor(getResources().getColor(R.color.btn_bg_text_color));
            ds.setUnderlineText(false);
        }
    };

    private ClickableSpan userClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            if (System.currentTimeMillis() - mDoubleClickTime > 1000) {
                String url;
                if (DataManager.getInstance().getInitDataModel() != null) {
                    url = DataManager.getInstance().getInitDataModel().getTPrivacyUrl();
                } else {
                    url = "http://privacy.example/privacyM.html";
                }

                WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(url, url));
            }

            mDoubleClickTime = System.currentTimeMillis();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.btn_bg_text_color));
            ds.setUnderlineText(false);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The choice is delivered before dismiss, and dismiss runs whether or not a
                // callback is still reachable.
                if (null != mCallBack && null != mCallBack.get()) {
                    mCallBack.get().agree();
                }
                dismiss();
                break;
            case R.id.btn_refuse:
                if (null != mCallBack && null != mCallBack.get()) {
                    mCallBack.get().refuse();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 设置回调接口
     */
    public void setCallBack(GuiHintCallBack mCallBack) {
        this.mCallBack = new WeakReference<>(mCallBack);
    }

    /**
     * 按钮回调接口,自定义展现
     */
    public interface GuiHintCallBack {
        void agree();

        void refuse();
    }
}
