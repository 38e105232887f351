/*
 * Binds a remote IBinder, its interface descriptor and its type through the base proxy.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends BaseBinderProxy implements RemoteSession {
    public BinderSession(IBinder remote, String interfaceDescriptor, int type) {
        super(remote, interfaceDescriptor, type);
    }
}
