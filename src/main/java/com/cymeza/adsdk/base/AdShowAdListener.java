/*
 * Show-time events: shown, closed, reward earned, or failure with code.
 */
package com.cymeza.adsdk.base;

public interface AdShowAdListener {
    void OnShow();
    void OnClose();
    void OnRewarded();
    void OnFail(int errorCode , String msg);
}
