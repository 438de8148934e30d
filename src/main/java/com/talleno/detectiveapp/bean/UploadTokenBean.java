/*
 * Holds an upload token and the time it expires.
 */
package com.talleno.detectiveapp.bean;

public class UploadTokenBean {
    //七牛上传文件token
    public String token;

    //token过期时间
    public long timestamp;
}
