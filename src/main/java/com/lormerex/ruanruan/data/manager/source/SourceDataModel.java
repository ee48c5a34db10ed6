package com.lormerex.ruanruan.data.manager.source;

import android.text.TextUtils;

import com.lormerex.ruanruan.data.bean.resource.ResourceAnchorInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceCfgInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceColorInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceUserInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceUserLevelInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceUserWidgetInfo;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.Util;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers resource lookups from the packages SourceManager has put under FileCfg.SOURCE: one
 * folder per resource, FileCfg.getSourcePath(rType, rCode), holding config.json (a
 * ResourceCfgInfo: main "file", extra "fileExt", sound "mp3"), version.json and those files.
 * The level packages (types USER_LEVEL and ANCHOR_LEVEL) hold a ResourceUserInfo or
 * ResourceAnchorInfo as config.json instead, whose lists map level ranges [begin, end] to files of
 * the package or to name colours. Paths are plain local paths, except getResourceFilePath and svga
 * anchor widgets, which carry the "file" prefix that the SVGA players strip. Anything not
 * downloaded gives null.
 */
public class SourceDataModel {

    /** Type of the word-filter package (SourceType does not list it); its folder holds the word files. */
    public static final int TYPE_WORD_FILTER = 11;

    private final Map<String, ResourceCfgInfo> mCfgInfos = new ConcurrentHashMap<>();
    private volatile ResourceUserInfo mUserInfo;
    private volatile String mUserDir;
    private volatile ResourceAnchorInfo mAnchorInfo;
    private volatile String mAnchorDir;

    /** config.json of the package, read once and kept until the package is downloaded again. */
    public ResourceCfgInfo getResourceCfgInfo(int type, int id) {
        String key = type + "_" + id;
        ResourceCfgInfo info = mCfgInfos.get(key);
        String cfgPath = FileCfg.getSourceCfgPath(type, id);
        if (info == null && Util.isFileExits(cfgPath)) {
            info = JsonUtil.parsData(Util.readFileContent(cfgPath), ResourceCfgInfo.class);
            if (info != null) {
                mCfgInfos.put(key, info);
            }
        }
        return info;
    }

    /** "file"-prefixed path of the package's main file, for the SVGA players. */
    public String getResourceFilePath(int type, int id) {
        ResourceCfgInfo info = getResourceCfgInfo(type, id);
        return info == null ? null : getResourceFilePath(type, id, info.file);
    }

    public String getResourceFilePath(int type, int id, String file) {
        return TextUtils.isEmpty(file) ? null : FileCfg.getSourceFilePath(type, id, file);
    }

    public String getResourceAudioPath(int type, int id, String mp3) {
        return getResourcePath(type, id, mp3);
    }

    /** Plain path of the package's main file. */
    public String getResourcePath(int type, int id) {
        ResourceCfgInfo info = getResourceCfgInfo(type, id);
        return info == null ? null : getResourcePath(type, id, info.file);
    }

    public String getResourcePath(int type, int id, String name) {
        return TextUtils.isEmpty(name) ? null : FileCfg.getSourcePath(type, id, name);
    }

    public String getMedalRes(int type, int id) {
        return getResourcePath(type, id);
    }

    public String getLiangRes(int type, int id) {
        return getResourcePath(type, id);
    }

    public String getAvaterFrameRes(int type, int id) {
        return getResourcePath(type, id);
    }

    /** The frame for large avatars is the package's "fileExt" when it has one. */
    public String getAvaterFrameHdRes(int type, int id) {
        ResourceCfgInfo info = getResourceCfgInfo(type, id);
        if (info != null && !TextUtils.isEmpty(info.fileExt)) {
            return getResourcePath(type, id, info.fileExt);
        }
        return getResourcePath(type, id);
    }

    public String getUserLvResId(int lv) {
        ResourceUserInfo info = userInfo();
        return info == null ? null : levelFile(mUserDir, info.lv, lv);
    }

