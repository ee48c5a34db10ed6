/*
 * Process-wide singleton that owns the data models for the current live room, keyed by class name,
 * along with the HttpTask and countdown model they share. Building it subscribes the HttpTask and
 * registers seven models. init starts a new countdown model and calls create on each model.
 * destory destroys the models, releases the shared objects and clears the static instance, so the
 * next getInstance builds a fresh manager. The getters look up a model by its class name and cast
 * it.
 */
package com.lormerex.ruanruan.data.manager.live;

import com.base.commcon.util.time.TimeCountDownModel;
import com.base.net.http.HttpTask;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;

import java.util.HashMap;
import java.util.Map;

public class LiveRoomDataManager {
    /**
     * volatile so a thread that sees a non-null reference in the unlocked check also sees the
     * fully built manager.
     */
    private volatile static LiveRoomDataManager manager;

    //房间默认属性
    public static boolean isNearby; //是否是从附近进入 房间
    /**
     * These static room flags belong to the class, not the instance, so destory does not reset
     * them.
     */
    public static boolean isOpenBlind; // 是否开启盲盒
    public static int mhType; // 盲盒类型

    private HttpTask mHttpTask = new HttpTask();
    private TimeCountDownModel mTimeDownModel;
    /**
     * Holds one instance per model class, keyed by that class's getName(); the getters depend on
     * each key holding an instance of that same class for their casts.
     */
    private Map<String, BaseLiveRoomDataModel> mModels;

    public static LiveRoomDataManager getInstance() {
        // Checked again inside the lock so two threads that both saw null build only one manager.
        if (manager == null) {
            synchronized (LiveRoomDataManager.class) {
                if (manager == null) {
                    manager = new LiveRoomDataManager();
                }
            }
        }
        return manager;
    }

    private LiveRoomDataManager() {
        // The HttpTask is subscribed once per manager and unsubscribed in destory.
        mHttpTask.subscribe();

        this.mModels = new HashMap<>();
        this.mModels.put(LiveRoomDataModel.class.getName(), new LiveRoomDataModel());
        this.mModels.put(LiveRoomGiftDataModel.class.getName(), new LiveRoomGiftDataModel());
        this.mModels.put(LiveRoomInputDataModel.class.getName(), new LiveRoomInputDataModel());
        this.mModels.put(LiveRoomMhDataModel.class.getName(), new LiveRoomMhDataModel());
        this.mModels.put(LiveRoomShareModel.class.getName(), new LiveRoomShareModel());
        this.mModels.put(LiveRoomPkDataModel.class.getName(), new LiveRoomPkDataModel());
        this.mModels.put(LiveRoomLbModel.class.getName(), new LiveRoomLbModel());
    }

    //======public======
    public void init(LiveInInfo liveInInfo, boolean isEngine) {
        // Every init creates and starts a new countdown model, and passes that same object to
        // every model.
        mTimeDownModel = new TimeCountDownModel();
        mTimeDownModel.init();
        mTimeDownModel.startTimeTask();

        // HashMap gives no iteration order, so models must not depend on each other having been
        // created first.
        for (Map.Entry<String, BaseLiveRoomDataModel> entry : mModels.entrySet()) {
            BaseLiveRoomDataModel model = entry.getValue();
            model.create(liveInInfo, mHttpTask, mTimeDownModel);
        }
    }

    public void destory() {
        // Models are destroyed first, while the countdown model is still alive, so they can
        // unregister their callbacks before onDestory runs.
        for (Map.Entry<String, BaseLiveRoomDataModel> entry : mModels.entrySet()) {
            BaseLiveRoomDataModel model = entry.getValue();
            model.destory();
        }
        // After this the getters on this instance return null, because every lookup misses.
        mModels = new HashMap<>();

        if (mHttpTask != null) {
            mHttpTask.unsubscribe();
            mHttpTask = null;
        }

        if (mTimeDownModel != null) {
            mTimeDownModel.onDestory();
            mTimeDownModel = null;
        }

        // Clearing the singleton makes the next getInstance build a new manager with a new
        // HttpTask and new models.
        manager = null;
    }

    //======getter======

    public LiveRoomPkDataModel getPkDataModel() {
        // Returns null after destory; the cast itself is fine because the key always maps to a
        // LiveRoomPkDataModel.
        return (LiveRoomPkDataModel) mModels.get(LiveRoomPkDataModel.class.getName());
    }

    public LiveRoomMhDataModel getMhDataModel() {
        return (LiveRoomMhDataModel) mModels.get(LiveRoomMhDataModel.class.getName());
    }

    public LiveRoomGiftDataModel getGiftDataModel() {
        return (LiveRoomGiftDataModel) mModels.get(LiveRoomGiftDataModel.class.getName());
    }

    public LiveRoomInputDataModel getInputDataModel() {
        return (LiveRoomInputDataModel) mModels.get(LiveRoomInputDataModel.class.getName());
    }

    public LiveRoomDataModel getDataModel() {
        return (LiveRoomDataModel) mModels.get(LiveRoomDataModel.class.getName());
    }

    public LiveRoomShareModel getShareModel() {
        return (LiveRoomShareModel) mModels.get(LiveRoomShareModel.class.getName());
    }
}
