/*
 * Holds one warning push: its time, place, type and grade, plus the person's details.
 */
package com.talleno.detectiveapp.bean.push;

public class WarningPushBean {
    public long showTime;
    public String showAddress;
    public int type;
    //户籍
    public String nationality;
    public int age;
    //身份证号
    public String idCard;
    public String name;
    //性别 0:女、1:男
    public int gender;
    public int detGrade;
}
