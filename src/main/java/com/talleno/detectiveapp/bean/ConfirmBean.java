/*
 * Result of a confirm request: result text, ensureTime and requestType.
 */
package com.talleno.detectiveapp.bean;

public class ConfirmBean {

    public String result;
    public String ensureTime;
    public String requestType;
}
