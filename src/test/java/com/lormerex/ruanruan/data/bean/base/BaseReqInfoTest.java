/*
 * Sets the shared request cache, builds one SMS-code request, and then recomputes the signature
 * from the request's own map to compare with the sign entry it carries.
 */
package com.lormerex.ruanruan.data.bean.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.base.commcon.util.SignUtil;
import com.lormerex.ruanruan.data.bean.user.req.SmsCodeReqInfo;
import com.lormerex.ruanruan.data.cfg.DataCache;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Every request is a map of lower-cased field names, signed over its values in key order. */
public class BaseReqInfoTest {

    @Test
    public void mapHasLowerCasedKeysAndSignsSortedValuesWithoutSign() {
        // map() takes common fields such as pkg from this shared cache, as the pkg check below
        // shows, so the cache is set before the request is built.
        DataCache.mReqCacheInfo = new BaseReqInfo(true);
        DataCache.mReqCacheInfo.pkg = "com.lormerex.ruanruan";
        SmsCodeReqInfo req = new SmsCodeReqInfo();
        req.tel = "13800000000";
        req.busType = 4;
        Map<String, String> map = req.map();

        assertEquals("13800000000", map.get("tel"));
        // A number is stored as its decimal string, and the camel-case field busType appears only
        // under the key bustype.
        assertEquals("4", map.get("bustype"));
        assertEquals("com.lormerex.ruanruan", map.get("pkg"));
        assertFalse(map.containsKey("busType"));
        List<String> keys = new ArrayList<>(map.keySet());
        // The sign entry is left out of the text it signs. The random value under r is both joined
        // as a field and passed as the second argument to SignUtil.sign.
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder joined = new StringBuilder();
        for (String key : keys) {
            joined.append(map.get(key));
        }
        assertEquals(SignUtil.sign(joined.toString(), Integer.parseInt(map.get("r"))), map.get("sign"));
    }
}
