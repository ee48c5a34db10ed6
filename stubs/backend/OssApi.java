/*
 * Part of the backend stand-in (see LocalBackend): the object storage the app uploads images and
 * videos to. OssSts hands out short-lived credentials (DES-encoded, as the app decodes them); a PUT
 * of an object signed with issued credentials is kept and served back under baseUrl + "file/".
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.base.commcon.util.DesUtil;
import com.lormerex.ruanruan.data.bean.OssStsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

final class OssApi {

    /** Issued access key ids and when they expire. */
    private static final Map<String, Long> issued = new ConcurrentHashMap<>();

    private OssApi() {
    }

    static void register(LocalBackend b) {
        // By host name: for an IP endpoint the OSS client sends no Host header unless one is set.
        System.setProperty("oss.endpoint", b.baseUrl().replace("127.0.0.1", "localhost"));
        // Ends with "/" like the app's own default: most callers append the object path directly.
        System.setProperty("oss.domain", b.baseUrl() + "file/");
        b.on("api/Other/OssSts", r -> {
            r.login();
            long expires = System.currentTimeMillis() + 3600_000L;
            OssStsInfo sts = new OssStsInfo();
            sts.accessKeyId = "STS." + b.store.token();
            sts.accessKeySecret = b.store.token();
            sts.securityToken = b.store.token();
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            sts.expiration = iso.format(new Date(expires));
            issued.put(sts.accessKeyId, expires);
            try {
                return DesUtil.encode(JSON.toJSONString(sts));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** An upload: kept under "bucket/object" when its Authorization names live credentials. */
    static boolean put(Store store, String path, String authorization, byte[] body) {
        String id = authorization == null ? "" : authorization.replaceFirst("^OSS ", "").replaceFirst(":.*$", "");
        Long expires = issued.get(id);
        if (expires == null || expires < System.currentTimeMillis()) {
            return false;
        }
        store.files.put(path, body);
        return true;
    }
}
