/*
 * Declares the download DAO as an abstract accessor; a concrete RoomDatabase subclass must supply
 * it.
 */
package com.lormerex.ruanruan.data.db;

import androidx.room.RoomDatabase;

import com.lormerex.ruanruan.data.db.dao.DownloadDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract DownloadDao downloadDao();
}
