/*
 * Part of the backend stand-in (see LocalBackend): the home tabs and search. Lists of the rooms
 * anchors have open (Store.rooms), recommended, by server menu, nearby and followed, the follow
 * graph (api/User/RelationUpdate), the follow tip, user search and each user's recently viewed list.
 * Pull URLs are kept plain in Store.Room and DES-encoded (DesUtil.encode) in every answer, as the
 * app decodes them.
 *
 * Operator settings (static, changed by code that stands for the back office):
 *   recommended   anchors whose open rooms head the recommended tab, the follow tab and search.
 *   menuAnchors   for each server menu code (CommonApi.menus), the anchors its tab lists.
 * Every call reports where the caller is (the common lat/lng/c fields); the last place each user
 * reported is kept here and sets the distances of the nearby tab.
 */
package backend;

import com.base.commcon.util.DesUtil;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.base.PageInfo;
import com.lormerex.ruanruan.data.bean.home.GzResInfo;
import com.lormerex.ruanruan.data.bean.home.GzTipInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListResInfo;
import com.lormerex.ruanruan.data.bean.home.SearchInitDataResInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import backend.LocalBackend.ApiError;
import backend.LocalBackend.Request;

public final class HomeApi {

    public static final Set<Long> recommended = ConcurrentHashMap.newKeySet();
    public static final Map<Long, Set<Long>> menuAnchors = new ConcurrentHashMap<>();
    /** The ad position (CommonApi.ads) of the hall: the recommended tab's banner. */
    private static final int BANNER = 2;

    /** Followed uids of each uid, in the order followed. */
    private static final Map<Long, Set<Long>> follows = Store.FOLLOWS;
    /** The users each uid viewed lately, newest first. */
    private static final Map<Long, LinkedList<Long>> viewed = new HashMap<>();
    private static final int VIEWED_MAX = 20;
    /** The last place each uid reported: lat, lng. */
    private static final Map<Long, double[]> places = new HashMap<>();
    private static final Map<Long, String> cities = new HashMap<>();

    private HomeApi() {
    }

    static void register(LocalBackend b) {
        final Store s = b.store;
        b.on("api/Live/LiveList", r -> {
            located(r);
            long menu = r.num("menu");
            List<Store.Room> rooms = new ArrayList<>();
            for (Store.Room room : openRooms(s)) {
                Set<Long> anchors = menuAnchors.get(menu);
                if (menu == 0 || anchors != null && anchors.contains(room.anchorUid)) {
                    rooms.add(room);
                }
            }
            LiveListResInfo res = page(s, rooms, r, null);
            if (menu == 0 && res.page.pi == 1) {
                res.tjList = recommendedRooms(s);
                res.adList = new ArrayList<>();
                for (AdInfo ad : CommonApi.ads) {
                    if (ad.adPosition == BANNER) {
                        res.adList.add(ad);
                    }
                }
            }
            return res;
        });
        b.on("api/Live/NearbyList", r -> {
            Store.User me = located(r).user;
            final double[] here = place(r);
            List<Store.Room> rooms = new ArrayList<>();
            if (here != null) {
                for (Store.Room room : openRooms(s)) {
                    if (places.containsKey(room.anchorUid) && (me == null || room.anchorUid != me.info.uid)) {
                        rooms.add(room);
                    }
                }
                rooms.sort(Comparator.comparingDouble(room -> distance(here, places.get(room.anchorUid))));
            }
            return page(s, rooms, r, here);
        });
        b.on("api/Live/Gz", r -> {
            Store.User me = located(r).login();
            GzResInfo res = new GzResInfo();
            res.gzList = new ArrayList<>();
            for (Store.Room room : openRooms(s)) {
                if (isFollowing(me.info.uid, room.anchorUid)) {
                    res.gzList.add(item(s, room, null));
                }
            }
            res.tjList = recommendedRooms(s);
            return res;
        });
        b.on("api/Live/GzList", r -> {
            Store.User me = located(r).login();
            List<Store.Room> rooms = new ArrayList<>();
            for (Store.Room room : openRooms(s)) {
                if (isFollowing(me.info.uid, room.anchorUid)) {
                    rooms.add(room);
                }
            }
            return page(s, rooms, r, null);
        });
        b.on("api/Live/GzTip", r -> {
            Store.User me = located(r).login();
            GzTipInfo tip = new GzTipInfo();
            tip.gzList = new ArrayList<>();
            for (Store.Room room : openRooms(s)) {
                if (isFollowing(me.info.uid, room.anchorUid)) {
                    tip.gzList.add(s.users.get(room.anchorUid).info.avatar);
                }
            }
            tip.gzgs = tip.gzList.size();
            return tip;
        });
        b.on("api/Live/SearchInitData", r -> {
            Store.User me = located(r).login();
            SearchInitDataResInfo res = new SearchInitDataResInfo();
            res.hxList = new ArrayList<>();
            LinkedList<Long> mine = viewed.get(me.info.uid);
            if (mine != null) {
                for (long uid : mine) {
                    Store.User user = s.users.get(uid);
                    Store.Room room = s.rooms.get(uid);
                    LiveListItemInfo info = room != null && room.open ? item(s, room, null) : new LiveListItemInfo();
                    info.uid = uid;
                    info.luid = uid;
                    info.liang = user.info.liang;
                    info.name = user.info.name;
                    info.lPic = user.info.avatar;
                    res.hxList.add(info);
                }
            }
            res.tjList = recommendedRooms(s);
            return res;
        });
        b.on("api/Live/HxClear", r -> {
            viewed.remove(located(r).login().info.uid);
            return null;
        });
        b.on("api/Live/Search", r -> {
            Store.User me = located(r).login();
            String key = r.str("sKey").trim().toLowerCase(Locale.ROOT);
            List<Store.User> found = new ArrayList<>();
            if (!key.isEmpty()) {
                for (Store.User user : s.all()) {
                    String name = user.info.name == null ? "" : user.info.name.toLowerCase(Locale.ROOT);
                    if (user != me && (name.contains(key) || String.valueOf(user.info.liang).equals(key))) {
                        found.add(user);
                    }
                }
            }
            int ps = r.num("ps") > 0 ? (int) r.num("ps") : 10;
            PageInfo page = pageInfo(found.size(), (int) Math.max(1, r.num("pi")), ps);
            List<UserInfo> list = new ArrayList<>();
            for (int i = (page.pi - 1) * ps; i < Math.min(found.size(), page.pi * ps); i++) {
                Store.User user = found.get(i);
                list.add(publicInfo(s, me, user));
                viewed(me.info.uid, user.info.uid);
            }
            return new ListPageResInfo<>(list, page);
        });
    }

