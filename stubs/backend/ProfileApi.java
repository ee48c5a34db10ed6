/*
 * Part of the backend stand-in (see LocalBackend): profiles as others see them, follows, users'
 * posts on their home pages, the photo wall, complaints, binding and changing the phone number,
 * and the privilege switches with the rights behind them.
 */
package backend;

import com.google.gson.Gson;
import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.base.PageInfo;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.user.NobilityInfo;
import com.lormerex.ruanruan.data.bean.user.RightInfo;
import com.lormerex.ruanruan.data.bean.user.UpdateStatusByType;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.lormerex.ruanruan.data.bean.user.UserRightsInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.LocalBackend.ApiError;

public final class ProfileApi {

    /** A complaint as the operators see it. */
    public static class Complaint {
        public final long from;
        public final long about;
        public final String label;

        Complaint(long from, long about, String label) {
            this.from = from;
            this.about = about;
            this.label = label;
        }
    }

    /** Whom each account follows. */
    static final Map<Long, Set<Long>> following = Store.FOLLOWS;
    /** The phone a user has proved with TelEditVerify, which TelEdit then replaces. */
    static final Map<Long, String> verifiedTel = new HashMap<>();
    /** Switch states by account and privilege type (1 on). */
    static final Map<Long, Map<Integer, Integer>> switches = new HashMap<>();
    public static final List<Complaint> complaints = new ArrayList<>();
    private static long nextDtid = 1;

    private static final Gson gson = new Gson();

    private ProfileApi() {
    }

    static void register(LocalBackend b) {
        final Store s = b.store;
        b.on("api/Dt/DtUserInfo", r -> seenBy(r.login(), user(s, r.num("tuid"))));
        b.on("api/common/Complaint", r -> {
            Store.User me = r.login();
            Store.User target = user(s, r.num("tuid"));
            if (r.str("label").isEmpty()) {
                throw new ApiError(22, "请选择举报原因");
            }
            complaints.add(new Complaint(me.info.uid, target.info.uid, r.str("label")));
            return null;
        });
        b.on("api/User/PhotoList", r -> photos(r.login()));
        b.on("api/User/PhotoUpdate", r -> {
            Store.User me = r.login();
            List<UserPhotoInfo> kept = new ArrayList<>();
            for (String url : r.str("picList").split(",")) {
                if (url.isEmpty()) {
                    continue;
                }
                String domain = System.getProperty("oss.domain");
                if (!url.startsWith(domain) || !s.files.containsKey(url.substring(domain.length()))) {
                    throw new ApiError(23, "图片不存在");
                }
                UserPhotoInfo photo = new UserPhotoInfo();
                photo.url = url;
                // A photo already on the wall keeps its review state; a new one waits for review.
                for (UserPhotoInfo old : photos(me)) {
                    if (old.url.equals(url)) {
                        photo.status = old.status;
                    }
                }
                kept.add(photo);
            }
            if (kept.size() > 8) {
                throw new ApiError(24, "最多上传8张照片");
            }
            me.info.picList = kept;
            return kept;
        });
        b.on("api/User/TelBind", r -> {
            Store.User me = r.login();
            String tel = r.str("tel");
            if (me.info.tel != null && !me.info.tel.isEmpty()) {
                throw new ApiError(25, "已绑定手机号");
            }
            UserApi.checkCode(s, tel, r.str("smsCode"));
            if (s.byTel(tel) != null) {
                throw new ApiError(14, "该手机号已注册");
            }
            me.info.tel = tel;
            return me.info;
        });
        b.on("api/User/TelEditVerify", r -> {
            Store.User me = r.login();
            String tel = r.str("tel");
            if (!tel.equals(me.info.tel)) {
                throw new ApiError(26, "不是当前绑定的手机号");
            }
            UserApi.checkCode(s, tel, r.str("smsCode"));
            verifiedTel.put(me.info.uid, tel);
            return null;
        });
        b.on("api/User/TelEdit", r -> {
            Store.User me = r.login();
            String tel = r.str("tel");
            if (me.info.xgsj != 1) {
                throw new ApiError(27, "暂不能修改手机号");
            }
            if (!r.str("oldTel").equals(verifiedTel.get(me.info.uid)) || !r.str("oldTel").equals(me.info.tel)) {
                throw new ApiError(28, "请先验证原手机号");
            }
            UserApi.checkCode(s, tel, r.str("smsCode"));
            if (s.byTel(tel) != null) {
                throw new ApiError(14, "该手机号已注册");
            }
            verifiedTel.remove(me.info.uid);
            me.info.tel = tel;
            return me.info;
        });
        b.on("api/User/UserRights", r -> rights(r.login()));
        b.on("api/Privilege/UpdateStatusByType", r -> {
            Store.User me = r.login();
            int type = (int) r.num("pType");
            int status = r.num("status") == 1 ? 1 : 0;
            if (type == UpdateStatusByType.PK_NO_INVITATION.getIntValue()) {
                me.info.pkyqgb = status;
            } else if (type >= UpdateStatusByType.USER_JOIN_INVISIBLE.getIntValue() && type <= UpdateStatusByType.OPEN_LIVE.getIntValue()) {
                if (owns(me, type, r.num("sType")) != 1) {
                    throw new ApiError(29, "暂无该特权");
                }
                switches.computeIfAbsent(me.info.uid, k -> new HashMap<>()).put(type, status);
                if (type == UpdateStatusByType.USER_JOIN_INVISIBLE.getIntValue()) {
                    me.info.jfys = status;
                } else if (type == UpdateStatusByType.BANK_INVISIBLE.getIntValue()) {
                    me.info.bdys = status;
                } else if (type == UpdateStatusByType.MYSTERY.getIntValue()) {
                    me.info.smr = status;
                }
            } else {
                throw new ApiError(30, "未知的类型");
            }
            return null;
        });
    }

