/*
 * Helpers for user-facing screens: they turn 1-based rank and noble levels into drawable ids
 * through the shared static arrays, check login form input, and read or change the role codes held
 * in a UserInfo. analysisZwf builds highlighted text in two steps. getCallInfos first reads the
 * fields of zwfInfo.data into key/value pairs. Those pairs then replace $key$ placeholders in
 * zwfInfo.text, and each replaced value is colored. The lookup arrays are public and mutable, so
 * any caller can change what every later lookup returns.
 */
package com.lormerex.ruanruan.tools.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.ClassInfo;
import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserRoleType;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lib.base.util.Util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArrayDeque;

public class UiUtil {


    /**
     * Ten day-rank icons, read only through userDTopRankResId with index level minus one.
     */
    public static int[] rankDays={
            R.mipmap.icon_user_rank_day_1,
            R.mipmap.icon_user_rank_day_2,
            R.mipmap.icon_user_rank_day_3,
            R.mipmap.icon_user_rank_day_4,
            R.mipmap.icon_user_rank_day_5,
            R.mipmap.icon_user_rank_day_6,
            R.mipmap.icon_user_rank_day_7,
            R.mipmap.icon_user_rank_day_8,
            R.mipmap.icon_user_rank_day_9,
            R.mipmap.icon_user_rank_day_10,
    };

    public static int[] rankMonths={
            R.mipmap.icon_user_rank_month_1,
            R.mipmap.icon_user_rank_month_2,
            R.mipmap.icon_user_rank_month_3,
            R.mipmap.icon_user_rank_month_4,
            R.mipmap.icon_user_rank_month_5,
            R.mipmap.icon_user_rank_month_6,
            R.mipmap.icon_user_rank_month_7,
            R.mipmap.icon_user_rank_month_8,
            R.mipmap.icon_user_rank_month_9,
            R.mipmap.icon_user_rank_month_10,
    };

    /**
     * Seven entries in the same suffix order as nobs, uer_join_nobs and uer_nobs_bk, so one noble
     * level selects matching entries across all four arrays.
     */
    private static int[] nobs_tag={
            R.mipmap.icon_user_noble_tag_qs,
            R.mipmap.icon_user_noble_tag_xj,
            R.mipmap.icon_user_noble_tag_zj,
            R.mipmap.icon_user_noble_tag_bj,
            R.mipmap.icon_user_noble_tag_hj,
            R.mipmap.icon_user_noble_tag_gj,
            R.mipmap.icon_user_noble_tag_gw,

    };

    public static int[] nobs={
            R.mipmap.icon_user_noble_level_qs,
            R.mipmap.icon_user_noble_level_xj,
            R.mipmap.icon_user_noble_level_zj,
            R.mipmap.icon_user_noble_level_bj,
            R.mipmap.icon_user_noble_level_hj,
            R.mipmap.icon_user_noble_level_gj,
            R.mipmap.icon_user_noble_level_gw,
    };


   public static int[] uer_join_nobs=
            {
            R.mipmap.bg_user_join_nob_qs,
            R.mipmap.bg_user_join_nob_xj,
            R.mipmap.bg_user_join_nob_zj,
            R.mipmap.bg_user_join_nob_bj,
            R.mipmap.bg_user_join_nob_hj,
            R.mipmap.bg_user_join_nob_gj,
            R.mipmap.bg_user_join_nob_gw,

    };

    public static int [] uer_nobs_bk=
            {
                    R.mipmap.bg_user_details_qs,
                    R.mipmap.bg_user_details_xj,
                    R.mipmap.bg_user_details_zj,
                    R.mipmap.bg_user_details_bj,
                    R.mipmap.bg_user_details_hj,
                    R.mipmap.bg_user_details_gj,
                    R.mipmap.bg_user_details_gw,
            };



    /**
     * Writes the substituted text back into zwfInfo.text, so the passed object is changed. Returns
     * null when zwfInfo is null or when any step throws.
     */
    public static SpannableStringBuilder analysisZwf(Context context, ZwfInfo zwfInfo) {

        if (zwfInfo == null) {
            return null;
        }
        try {

            // A null data field makes getCallInfos throw, and the catch below then turns that into
            // a null result.
            List<ClassInfo> callInfos = getCallInfos(zwfInfo.data);

            // 用字段值替换文本中的 $key$ 占位符
            ClassInfo classInfo;
            for (int i = 0; i < callInfos.size(); i++) {
                classInfo=callInfos.get(i);
                // Keys are lowercased field names. A field userName holding "Tom" turns
                // "$username$" into "Tom", so placeholders must be written in lowercase. A null
                // field inserts the text "null".
                zwfInfo.text = zwfInfo.text.replace("$"+classInfo.key+"$", classInfo.value);
            }


            SpannableStringBuilder style = new SpannableStringBuilder(zwfInfo.text);

            // 高亮替换进去的值
            for (int i = 0; i < callInfos.size(); i++) {
                classInfo=callInfos.get(i);
                // Only the first occurrence of each value is colored. If the same string also
                // appears earlier in the text, that earlier copy gets the color instead.
                int index = zwfInfo.text.indexOf(classInfo.value);
                if (index != -1) {
                    // With EXCLUSIVE_INCLUSIVE, text later inserted right after the span's end
                    // also takes the color, while text inserted before its start does not.
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                            R.color.user_noble_text)), index, index + classInfo.value.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }

            return style;
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }


