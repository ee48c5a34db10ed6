/*
 * Keeps a process-wide table of active download workers, keyed by each download's identification
 * string, and builds workers from download info. A worker is either the default BaseDownloadWorker
 * or a class named by the info and built by reflection. The task methods look up or create a
 * worker and return the result of its start, pause or cancel call. Building a worker does not
 * register it; entries enter and leave the table only through add and remove.
 */
package com.base.download.kernel;

import android.content.Context;

import com.base.download.BaseDownloadWorker;
import com.base.download.abst.ADownloadWorker;
import com.base.download.util.DownloadObjectUtil;
import com.base.download.util.DownloadThreadUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * <p>
 * Desc: download manage ;
 */
public class DownloadWorkerSupervisor {
	private static boolean mIsNeedLimitSpeed = false; //下载是否需要做限速处理

	synchronized public static void setNeedLimitSeed(boolean isNeedLimitSpeed) {
		mIsNeedLimitSpeed = isNeedLimitSpeed;
	}

	synchronized public static boolean getNeedLimitSeed() {
		return mIsNeedLimitSpeed;
	}

	/**
	 * Hashtable synchronizes each single call; get on a missing id yields null, which the lookups
	 * below pass on to their callers.
	 */
	private static final Hashtable<String, ADownloadWorker<?extends BaseDownloadInfo>> works = new Hashtable<String, ADownloadWorker<? extends BaseDownloadInfo>>();

	/**
	 * Returns false and keeps the existing worker when the id is already present, so a second
	 * worker for the same download never replaces the first.
	 */
	public static boolean add(String id,
			ADownloadWorker<? extends BaseDownloadInfo> worker) {
		if (!works.containsKey(id)) {
			works.put(id, worker);
			return true;
		}
		return false;
	}

	public static ADownloadWorker<? extends BaseDownloadInfo> createDownloadWorker(Context context,
																				   BaseDownloadInfo baseDownloadInfo) {
		ADownloadWorker<? extends BaseDownloadInfo> adownloadWorker = null;
		// A null class name selects the default worker; any other name is loaded with
		// Class.forName.
		if (baseDownloadInfo.getDownloadWorkerClassName() == null) {
			{
				adownloadWorker = new BaseDownloadWorker(context,
						baseDownloadInfo);
			}
		} else {
			try {
				// the worker class must declare a (Context, <info class>) constructor
				Class<?> pserDownLoadClass = Class
						.forName(baseDownloadInfo
								.getDownloadWorkerClassName());

				// getConstructor matches parameter types exactly, so a worker for a subclass of
				// BaseDownloadInfo must declare that exact subclass, not the base type, as its
				// second parameter.
				Constructor constructor = pserDownLoadClass
						.getConstructor(new Class[] { Context.class,
								baseDownloadInfo.getClass() });

				adownloadWorker = (ADownloadWorker<? extends BaseDownloadInfo>) constructor
						.newInstance(context, baseDownloadInfo);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		return adownloadWorker;
	}

	public static boolean remove(String id) {
		ADownloadWorker<? extends BaseDownloadInfo> remove = works.remove(id);
		return remove != null;
	}

	public static boolean isDownloading(String id) {
		return works.containsKey(id);
	}

	public static ADownloadWorker<? extends BaseDownloadInfo> getDownloadWorkerById(
			String id) {
		return works.get(id);
	}

	public static ADownloadWorker<? extends BaseDownloadInfo> getDownloadWorkerById(Map map) {

		ADownloadWorker<? extends BaseDownloadInfo> downloadWorker = null;

		// If the map cannot be turned into download info, the lookup returns null without touching
		// the table.
		BaseDownloadInfo downLoadInfo = DownloadObjectUtil.map2DownloadInfo(map);
		if (downLoadInfo != null) {
			downloadWorker = works.get(downLoadInfo.getIdentification());
		}

		return downloadWorker;
	}

	public static BaseDownloadInfo getDownloadInfo(String id) {
		if(getDownloadWorkerById(id)==null){
			return null;
		}
		return getDownloadWorkerById(id).getBaseDownloadInfo();
	}

	public static Map<String, BaseDownloadInfo> getDownloadInfos() {
		Map<String, BaseDownloadInfo> downloadInfos = new HashMap<>();
		for (Map.Entry<String, ADownloadWorker<?extends BaseDownloadInfo>> item : works
				.entrySet()) {
			// Copies the entries into a new map, so callers can add or remove keys in the result
			// without changing the registry.
			downloadInfos.put(item.getKey(), item.getValue()
					.getBaseDownloadInfo());
		}
		return downloadInfos;
	}

	/**
	 * 清除所有下载任务
	 */
	public static void clearAllDownloadTask() {
		DownloadThreadUtil.clearAllDownloadTask();
	}

	/**
	 * 得到任务的数量
	 */
	public static int getTaskCount() {
		return works.size();
	}

	/**
	 * 添加一个新的任务
	 */
	public static boolean addNewDownloadTask(Context context, BaseDownloadInfo baseDownloadInfo) {

		if (baseDownloadInfo == null) {
			return false;
		}


		ADownloadWorker downloadWorker = createDownloadWorker(context, baseDownloadInfo);
		if (downloadWorker == null) {
			return false;
		}


		// The result is whatever the new worker's start reports; this method does not put the
		// worker in the table.
		return downloadWorker.start();
	}

	/**
	 * 暂停下载任务
	 */
	public static boolean pauseDownloadTask(Context context, BaseDownloadInfo baseDownloadInfo) {

		if (baseDownloadInfo == null) {
			return false;
		}

		ADownloadWorker downloadWorker = getDownloadWorkerById(baseDownloadInfo.getIdentification());
		if (downloadWorker == null) {
			return false;
		}

		return downloadWorker.pause();
	}

	/**
	 * 取消下载任务
	 */
	public static boolean cancelDownloadTask(Context context, BaseDownloadInfo baseDownloadInfo) {

		if (baseDownloadInfo == null) {
			return false;
		}

		// With no registered worker, a fresh one is built from the info so that cancelling still
		// works for a download with no active worker.
		ADownloadWorker downloadWorker = getDownloadWorkerById(baseDownloadInfo.getIdentification());
		if (downloadWorker == null) {
			downloadWorker = createDownloadWorker(context, baseDownloadInfo);
		}

		if (downloadWorker == null) {
			return false;
		}

		return downloadWorker.cancle();
	}

	/**
	 * 继续下载任务
	 */
	public static boolean continueDownload(Context context, BaseDownloadInfo baseDownloadInfo) {

		if (baseDownloadInfo == null) {
			return false;
		}


		// Unlike pause and cancel, continuing never looks up a registered worker; it always builds
		// a new one from the info and starts it.
		ADownloadWorker downloadWorker = createDownloadWorker(context, baseDownloadInfo);
		if (downloadWorker == null) {
			return false;
		}


		return downloadWorker.start();
	}

}
