package com.lormerex.ruanruan.tools.util;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class ZipUtil {
  /**
   * 解压文件并且能设置解密密码
   *
   * @param zipFile 压缩包文件地址
   * @param pwd 解压密码
   * @param outpath 解压路径
   * @return 是否成功
   * @throws ZipException 异常
   */
  public static boolean unZip(File zipFile,String pwd, String outpath) throws ZipException {
    ZipFile zip = new ZipFile(zipFile);
    // A password is set only for an encrypted archive with a non-empty pwd. Otherwise extraction
    // runs without one.
    if(zip.isEncrypted() && pwd != null && !pwd.isEmpty()){
      zip.setPassword(pwd.toCharArray());
    }
    zip.extractAll(outpath);
    // Never returns false. Failures surface only as ZipException.
    return true;
  }

  /**
   * 解压文件
   *
   * @param zipFile 压缩包文件地址
   * @param outpath 解压路径
   * @return 是否成功
   * @throws ZipException 异常
   */
  public static boolean unZip(File zipFile, String outpath) throws ZipException {
    ZipFile zip = new ZipFile(zipFile);
    zip.extractAll(outpath);
    return true;
  }
}
