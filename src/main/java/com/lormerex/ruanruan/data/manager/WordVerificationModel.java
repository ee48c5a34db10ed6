/*
 * Screens text against word lists stored as files in a directory supplied by the source data
 * model. Each file is read and parsed as a JSON array of strings. Checking stops at the first
 * match. Missing, empty or unparsable lists are skipped rather than treated as matches.
 */
package com.lormerex.ruanruan.data.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.Util;

import java.util.List;

public class WordVerificationModel {
    public WordVerificationModel() {
    }

    // Returns false when the text contains any word from the filter files
    public static boolean verification(String info) {
        // When the directory yields no files, every text passes.
        List<String> wordFilter = Util.getSourFileNams(SourceManager.getInstance().getSourceDataModell().getWordFilterPath());
        if (Util.isCollectionEmpty(wordFilter)) {
            return true;
        }
        for (int i = 0; i < wordFilter.size(); i++) {
            String content = Util.readFileContent(wordFilter.get(i));
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            // Each file is expected to hold a JSON array of strings.
            List<String> words = JsonUtil.parsData(content, new TypeReference<List<String>>() {
            });
            if (Util.isCollectionEmpty(words)) {
                continue;
            }
            for (String word : words) {
                try {
                    // This is a case-sensitive substring test, so the word "bad" rejects "abadge"
                    // as well as "bad".
                    int index = info.indexOf(word);
                    if (index != -1) {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    private void wordsReplace(String info) {

    }
}
