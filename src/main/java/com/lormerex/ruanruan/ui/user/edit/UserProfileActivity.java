/*
 * Lets the user edit a profile (avatar, name, birth date and one of two gender options) and hands
 * each action to UserProfilePresenter through UserProfileContract. initView binds the views,
 * initData asks the presenter to fill them, and initListener routes clicks and name edits here.
 * The presenter answers through the show… callbacks. Avatar picking round-trips through
 * MediaSelectActivity and onActivityResult, and the birth-date picker round-trips through
 * showBridayChange and the presenter's briday. A touch outside a focused EditText hides the soft
 * keyboard.
 */
package com.lormerex.ruanruan.ui.user.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.media.photo.ui.MediaSelectActivity;
import com.base.commcon.widget.UserInfoPickerViewBuilder;
import com.base.commcon.widget.base.LocalMVPActivity;
import com.base.image.glide.GlideManager;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lib.base.util.UIUtil;
import com.lib.base.widget.list.ClickImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserProfileActivity extends LocalMVPActivity<UserProfileContract.Presenter, UserProfileContract.View> implements UserProfileContract.View, View.OnClickListener, TextWatcher{
    /**
     * Starts this screen from any Context with no extras, so every initial value comes from the
     * presenter's initData.
     */
    public static void toActivity(Context mContext){
        Intent intent=new Intent(mContext, UserProfileActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Serves as both the title and the back control: initData sets its text, and a click on it
     * returns to MainActivity.
     */
    private AppCompatTextView mBtnBack;
    private ClickImageView mIvUserAvater;
    private EditText mEtUserName;
    private AppCompatTextView mTvUserBriday;
    private ImageView mIvUserSexNan;
    private ImageView mIvUserSexNv;
    private TextView mBtnConfirm;
    private AppCompatTextView mBtnUserProfileSkin;

    @Override
    protected UserProfileContract.Presenter getPresenter() {
        return new UserProfilePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_user_profile;
    }

    @Override
    protected void initView() {
        super.initView();
        mBtnBack =findViewById(R.id.btn_back);
        mBtnUserProfileSkin =findViewById(R.id.btn_user_profile_skin);
        mIvUserAvater=findViewById(R.id.iv_user_avater);
        mEtUserName=findViewById(R.id.et_user_name);
        mTvUserBriday=findViewById(R.id.tv_user_briday);
        mIvUserSexNan=findViewById(R.id.iv_user_sex_nan);
        mIvUserSexNv=findViewById(R.id.iv_user_sex_nv);
        mBtnConfirm=findViewById(R.id.btn_login_submit);
    }

    @Override
    protected void initData() {
        mBtnBack.setText("让我们更了解你");
        // The presenter builds its pending request here and calls back showAvater, showUserName,
        // showBriday, and then showNan or showNv.
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
        mBtnUserProfileSkin.setOnClickListener(this);
        mIvUserAvater.setOnClickListener(this);
        mTvUserBriday.setOnClickListener(this);
        mIvUserSexNan.setOnClickListener(this);
        mIvUserSexNv.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        // Name edits drive the confirm button's enabled state through afterTextChanged.
        mEtUserName.addTextChangedListener(this);
    }

    @Override
    protected UserProfileContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_user_avater) {
            // Opens image selection. The chosen item comes back through onActivityResult.
            MediaSelectActivity.getInstance(this, MediaConfig.Type.Image.getIntValue(), true, 1, null);
        } else if (i == R.id.tv_user_briday) {
            // Hides the keyboard first. The presenter then picks the picker's start date and calls
            // showBridayChange.
            UIUtil.keyboardHide(this);
            mPresenter.bridayClick();
        } else if (i == R.id.iv_user_sex_nan) {
            // The two gender images act as a pair: selecting one clears the other. Their selected
            // state is the only record of the choice until confirm.
            mIvUserSexNv.setSelected(false);
            mIvUserSexNan.setSelected(true);
        } else if (i == R.id.iv_user_sex_nv) {
            mIvUserSexNv.setSelected(true);
            mIvUserSexNan.setSelected(false);
        } else if (i == R.id.btn_login_submit) {
            // Sends gender as 1 when the first option is selected and 2 otherwise, so with neither
            // selected the value is 2.
            mPresenter.confirm(mEtUserName.getText().toString(), mIvUserSexNan.isSelected() ? 1 : 2);
        } else if (i == R.id.btn_user_profile_skin) {
            // Skip and back behave the same way: both open MainActivity and close this screen
            // without sending anything.
            MainActivity.toActivity(this);
            finish();
        } else if (i == R.id.btn_back) {
            MainActivity.toActivity(this);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying MediaConfig.RESULT_CODE is handled, and requestCode is not
        // checked. The presenter ignores a null MediaBean.
        if (resultCode == MediaConfig.RESULT_CODE) {
            MediaBean mediaBean=data.getParcelableExtra(MediaConfig.MEDIA_SELECTED);
            mPresenter.mediaSelected(mediaBean);
        }
    }

    @Override
    public void showUserName(String name) {
        // Enabled only for a non-empty name. The following setText also triggers afterTextChanged,
        // which applies the same rule.
        mBtnConfirm.setEnabled(!TextUtils.isEmpty(name));
        mEtUserName.setText(name);
    }

    @Override
    public void showAvater(final String thumbPath) {
        // Posted to the UI thread so the presenter can call this from any thread. It loads
        // thumbPath as a circular image into the avatar view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GlideManager.getImageLoad().loadCircleImage(UserProfileActivity.this,mIvUserAvater,thumbPath,R.mipmap.icon_user_profile_avater);
            }
        });
    }

    @Override
    public void showBriday(String briday) {
        mTvUserBriday.setText(briday);
    }

    @Override
    public void showBridayChange(int year, int month, int day) {
        // Parses the numbers to preset the picker. SimpleDateFormat is lenient by default, so
        // "1990-3-7" is read as 1990-03-07. On a ParseException the calendar keeps the current
        // time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(formatter.parse(year + "-" + month + "-" + day));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // The six type flags show only the year, month and day wheels, and the wheels start at the
        // parsed calendar.
        new UserInfoPickerViewBuilder(UserProfileActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the chosen date back to yyyy-MM-dd and splits it on '-'. For example,
                // 1995-06-20 gives 1995, 6 and 20 for the presenter's briday. Any other split
                // length is ignored.
                String[] temp = formatter.format(date).split("[-]");
                if (temp.length == 3) {
                    mPresenter.briday(Integer.parseInt(temp[0]),Integer.parseInt(temp[1]),Integer.parseInt(temp[2]));
                }
            }
        }).setType(new boolean[]{true, true, true,false,false,false}).setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.WHITE)//标题文字颜色
                .setSubmitColor(0xff1aa993)//确定按钮文字颜色
                .setCancelColor(0xff5b606e)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(calendar)
                .setGravity(Gravity.CENTER)//WheelView中显示文本的位置
                .setLabel("年", "月", "日", "时", "分", "秒")//各列单位文字
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build().show();
    }

    @Override
    public void showNan() {
        // The same exclusive selection as the click handler, used by initData to reflect the
        // stored gender.
        mIvUserSexNv.setSelected(false);
        mIvUserSexNan.setSelected(true);
    }

    @Override
    public void showNv() {
        mIvUserSexNv.setSelected(true);
        mIvUserSexNan.setSelected(false);
    }

    @Override
    public void success() {
        // Called after a successful update. It opens MainActivity and closes this screen.
        MainActivity.toActivity(this);
        finish();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text enables confirm, even spaces alone. The presenter's confirm still
        // checks the name with WordVerificationModel.
        if(s.toString().length()>0){
            mBtnConfirm.setEnabled(true);
        }else {
            mBtnConfirm.setEnabled(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN. The event is always passed on to super, so the touched view
        // still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev))
            {
                // hideSoftInput does nothing when the token is null.
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // true when the touch falls outside the focused EditText
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // A focus that is not an EditText, or no focus at all, never hides the keyboard. The
        // bounds use strict comparisons, so a touch exactly on an edge counts as outside. Event
        // coordinates are compared with the view's location in the window.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }else
            return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
