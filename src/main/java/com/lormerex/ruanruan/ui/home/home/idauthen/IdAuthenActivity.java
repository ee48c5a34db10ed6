/*
 * Shows a camera preview with a mask sized to a fixed card shape and lets the user close the
 * screen or take a photo. The camera button asks the CameraHelper singleton to take a picture,
 * passing this activity as the OnCaptureCallback. On success, onCapture sets an activity result
 * carrying the image path and finishes. On failure, it shows the returned text as a toast and
 * stays open.
 */
package com.lormerex.ruanruan.ui.home.home.idauthen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.widget.base.LocalMVPActivity;
import com.lormerex.ruanruan.R;
import com.lib.base.widget.list.ClickImageView;

public class IdAuthenActivity extends LocalMVPActivity<IdAuthenContract.Presenter, IdAuthenContract.View>
        implements IdAuthenContract.View, View.OnClickListener, OnCaptureCallback {

    private MaskSurfaceView mViewMaskSur;
    private ImageView mBtnClose;
    private ClickImageView mBtnCamera;
    private ClickImageView mBtnPicture;

    /**
     * Stores the given int under the "front" extra key of the launching intent.
     */
    public static void toActivity(Context context, int front){
        Intent intent=new Intent(context, IdAuthenActivity.class);
        intent.putExtra("front",front);
        context.startActivity(intent);
    }

    @Override
    protected IdAuthenContract.Presenter getPresenter() {
        return new IdAuthenPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        mViewMaskSur = (MaskSurfaceView) findViewById(R.id.view_mask_sur);
        mBtnClose = (ImageView) findViewById(R.id.btn_close);
        mBtnCamera = (ClickImageView) findViewById(R.id.btn_camera);
        mBtnPicture = (ClickImageView) findViewById(R.id.btn_picture);
    }

    @Override
    protected void initData() {
        // The mask's width and height come from the dp372 and dp234 dimension resources, converted
        // to pixels and truncated to int. This relies on mViewMaskSur already being bound in
        // initView.
        mViewMaskSur.setMaskSize((int) getResources().getDimension(R.dimen.dp372),(int) getResources().getDimension(R.dimen.dp234));
    }

    @Override
    protected void initListener() {
        mBtnClose.setOnClickListener(this);
        mBtnCamera.setOnClickListener(this);
        mBtnPicture.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            finish();

        } else if (id == R.id.btn_picture) {
        } else if (id == R.id.btn_camera) {
            // The outcome arrives asynchronously in onCapture rather than as a return value.
            CameraHelper.getInstance().tackPicture(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_authen;
    }

    @Override
    protected IdAuthenContract.View getMvpView() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results whose code equals MediaConfig.RESULT_CODE are handled. In that case, data
        // must be non-null because it is dereferenced directly.
        if (resultCode == MediaConfig.RESULT_CODE) {
            MediaBean mediaBean = data.getParcelableExtra(MediaConfig.MEDIA_SELECTED);
        }

    }

    @Override
    public void onCapture(boolean suc, String result) {
        // The result string has two meanings: the saved image path when suc is true, and a message
        // for the user when suc is false.
        if (suc) {
            setResult(IDCardCamera.RESULT_CODE, new Intent().putExtra(IDCardCamera.IMAGE_PATH, result));
            finish();
        } else {
            showToast(result);
        }
    }
}