    public String getUseEnterResId(int lv) {
        ResourceUserInfo info = userInfo();
        return info == null ? null : widgetFile(mUserDir, info.enter, lv);
    }

    /** Name colour of the level, e.g. "#8EE7FE". */
    public String getUseColorResId(int lv) {
        ResourceUserInfo info = userInfo();
        if (info != null && info.nameColor != null) {
            for (ResourceColorInfo color : info.nameColor) {
                if (lv >= color.begin && lv <= color.end) {
                    return color.color;
                }
            }
        }
        return null;
    }

    public String getAnchorLvResId(int lv) {
        ResourceAnchorInfo info = anchorInfo();
        return info == null ? null : levelFile(mAnchorDir, info.lv, lv);
    }

    /** png, gif or svga by suffix; an svga path carries the "file" prefix the SVGA player strips. */
    public String getAnchorLvWidgetResId(int lv) {
        ResourceAnchorInfo info = anchorInfo();
        String path = info == null ? null : widgetFile(mAnchorDir, info.widget, lv);
        return path != null && path.endsWith(".svga") ? "file" + path : path;
    }

    /**
     * Folder of the word-filter files (JSON arrays of words): the package folder, whose config.json
     * and version.json are no word lists and are skipped; folder 0 when none is downloaded.
     */
    public String getWordFilterPath() {
        return FileCfg.getSourcePath(TYPE_WORD_FILTER, Math.max(firstCode(TYPE_WORD_FILTER), 0));
    }

    /** Forgets what was read of a package that has just been downloaded again. */
    void update(int type, int id) {
        mCfgInfos.remove(type + "_" + id);
        if (type == SourceType.USER_LEVEL.getIntValue()) {
            mUserInfo = null;
        } else if (type == SourceType.ANCHOR_LEVEL.getIntValue()) {
            mAnchorInfo = null;
        }
    }

    private ResourceUserInfo userInfo() {
        if (mUserInfo == null) {
            int type = SourceType.USER_LEVEL.getIntValue();
            int code = firstCode(type);
            if (code >= 0) {
                mUserDir = FileCfg.getSourcePath(type, code);
                mUserInfo = JsonUtil.parsData(Util.readFileContent(FileCfg.getSourceCfgPath(type, code)), ResourceUserInfo.class);
            }
        }
        return mUserInfo;
    }

    private ResourceAnchorInfo anchorInfo() {
        if (mAnchorInfo == null) {
            int type = SourceType.ANCHOR_LEVEL.getIntValue();
            int code = firstCode(type);
            if (code >= 0) {
                mAnchorDir = FileCfg.getSourcePath(type, code);
                mAnchorInfo = JsonUtil.parsData(Util.readFileContent(FileCfg.getSourceCfgPath(type, code)), ResourceAnchorInfo.class);
            }
        }
        return mAnchorInfo;
    }

    /** rCode of the type's first downloaded package (by folder name), -1 when there is none. */
    private static int firstCode(int type) {
        File[] dirs = new File(FileCfg.SOURCE + type).listFiles();
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                if (dir.isDirectory() && new File(dir, "config.json").exists() && TextUtils.isDigitsOnly(dir.getName())) {
                    return Integer.parseInt(dir.getName());
                }
            }
        }
        return -1;
    }

    private static String levelFile(String dir, List<ResourceUserLevelInfo> list, int lv) {
        if (list != null) {
            for (ResourceUserLevelInfo info : list) {
                if (lv >= info.begin && lv <= info.end && !TextUtils.isEmpty(info.file)) {
                    return dir + File.separatorChar + info.file;
                }
            }
        }
        return null;
    }

    private static String widgetFile(String dir, List<ResourceUserWidgetInfo> list, int lv) {
        if (list != null) {
            for (ResourceUserWidgetInfo info : list) {
                if (lv >= info.begin && lv <= info.end && !TextUtils.isEmpty(info.file)) {
                    return dir + File.separatorChar + info.file;
                }
            }
        }
        return null;
    }
}
