/*
 * Bundles many unrelated one-method callbacks in one class. Each instance holds a numeric type and
 * an untyped target, and whichever interface method the caller invokes casts target to the class
 * that method expects. Only dispatchTo, clearListener and setListener branch on type; every other
 * method assumes the instance was built with a matching target, and a mismatch surfaces as a
 * ClassCastException. The largest path, buildAdResponse, reads stored waterfall entries under the
 * store lock, starts one load per stored and per local waterfall, and joins them into one
 * aggregate future.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.tasks.Task;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ActionDispatcher implements ProtoModifier, ViewClickListener, SessionListener, ResultFunction, FutureSupplier, ListenerSink, TaskCompleteListener, MetricsSink, ValueHolder {
    /**
     * Selects the branch in dispatchTo, clearListener and setListener. The constructors fix it at
     * 2, 10, 13 or 14, the two-argument constructor lets the caller pick it, and fromBytes uses
     * 11.
     */
    public final int type;
    /**
     * Receiver whose real class each method assumes through its cast; nothing in this class
     * reassigns it after construction.
     */
    public Object target;

    /**
     * Accepts the key manager only if its primitiveFactories map has primitiveClass as a key, or
     * if primitiveClass is Void. Otherwise it builds a message naming both and ends construction
     * with an exception, so target is never set.
     */
    public ActionDispatcher(InternalKeyManager keyManager, Class primitiveClass) {
        type = 10;
        if (!((Map) keyManager.primitiveFactories).keySet().contains(primitiveClass) && !Void.class.equals(primitiveClass)) {
            com.facebook.internal.w0.d(StringUtil.concat("Given internalKeyMananger ", keyManager.toString(),
                    " does not support primitive class ", primitiveClass.getName()));
            throw null;
        }
        this.target = keyManager;
    }

    public ActionDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    /**
     * Type 13 makes dispatchTo write these jank metrics to the writer it is given.
     */
    public ActionDispatcher(MetricsOutput outWriter, JankMetrics jankMetricsImpl, CutoffTime cutoffTimestampNs) {
        type = 13;
        this.target = jankMetricsImpl;
    }
    /**
     * Type 14 falls to the default branch of dispatchTo, which writes process metrics.
     */
    public ActionDispatcher(MetricsOutput outWriter, ProcessMetrics metricsImpl) {
        type = 14;
        this.target = metricsImpl;
    }
    /**
     * Leaves target null, so methods that dereference target cannot be used on this instance.
     */
    public ActionDispatcher() {
        type = 2;
    }

    /**
     * Type 13 writes jank metrics. Any other type is treated as a process-metrics target, so an
     * instance built for a different purpose fails the cast here.
     */
    @Override
    public void dispatchTo(Object obj) {
        switch (type) {
            case 13: {
                JankMetrics jankMetricsImpl = (JankMetrics) this.target;
                MetricsWriter jankProtoOut = (MetricsWriter) obj;
                jankProtoOut.writeJankMetrics(jankMetricsImpl);
                break;
            }
            default: {
                ProcessMetrics metricsImpl = (ProcessMetrics) this.target;
                MetricsWriter outWriter = (MetricsWriter) obj;
                outWriter.writeMetrics(metricsImpl);
                break;
            }
        }
    }

    @Override
    public void onViewClicked(View view) {
    }

    /**
     * Type 5 clears the loader session's current ad. Any other type treats target as an ad holder
     * and nulls its active ad while holding that holder's lock.
     */
    @Override
    public void clearListener() {
        switch (type) {
            case 5: {
                clearCurrent();
                break;
            }
            default: {
                synchronized ((ActiveAdHolder) target) {
                    ((ActiveAdHolder) target).activeAd = null;
                }
            }
        }
    }

    /**
     * Type 5 replaces the session's current ad through setCurrent. Any other type stores the ad in
     * the holder and starts it while holding the holder's lock. When the propagation flag is on,
     * the holder's request id is copied into the ad's request info before start runs.
     */
    @Override
    public void setListener(Object obj) {
        switch (type) {
            case 5: {
                setCurrent((LoadedAd) obj);
                break;
            }
            default: {
                synchronized ((ActiveAdHolder) target) {
                    ((ActiveAdHolder) target).activeAd = (ActiveAd) obj;
                    if ((Boolean) SharedComponents.INSTANCE.eventLog.get(Flags.PROPAGATE_REQUEST_ID)) {
                        ((ActiveAdHolder) target).activeAd.requestInfo.requestId = ((ActiveAdHolder) target).requestId;
                    }
                    ((ActiveAdHolder) target).activeAd.start();
                }
            }
        }
    }

    /**
     * Unlike setCurrent, this drops the reference without destroying the previous ad.
     */
    private void clearCurrent() {
        synchronized ((LoaderSession) target) {
            ((LoaderSession) target).currentAd = null;
        }
    }

    /**
     * Runs under the session lock, so the old ad is destroyed and replaced without another thread
     * seeing both. `ad` must be non-null because its adView is read.
     */
    private void setCurrent(LoadedAd ad) {
        synchronized ((LoaderSession) target) {
            LoadedAd old = ((LoaderSession) target).currentAd;
            if (old != null) {
                // The previous ad is destroyed before the new one takes its place, so the session
                // never keeps two ads it has started.
                old.destroy();
            }
            ((LoaderSession) target).currentAd = ad;
            AdView adView = ad.adView;
            // An ad without a view skips attach but still gets the event relay and is still
            // started.
            if (adView != null) {
                adView.attach((LoaderSession) target);
            }
            ((LoaderSession) target).dispatcher.submit(new AdEventRelay(
                    ad,
                    ((LoaderSession) target),
                    ((LoaderSession) target).dispatcher,
                    ((LoaderSession) target).config
            ));
            // Starts the ad only after the view is attached and the relay is submitted, all while
            // the session lock is still held.
            ad.start();
        }
    }

    /**
     * Collects the stored waterfall configs for this loader's key and ad unit and calls
     * loadWaterfall once per stored group and once per local waterfall. It returns an aggregate
     * future whose callback combines the per-waterfall results with the request extras on the
     * loader's executor.
     */
    @Override
    public ResultFuture buildAdResponse() {
        WaterfallLoader loader = (WaterfallLoader) target;
        // With the lowercase flag on, ad unit "Home_Banner" is looked up as "home_banner".
        // Locale.ROOT keeps the case mapping the same whatever the device locale is.
        String adUnitId =
                (boolean) SharedComponents.INSTANCE.eventLog.get(Flags.LOWERCASE_WATERFALL_KEYS) ?
                        loader.requestConfig.adUnitId.toLowerCase(Locale.ROOT) :
                        loader.requestConfig.adUnitId;
        WaterfallStore store = loader.waterfallStore;
        String waterfallKey = loader.waterfallKey;
        WaterfallConfigMap waterfallsFromStorage;
        // Stored entries for this key and ad unit, grouped by waterfall id
        synchronized (store) {
            // An empty waterfall key or ad unit yields no stored waterfalls, so only the local
            // waterfalls below are loaded.
            if (!TextUtils.isEmpty(waterfallKey) && !TextUtils.isEmpty(adUnitId)) {
                Map waterfallsByAdUnit = (Map) store.waterfallsByKey.get(waterfallKey);
                if (waterfallsByAdUnit == null) {
                    waterfallsFromStorage = WaterfallConfigMap.EMPTY;
                } else {
                    List storedEntries = (List) waterfallsByAdUnit.get(adUnitId);
                    // When the ad unit has no entries, the lookup falls back to an alias resolved
                    // from the adapter aliases. The alias is lowercased under the same flag as the
                    // ad unit.
                    if (storedEntries == null) {
                        String alias = WaterfallKeys.resolveAlias(store.adapterAliases, adUnitId, waterfallKey);
                        storedEntries = (List) waterfallsByAdUnit.get(
                                (Boolean) SharedComponents.INSTANCE.eventLog.get(Flags.LOWERCASE_WATERFALL_KEYS) ?
                                        alias.toLowerCase(Locale.ROOT) :
                                        alias);
                    }
                    if (storedEntries == null) {
                        waterfallsFromStorage = WaterfallConfigMap.EMPTY;
                    } else {
                        // Groups entries in list order. For example, entries (w1,a), (w2,b),
                        // (w1,c) become w1 with [a, c] and w2 with [b].
                        HashMap groupedConfigs = new HashMap<>();
                        for (WaterfallEntry storedEntry : (List<WaterfallEntry>) storedEntries) {
                            String waterfallId = storedEntry.waterfallId;
                            if (!groupedConfigs.containsKey(waterfallId)) {
                                groupedConfigs.put(waterfallId, new ArrayList<>());
                            }
                            ((List) groupedConfigs.get(waterfallId)).add(storedEntry.config);
                        }
                        waterfallsFromStorage = WaterfallConfigMap.of(groupedConfigs);
                    }
                }
            } else {
                waterfallsFromStorage = WaterfallConfigMap.EMPTY;
            }
        }
        // When the extras flag is off, an empty Bundle is passed on rather than null.
        Bundle extras =
                (boolean) SharedComponents.INSTANCE.eventLog.get(Flags.INCLUDE_REQUEST_EXTRAS) ?
                        loader.extrasProvider.getExtras() :
                        new Bundle();

        ArrayList listWaterfallResponse = new ArrayList();
        for (Map.Entry entry :
                (Iterable<Map.Entry>) (EntrySetView) waterfallsFromStorage.entries()) {
            String waterfallId = (String) entry.getKey();
            List configs = (List) entry.getValue();

            // Selection parameters are looked up by waterfall id. A request without selection
            // parameters, or without a bundle for this id, gives null.
            Bundle requestSelectionParameters =
                    loader.requestConfig.adRequest.selectionParameters != null ?
                            loader.requestConfig.adRequest.selectionParameters.getBundle(waterfallId) : null;

            // Stored waterfalls always load with both booleans true. Local waterfalls below take
            // these two values from their own config.
            listWaterfallResponse.add(loader.loadWaterfall(
                    waterfallId,
                    configs,
                    requestSelectionParameters,
                    true,
                    true
            ));
        }

        // Local waterfalls are added after the stored ones, each with its single config. Nothing
        // removes duplicates, so an id found in both sources is loaded twice.
        for (Map.Entry localWaterfallEntry :
                (Iterable<Map.Entry>) (EntrySetView) loader.waterfallStore.getLocalWaterfalls().entries()) {

            LocalWaterfallConfig localWaterfallConfig = (LocalWaterfallConfig) localWaterfallEntry.getValue();
            String waterfallId = localWaterfallConfig.waterfallId;

            Bundle requestSelectionParameters =
                    loader.requestConfig.adRequest.selectionParameters != null ?
                            loader.requestConfig.adRequest.selectionParameters.getBundle(waterfallId) : null;

            listWaterfallResponse.add(loader.loadWaterfall(
                    waterfallId,
                    Collections.singletonList(localWaterfallConfig.config),
                    requestSelectionParameters,
                    localWaterfallConfig.signalsEnabled,
                    localWaterfallConfig.loadEnabled
            ));
        }

        FutureList result = FutureList.copyOf(listWaterfallResponse);

        ResponseAssembler completeAdResponse =
                new ResponseAssembler(12, listWaterfallResponse, extras);
        AdExecutor executor = loader.executor;
        // The callback is attached before start() is called, so it is already in place when
        // start() begins tracking the input futures.
        AggregateFuture adResponseFuture = new AggregateFuture(
                result,
                true,
                false
        );
        adResponseFuture.callback = new CombineCallback(adResponseFuture, completeAdResponse, executor);
        adResponseFuture.start();
        return adResponseFuture;
    }

    @Override
    public AdMetadata getMetadata() {
        return ((AdHolder) target).ad.getMetadata();
    }

    /**
     * Returns its argument unchanged. The flag is read on every call, so recording follows the
     * flag's current value.
     */
    @Override
    public Object passThrough(Object obj) {
        CallRecorder api32CallRecorder = (CallRecorder) target;
        if ((Boolean) RecorderFlags.RECORD_CALLS.get()) {
            api32CallRecorder.record();
        }
        return obj;
    }

    /**
     * Builds a type-11 instance holding the bytes as ImmutableBytes; no method in this class
     * branches on type 11.
     */
    public static ActionDispatcher fromBytes(byte[] b) {
        return new ActionDispatcher(11, ImmutableBytes.copyFrom(b));
    }

    /**
     * Resets the session tracker first, then dispatches the reset event while holding the
     * registry's monitor.
     */
    @Override
    public void resetSession() {
        ((SessionTracker) ((AdSessionComponent) target).sessionTracker.get()).reset();
        ListenerSet listenerRegistry = (ListenerRegistry) ((AdSessionComponent) target).listenerRegistry.get();
        synchronized (listenerRegistry) {
            listenerRegistry.dispatch(AdRequestContext.RESET_EVENT);
        }
    }

    @Override
    public void cancelTask() {
        ((TaskController) ((AdSessionComponent) target).taskController.get()).cancel();
    }

    /**
     * Maps overlay event codes to named events sent through the bridge. A non-empty surface id is
     * stored before any event is sent, unless the ignore flag is on. Code 8157 resets the bridge's
     * surface id, pending callback and shown state. Codes 8160 to 8162 send a failure event whose
     * "error" value is the code as text, so 8161 sends "8161". Any other code only updates the
     * surface id.
     */
    public void handleOverlayEvent(OverlayEvent overlayEvent) {

        final int eventCode = overlayEvent.code;
        String surfaceId = overlayEvent.surfaceId;
        if (!TextUtils.isEmpty(surfaceId)) {
            if (!(Boolean) SharedComponents.INSTANCE.eventLog.get(Flags.IGNORE_OVERLAY_SURFACE_ID)) {
                ((OverlayEventBridge) target).surfaceId = surfaceId;
            }
        }
        switch (eventCode) {
            case 8152: {
                ((OverlayEventBridge) target).sendEvent(
                        "onLMDOverlayOpened",
                        new HashMap<>()
                );
                break;
            }
            case 8153: {
                ((OverlayEventBridge) target).sendEvent(
                        "onLMDOverlayClicked",
                        new HashMap<>()
                );
                break;
            }
            case 8155: {
                ((OverlayEventBridge) target).sendEvent(
                        "onLMDOverlayClose",
                        new HashMap<>()
                );
                break;
            }
            case 8157: {
                ((OverlayEventBridge) target).surfaceId = null;
                ((OverlayEventBridge) target).pendingCallback = null;
                ((OverlayEventBridge) target).overlayShown = false;
                break;
            }
            case 8160:
            case 8161:
            case 8162: {
                HashMap<String, String> map = new HashMap<>();
                map.put("error", String.valueOf(eventCode));
                ((OverlayEventBridge) target).sendEvent(
                        "onLMDOverlayFailedToOpen",
                        map
                );
                break;
            }
        }
    }

    /**
     * Moves a Task's outcome into the future, checking cancellation first, then success, then the
     * exception. A failed task with no exception goes to a helper instead of setting the future.
     */
    @Override
    public void onComplete(Task task) {
        TaskFuture adRequestCallback = (TaskFuture) target;
        if (((TaskImpl) task).canceled) {
            adRequestCallback.cancel(false);
        } else if (task.isSuccessful()) {
            adRequestCallback.set(task.getResult());
        } else {
            Exception taskException = task.getException();
            if (taskException != null) {
                adRequestCallback.setException(taskException);
            } else {
                com.facebook.internal.w0.g();
            }
        }
    }

    /**
     * Throws ClassCastException if target is not an AdPayload.
     */
    @Override
    public Object getValue() {
        return (AdPayload) target;
    }

    /**
     * Parses and validates the serialized key format with the manager's key factory, then creates
     * a key. It packs the manager's type URL, the serialized key and the key material type into a
     * KeyDataProto. Each setter is preceded by copyOnWrite, so every edit goes to the builder's
     * own instance.
     */
    public KeyDataProto createKey(KeyFormatBytes format) throws GeneralSecurityException {
        InternalKeyManager manager = (InternalKeyManager) target;
        try {
            // Lets the checked exception below be caught
            if (false) {
                throw (InvalidProtoException) null;
            }
            PrimitiveKeyFactory keyFactory = manager.keyFactory();
            ProtoMessage parsedFormat = keyFactory.parseKeyFormat(format);
            keyFactory.validateKeyFormat(parsedFormat);
            ProtoMessage key = keyFactory.createKey(parsedFormat);
            ProtoBuilder builder = KeyDataProto.newBuilder();
            String typeUrl = manager.getKeyType();
            builder.copyOnWrite();
            KeyDataProto.setTypeUrl((KeyDataProto) builder.instance, typeUrl);
            ByteData value = key.toByteData();
            builder.copyOnWrite();
            KeyDataProto.setValue((KeyDataProto) builder.instance, value);
            int keyMaterialType = manager.keyMaterialType();
            builder.copyOnWrite();
            KeyDataProto.setKeyMaterialType((KeyDataProto) builder.instance, keyMaterialType);
            return (KeyDataProto) builder.build();
        } catch (InvalidProtoException e) {
            // Parse failures leave this method only as GeneralSecurityException, the single
            // checked type that callers must handle.
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    /**
     * Copies the session's current details into a builder and sets the entry there. It then writes
     * the rebuilt details back onto the session builder, calling copyOnWrite before each change.
     */
    @Override
    public void writeToProto(SessionProtoBuilder builder) {
        EntryProto entry = (EntryProto) target;
        ProtoBuilder detailsBuilder = (DetailsProtoBuilder) ((SessionProto) builder.instance).getDetails().toBuilder();
        detailsBuilder.copyOnWrite();
        DetailsProto.setEntry((DetailsProto) detailsBuilder.instance, entry);
        builder.copyOnWrite();
        SessionProto.setDetails((SessionProto) builder.instance, (DetailsProto) detailsBuilder.build());
    }
}
