/*
 * Holds one process-wide instance, created at class load, of the storage backend, a value cache
 * built with 14, and the flag store that other code reads flags from.
 */
package unnamed;

public final class SharedComponents {

    public SharedComponents() {
        storageBackend = new SdkAdsManager();
        valueCache = new ValueCache(14);
        eventLog = new FlagStore();
    }

    public static final SharedComponents INSTANCE = new SharedComponents();

    public final SdkAdsManager storageBackend;

    public final ValueCache valueCache;

    public final FlagStore eventLog;
}