    /** The operator grants a noble rank (bought on the web pages, which answer unpaid here). */
    public static void grantNobility(Store.User user, int nid, String name) {
        NobilityInfo nobility = new NobilityInfo();
        nobility.nid = nid;
        nobility.name = name;
        user.info.nobility = nobility;
    }

    /** The operator lets the account change its phone number (xgsj 1). */
    public static void allowTelChange(Store.User user) {
        user.info.xgsj = 1;
    }

    /** A post by the account, kept with the feed's posts as publishing keeps it. */
    public static DynamicApi.Post post(Store.User user, String text) {
        DynamicApi.Post post = new DynamicApi.Post();
        post.uid = user.info.uid;
        post.cont = text;
        return DynamicApi.keep(post);
    }

    /** Follows or unfollows, keeping both accounts' counts. */
    public static void follow(Store.User me, Store.User target, boolean on) {
        Set<Long> mine = following.computeIfAbsent(me.info.uid, k -> new LinkedHashSet<>());
        if (on ? mine.add(target.info.uid) : mine.remove(target.info.uid)) {
            me.info.favorites += on ? 1 : -1;
            target.info.fans += on ? 1 : -1;
        }
    }

    static boolean follows(Store.User me, Store.User target) {
        return following.getOrDefault(me.info.uid, new LinkedHashSet<>()).contains(target.info.uid);
    }

    /** The profile as the viewer sees it: without the account's tokens, with follow state and photos. */
    static UserInfo seenBy(Store.User viewer, Store.User target) {
        UserInfo info = gson.fromJson(gson.toJson(target.info), UserInfo.class);
        info.uToken = null;
        info.yxToken = null;
        info.isGz = follows(viewer, target) ? 1 : 0;
        info.picList = photos(target);
        return info;
    }

    static List<UserPhotoInfo> photos(Store.User user) {
        return user.info.picList == null ? new ArrayList<>() : user.info.picList;
    }

    static Store.User user(Store s, long uid) throws ApiError {
        Store.User user = s.users.get(uid);
        if (user == null) {
            throw new ApiError(7, "用户不存在");
        }
        return user;
    }

    /**
     * 1 if the account may use the privilege. The stealth switches (room entry, rank list,
     * mystery man) come with a noble rank; room-entry stealth may also be switched from the
     * settings (sType 1), which offer it from level djpz.jctsgb of InitData on (served as 0 by
     * CommonApi, so every level here); join and go-live messages are everyone's.
     */
    static int owns(Store.User user, int type, long sType) {
        if (type == UpdateStatusByType.ROOM_JOIN.getIntValue() || type == UpdateStatusByType.OPEN_LIVE.getIntValue()) {
            return 1;
        }
        if (type == UpdateStatusByType.USER_JOIN_INVISIBLE.getIntValue() && sType == 1) {
            return 1;
        }
        return user.info.nobility != null ? 1 : 0;
    }

    static UserRightsInfo rights(Store.User user) {
        UserRightsInfo rights = new UserRightsInfo();
        rights.jfys = right(user, UpdateStatusByType.USER_JOIN_INVISIBLE);
        rights.bdys = right(user, UpdateStatusByType.BANK_INVISIBLE);
        rights.smr = right(user, UpdateStatusByType.MYSTERY);
        rights.jfxx = right(user, UpdateStatusByType.ROOM_JOIN);
        rights.kbtzxx = right(user, UpdateStatusByType.OPEN_LIVE);
        return rights;
    }

    private static RightInfo right(Store.User user, UpdateStatusByType type) {
        RightInfo right = new RightInfo();
        right.pType = type.getIntValue();
        right.isOwn = owns(user, right.pType, 0);
        right.isOn = switches.getOrDefault(user.info.uid, new HashMap<>()).getOrDefault(right.pType, 0);
        return right;
    }
}
