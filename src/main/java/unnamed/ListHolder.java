/*
 * Holds a list of items: either a given list, or a one-element list converted from a message
 * event.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ListHolder {
    public final List items;

    public ListHolder(MessageEvent event) {
        items = Collections.singletonList(ResponseUtil.convert(event));
    }

    public ListHolder(List list) {
        items = list;
    }
}
