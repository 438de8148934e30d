package com.talleno.detectiveapp.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UploadInfoBean {

    @Id(autoincrement = true)
    public Long id;
    //录像类型
    public boolean is_video;
    //保存录像的实际文件
    public String file_path;
    //保存录像的文件名称
    public String file_name;
    //上传文件的token
    public String upload_token;
    public String timestamp;
    public String file_size;
    public String record_times;

    @Generated(hash = 66375248)
    public UploadInfoBean(Long id, boolean is_video, String file_path,
            String file_name, String upload_token, String timestamp,
            String file_size, String record_times) {
        this.id = id;
        this.is_video = is_video;
        this.file_path = file_path;
        this.file_name = file_name;
        this.upload_token = upload_token;
        this.timestamp = timestamp;
        this.file_size = file_size;
        this.record_times = record_times;
    }

    @Generated(hash = 476529445)
    public UploadInfoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIs_video() {
        return this.is_video;
    }

    public void setIs_video(boolean is_video) {
        this.is_video = is_video;
    }

    public String getFile_path() {
        return this.file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_name() {
        return this.file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getUpload_token() {
        return this.upload_token;
    }

    public void setUpload_token(String upload_token) {
        this.upload_token = upload_token;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getFile_size() {
        return this.file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getRecord_times() {
        return this.record_times;
    }

    public void setRecord_times(String record_times) {
        this.record_times = record_times;
    }
}
