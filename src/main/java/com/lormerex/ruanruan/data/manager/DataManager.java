/*
 * Holds the app-wide data models and one shared HttpTask behind a lazily built singleton whose
 * private constructor subscribes that task. init builds the models and hands the shared task to
 * most of them; destory unsubscribes the task and tears down the ban model. Each room action sends
 * an update request through HttpManager. On a response it relays the returned msg as JSON through
 * IMManager, either to the listed ids or to the global room id read from the singleton's init-data
 * model, so init must have run on the singleton before such a response arrives. Results and errors
 * are posted as EventBus events.
 */
package com.lormerex.ruanruan.data.manager;

import com.base.net.http.HttpTask;
import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.upload.AliOssStsModel;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.JsonUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataManager {

    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a half-built instance.
     */
    private static volatile DataManager manager;
    public static DataManager getInstance(){
        if (manager == null){
            synchronized (DataManager.class){
                // A second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (manager == null){
                    manager = new DataManager();
                }
            }
        }
        return manager;
    }

    private HttpTask mHttpTask;
    // http task
    private DataManager(){
        mHttpTask = new HttpTask();
        mHttpTask.subscribe();
    }

    /**
     * Only sets mActModel and creates no HttpTask; httpTask() builds one on the first request made
     * through this instance.
     */
    public DataManager(ActModel mActModel){
        this.mActModel = mActModel;
    }

    /**
     * Only the HTTP task and the ban model are released; the other models stay as they are, and a
     * later request makes a new task through httpTask().
     */
    public void destory(){
        if (mHttpTask != null) {
            mHttpTask.unsubscribe();
            mHttpTask = null;
        }

        if (mBanModel != null){
            mBanModel.destory();
            mBanModel = null;
        }

    }

    public void loadCache(){
    }

    /**
     * Lazily creates and subscribes the task, so requests still work before init or after destory.
     */
    private HttpTask httpTask(){
        if (mHttpTask == null){
            mHttpTask = new HttpTask();
            mHttpTask.subscribe();
        }
        return mHttpTask;
    }

    /**
     * httpTask() runs first so mHttpTask is non-null before it is passed to the models; calling
     * init again replaces every model with a new one, and the OSS and version models get no task.
     */
    public void init(){
        httpTask();
        mBanModel = new BanAllModel();
        mInitDataModel = new InitDataModel();
        mInitDataModel.init(mHttpTask);

        mAliOssStsModel = new AliOssStsModel();
        mAliOssStsModel.init();

        mAdModel = new AdModel();
        mAdModel.init(mHttpTask);

        mActModel = new ActModel();
        mActModel.init(mHttpTask);

        mVersionModel = new VersionModel();

        mAudioModel = new AudioModel();
        mAudioModel.init(mHttpTask);


    }


    public AliOssStsModel getAliOssStsModel(){
        return mAliOssStsModel;
    }

    public InitDataModel getInitDataModel(){
        return mInitDataModel;
    }

    /**
     * set 禁麦
     */
    public void banSpeak(long id, long room, int ban){
        // tType 2 sends the message to the ids in tSIDs and tType 3 sends it to the whole global
        // room; any other tType relays nothing, and a failure posts a BanSpeak event carrying
        // true, the id and the handled error message.
        httpTask().startTask(HttpManager.getInstance().muteUpdate(ban, id, room),
                new Consumer<HttpMsgWrapperResInfo<MsgInfo>>() {
                    @Override
                    public void accept(HttpMsgWrapperResInfo<MsgInfo> resInfo) throws Exception {
                        if (resInfo != null){
                            if (resInfo.tType == 2){// 批量
                                IMManager.getInstance().sendRoomMsgAllBatch(resInfo.tSIDs, JsonUtil.objectToString(resInfo.msg));
                            }else if(resInfo.tType == 3){// 全房
                                // Goes through getInstance() rather than this, so an instance made
                                // with the public constructor still uses the singleton's init-data
                                // model.
                                IMManager.getInstance().sendRoomMsgAll(DataManager.getInstance().mInitDataModel.getGlobalRid(),
                                        JsonUtil.objectToString(resInfo.msg));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EventBus.getDefault().post(new Event.BanSpeak(true, id, HttpErrorHandler.errorHandlerMsg(throwable)));
                    }
                });
    }

    /**
     * set 操控
     */
    public void controller(long id, long room, int controller){
        httpTask().startTaskThred(HttpManager.getInstance().controllerUpdate(controller, id, room),
                new Consumer<HttpMsgWrapperResInfo<MsgInfo>>() {
                    @Override
                    public void accept(HttpMsgWrapperResInfo<MsgInfo> resInfo) throws Exception {
                        if (resInfo != null){
                            if (resInfo.tType == 2){// 批量
                                IMManager.getInstance().sendRoomMsgAllBatch(resInfo.tSIDs, JsonUtil.objectToString(resInfo.msg));
                            }else if(resInfo.tType == 3){// 全房
                                IMManager.getInstance().sendRoomMsgAll(DataManager.getInstance().getInitDataModel().getGlobalRid(),
                                        JsonUtil.objectToString(resInfo.msg));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EventBus.getDefault().post(new Event.Controll(true, id, HttpErrorHandler.errorHandlerMsg(throwable)));
                    }
                });
    }

    /**
     * set 黑名单
     */
    public void black(final long id, long room, final int black){

        httpTask().startTaskThred(HttpManager.getInstance().blacklistUpdate(black, id, room),
                new Consumer<HttpMsgWrapperResInfo<MsgInfo>>() {
                    @Override
                    public void accept(HttpMsgWrapperResInfo<MsgInfo> resInfo) throws Exception {
                        if (resInfo != null){
                            // The Black event goes out for any non-null response before the relay,
                            // whatever tType is.
                            EventBus.getDefault().post(new Event.Black(black, id));
                            if (resInfo.tType == 2){// 批量
                                IMManager.getInstance().sendRoomMsgAllBatch(resInfo.tSIDs, JsonUtil.objectToString(resInfo.msg));
                            }else if(resInfo.tType == 3){// 全房
                                IMManager.getInstance().sendRoomMsgAll(DataManager.getInstance().getInitDataModel().getGlobalRid(),
                                        JsonUtil.objectToString(resInfo.msg));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 空指针或类型转换异常也视为成功
                        if (throwable instanceof NullPointerException || throwable instanceof ClassCastException){
                            EventBus.getDefault().post(new Event.Black(black, id));
                        }

                        // An HttpError whose wrapper code is 0 is treated as success and posts the
                        // same event as a normal response; any other code posts the error form.
                        // Other throwable types post nothing.
                        if (throwable instanceof HttpError){
                            if (((HttpError) throwable).wrapper.code == 0){
                                EventBus.getDefault().post(new Event.Black(black, id));
                            }else{
                                EventBus.getDefault().post(new Event.Black(true, id, HttpErrorHandler.errorHandlerMsg(throwable)));
                            }

                        }
                    }
                });
    }

    /**
     * set 关注
     */
    public void follow(final long srcId,final long targetId, long room, final int follow){
        httpTask().startTaskThred(HttpManager.getInstance().relationUpdate(follow, srcId, room, targetId),
                new Consumer<HttpMsgWrapperResInfo<MsgInfo>>() {
                    @Override
                    public void accept(HttpMsgWrapperResInfo<MsgInfo> resInfo) throws Exception {
                        // follow
                        EventBus.getDefault().post(new Event.Follow(srcId, follow));

                        // Relays only when srcId equals targetId, and then always as a batch to
                        // tSIDs, without checking tType.
                        if (resInfo != null && srcId == targetId) {
                            IMManager.getInstance().sendRoomMsgAllBatch(resInfo.tSIDs, JsonUtil.objectToString(resInfo.msg));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure posts the error form of the Follow event for srcId.
                        EventBus.getDefault().post(new Event.Follow(srcId, true));
                    }
                });
    }


    private Map<Long, HomeDataModel> mHomeDataModels;
    /**
     * Keeps one model per type key. The first request for a type stores an empty model, and every
     * later call returns that same instance.
     */
    public HomeDataModel getHomeDataModel(long type){
        if (mHomeDataModels == null){
            mHomeDataModels = new HashMap<>();
        }
        HomeDataModel model = mHomeDataModels.get(type);
        if (model == null){
            mHomeDataModels.put(type, new HomeDataModel());
        }
        return mHomeDataModels.get(type);
    }


    public void exitLive(long uid, long room){
        // Fire-and-forget: both the response and any error are ignored.
        httpTask().startTask(HttpManager.getInstance().exit(uid, room),
                new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    private ActModel mActModel;
    public ActModel getActModel(){
        return mActModel;
    }

    private AdModel mAdModel;
    public AdModel getAdModel(){
        return mAdModel;
    }




    /**
     * Null until init runs and null again after destory.
     */
    private BanAllModel mBanModel;
    public BanAllModel getBanAllModel(){return mBanModel;}

    private InitDataModel mInitDataModel;
    private AliOssStsModel mAliOssStsModel;
    private VersionModel mVersionModel;
    public VersionModel getVersionModel(){return mVersionModel;}
    private AudioModel mAudioModel;
    public AudioModel getAudioModel(){return mAudioModel;}



}
