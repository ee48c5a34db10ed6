/*
 * Room DAO over the fileDownloadInfo table, offering a bulk insert, delete by entity, a full read,
 * and a read filtered by an id list.
 */
package com.lormerex.ruanruan.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.lormerex.ruanruan.data.bean.download.FileDownloadInfo;

import java.util.List;

@Dao
public interface DownloadDao {

    @Insert
    void insertAll(FileDownloadInfo... DownloadInfo);

    @Delete
    void delete(FileDownloadInfo DownloadInfo);

    @Query("SELECT * FROM fileDownloadInfo")
    List<FileDownloadInfo> getAll();


    /**
     * The :ids placeholder expands to one bound parameter per array element.
     */
    @Query("SELECT * FROM fileDownloadInfo WHERE id IN (:ids)")
    List<FileDownloadInfo> loadAllByIds(int[] ids);
}
