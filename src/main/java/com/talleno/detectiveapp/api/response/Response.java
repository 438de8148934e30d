/*
 * Generic reply envelope: a status code, its desc text and the payload; Transformer unwraps it
 * down to data.
 */
package com.talleno.detectiveapp.api.response;

/**
 * 该类作为网络请求的基类,code值表示网络请求的状态,200表示成功
 */
public class Response<T> {
    public Integer code;
    public String desc;
    public T data;
}
