/*
 * Declares a Binder-facing interface of a remote service: lifecycle calls, visibility toggles,
 * listener and handler setters (some with matching getters) and request submission. Only the
 * contract is given here, so the order the calls must follow and the threads they run on come from
 * the implementing class.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ServiceCallbacks extends IInterface {
    void start();
    void setSettings(RemoteSettings settings);
    void stop();
    String getIdentifier();
    void pause();
    void resume();
    void destroy();
    void setEnabled(boolean enabled);
    boolean isReady();
    void setWrappedObject(WrappedObject wrappedObject);
    void setStateObserver(StateObserver observer);
    void setUpdateListener(UpdateListener listener);
    void setStatusListener(StatusListener listener);
    /**
     * Reports the submission's outcome as a boolean; what false means is left to the implementer.
     */
    boolean submitRequest(RemoteRequest request);
    void applyOptions(RemoteOptions options);
    void refresh();
    void setResultListener(ResultListener listener);
    CallbackHandler getCallbackHandler();
    void setVisible(boolean visible);
    void reset();
    void setErrorListener(ErrorListener listener);
    void setClientInfo(ClientInfo clientInfo);
    void setConnectionListener(ConnectionListener listener);
    EventListener getEventListener();
    Bundle getExtras();
    RemoteSettings getSettings();
    void show();
    StatusInfo getStatusInfo();
    void hide();
    void cancel();
    void flush();
    boolean isActive();
    ResponseInfo getResponseInfo();
    void setMediaOptions(MediaOptions options);
    WrappedObject getWrappedObject();
    String getName();
    void setEventListener(EventListener listener);
    String getTag();
    void setCallbackHandler(CallbackHandler handler);
    /**
     * Hands over the request together with a callback instead of returning a result.
     */
    void submitRequestWithCallback(RemoteRequest request, RequestCallback callback);
}
