/*
 * Screen view for editing the user profile. It finds the row views, sends row taps to the
 * presenter and shows the values the presenter pushes back through the show… setters. The
 * presenter is the UserEditPresenter made in getPresenter. For sex, height and hometown it calls
 * back into showGender, showHeightChange or showHometown, which open child-fragment dialogs wired
 * to presenter callbacks. Birthday works the same way through showBridayChange, which builds a
 * date picker whose listener calls the presenter. Name edits come back from InputDialog through
 * input, and avatar picks come back from MediaSelectActivity through onActivityResult.
 */
package com.lormerex.ruanruan.ui.user.edit;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.media.photo.ui.MediaSelectActivity;
import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.UserInfoPickerViewBuilder;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.commcon.widget.dlg.InputCallback;
import com.base.commcon.widget.dlg.InputDialog;
import com.base.image.glide.GlideManager;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.user.widget.image.ImageSelectFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserEditFragment extends LocalMVPFragment<UserEditContract.Presenter,UserEditContract.View> implements UserEditContract.View, View.OnClickListener, InputCallback {
    private AppCompatTextView mBtnBack;
    private FrameLayout mVgEditUserAvater;
    private ImageView mIvUserAvater;
    private FrameLayout mVgUserName;
    private AppCompatTextView mTvUserName;
    private FrameLayout mVgEditUserHometown;
    private AppCompatTextView mTvEditUserHometown;
    private AppCompatTextView mTvEditUserPosition;
    private FrameLayout mVgEditUserSex;
    private AppCompatTextView mTvEditUserSex;
    private FrameLayout mVgEditUserBirday;
    private AppCompatTextView mTvEditUserBirday;
    private AppCompatTextView mTvEditUserConstellation;
    private FrameLayout mVgEditUserHeight;
    private AppCompatTextView mTvEditUserHeight;
    /**
     * Hint beside the sex row; showSex hides it once a non-empty sex is shown.
     */
    private AppCompatTextView mTvEditUserSexHint;

    /**
     * Plain factory; it sets no fragment arguments, so the screen gets all its data from the
     * presenter.
     */
    public static UserEditFragment getInstance(){
        return new UserEditFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_edit;
    }

    @Override
    protected void initView() {
        // These fields stay null until initView runs, and both initData and initListener use them.
        mBtnBack = (AppCompatTextView) mContentView.findViewById(R.id.btn_back);
        mVgEditUserAvater = (FrameLayout) mContentView.findViewById(R.id.vg_edit_user_avater);
        mIvUserAvater = (ImageView) mContentView.findViewById(R.id.iv_user_avater);
        mVgUserName = (FrameLayout) mContentView.findViewById(R.id.vg_user_name);
        mTvUserName = (AppCompatTextView) mContentView.findViewById(R.id.tv_user_name);
        mVgEditUserHometown = (FrameLayout) mContentView.findViewById(R.id.vg_edit_user_hometown);
        mTvEditUserHometown = (AppCompatTextView) mContentView.findViewById(R.id.tv_edit_user_hometown);
        mTvEditUserPosition = (AppCompatTextView) mContentView.findViewById(R.id.tv_edit_user_position);
        mVgEditUserSex = (FrameLayout) mContentView.findViewById(R.id.vg_edit_user_sex);
        mTvEditUserSex = (AppCompatTextView) mContentView.findViewById(R.id.tv_edit_user_sex);
        mVgEditUserBirday = (FrameLayout) mContentView.findViewById(R.id.vg_edit_user_birday);
        mTvEditUserBirday = (AppCompatTextView) mContentView.findViewById(R.id.tv_edit_user_birday);
        mTvEditUserConstellation = (AppCompatTextView) mContentView.findViewById(R.id.tv_edit_user_constellation);
        mVgEditUserHeight = (FrameLayout) mContentView.findViewById(R.id.vg_edit_user_height);
        mTvEditUserHeight = (AppCompatTextView) mContentView.findViewById(R.id.tv_edit_user_height);
        mTvEditUserSexHint = (AppCompatTextView) mContentView.findViewById(R.id.tv_edit_user_sex_hint);
        // Also places an ImageSelectFragment in the fragment_select_img container through the
        // child fragment manager, so it is tied to this fragment's lifecycle.
        UiUtil.toFragment(getChildFragmentManager(), R.id.fragment_select_img, ImageSelectFragment.getInstance());
    }

    @Override
    protected void initData() {
        // The back button also carries the screen title. The presenter then fills every row from
        // the cached user info through the show… setters.
        mBtnBack.setText("编辑资料");
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        // Only the back button and the six row containers get the click listener; the text and
        // image views inside the rows get none.
        mBtnBack.setOnClickListener(this);
        mVgEditUserAvater.setOnClickListener(this);
        mVgUserName.setOnClickListener(this);
        mVgEditUserHometown.setOnClickListener(this);
        mVgEditUserSex.setOnClickListener(this);
        mVgEditUserBirday.setOnClickListener(this);
        mVgEditUserHeight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatch by view id. Avatar and name are handled here; the other four rows go to the
        // presenter, which decides what picker to open and with which value.
        if(id == R.id.btn_back){
            getActivity().finish();
        }else if(id == R.id.vg_edit_user_avater){
            // Opens the image picker with this fragment as the caller, so its result comes back in
            // this fragment's onActivityResult.
            MediaSelectActivity.getInstance(this, MediaConfig.Type.Image.getIntValue(), true, 1, null);
        }else if(id == R.id.vg_user_name){
            // Pre-fills the dialog with the name currently on screen; the confirmed text comes
            // back through input.
            InputDialog.getInstance((AppCompatActivity)getActivity(), "请输入昵称", mTvUserName.getText().toString(), "确认").
                    setCallBack(this);
        }else if(id == R.id.vg_edit_user_hometown){
            mPresenter.hometownClick();
        }else if(id == R.id.vg_edit_user_sex){
            mPresenter.genderClick();
        }else if(id == R.id.vg_edit_user_birday){
            mPresenter.bridayClick();
        }else if(id == R.id.vg_edit_user_height){
            mPresenter.heightClick();
        }
    }

    @Override
    public void showBridayChange(int date, int month, int day){
        // The same formatter parses the starting date and formats the picked one, so the values
        // handed to the presenter are always in year, month, day order.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            // Preselects the current birthday. If parsing fails, the exception is only printed and
            // the calendar keeps the current time as the starting selection.
            calendar.setTime(formatter.parse(date+"-"+month+"-"+day));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        UserInfoPickerViewBuilder pvTime = new UserInfoPickerViewBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formatting and then splitting on '-' gives three numeric parts. The length check
                // drops any other shape rather than pass partial values to the presenter.
                String dataDate = formatter.format(date);
                String[]  data= dataDate.split("[-]");
                if(data.length == 3){
                    int year = Integer.parseInt(data[0]);
                    int month = Integer.parseInt(data[1]);
                    int day = Integer.parseInt(data[2]);
                    mPresenter.briday(year,month,day);
                }
            }
        });
        // Of the six column flags, only the first three are on, which matches the year, month and
        // day labels set below.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setCancelText("取消");
        pvTime.setSubmitText("确定");
        pvTime.setContentTextSize(18);
        pvTime.setTitleSize(20);
        pvTime.setTitleText("");
        pvTime.setOutSideCancelable(true);
        pvTime.isCyclic(true);
        pvTime.setTitleColor(Color.WHITE);
        pvTime.setSubmitColor(0xFF1AA993);
        pvTime.setCancelColor(0xFF5B606E);
        pvTime.setTitleBgColor(Color.WHITE);
        pvTime.setBgColor(Color.WHITE);
        // Uses the calendar prepared above as the starting selection.
        pvTime.setDate(calendar);
        pvTime.setGravity(Gravity.CENTER);
        pvTime.setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false);
        pvTime.isDialog(false);
        // A new picker is built and shown on every tap; nothing keeps a reference to it.
        pvTime.build().show();
    }

    @Override
    public void showGender(int gender, UserEditCallBack callBack) {
        // The callback is the presenter. The dialog holds it weakly and reports the chosen value
        // through genderCallBack.
        UserEditSexDialog.getInstance(getChildFragmentManager(),gender).setCallBack(callBack);
    }

    @Override
    public void showHeightChange(String selectHeight, UserEditCallBack callBack) {
        // The presenter passes the stored height, or 170 when none is set; the chosen value
        // returns through heightCallback.
        HeightDialog.getInstance(getChildFragmentManager(),selectHeight).setCallback(callBack);
    }

    @Override
    public void showHometown(String[] originData, ProvinceCityDialog.CallBack callBack) {
        // Reads only the first two entries as the preselected province and city; the presenter
        // always passes an array of exactly two.
        ProvinceCityDialog.getInstance( getChildFragmentManager(), originData[0], originData[1] ).
                setCallback(callBack);
    }

    @Override
    protected UserEditContract.Presenter getPresenter() {
        // Each fragment gets its own presenter, and getMvpView gives it this fragment as its view.
        return new UserEditPresenter();
    }

    @Override
    protected UserEditContract.View getMvpView() {
        return this;
    }

    @Override
    public void input(String text) {
        // Confirmed dialog text goes straight to the presenter, which checks the words before
        // storing or sending the name.
        mPresenter.inputName(text);
    }

    @Override
    public void showName(String name) {
        // The presenter calls this from inside its inputName pipeline as well as from initData, so
        // the text change goes through runOnUiThread instead of relying on the caller's thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvUserName.setText(name);
            }
        });
    }

    @Override
    public void showAvater(String avater) {
        // Loads the given path or URL as a circular image, with the default avatar icon as
        // placeholder.
        GlideManager.getImageLoad().loadCircleImage(getContext(),mIvUserAvater,avater,R.mipmap.icon_user_avater);
    }

    @Override
    public void showProviceCity(String prvince, String city) {
        // Joins the two parts with one space, the same shape the presenter stores in home and
        // later splits again.
        mTvEditUserHometown.setText( prvince + " " + city );
    }

    @Override
    public void showHome(String home) {
        mTvEditUserHometown.setText(home);
    }

    @Override
    public void showSex(String sex) {
        mTvEditUserSex.setText(sex);
        // Once a non-empty sex is shown, the hint is hidden and the row disabled, so the sex
        // dialog can no longer be opened from this screen. An empty value changes neither.
        if( !TextUtils.isEmpty(sex) ){
            mTvEditUserSexHint.setVisibility(View.GONE);
            mVgEditUserSex.setEnabled(false);
        }
    }

    @Override
    public void showBirday(String date) {
        mTvEditUserBirday.setText(date);
    }

    @Override
    public void showXz(String xz) {
        // Shows the value the presenter derives from the birthday with ZodiacUtil.
        mTvEditUserConstellation.setText(xz);
    }

    @Override
    public void showHeight(String height) {
        // Text arrives already formatted by the presenter, with the cm suffix or as an empty
        // string.
        mTvEditUserHeight.setText(height);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on MediaConfig.RESULT_CODE, then reads the picked MediaBean from data and passes
        // it on; selectAvater does nothing for a null bean.
        if(resultCode == MediaConfig.RESULT_CODE){
            MediaBean media = (MediaBean) data.getParcelableExtra(MediaConfig.MEDIA_SELECTED);
            mPresenter.selectAvater(media);
        }
    }
}