    /**
     * Reads only fields declared on the object's own class, not on superclasses.
     */
    private static List<ClassInfo> getCallInfos(Object info)throws Exception{

        // Kotlin's ArrayDeque implements java.util.List, so it serves here as an ordinary list.
        List<ClassInfo> callInfos=new ArrayDeque<>();

        Field fields[] = info.getClass().getDeclaredFields();
        Field field;
        Type type;

        ClassInfo classInfo;
        for (int i = 0; i < fields.length; i++) {
            field=fields[i];
            // Without this, field.get throws IllegalAccessException on private fields.
            field.setAccessible(true);
            if (Modifier.isStatic(field.getModifiers())){
                continue;
            }

            type = field.getType();
            // Only fields whose declared type is exactly List are skipped. A field typed ArrayList
            // is kept and turned into its string form.
            if (type.equals(List.class)){
                continue;
            }

            classInfo=new ClassInfo();
            classInfo.key=field.getName().toLowerCase();
            classInfo.value=String.valueOf(field.get(info));
            callInfos.add(classInfo);
        }

        return callInfos;
    }


    public static boolean inputVerifyPhone(String phone){
      // Checks only the leading "1" and a length of 11; digits are not verified. A null phone
      // throws.
      return   phone.startsWith("1") &&  phone.length()==11;
    }

    public static  boolean inputVerifyPwd(String pwd){
      // The trimmed length must be 6 to 16 inclusive. For example, " abcde " trims to 5 characters
      // and fails.
      return   pwd.trim().length()>=6   && pwd.trim().length() <=16;
    }


    public static boolean inputVerifyCode(String code){
        return code.trim().length()==6 ;
    }


    /**
     * Any role that matches none of the four checks falls back to the family icon.
     */
    public static int roleResId(int role){

        if (role==UserRoleType.DAI_LI_SHANG.getIntValue()){
            return R.mipmap.icon_user_identity_agent;
        }

        if (role==UserRoleType.JIA_ZU_ZHANG.getIntValue()){
            return R.mipmap.icon_user_identity_family;
        }

        if (role==UserRoleType.CHANG_KONG.getIntValue()){
            return R.mipmap.icon_user_identity_control;
        }

        if (role==UserRoleType.XUN_GUAN.getIntValue()){
            return R.mipmap.icon_user_identity_manage;
        }
        return R.mipmap.icon_user_identity_family;
    }


    public static int userMTopRankResId(int type){
        // Levels are 1-based. Level 1 maps to index 0, and level 0 or below is clamped to 0.
        // Levels above the array size wrap around: with ten icons, level 11 gives 10 % 10 = 0, the
        // first icon.
        type=type-1;
        if (type<0){
            type = 0;
        }
        return rankMonths[type%rankMonths.length];
    }

    public static int userDTopRankResId(int type){
        type=type-1;
        if (type<0){
            type = 0;
        }

        return rankDays[type%rankDays.length];
    }

    public static int userNobTagResId(int type){
        // The seven noble arrays wrap the same way, so level 8 gives 7 % 7 = 0.
        type=type-1;
        if (type<0){
            type = 0;
        }

        return nobs_tag[type%nobs_tag.length];
    }

    public static int userNobResId(int type){
        type=type-1;
        if (type<0){
            type = 0;
        }

        return nobs[type%nobs.length];
    }


    public  static int userJoinNobResId(int type){
        type=type-1;
        if (type<0){
            type = 0;
        }

        return uer_join_nobs[type%uer_join_nobs.length];
    }

    public static int userNobBkResId (int type){
        type=type-1;
        if (type<0){
            type = 0;
        }

        return uer_nobs_bk[type%uer_nobs_bk.length];
    }



    /**
     * Role code 4 marks this role, 1 marks isDls and 3 marks isControl. Each check auto-unboxes
     * the Integer before comparing.
     */
    public static boolean isXunGuan(UserInfo info) {
        if (info == null) {
            return false;
        }
        if (Util.isCollectionEmpty(info.roles)) {
            return false;
        }
        for (int i = 0; i < info.roles.size(); i++) {
            if (info.roles.get(i) == 4) {
                return true;
            }
        }
        return false;
    }


    public static boolean isDls(UserInfo info) {
        if (info == null) {
            return false;
        }
        if (Util.isCollectionEmpty(info.roles)) {
            return false;
        }
        for (int i = 0; i < info.roles.size(); i++) {
            if (info.roles.get(i) == 1) {
                return true;
            }
        }
        return false;
    }


    public static boolean isControl(UserInfo info) {
        if (info == null) {
            return false;
        }
        if (Util.isCollectionEmpty(info.roles)) {
            return false;
        }
        for (int i = 0; i < info.roles.size(); i++) {
            if (info.roles.get(i) == 3) {
                return true;
            }
        }
        return false;
    }


    /**
     * isCk is always set. Role 3 is then added when isCr is 1 and removed when it is 0; any other
     * value leaves the role list as it is. A null info throws.
     */
    public static void setContorl(UserInfo info, int isCr) {

        info.isCk=isCr;
        if (Util.isCollectionEmpty(info.roles)) {
            // Also covers a null roles list, so the add below has a list to write to.
            info.roles = new ArrayList<>();
        }
        Integer role;
        for (int i = 0; i < info.roles.size(); i++) {
            role = info.roles.get(i);
            if (role == 3) {
                if (isCr==0){
                    // role is an Integer, so this calls remove(Object) and drops the element equal
                    // to 3, not the element at index 3.
                    info.roles.remove(role);
                }
                // Returning at the first 3 found means a role already present is never added a
                // second time.
                return;
            }
        }

        if (isCr==1){
            info.roles.add(Integer.valueOf(3));
        }

    }

    public static boolean isAnchor(UserInfo info) {
        // Compares the current live room's luid with the user's uid. A null info or a missing
        // live-room model throws here.
        if (LiveRoomDataManager.getInstance().getDataModel().getLiveInfo().luid == info.uid) {
            return true;
        } else {
            return false;
        }
    }
}