    public static boolean isFollowing(long uid, long tuid) {
        Set<Long> mine = follows.get(uid);
        return mine != null && mine.contains(tuid);
    }

    /** Puts target at the head of what uid viewed lately. */
    public static void viewed(long uid, long target) {
        LinkedList<Long> mine = viewed.computeIfAbsent(uid, k -> new LinkedList<>());
        mine.remove(target);
        mine.addFirst(target);
        while (mine.size() > VIEWED_MAX) {
            mine.removeLast();
        }
    }

    /** Keeps where uid is, as each of its calls reports it in the common lat/lng/c fields. */
    public static void located(long uid, double lat, double lng, String city) {
        places.put(uid, new double[]{lat, lng});
        cities.put(uid, city == null ? "" : city);
    }

    private static Request located(Request r) {
        double[] here = place(r);
        if (r.user != null && here != null) {
            located(r.user.info.uid, here[0], here[1], r.str("c"));
        }
        return r;
    }

    /** The caller's position, or null when its app has no location yet. */
    private static double[] place(Request r) {
        try {
            double lat = Double.parseDouble(r.str("lat"));
            double lng = Double.parseDouble(r.str("lng"));
            return lat == 0 && lng == 0 ? null : new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Open rooms, most watched first, then the most recently opened. */
    private static List<Store.Room> openRooms(Store s) {
        List<Store.Room> rooms = new ArrayList<>();
        for (Store.Room room : s.rooms.values()) {
            if (room.open) {
                rooms.add(room);
            }
        }
        rooms.sort(Comparator.<Store.Room>comparingInt(room -> -room.viewers.size())
                .thenComparingLong(room -> -room.openedAt));
        return rooms;
    }

    private static List<LiveListItemInfo> recommendedRooms(Store s) {
        List<LiveListItemInfo> list = new ArrayList<>();
        for (Store.Room room : openRooms(s)) {
            if (recommended.contains(room.anchorUid)) {
                list.add(item(s, room, null));
            }
        }
        return list;
    }

    /** The page of rooms the request asks for (pi from 1, ps items). */
    private static LiveListResInfo page(Store s, List<Store.Room> rooms, Request r, double[] here) {
        int ps = r.num("ps") > 0 ? (int) r.num("ps") : 10;
        PageInfo page = pageInfo(rooms.size(), (int) Math.max(1, r.num("pi")), ps);
        List<LiveListItemInfo> list = new ArrayList<>();
        for (int i = (page.pi - 1) * ps; i < Math.min(rooms.size(), page.pi * ps); i++) {
            list.add(item(s, rooms.get(i), here));
        }
        return new LiveListResInfo(list, page, null, null);
    }

    private static PageInfo pageInfo(int count, int pi, int ps) {
        PageInfo page = new PageInfo();
        page.pi = pi;
        page.ps = ps;
        page.dc = count;
        page.pc = (count + ps - 1) / ps;
        page.ilp = pi >= page.pc;
        return page;
    }

    /** A room as the lists show it; with here, its distance from there. */
    private static LiveListItemInfo item(Store s, Store.Room room, double[] here) {
        UserInfo anchor = s.users.get(room.anchorUid).info;
        LiveListItemInfo info = new LiveListItemInfo();
        info.uid = anchor.uid;
        info.luid = anchor.uid;
        info.liang = anchor.liang;
        info.avatar = anchor.avatar;
        info.name = anchor.name;
        info.lLv = anchor.lLv;
        info.lid = room.rid;
        info.lPic = room.cover.isEmpty() ? anchor.avatar : room.cover;
        info.title = room.title;
        info.top = room.viewers.size();
        info.city = cities.get(anchor.uid);
        info.pullUrl = encode(room.pullUrl);
        if (here != null) {
            double km = distance(here, places.get(anchor.uid));
            info.jl = km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
        }
        return info;
    }

    /** A user as others see them: no tokens or phone; live (with the pull URL) while their room is open. */
    private static UserInfo publicInfo(Store s, Store.User me, Store.User user) {
        UserInfo u = user.info;
        UserInfo info = new UserInfo();
        info.uid = u.uid;
        info.liang = u.liang;
        info.name = u.name;
        info.gender = u.gender;
        info.avatar = u.avatar;
        info.avatarHd = u.avatarHd;
        info.lv = u.lv;
        info.lLv = u.lLv;
        info.roles = u.roles;
        info.fans = u.fans;
        info.isGz = isFollowing(me.info.uid, u.uid) ? 1 : 0;
        Store.Room room = s.rooms.get(u.uid);
        if (room != null && room.open) {
            info.isOn = 1;
            info.pullUrl = encode(room.pullUrl);
        }
        return info;
    }

    /** Great-circle distance in km. */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String encode(String url) {
        try {
            return DesUtil.encode(url);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
