/*
 * Binds a binder to a descriptor and an interface id, leaving all behaviour to BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy extends BaseBinderProxy implements IInterface {

    public BinderProxy(IBinder binder, String descriptor, int interfaceId) {
        super(binder, descriptor, interfaceId);
    }
}
