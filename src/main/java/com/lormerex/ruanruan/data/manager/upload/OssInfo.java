/*
 * Holds OSS access settings. The endpoint and bucket domain come from the system properties
 * oss.endpoint and oss.domain when they are set, and from built-in defaults otherwise. The full
 * constructor overwrites all five fields as given, including with null.
 */
package com.lormerex.ruanruan.data.manager.upload;

public class OssInfo {
    public String accessKeyId = "";

    public String accessKeySecret = "";

    public String endpoint = System.getProperty("oss.endpoint", "http://oss-cn-shanghai.aliyuncs.com/");

    public String bucketDomain = System.getProperty("oss.domain", "http://res.example/");

    public String bucketName = "sample-bucket";

    public OssInfo() {

    }

    public OssInfo(String accessKeyId, String accessKeySecret, String endpoint, String bucketDomain, String bucketName) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.endpoint = endpoint;
        this.bucketDomain = bucketDomain;
        this.bucketName = bucketName;
    }
}
