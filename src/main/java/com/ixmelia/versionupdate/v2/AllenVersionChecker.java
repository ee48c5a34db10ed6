package com.ixmelia.versionupdate.v2;

import android.content.Context;

import com.ixmelia.versionupdate.v2.builder.DownloadBuilder;
import com.ixmelia.versionupdate.v2.builder.UIData;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the update library: hands out download missions and can stop them all.
 */
public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();
    private final List<DownloadBuilder> builders = new ArrayList<>();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    /**
     * The version information is already known (here from the app's own server), so the mission
     * only shows the dialogs and downloads.
     */
    public DownloadBuilder downloadOnly(UIData uiData) {
        DownloadBuilder builder = new DownloadBuilder(uiData);
        builders.add(builder);
        return builder;
    }

    /**
     * Stops every running download; no cancel listener is called.
     */
    public void cancelAllMission(Context context) {
        for (DownloadBuilder builder : builders) {
            builder.cancelMission();
        }
        builders.clear();
    }
}
