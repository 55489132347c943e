/*
 * Declares the result callbacks a view implements: an error message, a success message, or a
 * failure with a status code.
 */
package com.bravedex.management.mvp.base;

public interface BaseView {

    void onError(String msg);

    void onSuccess(String msg);

    void onFail(int status, String message);
}
