/*
 * Checks small helpers of the base library under Robolectric: count, phone and percent formatting
 * in StringUtil; writing, listing, reading and suffixes of files in Util; and storing an object
 * through SharedPreUtil and reading it back. The file test writes only into a JUnit temporary
 * folder, and the preference test uses the Robolectric application as its Context.
 */
package com.lib.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.lormerex.ruanruan.data.bean.audio.LiveRoomAudioCfgInfo;

import java.io.File;
import java.util.Arrays;

/** The formatting and file rules that lists, resources and the word filter branch on. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * JUnit gives each test method a new folder and deletes it afterwards, so the listing below
     * sees only the two files written there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void countsAndPhonesAreFormattedForDisplay() {
        assertEquals("999", StringUtil.formatStarStringK(999));
        assertEquals("1K", StringUtil.formatStarStringK(1000));
        // 1000 drops its decimal and gives 1K. 12399 / 1000 is 12.399, and the expected 12.3K
        // shows that the tail is cut to one decimal, not rounded up to 12.4.
        assertEquals("12.3K", StringUtil.formatStarStringK(12399));
        // An 11-digit number keeps its first three and last four digits and masks the middle four.
        // The next line shows that a string that is not a phone number comes back unchanged.
        assertEquals("138****5678", StringUtil.replacePhone("13812345678"));
        assertEquals("abc", StringUtil.replacePhone("abc"));
        // The result has two decimals, so 42.7 gains a trailing zero.
        assertEquals("42.70", StringUtil.getPercentString2Point(42.7f));
        assertTrue(StringUtil.isBlank("  "));
    }

    @Test
    public void filesAreWrittenListedReadAndTyped() throws Exception {
        File dir = tmp.newFolder("words");
        Util.writeFile(new File(dir, "b.json").getPath(), "[\"x\"]", false);
        Util.writeFile(new File(dir, "a.json").getPath(), "[\"y\"", false);
        // Append mode adds to a.json, so the two writes join into one complete array, which is
        // read back below.
        Util.writeFile(new File(dir, "a.json").getPath(), "]", true);
        // b.json was written first, yet a.json is expected first, and both entries are full paths.
        assertEquals(Arrays.asList(new File(dir, "a.json").getPath(), new File(dir, "b.json").getPath()),
                Util.getSourFileNams(dir.getPath()));
        assertEquals("[\"y\"]", Util.readFileContent(new File(dir, "a.json").getPath()));
        // A missing file gives null, not an empty string or an exception.
        assertNull(Util.readFileContent(new File(dir, "none").getPath()));
        // The suffix keeps its leading dot.
        assertEquals(".svga", Util.suffix("/gift/12/anim.svga"));
        // null counts as an empty collection.
        assertTrue(Util.isCollectionEmpty(null));
    }

    @Test
    public void savedObjectsComeBackAndNullRemovesThem() {
        Context context = RuntimeEnvironment.getApplication();
        LiveRoomAudioCfgInfo cfg = new LiveRoomAudioCfgInfo();
        cfg.selectIndex = 3;
        cfg.isEarEnable = true;
        cfg.earValue = 0.5f;
        // 0.5 is exact in binary floating point, so the zero delta in the float check below can
        // hold.
        SharedPreUtil.saveClass(context, "audio_cfg", cfg);
        LiveRoomAudioCfgInfo back = SharedPreUtil.jsonToClass(context, "audio_cfg", LiveRoomAudioCfgInfo.class);
        assertEquals(3, back.selectIndex);
        assertTrue(back.isEarEnable);
        assertEquals(0.5f, back.earValue, 0f);
        // Saving null under the same key clears it, so reading it back gives null instead of the
        // old object.
        SharedPreUtil.saveClass(context, "audio_cfg", null);
        assertNull(SharedPreUtil.jsonToClass(context, "audio_cfg", LiveRoomAudioCfgInfo.class));
    }
}
