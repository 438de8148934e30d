/*
 * Picture comparison result; similarity is an int here, not a string.
 */
package com.talleno.detectiveapp.bean;

public class PicComResultBean {

    public String address;
    public int similarity;
    public String gender;
    public String idCard;
    public String imageUrl;
    public String name;
    public String failReason;
}
