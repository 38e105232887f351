/*
 * Receives the ad SDK's initialization result, records whether it succeeded, and passes it to
 * every queued callback entry before emptying the queue. Callers add entries to pendingCallbacks,
 * and the shared static instance holds them until onInitialized runs.
 */
package unnamed;

import android.os.RemoteException;

import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;

public final class AdsInitListener implements AudienceNetworkAds.InitListener {
  public static AdsInitListener instance;

  public boolean initialized = false;
  public boolean success = false;
  /**
   * Holds CallbackEntry objects whose listener must be a ListenerProxy around a ListenerStub, or
   * the casts below throw.
   */
  public final ArrayList pendingCallbacks = new ArrayList();

  @Override
  public final void onInitialized(AudienceNetworkAds.InitResult result) {
    initialized = false;
    success = result.isSuccess();
    int size = pendingCallbacks.size();
    for (int i = 0; i < size; i++) {
      CallbackEntry callbackEntry = (CallbackEntry) pendingCallbacks.get(i);
      if (result.isSuccess()) {
        ListenerProxy listenerProxy = (ListenerProxy) callbackEntry.listener;
        try {
          ((ListenerStub) listenerProxy.stub).onInitSucceeded();
        } catch (RemoteException remoteException) {
          Logger.error("", remoteException);
        }
        continue;
      }
      String message = result.getMessage();
      ListenerProxy listenerProxy = (ListenerProxy) callbackEntry.listener;
      try {
        ((ListenerStub) listenerProxy.stub).onInitFailed(message);
      } catch (RemoteException remoteException) {
        Logger.error("", remoteException);
      }
    }
    // Clearing after the loop means each queued entry is notified only once.
    pendingCallbacks.clear();
  }
}
