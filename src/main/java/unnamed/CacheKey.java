/*
 * Immutable key made of a string and two flags; two keys are equal when all three fields match.
 */
package unnamed;

import android.text.TextUtils;

public final class CacheKey {

    public final String key;
    public final boolean enabled;
    public final boolean hidden;

    public CacheKey(String key, boolean enabled, boolean hidden) {
        this.key = key;
        this.enabled = enabled;
        this.hidden = hidden;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // TextUtils.equals treats two null keys as equal.
        if (o != null && o.getClass() == CacheKey.class) {
            CacheKey cacheKey = (CacheKey) o;
            return TextUtils.equals(this.key, cacheKey.key)
                    && this.enabled == cacheKey.enabled
                    && this.hidden == cacheKey.hidden;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses 1231 and 1237 for true and false, as Boolean.hashCode does, and requires a non-null
        // key. For key "a" (hash 97) with both flags false: ((97+31)*31+1237)*31+1237 = 162592.
        return ((((this.key.hashCode() + 31) * 31) + (this.enabled ? 1231 : 1237)) * 31)
                + (this.hidden ? 1231 : 1237);
    }
}
