package com.talleno.detectiveapp.bean;

public class UploadFileInfoBean {
    /**
     * width : 1620
     * contenttype : image/png
     * filename : myname.jpjeg
     * filesize : 105462
     * md5 : 3bded9906211e176657b53ca11a189c0
     * filetype : png
     * height : 673
     */

    public int width;
    public String contenttype;
    public String filename;
    /**
     * filesize is a long byte count, so a large upload does not overflow int.
     */
    public long filesize;
    public String md5;
    public String filetype;
    public int height;
}
