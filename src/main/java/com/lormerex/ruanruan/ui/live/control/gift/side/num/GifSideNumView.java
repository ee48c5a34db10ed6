/*
 * Draws an integer's decimal digits as a row of bitmaps instead of text. The ten digit images are
 * decoded once in init and stored so that the list index equals the digit value. The 0 image sets
 * the row's vertical offset and the normal advance width, and the 1 image sets its own narrower or
 * wider advance. setNum stores the value and invalidates the view. onDraw then splits the value's
 * decimal string into single characters and draws the matching bitmap for each one, left to right
 * from x = 0.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side.num;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lormerex.ruanruan.R;

import java.util.ArrayList;
import java.util.List;

public class GifSideNumView extends View {

    private int                 num;
    private Paint               mPaint;
    private int                 startTop;
    private int                 mBitmapW;
    /**
     * Width used to advance after a 1; every other digit advances by mBitmapW, the width of the 0
     * image.
     */
    private int                 mOneBitmapW;
    /**
     * Index i holds the bitmap for digit i, so a parsed digit is used directly as the index.
     */
    private List<Bitmap>        mBitmaps;

    public GifSideNumView(Context context) {
        super(context);
        num                         = 0;
        startTop                    = 0;
        init();
    }

    public GifSideNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        num                         = 0;
        startTop                    = 0;
        init();
    }

    public GifSideNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        num                         = 0;
        startTop                    = 0;
        init();
    }

    private void init() {
        mBitmaps                    = new ArrayList<>();

        mBitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gift_num_0));
        mBitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gift_num_1));
        mBitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gift_num_2));
        mBitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gift_num_3));
        mBitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gift_num_4));
        mBitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gift_num_5));
        mBitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gift_num_6));
        mBitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gift_num_7));
        mBitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gift_num_8));
        mBitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gift_num_9));

        // Centres the digits vertically in a dp62-tall area: if dp62 resolves to 186 px and the 0
        // image is 100 px tall, digits are drawn at y = 43. Only the 0 image's height is used, so
        // all digits share one top.
        startTop                    = ((int) getContext().getResources().getDimension(R.dimen.dp62) - mBitmaps.get(0).getHeight()) / 2;
        mBitmapW                    = mBitmaps.get(0).getWidth();
        mOneBitmapW                 = mBitmaps.get(1).getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint == null) {
            mPaint                      = new Paint();
        }

        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setTextSize(30);


        String sNum                     = String.valueOf(num);
        if (TextUtils.isEmpty(sNum)) {
            return;
        }
        // Splitting on the empty pattern yields one string per character; empty entries, which
        // some Java versions put first, are skipped below.
        String[] nums                   = sNum.split("");
        int        w                    = 0;
        for (int z = 0; z < nums.length; z++) {
            if (!nums[z].equals("")) {
                int index                   = Integer.valueOf(nums[z]);
                canvas.drawBitmap(mBitmaps.get(index), w, startTop, mPaint);
                // Worked example for 210: the 2 is drawn at x = 0, the 1 at mBitmapW, and the 0 at
                // mBitmapW + mOneBitmapW.
                w                           += index == 1 ? mOneBitmapW : mBitmapW;
            }
        }
    }

    /**
     * Nothing is cached between draws, so the invalidate is what makes the new value appear on the
     * next frame.
     */
    public void setNum(int num) {
        this.num                        = num;
        invalidate();
    }
}
