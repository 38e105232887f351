/*
 * Async result callbacks: success with or without a string, or failure code.
 */
package com.cymeza.iap.base;

public interface IAPListener {
    public abstract void OnSuccess(String data);
    public abstract void OnSuccess();
    public abstract void OnFail(int code);
}
