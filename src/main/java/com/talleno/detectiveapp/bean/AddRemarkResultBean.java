package com.talleno.detectiveapp.bean;

/**
 * Result returned after adding a remark; id is a string although the sample value is numeric.
 */
public class AddRemarkResultBean {

    /**
     * result : success
     * requestType : addComment
     * id : 50551
     */

    public String id;
    public String requestType;
    public String result;
}
