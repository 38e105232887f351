/*
 * Publishes each message event by wrapping it in a CallbackTask and dispatching it through the
 * inherited listener set.
 */
package unnamed;

import java.util.Set;

public final class CallbackSet extends ListenerSetBase implements MessageListener {
    public CallbackSet(Set set) {
        super(set);
    }

    @Override
    public final void publish(MessageEvent event) {
        dispatch(new CallbackTask(20, event));
    }
}
