/*
 * Media file record for video or audio attached to a task or event. It carries server data plus a
 * local download path that is kept out of JSON. Helper methods derive a display name, a size label
 * and a duration in seconds, and generateLocalPath builds a target path under the video or audio
 * root from FileUtils. clone gives a shallow field-by-field copy.
 */
package com.talleno.detectiveapp.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.talleno.common.commonutils.L;
import com.talleno.detectiveapp.utils.FileUtils;

import java.io.File;

public class MultiMediaBean implements Cloneable {

    /**
     * String tags accepted by generateLocalPath; separate from the int type field, where 1 means
     * video.
     */
    public static final String VIDEO = "video";
    public static final String AUDIO = "voice";

    /**
     * 文件的类型
     */
    public int type;
    /**
     * 文件上传时间
     */
    public long createTime;
    /**
     * 文件名
     */
    public String fileName;
    /**
     * 文件大小
     */
    public String fileSize;
    /**
     * 数据Id
     */
    public int id;
    /**
     * 任务或者事件的id
     */
    public String tid;
    /**
     * 文件在服务器上的原始地址
     */
    public String urlPath;
    /**
     * 视频时长
     */
    public String recordTimes;

    /**
     * 文件在上传后服务器返回的url地址
     */
    public String uploadAddress;
    /**
     * 文件的本地路径,用于记录文件下载到的路径
     */
    @JSONField(deserialize = false, serialize = false)
    public String mLocalPath;

    @JSONField(deserialize = false, serialize = false)
    public boolean isVideo() {
        return type == 1;
    }

    @JSONField(deserialize = false, serialize = false)
    public String getFileName() {
        // Keeps the text before the first underscore: "clip_123.mp4" gives "clip", and a name with
        // no underscore is returned whole.
        return fileName.split("_")[0];
    }

    @JSONField(deserialize = false, serialize = false)
    public String getFileSize(long fileSize) {
        long size = fileSize / 1024;
        String result;
        if (size > 1024) {
            result = size / 1024 + " M";
        } else {
            result = size + " K";
        }
        return result;
    }

    @JSONField(deserialize = false, serialize = false)
    public int getDuration() {
        int time = 0;
        if (recordTimes != null) {
            // Expects "H:M:S"; fewer than three parts or non-numeric parts throw.
            String[] strings = recordTimes.split(":");
            int hour = Integer.parseInt(strings[0]);
            int minute = Integer.parseInt(strings[1]);
            int second = Integer.parseInt(strings[2]);
            // One second is added: "01:02:03" gives 3600 + 120 + 3 + 1 = 3724.
            time = hour * 60 * 60 + minute * 60 + second + 1;
        }
        return time;
    }

    @Override
    public MultiMediaBean clone() {
        try {
            // Object.clone copies fields shallowly, so the copy shares the same String objects.
            return (MultiMediaBean) super.clone();
        } catch (CloneNotSupportedException e) {
            L.e("MultiVideoBean:clone " + e.getMessage());
            throw new RuntimeException();
        }
    }

    public String generateLocalPath(String type, String fileName) {
        String out;
        // Only an exact "video" match picks the video root; any other value, including null, gets
        // the audio root.
        if (TextUtils.equals(type, VIDEO)) {
            out = FileUtils.getInstance().getVideoRoot() + File.separator + fileName;
        } else {
            out = FileUtils.getInstance().getAudioRoot() + File.separator + fileName;
        }
        return out;
    }
}
