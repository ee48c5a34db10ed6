/*
 * Part of the backend stand-in (see LocalBackend): the feed of posts ("dynamics") with their likes,
 * comments and reports, the nearby and follow feeds built from them, and who follows whom
 * (api/User/RelationUpdate).
 */
package backend;

import com.google.gson.Gson;
import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.base.PageInfo;
import com.lormerex.ruanruan.data.bean.dynamic.CommentItemInfo;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicFollowResInfo;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.LocalBackend.ApiError;
import backend.LocalBackend.Request;

public final class DynamicApi {

    /** One released post and what other users did with it. */
    public static class Post {
        public long dtid;
        public long uid;
        public String cont = "";
        public String vUrl = "";
        public String vCover = "";
        public List<String> pics = new ArrayList<>();
        public String p = "";
        public String c = "";
        public String lat = "";
        public String lng = "";
        public String dtTime = "";
        public final Set<Long> likes = new LinkedHashSet<>();
        public final List<CommentItemInfo> comments = new ArrayList<>();
        /** Report labels by reporting uid. */
        public final Map<Long, String> complaints = new LinkedHashMap<>();
    }

    /** Posts by id, oldest first. */
    public static final Map<Long, Post> posts = new LinkedHashMap<>();
    /** The uids each account follows. */
    public static final Map<Long, Set<Long>> follows = Store.FOLLOWS;
    private static long nextDtid = 1;
    private static long nextDtcid = 1;
    private static final Gson gson = new Gson();

    private DynamicApi() {
    }

    static void register(LocalBackend b) {
        final Store s = b.store;
        b.on("api/Dt/Release", r -> {
            Store.User me = r.login();
            Post post = new Post();
            post.uid = me.info.uid;
            post.cont = r.str("cont");
            post.vUrl = r.str("vUrl");
            post.vCover = r.str("vCover");
            for (String pic : r.str("picList").split(",")) {
                if (!pic.isEmpty()) {
                    post.pics.add(pic);
                }
            }
            if (post.cont.isEmpty() && post.vUrl.isEmpty() && post.pics.isEmpty()) {
                throw new ApiError(30, "请输入动态文字");
            }
            post.p = r.str("p");
            post.c = r.str("c");
            post.lat = r.str("lat");
            post.lng = r.str("lng");
            return item(s, keep(post), me, false);
        });
        b.on("api/Dt/DtList", r -> {
            Store.User me = r.login();
            List<Post> list = new ArrayList<>(posts.values());
            list.sort(newestFirst());
            final double[] here = location(r.str("lat"), r.str("lng"));
            if (here != null) {
                // Nearest first; posts without a place after the located ones.
                list.sort(Comparator.comparingDouble(p -> {
                    double[] at = location(p.lat, p.lng);
                    return at == null ? Double.MAX_VALUE : Math.hypot(at[0] - here[0], at[1] - here[1]);
                }));
            }
            return items(s, list, me, r);
        });
        b.on("api/Dt/DtGzList", r -> {
            Store.User me = r.login();
            Set<Long> followed = followed(me.info.uid);
            List<Post> list = new ArrayList<>();
            for (Post post : posts.values()) {
                if (followed.contains(post.uid)) {
                    list.add(post);
                }
            }
            list.sort(newestFirst());
            ListPageResInfo<DynamicItemInfo> page = items(s, list, me, r);
            DynamicFollowResInfo res = new DynamicFollowResInfo();
            res.list = page.list;
            res.page = page.page;
            res.gzList = new ArrayList<>();
            for (long uid : followed) {
                Store.Room room = s.rooms.get(uid);
                if (room != null && room.open) {
                    res.gzList.add(live(s, room));
                }
            }
            return res;
        });
        b.on("api/Dt/UserDtList", r -> {
            Store.User me = r.login();
            List<Post> list = new ArrayList<>();
            for (Post post : posts.values()) {
                if (post.uid == r.num("tuid")) {
                    list.add(post);
                }
            }
            list.sort(newestFirst());
            return items(s, list, me, r);
        });
        b.on("api/Dt/DtInfo", r -> item(s, post(r), r.login(), true));
        b.on("api/Dt/Like", r -> {
            Store.User me = r.login();
            Post post = post(r);
            if (!post.likes.add(me.info.uid)) {
                throw new ApiError(31, "已经赞过了");
            }
            return post.likes.size();
        });
        b.on("api/Dt/LikeList", r -> {
            Store.User me = r.login();
            List<UserInfo> likers = new ArrayList<>();
            for (long uid : post(r).likes) {
                likers.add(0, card(s, uid, me));
            }
            return page(likers, r);
        });
        b.on("api/Dt/Delete", r -> {
            Store.User me = r.login();
            Post post = post(r);
            if (post.uid != me.info.uid) {
                throw new ApiError(32, "只能删除自己的动态");
            }
            posts.remove(post.dtid);
            return null;
        });
        b.on("api/Dt/Complaint", r -> {
            Store.User me = r.login();
            Post post = post(r);
            if (r.str("label").isEmpty()) {
                throw new ApiError(33, "请选择举报原因");
            }
            post.complaints.put(me.info.uid, r.str("label"));
            return null;
        });
        b.on("api/Dt/Comment", r -> {
            Store.User me = r.login();
            Post post = post(r);
            if (r.str("cont").trim().isEmpty()) {
                throw new ApiError(34, "请输入评论");
            }
            CommentItemInfo comment = new CommentItemInfo();
            comment.dtcid = nextDtcid++;
            comment.uInfo = card(s, me.info.uid, me);
            Store.User to = s.users.get(r.num("tuid"));
            comment.tuName = to == null ? "" : to.info.name;
            comment.cont = r.str("cont");
            comment.dtcTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
            comment.status = 1;
            post.comments.add(0, comment);
            return comment;
        });
        b.on("api/Dt/CommentList", r -> {
            r.login();
            return page(new ArrayList<>(post(r).comments), r);
        });
    }

