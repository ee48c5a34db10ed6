/*
 * Plain holder of nine public fields with no methods, validation or Parcel support.
 */
package com.lormerex.ruanruan.data.bean.live;

public class FamilyInfo {
    public long uid;
    public String name;
    public String avatar;
    public long fid;
    public long liang;
    public String joinTime;
    public String fName;
    public long fCode;
    public int fAnchorCount;
}
