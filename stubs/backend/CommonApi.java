/*
 * Part of the backend stand-in (see LocalBackend): the start-up data every client loads — settings
 * and web page addresses, levels, ads, beauty stickers, the app version, the downloadable resources, the running
 * activities and the gift catalogue.
 */
package backend;

import com.lormerex.ruanruan.data.bean.AppInfo;
import com.lormerex.ruanruan.data.bean.InitDataResInfo;
import com.lormerex.ruanruan.data.bean.LevelSettingInfo;
import com.lormerex.ruanruan.data.bean.MenuInfo;
import com.lormerex.ruanruan.data.bean.PageSettingInfo;
import com.lormerex.ruanruan.data.bean.SwitchSettingInfo;
import com.lormerex.ruanruan.data.bean.act.ActInfo;
import com.lormerex.ruanruan.data.bean.beauty.MytzInfo;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.level.LevelInfo;
import com.lormerex.ruanruan.data.bean.resource.ResoureResInfo;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;


public final class CommonApi {

    /** Settings an operator would change on the server. */
    public static final SwitchSettingInfo switches = new SwitchSettingInfo();
    public static final List<MenuInfo> menus = new ArrayList<>();
    public static final List<AdInfo> ads = new ArrayList<>();
    /** The beauty stickers (mytzList); each fileUrl names a zip under file/. */
    public static final List<MytzInfo> stickers = new ArrayList<>();
    public static final List<ResoureResInfo> resources = new ArrayList<>();
    public static final AppInfo app = new AppInfo();
    /** The running activities (member cash-back). */
    public static final ActInfo act = new ActInfo();

    private CommonApi() {
    }

    static void register(LocalBackend b) {
        switches.tjLive = true;
        switches.pk = true;
        switches.pkInvite = true;
        switches.luckyLottery = true;
        switches.giftPack = true;
        menus.add(menu(1, "热门"));
        menus.add(menu(2, "新人"));
        app.version = 1000;
        app.versionName = "1.0.0";
        final PageSettingInfo pages = new PageSettingInfo();
        for (Field f : PageSettingInfo.class.getFields()) {
            if (f.getType() == String.class) {
                try {
                    f.set(pages, b.page(f.getName(), "<html><head><title>" + f.getName()
                            + "</title></head><body><h3>" + f.getName() + "</h3></body></html>"));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        b.on("api/common/InitData", r -> {
            InitDataResInfo info = new Gson().fromJson("{\"zbdjpz\":{}}", InitDataResInfo.class);
            info.pageUrls = pages;
            info.switchs = switches;
            info.menus = menus;
            info.globalRid = "global";
            info.djpz = new LevelSettingInfo();
            return info;
        });
        b.on("api/Level/Levels", r -> {
            List<LevelInfo> levels = new ArrayList<>();
            for (int lv = 1; lv <= 50; lv++) {
                LevelInfo level = new LevelInfo();
                level.lv = lv;
                level.expMin = 100f * (lv - 1) * lv;
                level.expMax = 100f * lv * (lv + 1);
                levels.add(level);
            }
            return levels;
        });
        b.on("api/common/mytzList", r -> new ArrayList<>(stickers));
        b.on("api/common/AdInfo", r -> {
            List<AdInfo> list = new ArrayList<>();
            for (AdInfo ad : ads) {
                // Position 0 asks for every position (AdModel loads them all at start-up).
                if (r.num("position") == 0 || ad.adPosition == r.num("position")) {
                    list.add(ad);
                }
            }
            return list;
        });
        b.on("api/common/AppInfo", r -> app);
        b.on("api/User/UserAct", r -> {
            r.login();
            return act;
        });
        b.on("api/common/Resource", r -> resources);
    }

    private static MenuInfo menu(int code, String name) {
        MenuInfo menu = new MenuInfo();
        menu.code = code;
        menu.name = name;
        return menu;
    }
}
