/*
 * Pairs a Handler with the listener it dispatches to, both fixed at construction.
 */
package unnamed;

import android.os.Handler;

public final class HandlerHolder {
    public final Handler handler;
    public final DispatchListener listener;

    public HandlerHolder(Handler handler, DispatchListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
