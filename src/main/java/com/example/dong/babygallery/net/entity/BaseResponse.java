/*
 * Mutable envelope filled by the parseJson methods of SearchDetail and VideoDetail. data stays
 * null when the answer carried none, so check getCode and getData before use.
 */
package com.example.dong.babygallery.net.entity;

/**
 * The stories API's answer: code 1 is success, otherwise msg tells why.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
