/*
 * Keeps the app's face, reshape and filter effect settings in static fields: a list of
 * ComposerNode per kind, a selected index per kind, and the last changed type and node.
 * initResource unpacks resources with UnzipTask, and its callback calls init when done. init
 * builds the default-value map, loads each list from shared-preference JSON or builds defaults,
 * and restores the saved indices. UI code turns the lists into EffectButtonItem lists through
 * getBeautyItems and records changes through setBeautyIndex or setBeautyVaule, which set
 * mUpdateType and mUpdateNode for a reader. State is persisted by save, close and reset.
 */
package com.lormerex.ruanruan.tools.effect;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.bytedance.labcv.demo.core.v4.effect.EffectInterface;
import com.bytedance.labcv.demo.core.v4.effect.EffectResourceHelper;
import com.bytedance.labcv.demo.model.ComposerNode;
import com.bytedance.labcv.demo.model.EffectButtonItem;
import com.bytedance.labcv.demo.task.UnzipTask;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.tools.effect.zj.EffectItem;
import com.lormerex.ruanruan.tools.util.MLog;
import com.lib.base.util.SharedPreUtil;
import com.lib.base.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field and method is static, so all callers share one set of lists, indices and update
 * markers.
 */
public class EffectValue implements EffectItem {

    /**
     * Holds the face nodes in the order smooth, whiten, sharp; getFaceItems reads positions 0 to
     * 2, so a list loaded from preferences must keep that size and order.
     */
    private static List<ComposerNode> mFaceNodes;
    private static int mFaceItemSelectIndex;

    /**
     * Holds the reshape nodes; getReshapeItems reads positions 0 to 7 in the order
     * createReshapeComposerNodes builds them.
     */
    private static List<ComposerNode> mReshapeNodes;
    private static int mReshapeItemSelectIndex;

    /**
     * Holds the filter nodes sorted by the number in each file name, with the placeholder entry
     * for no filter at position 0.
     */
    private static List<ComposerNode> mFilterNodes;
    private static int mFilterItemSelectIndex;

    /**
     * Maps node ids to default values; init fills it, and the face and reshape builders read it,
     * including when reset rebuilds the lists.
     */
    private static Map<Integer, Float> mDefaultValues;

    /**
     * reset sets this to true, and only setIsReset sets it back.
     */
    private static boolean isReset = false;

    /**
     * mUpdateType and mUpdateNode name the most recent change; clearUpdateNode puts them back to
     * NODE and null.
     */
    private static EffectType mUpdateType;
    private static ComposerNode mUpdateNode;

    /**
     * onEndTask calls init whether isSuccess is true or false; if the filter directory is then
     * absent, the filter list holds only the placeholder entry.
     */
    private static UnzipTask.IUnzipViewCallback mCallBack = new UnzipTask.IUnzipViewCallback() {
        @Override
        public Context getContext() {
            return LocalApplication.context();
        }

        @Override
        public void onStartTask() {
            MLog.d("initResource onStartTask");
        }

        @Override
        public void onEndTask(boolean isSuccess) {
            MLog.d("initResource onEndTask" + isSuccess);
            EffectValue.init(getContext());
        }
    };


    /**
     * The lists are built only later, in onEndTask, so they stay null until the unzip finishes
     * unless init is called some other way.
     */
    public static void initResource(Context context) {
        UnzipTask unzipTask = new UnzipTask(mCallBack);
        unzipTask.execute("resource");
    }

