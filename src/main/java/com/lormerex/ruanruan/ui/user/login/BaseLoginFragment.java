/*
 * Shared base for the login screens. It keeps a weak reference to a LoginFragmentCallBack and
 * forwards back-button and agreement-link taps to it. initData finds the back button and the
 * agreement text view in mContentView, wires whichever is present, and turns the two bracketed
 * titles into tappable spans. Subclasses that override onClick call super so the back button keeps
 * working.
 */
package com.lormerex.ruanruan.ui.user.login;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalFragment;
import com.lormerex.ruanruan.R;

import java.lang.ref.WeakReference;

public abstract class BaseLoginFragment extends LocalFragment implements View.OnClickListener {

    /**
     * Weak, so the fragment does not keep the callback alive. Every use checks both the reference
     * and get() for null, so a tap after setCallBack was never called, or after the callback was
     * collected, does nothing.
     */
    protected WeakReference<LoginFragmentCallBack> mCallBack;
    protected ImageView ivBack;
    protected TextView tvUserPrivacyAgreement;

    /**
     * Link for the first bracketed title. It opens the registration agreement through the callback
     * and is drawn in the button text colour with no underline.
     */
    protected ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            if(mCallBack != null && mCallBack.get() != null){
                mCallBack.get().privacyAgreement();
            }
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.btn_bg_text_color));
            ds.setUnderlineText(false);
        }
    };

    /**
     * Link for the second bracketed title, routed to userPrivacyAgreement with the same styling as
     * the first.
     */
    protected ClickableSpan userClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            if(mCallBack != null && mCallBack.get() != null){
                mCallBack.get().userPrivacyAgreement();
            }
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.btn_bg_text_color));
            ds.setUnderlineText(false);
        }
    };

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Only the back button is handled here. Subclasses add their own ids after calling super.
        if(id == R.id.btn_back){
            if(mCallBack != null && mCallBack.get() != null){
                mCallBack.get().back(this);
            }
        }
    }

    public void setCallBack(LoginFragmentCallBack callBack) {
        // Replaces any earlier callback. LoginActivity calls this right after creating the
        // fragment, before any view can be tapped.
        this.mCallBack = new WeakReference<>(callBack);
    }

    @Override
    protected void initData() {
        ivBack = mContentView.findViewById(R.id.btn_back);
        tvUserPrivacyAgreement = mContentView.findViewById(R.id.tv_user_privacy_agreement);
        // Each view is optional because not every login layout contains it.
        if(ivBack != null){
            ivBack.setOnClickListener(this);
        }
        if(tvUserPrivacyAgreement != null){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("登录即梦同意直播《用户注册协议》《用户隐私协议》且使用本机号码登录");
            // A transparent highlight hides the tint that would otherwise flash behind a tapped
            // span.
            tvUserPrivacyAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
            // Offsets count chars in the text above: 《 sits at index 8 and the matching 》 at 15,
            // so 8..16 covers 《用户注册协议》 and 16..24 covers 《用户隐私协议》.
            builder.setSpan(clickableSpan, 8, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(userClickableSpan, 16, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not deliver taps to ClickableSpans.
            tvUserPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            tvUserPrivacyAgreement.setText(builder);
        }
    }

}
