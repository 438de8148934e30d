/*
 * Vehicle search hit: plate, brand, owner, phone and image.
 */
package com.talleno.detectiveapp.bean;

public class SearchCarBean {

    public String brand;
    public String carOwner;
    public String id;
    public String image;
    public String plate;
    public String tel;

}
