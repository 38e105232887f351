/*
 * Two-outcome result for backend initialisation and ad loading requests.
 */
package com.cymeza.adsdk.base;

public interface Callback {
    void OnSuccessful();
    void OnFail(int errorCode , String msg);
}
