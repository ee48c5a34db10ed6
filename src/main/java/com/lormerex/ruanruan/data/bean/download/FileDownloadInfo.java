/*
 * Holds the numeric id and URL of one download as two public mutable fields, with no checks or
 * behaviour.
 */
package com.lormerex.ruanruan.data.bean.download;

/**
 * 下载文件的数据结构
 */
public class FileDownloadInfo {

    public int id;
    public String url;

}
