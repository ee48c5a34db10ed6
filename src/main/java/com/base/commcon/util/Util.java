/*
 * Static helpers with no shared state: formatting durations and the current date, saving a bitmap
 * as JPEG, and reading the app's version code. Others build random digit strings, open a URL
 * through a browser chooser, and compare the present moment with a given date.
 */
package com.base.commcon.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

public class Util {
    /**
     * 秒数转化
     */
    public static String timeFormat(long time) {
        String showTime = "";
        // Splits seconds into hours, minutes and seconds: 3725 gives 1, 2, 5 and prints
        // "01:02:05". 65 prints "01:05", because the hour part is dropped when zero while minutes
        // always show. Hours of 100 or more print all their digits.
        int hour = (int) (time / (60 * 60));
        int minute = (int) ((time - hour * 60 * 60) / 60);
        int second = (int) (time - (hour * 60 * 60 + minute * 60));
        if (hour > 0) {
            if (hour >= 10) {
                showTime += hour + "";
            } else {
                showTime += "0" + hour;
            }
            showTime += ":";
        }
        if (minute > 0) {
            if (minute >= 10) {
                showTime += minute + "";
            } else {
                showTime += "0" + minute;
            }
            showTime += ":";
        } else {
            showTime += "00:";
        }
        if (second >= 10) {
            showTime += second + "";
        } else {
            showTime += "0" + second;
        }
        return showTime;
    }

    /**
     * 毫秒转换时分秒
     */
    public static String getHHmmss(int ms) {
        // Rounds up to whole seconds, so 1500 ms becomes 2000 and prints "00:00:02".
        double sec =Math.ceil(1.0*ms/1000)*1000;
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        // UTC puts the epoch at 00:00:00, so the millis print as a duration. The value wraps after
        // 24 hours, so 90000000 ms prints "01:00:00".
        time.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return time.format((int)sec);
    }

    /**
     * 存储图片
     *
     * @param mBitmap 图片资源
     * @param fileSrc 保存路径
     * @param quality 压缩比
     */
    public static boolean saveBitmap2file(Bitmap mBitmap, String fileSrc, int quality) {
        // Always writes JPEG whatever the file name; quality is the 0 to 100 setting passed to
        // Bitmap.compress.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(fileSrc);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Returns false when the file cannot be opened, for example when its directory does not
        // exist.
        if (stream == null) {
            return false;
        }
        try {
            return mBitmap.compress(format, quality, stream);
        } finally {
            // Closing in finally releases the file even if compress throws; a failed close is only
            // logged and does not change the result.
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回版本号code
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        int packageCode = 0;
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = manager.getPackageInfo(
                    context.getPackageName(), 0);
            packageCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageCode;
    }


    /**
     * 生成指定位数的随机数字串
     *
     * @return
     */
    public static String getRandom(int number) {
        Random random = new Random();
        String mRandom = "";
        // Each digit is drawn independently from 0 to 9, so leading zeros occur and the length
        // equals number; a zero or negative number gives no digits.
        for (int i = 0; i < number; i++) {
            mRandom += String.valueOf(random.nextInt(10));
        }
        return mRandom;
    }

    /**
     * 获取当前时间 年月日 时分秒 例：2018年01月12日 10:20:40 ==> 20180112102040
     *
     * @return
     */
    public static String getStringToday() {
        Date currentTime = new Date();
        // Uses the device's default time zone and a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(currentTime);
    }


    /**
     * 获取当前日期 年月日 例：2018年01月12日 ==> 2018-01-12
     *
     * @return
     */
    public static String getStringTodayYMD() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(currentTime);
    }


    /**
     * description: 打开浏览器
     * param : [context, url]
     */
    public static void openBrowser(Context context, String url) {

        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Starts nothing when no activity can handle the URL, so the call returns quietly instead
        // of throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager())!=null) {
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            // The chooser lists every app that handles the URL, even when a default app is set.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }


    public static int compDate(String date) throws ParseException {
        // Parsed as midnight of that day in the default time zone, so on the day itself the result
        // is already 1 after midnight. Text that does not start with a date in this pattern throws
        // ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date date1 = new Date();
        Date date2 = format.parse(date);
        // Date.compareTo gives -1 while now is before the date, 1 after it, and 0 only at the
        // exact millisecond.
        return date1.compareTo(date2);

    }
}
