/*
 * Fixed once built: the three fields are set only in the constructor and exposed only through
 * getters, so callers can read code, msg and data but not change a reply.
 */
package com.norbemex.baselibrary.bean;

/**
 * The reply envelope of the server: code 0 means success, msg is the server's text, and data is
 * the payload as text (the JSON of an entity or a list, or the plain value of a number or string).
 */
public class Message {
    private int code;
    private String msg;
    private String data;

    public Message(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
