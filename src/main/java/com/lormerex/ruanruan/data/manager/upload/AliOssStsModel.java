/*
 * Uploads local files to an OSS bucket using temporary STS credentials fetched from the app
 * server. init must run first, because it takes the bucket and endpoint settings from
 * DataCache.mInfo and builds the client that both upload methods use. uploadFileAsync reports
 * through an UpLoadCallBack, while uploadFile blocks and throws on failure.
 */
package com.lormerex.ruanruan.data.manager.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.base.commcon.util.DesUtil;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.OssStsInfo;
import com.lormerex.ruanruan.data.bean.base.BaseWrapperResInfo;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.tools.util.MLog;
import com.lib.base.util.JsonUtil;

public class AliOssStsModel {
    /**
     * Set only by init. It supplies the bucket name, the endpoint and the domain used to build
     * result URLs.
     */
    private OssInfo mOssInfo;
    private OSSClient mOss;

    public void init() {
        mOssInfo = DataCache.mInfo;
        // The SDK asks this provider for a token. The server response data is DES-decoded, then
        // parsed as JSON into OssStsInfo. Any failure is printed and then rethrown as a
        // ClientException carrying the original cause.
        OSSFederationCredentialProvider credentialProvider =new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                try {
                    String result = DesUtil.decode((String) ((BaseWrapperResInfo) HttpManager.getInstance().ossSts().body()).data);
                    OssStsInfo data= JsonUtil.parsData(result, OssStsInfo.class);
                    return new OSSFederationToken(data.accessKeyId, data.accessKeySecret, data.securityToken, data.expiration);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new ClientException("Failed to obtain STS federation token", e);
                }
            }
        };
        // The client gets credentials only through the provider above, so the server is asked for
        // a token when the SDK requests one, not during init.
        mOss = new OSSClient(LocalApplication.context(), mOssInfo.endpoint, credentialProvider);
    }

    public void uploadFileAsync(final String objectName, final String filePath, final UpLoadCallBack callBack) {
        PutObjectRequest put = new PutObjectRequest(mOssInfo.bucketName, objectName, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged, and the caller receives no progress updates.
                MLog.d(" currentSize=" + currentSize + "     totalSize=" + totalSize);
            }
        });
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is the bucket domain joined to the object name: domain "d" and object
                // "img/a.png" give "d/img/a.png".
                callBack.upLoadSuccess(mOssInfo.bucketDomain+"/"+objectName);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failure passes the same URL as success, and the client and service exceptions
                // are not forwarded, so the callback cannot tell why the upload failed.
                callBack.upLoadError(mOssInfo.bucketDomain+"/"+objectName);

            }
        });
    }

    /**
     * 同步上传
     * @param objectName
     * @param filePath
     * @throws Exception
     */
     public void uploadFile(String objectName, String filePath) throws Exception {
        // putObject blocks the calling thread until the upload finishes or throws, and no URL is
        // returned.
        PutObjectRequest put = new PutObjectRequest(mOssInfo.bucketName, objectName, filePath);
        mOss.putObject(put);
    }
}
