package com.lormerex.ruanruan.data.manager.source;

/**
 * Where downloaded resources are needed. ALL is every resource the server lists (the settings
 * screen); LIVE is the part a live room needs before the anchor starts (see SourceManager).
 * Event.DownloadProcess carries the position whose progress changed.
 */
public enum SourcePositionType {
    ALL,
    LIVE
}
