/*
 * Metadata reported for one uploaded recording, with every field kept as a string.
 */
package com.talleno.detectiveapp.bean;

/**
 * 上传视频的具体信息
 */
public class VideoUploadInfoBean {
    public String tid;
    /**
     * 上传时间戳，单位：s
     */
    public String timestemp;
    public String key;
    public String fileSize;
    public String recordtimes;
    public String address;
}
