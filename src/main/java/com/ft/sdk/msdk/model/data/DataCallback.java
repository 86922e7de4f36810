/*
 * A generic result callback. UserInfoLoader reports a UserInfo or a message through it.
 */
package com.ft.sdk.msdk.model.data;

/**
 * Result of a data load.
 */
public interface DataCallback<T> {

    void onSuccess(T data);

    void onFailure(String message);
}