    private static Set<Long> followed(long uid) {
        Set<Long> set = follows.get(uid);
        return set == null ? new HashSet<>() : set;
    }

    /** Keeps a new post, stamped with its time and id. */
    static Post keep(Post post) {
        post.dtTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        post.dtid = nextDtid++;
        posts.put(post.dtid, post);
        return post;
    }

    private static Comparator<Post> newestFirst() {
        return (a, b) -> Long.compare(b.dtid, a.dtid);
    }

    private static double[] location(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Post post(Request r) throws ApiError {
        Post post = posts.get(r.num("dtid"));
        if (post == null) {
            throw new ApiError(36, "动态已删除");
        }
        return post;
    }

    /** What another user may see of an account, with the viewer's follow state. */
    private static UserInfo card(Store s, long uid, Store.User viewer) {
        UserInfo info = gson.fromJson(gson.toJson(s.users.get(uid).info), UserInfo.class);
        info.uToken = null;
        info.yxToken = null;
        info.tel = null;
        info.isGz = followed(viewer.info.uid).contains(uid) ? 1 : 0;
        Store.Room room = s.rooms.get(uid);
        info.pullUrl = room != null && room.open ? room.pullUrl : null;
        return info;
    }

    private static LiveListItemInfo live(Store s, Store.Room room) {
        UserInfo anchor = s.users.get(room.anchorUid).info;
        LiveListItemInfo info = new LiveListItemInfo();
        info.uid = anchor.uid;
        info.liang = anchor.liang;
        info.name = anchor.name;
        info.avatar = anchor.avatar;
        info.luid = room.anchorUid;
        info.lid = room.rid;
        info.lPic = room.cover;
        info.title = room.title;
        info.pullUrl = room.pullUrl;
        return info;
    }

    private static DynamicItemInfo item(Store s, Post post, Store.User viewer, boolean details) {
        DynamicItemInfo info = new DynamicItemInfo();
        info.dtid = post.dtid;
        info.uInfo = card(s, post.uid, viewer);
        info.cont = post.cont;
        info.dtTime = post.dtTime;
        info.p = post.p;
        info.c = post.c;
        info.vUrl = post.vUrl;
        info.vCover = post.vCover;
        info.picList = new ArrayList<>(post.pics);
        info.isLike = post.likes.contains(viewer.info.uid) ? 1 : 0;
        info.like = post.likes.size();
        info.lAvatars = new ArrayList<>();
        info.likeUsers = details ? new ArrayList<>() : null;
        for (long uid : post.likes) {
            info.lAvatars.add(s.users.get(uid).info.avatar);
            if (details) {
                info.likeUsers.add(card(s, uid, viewer));
            }
        }
        info.comment = post.comments.size();
        info.status = 1;
        info.isGz = info.uInfo.isGz;
        return info;
    }

    private static ListPageResInfo<DynamicItemInfo> items(Store s, List<Post> list, Store.User viewer, Request r) {
        ListPageResInfo<Post> page = page(list, r);
        List<DynamicItemInfo> items = new ArrayList<>();
        for (Post post : page.list) {
            items.add(item(s, post, viewer, false));
        }
        return new ListPageResInfo<>(items, page.page);
    }

    /** Page pi (from 1) of ps items. */
    private static <T> ListPageResInfo<T> page(List<T> all, Request r) {
        PageInfo page = new PageInfo();
        page.pi = (int) Math.max(1, r.num("pi"));
        page.ps = r.num("ps") > 0 ? (int) r.num("ps") : 10;
        page.dc = all.size();
        page.pc = (all.size() + page.ps - 1) / page.ps;
        page.ilp = page.pi >= page.pc;
        int from = Math.min(all.size(), (page.pi - 1) * page.ps);
        return new ListPageResInfo<>(new ArrayList<>(all.subList(from, Math.min(all.size(), from + page.ps))), page);
    }
}
