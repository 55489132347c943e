// Stand-in for the AMap search SDK: a search error, and the result codes given to listeners.
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** Result code of a search that worked. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
