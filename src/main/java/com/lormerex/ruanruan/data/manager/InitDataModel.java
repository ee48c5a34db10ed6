/*
 * Loads startup data from the server and serves it to the rest of the app through getters that
 * tolerate missing data. init starts three independent asynchronous requests through the HttpTask:
 * general init data, the sticker list and the level list. Each success handler stores its result
 * in a field. Getters return null, "", false or a default until the matching response has been
 * stored. Error handlers do nothing, so a failed request leaves its field as it was. The sticker
 * list is enriched with paths to local copies and gets a placeholder entry at the front, and
 * mSelectIndex counts positions in that enriched list.
 */
package com.lormerex.ruanruan.data.manager;

import com.base.net.http.HttpTask;
import com.lormerex.ruanruan.data.bean.InitDataResInfo;
import com.lormerex.ruanruan.data.bean.LevelSettingInfo;
import com.lormerex.ruanruan.data.bean.MenuInfo;
import com.lormerex.ruanruan.data.bean.PageSettingInfo;
import com.lormerex.ruanruan.data.bean.beauty.MytzInfo;
import com.lormerex.ruanruan.data.bean.level.LevelInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceCfgInfo;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InitDataModel {

    /**
     * Runner for all requests; set only by init, which is why load is private and called only
     * after this is assigned.
     */
    private HttpTask mHttpTask;
    private InitDataResInfo mInitDataResInfo;
    /**
     * Null until the sticker response arrives; once a non-empty list is stored, index 0 holds an
     * entry with mytzid -1.
     */
    private List<MytzInfo> mytzInfos;
    /**
     * Stays null unless the server returns a non-empty list, so getLevels can fall back to its
     * default.
     */
    private List<LevelInfo> mLevelInfos;
    /**
     * Position in mytzInfos, with -1 meaning no selection; as an int field it starts at 0, not -1.
     */
    private int mSelectIndex;

    public InitDataModel() {

    }

    /**
     * Call before relying on any server-backed getter; calling it again restarts all three
     * requests, and each field is overwritten as its response arrives.
     */
    public void init(HttpTask httpTask) {
        mHttpTask = httpTask;
        load();
    }

    private void load() {
        // The three requests are not chained, so their completion order is not fixed, and a getter
        // may see one result but not another.
        mHttpTask.startTaskThred(HttpManager.getInstance().initData(), new Consumer<InitDataResInfo>() {
            @Override
            public void accept(InitDataResInfo initDataResInfo) throws Exception {
                mInitDataResInfo = initDataResInfo;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof HttpError) {
                    HttpError error = (HttpError) throwable;

                }
            }
        });
        // Stores the list first and then edits the stored instance in place, so callers that read
        // it early may see entries before local paths and the placeholder are added.
        mHttpTask.startTaskThred(HttpManager.getInstance().mytzList(), new Consumer<List<MytzInfo>>() {
            @Override
            public void accept(List<MytzInfo> mytzInfos) throws Exception {
                InitDataModel.this.mytzInfos = mytzInfos;
                if (!Util.isCollectionEmpty(InitDataModel.this.mytzInfos)) {
                    // Use the locally stored sticker when its version is not older than the server one
                    for (MytzInfo mytzInfo : InitDataModel.this.mytzInfos) {
                        try {
                            // Only stickers whose local directory exists are checked; for the
                            // rest, localPath is left as received.
                            if (Util.isFileExits(FileCfg.getBeautyStickers(mytzInfo.name))) {
                                String sufuelPath = FileCfg.getBeautyStickers(mytzInfo.name);
                                // The version file and config file are both located relative to
                                // the sticker directory.
                                String versionPath = FileCfg.getSourceVersionPath(sufuelPath);
                                String cfgPath = FileCfg.getSourceCfgPath(sufuelPath);
                                // Non-numeric or unreadable content throws here; the catch below
                                // absorbs it, and this sticker keeps localPath as received.
                                int version = Integer.valueOf(Util.readFileContent(versionPath));
                                // Example: a local version of 3 against a server version of 2 uses
                                // the local copy, and so does 2 against 2, but 1 against 2 leaves
                                // localPath as received.
                                if (version >= mytzInfo.version) {
                                    ResourceCfgInfo resourceCfgInfo = JsonUtil.parsData(Util.readFileContent(cfgPath), ResourceCfgInfo.class);
                                    // The path points at the file named in the local config,
                                    // inside the sticker directory.
                                    mytzInfo.localPath = sufuelPath + File.separatorChar + resourceCfgInfo.file;
                                }
                            }
                        } catch (Exception e) {
                            // A failure affects only the current sticker; the loop goes on with
                            // the next one.
                            e.printStackTrace();
                        }
                    }
                    // Make sure the list starts with a placeholder entry whose id is -1
                    if (InitDataModel.this.mytzInfos.get(0).mytzid != -1) {
                        MytzInfo mytzInfo = new MytzInfo();
                        mytzInfo.mytzid = -1;
                        InitDataModel.this.mytzInfos.add(0, mytzInfo);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        mHttpTask.startTaskThred(HttpManager.getInstance().levels(), new Consumer<List<LevelInfo>>() {
            @Override
            public void accept(List<LevelInfo> levelInfos) throws Exception {
                // An empty or null response is ignored, keeping any earlier list or the null that
                // triggers the fallback.
                if (!Util.isCollectionEmpty(levelInfos)) {
                    mLevelInfos = levelInfos;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Returns "" only before init data arrive; afterwards it returns globalRid as stored, which
     * can itself be null.
     */
    public String getGlobalRid() {
        if (mInitDataResInfo == null) {
            return "";
        }
        return mInitDataResInfo.globalRid;
    }

    /**
     * Returns the shared settings object itself, so callers can read any page address; null before
     * init data arrive.
     */
    public PageSettingInfo getPageSettingInfo() {
        if (mInitDataResInfo != null) {
            return mInitDataResInfo.pageUrls;
        }
        return null;
    }

    /**
     * Like the URL getters below, returns null when either the init data or their page settings
     * are absent.
     */
    public String getMyControlUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.sAdministrators;
        }
        return null;
    }

    public String getBlackUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.sBlacklist;
        }
        return null;
    }


    /**
     * Reads the same field as getUARechargeUrl.
     */
    public String getMineMoneyUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.uARecharge;
        }
        return null;
    }

    public String getMineMbUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.uProfit;
        }
        return null;
    }

    public String getMineNobleUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.uNobility;
        }
        return null;
    }

    public String getMineLevelUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.uGrade;
        }
        return null;
    }

    public String getGfExplainUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.gfExplain;
        }
        return null;
    }

    public String getMineFamilyUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.family;
        }
        return null;
    }

    public String getMineShoppingUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.aShopping;
        }
        return null;
    }

    public String getMineEquipmentUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.aIndex;
        }
        return null;
    }

    public String getMineOpinionUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.sFeedback;
        }
        return null;
    }

    public String getFansUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.sFans;
        }
        return null;
    }

    public String getLActUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.lAct;
        }
        return null;
    }

    public String getFollowUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.sFollow;
        }
        return null;
    }

    public String getPopularizeUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.popularize;
        }
        return null;
    }

    public String getHomeVip() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.rIndex;
        }
        return null;
    }

    public String getMsg() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.msg;
        }
        return null;
    }

    public String getRlPk() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.rlPk;
        }
        return null;
    }

    public String getRlCompetition() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.rlCompetition;
        }
        return null;
    }

    public String getGbExplain() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.gbExplain;
        }
        return null;
    }

    public String getGlReward() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.glReward;
        }
        return null;
    }

    /**
     * Reads the same field as glExplain.
     */
    public String getGlExplain() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.glExplain;
        }
        return null;
    }

    public String getLARechargeUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.lARecharge;
        }
        return null;
    }

    public String getUARechargeUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.uARecharge;
        }
        return null;
    }

    public String getRuGiftUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.ruGift;
        }
        return null;
    }

    public String getYyRechargeUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.yyRecharge;
        }
        return null;
    }

    /**
     * Fixed address that ignores server data, so it is available even before init completes.
     */
    public String getTPrivacyUrl() {
        return "http://privacy.example/privacyM.html";
    }

    public String getTPrivacyAnchorUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.tPrivacyAnchor;
        }
        return null;
    }


    public String getTWmgyUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.tWmgy;
        }
        return null;
    }
    public String getTShqgyUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.tShqgy;
        }
        return null;
    }

    public String getTAdminUrl() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.tAdmin;
        }
        return null;
    }

    /**
     * Fixed address like getTPrivacyUrl, independent of the init response.
     */
    public String getTPrivacyRegisterUrl() {
        return "http://privacy.example/privacyRegisterM.html";
    }

    public String glExplain() {
        if (mInitDataResInfo != null && mInitDataResInfo.pageUrls != null) {
            return mInitDataResInfo.pageUrls.glExplain;
        }
        return null;
    }


    /**
     * An empty menu list is reported as null, so callers need only a null check.
     */
    public List<MenuInfo> getMenuInfo() {
        if (mInitDataResInfo != null && !Util.isCollectionEmpty(mInitDataResInfo.menus)) {
            return mInitDataResInfo.menus;
        }
        return null;
    }

    /**
     * Each switch reads false while the init data or their switch block are absent.
     */
    public boolean isPk() {
        return mInitDataResInfo != null && mInitDataResInfo.switchs != null && mInitDataResInfo.switchs.pk;
    }

    public boolean isPkInvite() {
        return mInitDataResInfo != null && mInitDataResInfo.switchs != null && mInitDataResInfo.switchs.pkInvite;
    }

    public boolean isLuckyLottery() {
        return mInitDataResInfo != null && mInitDataResInfo.switchs != null && mInitDataResInfo.switchs.luckyLottery;
    }


    /**
     * Dereferences mInitDataResInfo without a check, so call it only after the init data have
     * arrived.
     */
    public LevelSettingInfo getDjpzInfo() {
        return mInitDataResInfo.djpz;
    }

    /**
     * Returns the cached list itself, including the placeholder at index 0, or null before the
     * response.
     */
    public List<MytzInfo> getMytzInfos() {
        return mytzInfos;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    /**
     * No range check: pass -1 or a valid index into getMytzInfos().
     */
    public void setSelectIndex(int selectIndex) {
        this.mSelectIndex = selectIndex;
    }

    /**
     * Example: with index 2, returns the localPath of the third entry, which is the second server
     * sticker after the placeholder. That value is left as received when no sufficiently recent
     * local copy was found.
     */
    public String getSelectPath() {
        if (mSelectIndex == -1) {
            return "";
        }
        return mytzInfos.get(mSelectIndex).localPath;
    }

    /**
     * Returns the server list directly when present; otherwise it builds a new single-entry list
     * on each call.
     */
    public List<LevelInfo> getLevels() {
        if (mLevelInfos != null) {
            return mLevelInfos;
        }
        // Fallback when the level list has not been loaded
        List<LevelInfo> infos = new ArrayList<>();
        infos.add(new LevelInfo(0, 0.0F, 1000.0F));
        return infos;
    }
}
