package com.bravedex.management.entity;

import java.io.Serializable;

/**
 * Response wrapper for a message, a code and a typed payload. It exposes only getters, so the
 * values come from the deserializer.
 */
public class ResultMsg<T> implements Serializable {

    /**
     * message
     */
    private String msg;
    /**
     * code
     */
    private String code;
    /**
     * data
     */
    private T data;

    /**
     * get msg
     * @return String
     */
    public String getmsg() {
        return this.msg;
    }

    /**
     * get code
     * @return String
     */
    public String getcode() {
        return this.code;
    }

    /**
     * get data
     * @return T
     */
    public T getdata() {
        return this.data;
    }

}