    public static void init(Context context) {

        // This must run before the lists are built, because createFaceComposerNodes and
        // createReshapeComposerNodes read mDefaultValues.
        mDefaultValues = defaultValues();

        // Each getter loads only when its field is null, so a second init keeps the lists already
        // in memory and only re-reads the indices.
        mFaceNodes = getFaceComposerNodes(context);
        mReshapeNodes = getReshapeComposerNodes(context);
        mFilterNodes = getFilterComposerNodes(context);

        // A saved index past the end of the list falls back to 0; for example, a stored 5 with the
        // three face nodes becomes 0.
        mFaceItemSelectIndex = SharedPreUtil.getInt(context, "face_nodes_index", 0);
        if (mFaceItemSelectIndex >= mFaceNodes.size()) {
            mFaceItemSelectIndex = 0;
        }

        mReshapeItemSelectIndex = SharedPreUtil.getInt(context, "reshape_nodes_index", 0);
        if (mReshapeItemSelectIndex >= mReshapeNodes.size()) {
            mReshapeItemSelectIndex = 0;
        }

        mFilterItemSelectIndex = SharedPreUtil.getInt(context, "filter_nodes_index", 0);
        if (mFilterItemSelectIndex >= mFilterNodes.size()) {
            mFilterItemSelectIndex = 0;
        }

    }

    /**
     * Values saved under face_nodes take priority; a null or empty result from the JSON read falls
     * back to freshly built defaults.
     */
    private static List<ComposerNode> getFaceComposerNodes(Context context) {
        if (mFaceNodes == null) {
            mFaceNodes = SharedPreUtil.jsonToClass(context, "face_nodes", new TypeReference<List<ComposerNode>>() {
            });
            if (Util.isCollectionEmpty(mFaceNodes)) {
                mFaceNodes = createFaceComposerNodes(mDefaultValues);
            }
        }
        return mFaceNodes;
    }

    private static List<ComposerNode> getReshapeComposerNodes(Context context) {
        if (mReshapeNodes == null) {
            mReshapeNodes = SharedPreUtil.jsonToClass(context, "reshape_nodes", new TypeReference<List<ComposerNode>>() {
            });
            if (Util.isCollectionEmpty(mReshapeNodes)) {
                mReshapeNodes = createReshapeComposerNodes(mDefaultValues);
            }
        }
        return mReshapeNodes;
    }

    /**
     * Same pattern under filter_nodes, except the fallback rescans the filter directory instead of
     * using the default map.
     */
    private static List<ComposerNode> getFilterComposerNodes(Context context) {
        if (mFilterNodes == null) {
            mFilterNodes = SharedPreUtil.jsonToClass(context, "filter_nodes", new TypeReference<List<ComposerNode>>() {
            });
            if (Util.isCollectionEmpty(mFilterNodes)) {
                mFilterNodes = createFilterComposerNodes(context);
            }
        }
        return mFilterNodes;
    }

    /**
     * Each node takes its value from the default map by id; for example, the node with id 66048
     * gets 0.35f.
     */
    private static List<ComposerNode> createFaceComposerNodes(Map<Integer, Float> defaultValues) {
        List<ComposerNode> nodes = new ArrayList<>();
        nodes.add(new ComposerNode(65792, "beauty_Android_live", "smooth"));
        nodes.add(new ComposerNode(66048, "beauty_Android_live", "whiten"));
        nodes.add(new ComposerNode(66304, "beauty_Android_live", "sharp"));
        for (ComposerNode node : nodes) {
            if (node.getId() != -1) {
                node.setValue(defaultValues.get(node.getId()));
            }
        }
        return nodes;
    }

    /**
     * The order here fixes which item each getReshapeItems index shows; for example, position 5
     * (id 134144) starts at 0.15f and position 3 (id 133376) starts at 0f.
     */
    private static List<ComposerNode> createReshapeComposerNodes(Map<Integer, Float> defaultValues) {
        List<ComposerNode> nodes = new ArrayList<>();
        nodes.add(new ComposerNode(131328, "reshape_live", "Internal_Deform_Overall"));
        nodes.add(new ComposerNode(131584, "reshape_live", "Internal_Deform_Eye"));
        nodes.add(new ComposerNode(132864, "reshape_live", "Internal_Deform_Nose"));
        nodes.add(new ComposerNode(133376, "reshape_live", "Internal_Deform_Chin"));
        nodes.add(new ComposerNode(133632, "reshape_live", "Internal_Deform_Forehead"));
        nodes.add(new ComposerNode(134144, "reshape_live", "Internal_Deform_ZoomMouth"));
        nodes.add(new ComposerNode(135424, "beauty_4Items", "BEF_BEAUTY_BRIGHTEN_EYE"));
        nodes.add(new ComposerNode(136192, "beauty_4Items", "BEF_BEAUTY_WHITEN_TEETH"));

        for (ComposerNode node : nodes) {
            if (node.getId() != -1) {
                node.setValue(defaultValues.get(node.getId()));
            }
        }
        return nodes;
    }

