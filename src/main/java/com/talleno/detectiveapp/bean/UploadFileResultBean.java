/*
 * Upload reply: a ret flag plus file info parsed into UploadFileInfoBean.
 */
package com.talleno.detectiveapp.bean;

public class UploadFileResultBean {

    /**
     * info : {"width":1620,"contenttype":"image/png","filename":"myname.jpjeg","filesize":105462,"md5":"3bded9906211e176657b53ca11a189c0","filetype":"png","height":673}
     * ret : true
     */

    public UploadFileInfoBean info;
    /**
     * The reply's ret flag; info carries the parsed file details alongside it.
     */
    public boolean ret;
}