    /**
     * Builds one node per entry in the filter directory of EffectResourceHelper, plus one
     * placeholder.
     */
    private static List<ComposerNode> createFilterComposerNodes(Context context) {
        List<ComposerNode> nodes = new ArrayList<>();
        EffectInterface.EffectResourceProvider provider = new EffectResourceHelper(context);
        File file = new File(provider.getFilterPath());
        List<File> fileList = new ArrayList<>();
        // The null entry becomes the no-filter node with id 0, an empty path and value 0.8f, and
        // the comparator always sorts it first.
        fileList.add(null);
        if (file.exists() && file.isDirectory()) {
            fileList.addAll(Arrays.asList(file.listFiles()));
        }
        // Sorts by the integer after the first underscore, not by text; for example, names a_10_b
        // and a_2_b give 10 - 2 = 8, so a_2_b comes first, whereas a string sort would put a_10_b
        // first.
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                // getName has no directory part, so splitting on "/" leaves the whole name as the
                // last element.
                String[] o1Name = o1.getName().split("/");
                String[] o2Name = o2.getName().split("/");
                String[] o1Split = o1Name[o1Name.length - 1].split("_");
                String[] o2Split = o2Name[o2Name.length - 1].split("_");
                String s1 = o1Split[1];
                String s2 = o2Split[1];
                return Integer.valueOf(s1) - Integer.valueOf(s2);
            }
        });
        // Each file gives a node whose id is the number parsed from its name, whose path is the
        // file name and whose value is 0.8f; for example, a file a_3_b gives id 3.
        for (int i = 0; i < fileList.size(); i++) {
            //特殊处理胶片为0的情况
            int val = fileList.get(i) == null ? 0 : Integer.valueOf(fileList.get(i).getName().split("_")[1]);
            nodes.add(new ComposerNode(val,
                    "",
                    fileList.get(i) == null ? "" : fileList.get(i).getName(),
                    0.8f));
        }
        return nodes;
    }

    /**
     * Pairs icon i and name i with filter node i by position, so the sorted order of the filter
     * list decides which label each file gets; there are eleven pairs, and the first pairs the
     * normal entry with the placeholder.
     */
    private static List<EffectButtonItem> getFilterItems() {
        int[] icons = {R.drawable.zhengchang,
                R.drawable.jugeng,
                R.drawable.luolita,
                R.drawable.beihaidao,
                R.drawable.wenrou,
                R.drawable.lianaichaotian,
                R.drawable.andiao,
                R.drawable.naicha,
                R.drawable.xiyang,
                R.drawable.haibianrenxiang,
                R.drawable.hongzong};
        int[] names = {R.string.filter_normal,
                R.string.filter_campan,
                R.string.filter_lolita,
                R.string.filter_beihaidao,
                R.string.filter_wenrou,
                R.string.filter_lianaichaotian,
                R.string.filter_andiao,
                R.string.filter_naicha,
                R.string.filter_xiyang,
                R.string.filter_haibianrenxiang,
                R.string.filter_hongzong};
        List<EffectButtonItem> items = new ArrayList<>();
        for (int i = 0; i < mFilterNodes.size(); i++) {
            items.add(new EffectButtonItem(icons[i], names[i], mFilterNodes.get(i)));
        }
        return items;
    }

    /**
     * Each item wraps the node object from mFaceNodes, so a value set through the item is what
     * save and close later write.
     */
    private static List<EffectButtonItem> getFaceItems() {
        List<EffectButtonItem> items = new ArrayList<>();
        items.add(new EffectButtonItem(R.mipmap.icon_beauty_smooth, R.string.beauty_face_smooth, mFaceNodes.get(0)));
        items.add(new EffectButtonItem(R.mipmap.icon_beauty_whiten, R.string.beauty_face_whiten, mFaceNodes.get(1)));
        items.add(new EffectButtonItem(R.mipmap.icon_beauty_sharpen, R.string.beauty_face_sharpen, mFaceNodes.get(2)));
        return items;
    }

    /**
     * Indices 0 to 7 match the order in createReshapeComposerNodes; a reordered list saved in
     * preferences would show wrong labels.
     */
    private static List<EffectButtonItem> getReshapeItems() {
        List<EffectButtonItem> items = new ArrayList<>();
        items.add(new EffectButtonItem(R.mipmap.icon_beauty_cheek_reshape, R.string.beauty_reshape_face_overall, mReshapeNodes.get(0)));
        items.add(new EffectButtonItem(R.mipmap.icon_beauty_eye_reshape, R.string.beauty_reshape_eye, mReshapeNodes.get(1)));
        items.add(new EffectButtonItem(R.mipmap.icon_beauty_reshape_nose_lean, R.string.beauty_reshape_nose_lean, mReshapeNodes.get(2)));
        items.add(new EffectButtonItem(R.mipmap.icon_beauty_reshape_chin, R.string.beauty_reshape_chin, mReshapeNodes.get(3)));
        items.add(new EffectButtonItem(R.mipmap.icon_beauty_reshape_forehead, R.string.beauty_reshape_forehead, mReshapeNodes.get(4)));
        items.add(new EffectButtonItem(R.mipmap.icon_beauty_reshape_mouth_zoom, R.string.beauty_reshape_mouth_zoom, mReshapeNodes.get(5)));
        items.add(new EffectButtonItem(R.mipmap.icon_beauty_face_brighten_eye, R.string.beauty_face_brighten_eye, mReshapeNodes.get(6)));
        items.add(new EffectButtonItem(R.mipmap.icon_beauty_face_whiten_teeth, R.string.beauty_face_whiten_teeth, mReshapeNodes.get(7)));
        return items;
    }

    /**
     * Keys are node ids; the builders look up only the ids they create, for example 65792 gives
     * 0.5f for the first face node.
     */
    private static Map<Integer, Float> defaultValues() {
        Map<Integer, Float> defaultValues = new HashMap<>();
        defaultValues.put(65792, 0.5f);
        defaultValues.put(66048, 0.35f);
        defaultValues.put(66304, 0.3f);
        defaultValues.put(135424, 0.5f);
        defaultValues.put(135680, 0.5f);
        defaultValues.put(135936, 0.35f);
        defaultValues.put(136192, 0.35f);

        defaultValues.put(131328, 0.35f);
        defaultValues.put(131840, 0f);
        defaultValues.put(132096, 0f);
        defaultValues.put(131584, 0.35f);
        defaultValues.put(133888, 0f);
        defaultValues.put(132352, 0.2f);
        defaultValues.put(132608, 0.4f);
        defaultValues.put(132864, 0.2f);
        defaultValues.put(133120, 0f);

        defaultValues.put(133376, 0f);
        defaultValues.put(133632, 0f);
        defaultValues.put(134144, 0.15f);
        defaultValues.put(134400, 0f);
        defaultValues.put(134656, 0.15f);

        defaultValues.put(134912, 0f);
        defaultValues.put(135168, 0f);
        defaultValues.put(136704, 0.35f);

        defaultValues.put(196864, 0f);
        defaultValues.put(197120, 0f);
        defaultValues.put(197376, 0f);
        defaultValues.put(198912, 0f);
        defaultValues.put(197632, 0f);
        defaultValues.put(197888, 0f);
        defaultValues.put(198144, 0.5f);
        defaultValues.put(198400, 0f);
        defaultValues.put(198656, 0f);

        defaultValues.put(393472, 0.5f);
        defaultValues.put(394496, 0.5f);
        defaultValues.put(393728, 0.2f);
        defaultValues.put(395264, 0.35f);
        defaultValues.put(395008, 0.35f);
        defaultValues.put(394752, 0.35f);
        defaultValues.put(394240, 0.4f);

        defaultValues.put(327680, 0.8f);

        return defaultValues;
    }

    /**
     * Returns the shared list itself, so edits to its nodes change what save and close later
     * persist.
     */
    public static List<ComposerNode> getFaceNodes() {
        return mFaceNodes;
    }

    public static List<ComposerNode> getReshapeNodes() {
        return mReshapeNodes;
    }

    /**
     * At index 0 this is the placeholder node with an empty path.
     */
    public static ComposerNode getFilterNode() {
        return mFilterNodes.get(mFilterItemSelectIndex);
    }

    public static void clearUpdateNode() {
        mUpdateType = EffectType.NODE;
        mUpdateNode = null;
    }

    public static EffectType getUpdateType() {
        return mUpdateType;
    }

    public static ComposerNode getUpdateNode() {
        return mUpdateNode;
    }

    public static void setIsReset(boolean isReset) {
        EffectValue.isReset = isReset;
    }

    public static boolean isIsReset() {
        return isReset;
    }

    /**
     * Returns null for NODE or any type other than FACE, RESHAPE and FILTER.
     */
    public static List<EffectButtonItem> getBeautyItems(final EffectType effectType) {
        if (effectType.equals(EffectType.FACE)) {
            return getFaceItems();
        } else if (effectType.equals(EffectType.RESHAPE)) {
            return getReshapeItems();
        } else if (effectType.equals(EffectType.FILTER)) {
            return getFilterItems();
        }

        return null;
    }

    /**
     * Returns 0 for any type other than the three handled kinds.
     */
    public static int getBeautyItemIndex(EffectType effectType) {
        if (effectType.equals(EffectType.FACE)) {
            return mFaceItemSelectIndex;
        } else if (effectType.equals(EffectType.RESHAPE)) {
            return mReshapeItemSelectIndex;
        } else if (effectType.equals(EffectType.FILTER)) {
            return mFilterItemSelectIndex;
        }
        return 0;
    }

    /**
     * Records the change for readers of getUpdateNode and writes the new index to preferences on
     * the calling thread; node values are not written here but through save or close.
     */
    public static void setBeautyIndex(final EffectType effectType, EffectButtonItem item, int index) {

        mUpdateType = effectType;
        mUpdateNode = item.getNode();

        if (effectType.equals(EffectType.FACE)) {
            mFaceItemSelectIndex = index;
            SharedPreUtil.put(LocalApplication.context(), "face_nodes_index", mFaceItemSelectIndex);
        } else if (effectType.equals(EffectType.RESHAPE)) {
            mReshapeItemSelectIndex = index;
            SharedPreUtil.put(LocalApplication.context(), "reshape_nodes_index", mReshapeItemSelectIndex);
        } else if (effectType.equals(EffectType.FILTER)) {
            mFilterItemSelectIndex = index;
            SharedPreUtil.put(LocalApplication.context(), "filter_nodes_index", mFilterItemSelectIndex);
        }
    }

    /**
     * Only records the change; it neither moves the selected index nor writes anything.
     */
    public static void setBeautyVaule(EffectType effectType, EffectButtonItem item) {
        mUpdateType = effectType;
        mUpdateNode = item.getNode();
    }

    /**
     * Synchronized on the class, the same lock that save's thread takes, so a pending save cannot
     * write between these steps.
     */
    public static synchronized void reset() {

        mUpdateType = EffectType.NODE;
        mUpdateNode = null;

        mFaceNodes = null;
        mFaceItemSelectIndex = 0;
        // The stored list is overwritten with null before the in-memory list is rebuilt; the
        // rebuilt defaults reach preferences only through a later save or close.
        SharedPreUtil.saveClass(LocalApplication.context(), "face_nodes", mFaceNodes);
        SharedPreUtil.put(LocalApplication.context(), "face_nodes_index", mFaceItemSelectIndex);

        // mDefaultValues is reused here, so init must have run before reset.
        mFaceNodes = createFaceComposerNodes(mDefaultValues);

        mReshapeItemSelectIndex = 0;
        mReshapeNodes = null;
        SharedPreUtil.saveClass(LocalApplication.context(), "reshape_nodes", mReshapeNodes);
        SharedPreUtil.put(LocalApplication.context(), "reshape_nodes_index", mReshapeItemSelectIndex);

        mReshapeNodes = createReshapeComposerNodes(mDefaultValues);

        mFilterItemSelectIndex = 0;
        mFilterNodes = null;
        SharedPreUtil.saveClass(LocalApplication.context(), "filter_nodes", mFilterNodes);
        SharedPreUtil.put(LocalApplication.context(), "filter_nodes_index", mFilterItemSelectIndex);

        // The filter directory is rescanned, so filters added or removed since init show up in the
        // new list.
        mFilterNodes = createFilterComposerNodes(LocalApplication.context());

        // Marks that a reset happened, so code reading isIsReset can refresh its view.
        isReset = true;
    }

    /**
     * This runs on a new thread and writes the static lists and indices as they are when the
     * thread runs. It holds the class lock, so it does not interleave with reset or close.
     */
    public static void save(final EffectType effectType, final List<EffectButtonItem> items, final int selectIndex) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A type other than FACE, RESHAPE or FILTER writes nothing.
                synchronized (EffectValue.class) {
                    if (effectType.equals(EffectType.FACE)) {
                        SharedPreUtil.saveClass(LocalApplication.context(), "face_nodes", mFaceNodes);
                        SharedPreUtil.put(LocalApplication.context(), "face_nodes_index", mFaceItemSelectIndex);
                    } else if (effectType.equals(EffectType.RESHAPE)) {
                        SharedPreUtil.saveClass(LocalApplication.context(), "reshape_nodes", mReshapeNodes);
                        SharedPreUtil.put(LocalApplication.context(), "reshape_nodes_index", mReshapeItemSelectIndex);
                    } else if (effectType.equals(EffectType.FILTER)) {
                        SharedPreUtil.saveClass(LocalApplication.context(), "filter_nodes", mFilterNodes);
                        SharedPreUtil.put(LocalApplication.context(), "filter_nodes_index", mFilterItemSelectIndex);
                    }
                }
            }
        }).start();
    }

    /**
     * Sets every node of the given kind to 0, sets its index to 0 and persists both on the calling
     * thread; FILTER and NODE change nothing, and the update markers are left as they were.
     */
    public static synchronized void close(final EffectType effectType) {
        if (effectType.equals(EffectType.FACE)) {
            mFaceItemSelectIndex = 0;
            // The nodes are the same objects held by any item lists built earlier, so those items
            // also read 0 afterwards.
            for (ComposerNode node : mFaceNodes) {
                node.setValue(0);
            }
            SharedPreUtil.saveClass(LocalApplication.context(), "face_nodes", mFaceNodes);
            SharedPreUtil.put(LocalApplication.context(), "face_nodes_index", mFaceItemSelectIndex);
        } else if (effectType.equals(EffectType.RESHAPE)) {
            mReshapeItemSelectIndex = 0;
            for (ComposerNode node : mReshapeNodes) {
                node.setValue(0);
            }
            SharedPreUtil.saveClass(LocalApplication.context(), "reshape_nodes", mReshapeNodes);
            SharedPreUtil.put(LocalApplication.context(), "reshape_nodes_index", mReshapeItemSelectIndex);
        }
    }

}
