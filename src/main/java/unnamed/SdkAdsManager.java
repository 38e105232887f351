/*
 * One class that plays many unrelated roles. The role is chosen by the `type` each constructor
 * records and by what that constructor puts into the three untyped slots `primary`, `secondary`
 * and `tertiary`. Every method casts those slots to the types it needs, so a method works only on
 * an instance built by the matching constructor; any other instance fails with a cast or null
 * error. Roles include loading lite SDK data through a process-wide singleton, writing timed
 * metadata samples after `onInit`, reading styled attributes, building an AES key, initializing a
 * component under a static lock, fetching ad responses through a cache, and filling request
 * parameters. Several methods also answer callbacks from listener interfaces, and the slots hold
 * the state those callbacks share.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.Trace;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.work.WorkManagerInitializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.xmlpull.v1.XmlPullParserException;

public final class SdkAdsManager implements EngineLoadListener, PayloadReader, VisibilityListener, AdLoadCallback, Pausable, RequestStarter, ResultCallback {
    /**
     * Process-wide instance created lazily by getInstance and guarded by the class monitor.
     */
    public static SdkAdsManager sInstance;
    public static volatile SdkAdsManager sVolatileInstance;
    /**
     * Static monitor for initializeComponent, so every instance is serialized on it. Java monitors
     * are reentrant, so the recursive call for a dependency can take it again on the same thread
     * without deadlock.
     */
    public static final Object sLock;
    /**
     * Records which constructor built the instance. toString is the only method here that branches
     * on it after construction.
     */
    public final int type;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * For kind 27, the name becomes the label that toString prints. For any other kind, the name
     * becomes the sample MIME type of the StreamFormat that onInit publishes and onSampleWrite
     * later updates.
     */
    public SdkAdsManager(String name, int kind)
    {
        type = kind;
        switch(kind) {
        default:
            {
                FormatBuilder builder = new FormatBuilder();
                builder.sampleMimeType = name;
                primary = new StreamFormat(builder);
                return;
            }
        case 27:
            {
                // Both slots start at the same head node. toString begins printing at the head's
                // `next`, so the head's own value never appears in the output.
                tertiary = secondary = new ValueHolder(23, (byte) 0);
                primary = name;
                break;
            }
        }
    }

    static
    {
        sLock = new Object();
    }

    /**
     * The whole check-and-create runs under the class monitor, so concurrent first calls build
     * only one instance. The application context is stored rather than the caller's context. The
     * lite SDK binder is optional: every failure leaves it null, and setAdapterCreator and
     * getSdkVersion both check for null before using it.
     */
    public static SdkAdsManager getInstance(Context context)
    {
        SdkAdsManager instance;
        synchronized (SdkAdsManager.class)
        {
            instance = sInstance;
            if (instance == null)
            {
                Context applicationContext = context.getApplicationContext();
                long maxVersion = (Long) LiteSdkFlags.maxLiteSdkVersion.get();
                LiteSdkInfoBinder liteSdkInfo = null;
                // The reflective lookup runs only when the flag lies in (0, 231710100]. For
                // example, a flag value of 0, or any value above the bound, skips the lookup and
                // leaves the binder null.
                if(maxVersion > 0L && maxVersion <= 231710100L) {
                    try {
                        // The class is loaded by name through the app's class loader and built
                        // with its Context constructor. The result must be an IBinder, or the cast
                        // throws ClassCastException and is caught below. A constructor that throws
                        // shows up here as InvocationTargetException.
                        liteSdkInfo = LiteSdkInfoBinderStub.asInterface((IBinder) applicationContext.getClassLoader()
                                .loadClass("com.google.android.gms.ads.internal.client.LiteSdkInfo")
                                .getConstructor(Context.class).newInstance(applicationContext));
                    } catch (ClassCastException classcastexception) {
                        Logger.warn("Failed to retrieve lite SDK info.", classcastexception);
                        liteSdkInfo = null;
                    } catch (ClassNotFoundException classnotfoundexception) {
                        Logger.warn("Failed to retrieve lite SDK info.", classnotfoundexception);
                        liteSdkInfo = null;
                    } catch (NoSuchMethodException nosuchmethodexception) {
                        Logger.warn("Failed to retrieve lite SDK info.", nosuchmethodexception);
                        liteSdkInfo = null;
                    } catch (IllegalAccessException illegalaccessexception) {
                        Logger.warn("Failed to retrieve lite SDK info.", illegalaccessexception);
                        liteSdkInfo = null;
                    } catch (InstantiationException instantiationexception) {
                        Logger.warn("Failed to retrieve lite SDK info.", instantiationexception);
                        liteSdkInfo = null;
                    } catch (InvocationTargetException invocationtargetexception) {
                        Logger.warn("Failed to retrieve lite SDK info.", invocationtargetexception);
                        liteSdkInfo = null;
                    }
                }
                // Assigns the singleton and returns it in one step, still inside the lock.
                return sInstance = new SdkAdsManager(applicationContext, liteSdkInfo);
            }
        }
        return instance;
    }

    /**
     * Builds a kind 8 reader with the context in `primary` and the TypedArray in `secondary`,
     * passing 0 as the default style resource. getColorStateListCompat, getDrawableCompat and
     * loadFontResource read from this reader. Call recycle once, after the last read.
     */
    public static SdkAdsManager obtainAttributes(Context context, AttributeSet attributeset, int[] attrs,
            int defStyleAttr)
    {
        return new SdkAdsManager(8, context, context.obtainStyledAttributes(attributeset, attrs, defStyleAttr, 0));
    }

    /**
     * Maps variants 1 to 5 onto the codes below by switching on `variant - 1`. Any other value,
     * including 0 and negative numbers, gives "u". For example, variant 3 becomes case 2 and
     * returns "cc".
     */
    public static String variantName(int variant)
    {
        switch(variant - 1)
        {
        case 0:
            return "h";

        case 1:
            return "bb";

        case 2:
            return "cc";

        case 3:
            return "cb";

        case 4:
            return "ac";

        default:
            return "u";
        }
    }

    /**
     * Reads `primary` as the key parameters, `secondary` as a holder whose target is the key
     * bytes, and `tertiary` as an optional Integer ID. The checks run in order: parameters
     * present, material present, sizes equal, then ID presence matching the variant. When a check
     * fails, its message goes to w0.f and the method goes on to return null.
     */
    public AesKey build()
    {
        AesKeyParameters parameters = (AesKeyParameters)this.primary;
        AesKey key;
        if(parameters == null)
        {
            com.facebook.internal.w0.f("Cannot build without parameters and/or key material");
            key = null;
        } else {
            ActionDispatcher keyMaterial = (ActionDispatcher)this.secondary;
            if(keyMaterial == null)
            {
                com.facebook.internal.w0.f("Cannot build without parameters and/or key material");
                key = null;
            } else {
                // The declared size must equal the material length. For example, 16-byte
                // parameters with 32 bytes of material are rejected.
                if(parameters.keySizeBytes != ((KeyBytes)keyMaterial.target).data.length)
                {
                    com.facebook.internal.w0.f("Key size mismatch");
                    key = null;
                } else {
                    PrefixVariant variant = parameters.variant;
                    PrefixVariant noPrefix = PrefixVariant.NO_PREFIX;
                    // Only NO_PREFIX may lack an ID, and NO_PREFIX must not have one. Either
                    // mismatch stops the build here.
                    if(variant != noPrefix && this.tertiary == null)
                    {
                        com.facebook.internal.w0.f("Cannot create key without ID requirement with parameters with ID requirement");
                        key = null;
                    } else
                    if(variant == noPrefix && this.tertiary != null)
                    {
                        com.facebook.internal.w0.f("Cannot create key with ID requirement with parameters without ID requirement");
                        key = null;
                    } else
                    {
                        KeyBytes outputPrefix;
                        if(variant == noPrefix)
                        {
                            // With no prefix, outputs carry an empty prefix.
                            outputPrefix = KeyBytes.copyFrom(new byte[0]);
                        } else
                        if(variant == PrefixVariant.CRUNCHY)
                        {
                            // Builds a 5-byte prefix: a lead byte of 0, then the ID as a
                            // big-endian int, which is ByteBuffer's default byte order. For
                            // example, ID 0x01020304 gives 00 01 02 03 04.
                            outputPrefix = KeyBytes.copyFrom(ByteBuffer.allocate(5).put((byte)0).putInt(((Integer)this.tertiary).intValue()).array());
                        } else
                        if(variant == PrefixVariant.TINK)
                        {
                            // The same layout as above, but with a lead byte of 1.
                            outputPrefix = KeyBytes.copyFrom(ByteBuffer.allocate(5).put((byte)1).putInt(((Integer)this.tertiary).intValue()).array());
                        } else
                        {
                            // Any other variant is passed to SecurityErrors.raise, and no key is
                            // built.
                            SecurityErrors.raise("Unknown AesGcmParameters.Variant: ".concat(String.valueOf(variant)));
                            return null;
                        }
                        key = new AesKey(parameters, keyMaterial, outputPrefix, (Integer)this.tertiary);
                    }
                }
            }
        }
        return key;
    }

    /**
     * Clears `tertiary` before starting a new load. The load goes to the TaskChain in `primary`,
     * with the ad unit string from `secondary` and a CallbackAdapter wrapping this instance as the
     * callback. This method is synchronized together with isLoaded.
     */
    public synchronized void loadAd(AdRequestParcel request, int size)
    {
        tertiary = null;
        RequestOptions options = new RequestOptions(size);
        TaskChain chain = (TaskChain)this.primary;
        CallbackAdapter callback = new CallbackAdapter(29, this);
        chain.load(request, (String)this.secondary, options, callback);
    }

    /**
     * Never returns null: an identifier with no entry in the map yields the shared immutable empty
     * list.
     */
    public List getCachedList(byte[] identifier)
    {
        ConcurrentMap concurrentMap = (ConcurrentMap)this.primary;
        List list = (List)concurrentMap.get(new ByteArrayKey(identifier));
        List result;
        if(list != null)
        {
            result = list;
        } else
        {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * With the flag off, the given creator is used directly. With the flag on, the creator from
     * the lite SDK binder is preferred, and the given one is used when the binder is null, the
     * remote call fails, or the call returns null. The chosen creator then goes into the
     * AtomicReference in `tertiary`, which only the type 0 constructor creates.
     */
    public void setAdapterCreator(AdapterCreator creator)
    {
        AtomicReference atomicReference = (AtomicReference)tertiary;
        AdapterCreator adapterCreator = null;
        if(!((Boolean)LiteSdkFlags.adapterCreatorEnabled.get()).booleanValue())
            adapterCreator = creator;
        else
        {
            LiteSdkInfoBinder liteSdkInfo = (LiteSdkInfoBinder)this.secondary;
            if(liteSdkInfo != null)
            {
                try {
                    adapterCreator = liteSdkInfo.getAdapterCreator();
                } catch (RemoteException remoteexception) {
                    adapterCreator = null;
                }
            }
            if(adapterCreator == null)
                adapterCreator = creator;
        }
        // Only the first creator is kept; retry while the slot still reads as empty
        while(!atomicReference.compareAndSet(null, adapterCreator) && atomicReference.get() == null) {
        }
    }

    /**
     * Returns true only when the chain's current ad exists and is flagged as loaded. Reading under
     * the same lock as loadAd keeps it consistent with a load that is starting.
     */
    public synchronized boolean isLoaded()
    {
        LoadedAd current = (LoadedAd)((TaskChain)this.primary).current;
        boolean loaded;
        if(current != null && current.loaded)
            loaded = true;
        else
            loaded = false;
        return loaded;
    }

    /**
     * Must run before onSampleWrite, which needs the adjuster in `secondary` and the output in
     * `tertiary`. Track IDs are generated before they are checked and read. The initial format is
     * published before any sample is written.
     */
    @Override
    public void onInit(TimeOffsetAdjuster adjuster, TrackProvider provider, TrackIds trackIds)
    {
        secondary = adjuster;
        trackIds.generate();
        trackIds.checkGenerated();
        // Track type 5 is metadata
        SampleOutput output = provider.track(trackIds.trackId, 5);
        tertiary = output;
        output.format((StreamFormat) this.primary);
    }

    /**
     * All state changes happen under the manager's lock. The manager moves to state 1 and the new
     * engine handle in `primary` is marked destroyable. Only when the flag is on and a reporter
     * exists is a failure event built from `secondary` and reported.
     */
    @Override
    public void onEngineLoadFailed()
    {
        synchronized (((EngineManager)tertiary).lock)
        {
            ((EngineManager)tertiary).state = 1;
            Logger.info("Failed loading new engine. Marking new engine destroyable.");
            ((EngineHandle)primary).markDestroyable();
            if(((Boolean)EngineFlags.reportEngineFailures.get()).booleanValue())
            {
                EventReporter reporter = ((EngineManager)tertiary).reporter;
                if(reporter != null)
                {
                    EventBuilder event = (EventBuilder)this.secondary;
                    event.setMessage("Failed loading new engine");
                    event.setSuccess(false);
                    reporter.report(event.build());
                }
            }
        }
    }

    @Override
    public void onSampleWrite(ParsableBuffer data)
    {
        // Fails fast if onInit has not stored the adjuster.
        Checks.checkNotNull((TimeOffsetAdjuster)this.secondary);
        TimeOffsetAdjuster adjuster = (TimeOffsetAdjuster)this.secondary;
        long sampleTimeUs;
        // The adjuster is locked while its two fields are read, so the raw timestamp and the
        // offset come from the same moment. For example, a last raw time of 1000000 with an offset
        // of 500 gives a sample time of 1000500.
        synchronized (adjuster) {
            long lastTimestampUs = adjuster.lastRawTimestampUs;
            // -9223372036854775807L marks an unset time
            sampleTimeUs = lastTimestampUs != -9223372036854775807L ? lastTimestampUs + adjuster.offsetUs : adjuster.firstSampleTimestampUs();
        }
        long offsetUs = ((TimeOffsetAdjuster)this.secondary).getOffsetUs();
        // The sample is dropped entirely when either the sample time or the offset is still unset.
        if(sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L)
        {
            StreamFormat format = (StreamFormat)this.primary;
            // When the offset has changed, a new format with the updated subsampleOffsetUs is
            // published before the sample. Downstream code therefore sees the new offset before
            // the data that depends on it.
            if(offsetUs != format.subsampleOffsetUs)
            {
                FormatBuilder builder = new FormatBuilder(format);
                builder.subsampleOffsetUs = offsetUs;
                StreamFormat updated = new StreamFormat(builder);
                primary = updated;
                ((SampleOutput)this.tertiary).format(updated);
            }
            // Everything left in the buffer is written as one sample. Its metadata gives flags 1,
            // the same size, offset 0 and no extra data.
            int size = data.bytesLeft();
            ((SampleOutput)this.tertiary).sampleData(size, data);
            ((SampleOutput)this.tertiary).sampleMetadata(sampleTimeUs, 1, size, 0, null);
        }
    }

    /**
     * initializing holds the components being initialized along the current chain, so meeting one
     * again is a cycle. Components already in the secondary map are skipped. Any failure while building a
     * component is rethrown as InitializationException.
     */
    public void initializeComponent(Class component, HashSet initializing)
    {
        synchronized (sLock)
        {
            boolean tracing = TracingUtil.isEnabled();
            try {
                // Tracing starts only when it is enabled. The section is named after the
                // component's simple class name.
                if(tracing)
                    Trace.beginSection(component.getSimpleName());
                if(initializing.contains(component))
                    throw new IllegalStateException((new StringBuilder("Cannot initialize ")).append(component.getName()).append(". Cycle detected.").toString());
                if(((HashMap)this.secondary).containsKey(component))
                    ((HashMap)this.secondary).get(component);
                else {
                    // The component is marked as in progress before it is built, so a dependency
                    // that leads back to it trips the cycle check above.
                    initializing.add(component);
                    try {
                        // The no-arg constructor is called reflectively and the result is cast to
                        // WorkManagerInitializer. Any other class fails the cast, and that failure
                        // is wrapped in InitializationException below.
                        WorkManagerInitializer initializer = (WorkManagerInitializer)component.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List dependencies = Collections.emptyList();
                        if(!dependencies.isEmpty()) {
                            for(Class dependency: (List<Class>)dependencies) {
                                if(!((HashMap)this.secondary).containsKey(dependency))
                                    initializeComponent(dependency, initializing);
                            }
                        }
                        Context context = (Context)this.primary;
                        WorkLogger.get().debug(WorkManagerInitializer.a, "Initializing WorkManager with default configuration.");
                        // Initializes the work manager with a default configuration for the stored
                        // application context. The resulting instance is what gets recorded for
                        // this component.
                        ConfigBuilder configBuilder = new ConfigBuilder(10);
                        WorkManagerInstance.initialize(context, new WorkConfiguration(configBuilder));
                        WorkManagerInstance workManager = WorkManagerInstance.getInstance(context);
                        // The component leaves the in-progress set once it is built. A later
                        // component that depends on it then finds it in the map instead of
                        // reporting a false cycle.
                        initializing.remove(component);
                        ((HashMap)secondary).put(component, workManager);
                    } catch (Throwable throwable) {
                        throw new InitializationException(throwable);
                    }
                }
            } finally {
                Trace.endSection();
            }
        }
    }

    /**
     * Looks up the encoder registered for Payload in the `primary` map and encodes into the
     * stream. The encoding context also receives the `secondary` map and the `tertiary` encoder.
     * With no encoder registered for Payload, this throws EncodingException and nothing is
     * written.
     */
    public void encodeTo(Payload input, ByteArrayOutputStream os)
        throws IOException
    {
        HashMap encoders = (HashMap)primary;
        ProtoEncoderContext encoderContext = new ProtoEncoderContext(os, encoders, (HashMap)secondary, (MessageEncoder)tertiary);
        Encoder encoder = (MessageEncoder)encoders.get(Payload.class);
        if(encoder != null)
            encoder.encode(input, encoderContext);
        else
            throw new EncodingException((new StringBuilder("No encoder for ")).append(String.valueOf(Payload.class)).toString());
    }

    @Override
    public ListenableResult startRequest(AdRequestInfo requestInfo, RequestContext requestContext) {
        return fetchWithCache(requestInfo, requestContext, null);
    }

    /**
     * Hands the runnable to the SequentialExecutor built by the type 9 constructor.
     */
    public void runOnExecutor(Runnable runnable)
    {
        ((SequentialExecutor)this.primary).execute(runnable);
    }

    @Override
    public Object getNullValue()
    {
        return null;
    }

    /**
     * A resource reference is resolved through ResourceCompat with the stored context. The
     * TypedArray's own value is used instead when the attribute is absent, when its resource ID is
     * 0 (for example an inline color), or when the compat lookup returns null.
     */
    public ColorStateList getColorStateListCompat(int i)
    {
        TypedArray typedarray = (TypedArray)this.secondary;
        ColorStateList colorStateList;
        if(typedarray.hasValue(i))
        {
            int resourceId = typedarray.getResourceId(i, 0);
            if(resourceId != 0)
            {
                Context context = (Context)this.primary;
                colorStateList = ResourceCompat.getColorStateList(context, resourceId);
                if(colorStateList != null)
                    return colorStateList;
            }
        }
        return typedarray.getColorStateList(i);
    }

    /**
     * The TypedArray is released here, so the attribute getters above must not be called
     * afterwards.
     */
    public void recycle()
    {
        ((TypedArray)this.secondary).recycle();
    }

    /**
     * When event reporting is on, an AdEvent is recorded with the current time, the ad unit and
     * the message; otherwise the message goes to the fallback reporter. The mode is 1 only when
     * the shared state is inactive for the view's context and either the flag is off or gated
     * reporting is off; every other case gives 2. For example, an inactive state with the flag off
     * gives 1.
     */
    @Override
    public void onEventRecorded(Object obj) {
        String message = (String)obj;
        AdView adView = (AdView)this.primary;
        if(adView.getConfiguration().eventReportingEnabled)
        {
            ServiceRegistry registry = ServiceRegistry.INSTANCE;
            long timestamp = System.currentTimeMillis();
            String adUnitId = adView.getAdUnitInfo().adUnitId;
            int i;
            if(!registry.sharedState.isActive(adView.getContext()) && (!((Boolean)SharedComponents.INSTANCE.eventLog.get(Flags.eventReportingFlag)).booleanValue() || !adView.getConfiguration().flagGatedReporting))
                i = 1;
            else
                i = 2;
            AdEvent event = new AdEvent(timestamp, adUnitId, message, i);
            ((EventRecorder)tertiary).record(event);
        } else
        {
            ((FallbackReporter)secondary).report(message, null);
        }
    }

    /**
     * The `visible` argument is not read. Content options are applied only when both the options
     * and the controller exist, and the completion signal fires in every case.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        AdLoadContext loadContext = (AdLoadContext)this.primary;
        AdView adView = (AdView)this.secondary;
        CompletionSignal signal = (CompletionSignal)this.tertiary;
        ContentOptions options = loadContext.request.contentOptions;
        if(options != null && adView.getController() != null)
            adView.getController().applyContentOptions(options);
        signal.signal();
    }

    /**
     * Forwards the error to the banner callback as a parcel. A remote failure is logged with an
     * empty message and not rethrown.
     */
    @Override
    public void onRequestResult(LoadError error) {
        try {
            ((BannerLoadCallback)primary).onFailure(error.toParcel());
        } catch (RemoteException remoteexception) {
            Logger.warn("", remoteexception);
        }
    }

    @Override
    public void onError(Throwable t) {
    }

    /**
     * Prefers the drawable resolved through ResourceCompat. Unlike getColorStateListCompat, it
     * returns that result even when it is null, and falls back to the TypedArray only when there
     * is no value or the ID is 0.
     */
    public Drawable getDrawableCompat(int i)
    {
        TypedArray typedarray = (TypedArray)this.secondary;
        if(typedarray.hasValue(i))
        {
            int resourceId = typedarray.getResourceId(i, 0);
            if(resourceId != 0)
            {
                Context context = (Context)this.primary;
                return ResourceCompat.getDrawable(context, resourceId);
            }
        }
        return typedarray.getDrawable(i);
    }

    /**
     * The banner is stored in the shared state before the callback runs, so code reacting to
     * onLoaded can read it. A remote failure is only logged, and the listener wrapper for
     * `secondary` is returned either way.
     */
    @Override
    public Object onSuccess(Object obj) {
        BannerLoadCallback callback = (BannerLoadCallback)primary;
        BannerAd bannerAd = (BannerAd)obj;
        try {
            ((BannerAdapterState)tertiary).bannerAd = bannerAd;
            callback.onLoaded();
        } catch (RemoteException remoteexception) {
            Logger.warn("", remoteexception);
        }
        return new BannerListenerWrapper((BannerListener)secondary);
    }

    /**
     * Returns null when the attribute has no resource ID or the context is restricted. The
     * TypedValue is created once and kept in `tertiary` for later calls. Success is always posted
     * to the main looper, while failure goes to notifyFailure, so a caller must not assume it
     * receives the callback before this method returns.
     */
    public Typeface loadFontResource(int id, int style, FontCallback callback)
    {
        int resourceId = ((TypedArray)this.secondary).getResourceId(id, 0);
        Typeface typeface = null;
        if(resourceId != 0)
        {
            if(tertiary == null)
                tertiary = new TypedValue();
            Context context = (Context)primary;
            TypedValue value = (TypedValue)tertiary;
            if(!context.isRestricted())
            {
                Resources resources = context.getResources();
                resources.getValue(resourceId, value, true);
                CharSequence string = value.string;
                if(string == null)
                {
                    // A value with no string is not a file-based resource, so it cannot be a font.
                    throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" ("
                            + Integer.toHexString(resourceId) + ") is not a Font: " + value);
                }
                String file = string.toString();
                // Only paths under "res/" are loaded; any other path reports failure and returns
                // null.
                if(!file.startsWith("res/"))
                {
                    callback.notifyFailure();
                } else
                {
                    int assetCookie = value.assetCookie;
                    TypefaceCache cache = TypefaceLoader.cache;
                    // The cache key combines the resources, ID, file path, asset cookie and style.
                    // The same font at another style is therefore a separate entry.
                    Typeface cached = (Typeface)cache.get(TypefaceLoader.cacheKey(resources, resourceId, file, assetCookie, style));
                    if(cached != null)
                    {
                        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(6, callback, cached));
                        typeface = cached;
                    } else
                    {
                        try {
                            // An .xml file is a font-family description: a family is parsed and
                            // passed to createFromFamily, and a missing family tag reports
                            // failure.
                            if(file.toLowerCase().endsWith(".xml"))
                            {
                                FontFamilyEntry family = FontXmlParser.parse(resources.getXml(resourceId), resources);
                                if(family == null)
                                {
                                    Log.e("ResourcesCompat", "Failed to find font-family tag");
                                    callback.notifyFailure();
                                    return typeface;
                                }
                                return TypefaceLoader.createFromFamily(context, family, resources, resourceId, file, value.assetCookie, style, callback);
                            }
                            int fileCookie = value.assetCookie;
                            Typeface loaded = TypefaceLoader.impl.createFromFontFile(context, resources, resourceId, file, style);
                            // Only a successful load is cached, so a failed file is attempted
                            // again on the next call.
                            if(loaded != null)
                                cache.put(TypefaceLoader.cacheKey(resources, resourceId, file, fileCookie, style), loaded);
                            if(loaded != null)
                                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(6, callback, loaded));
                            else
                                callback.notifyFailure();
                            return loaded;
                        } catch (XmlPullParserException xmlpullparserexception) {
                            Log.e("ResourcesCompat", "Failed to parse xml resource ".concat(file), xmlpullparserexception);
                        } catch (IOException ioexception) {
                            Log.e("ResourcesCompat", "Failed to read xml resource ".concat(file), ioexception);
                        }
                        // Reached after a parse or read error has been logged; the caller then
                        // gets a failure notice and a null result.
                        callback.notifyFailure();
                    }
                }
                return typeface;
            }
        }
        return null;
    }

    /**
     * Builds two CombinedFutures over the same frozen list of tasks from `secondary`, and each is
     * started as soon as it is built. The first runs DefaultTask on the default executor; the
     * second runs the given callable on the scheduler's executor. Both futures go into the
     * returned TaskChain together with the scheduler, the task type from `primary` and the source
     * list.
     */
    public TaskChain combine(Callable callable)
    {
        List tasks = (List)this.secondary;
        FrozenList frozenTasks = FrozenList.copyOf(tasks);
        DefaultTask defaultTask = DefaultTask.INSTANCE;
        ListeningExecutor defaultExecutor = AdExecutors.DEFAULT;
        CombinedFuture first = new CombinedFuture(frozenTasks, true, false);
        first.task = new CallableTask(first, defaultTask, defaultExecutor);
        first.start();
        TaskScheduler scheduler = (TaskScheduler)this.tertiary;
        TaskType taskType = (TaskType)this.primary;
        List sources = (List)this.secondary;
        ListeningExecutor executor = scheduler.executor;
        CombinedFuture second = new CombinedFuture(frozenTasks, true, false);
        second.task = new CallableTask(second, callable, executor);
        second.start();
        return new TaskChain(scheduler, taskType, null, first, sources, second);
    }

    /**
     * Returns null until a VersionInfo has been stored in `tertiary`.
     */
    public synchronized String getRemoteVersion()
    {
        VersionInfo versionInfo = (VersionInfo)this.tertiary;
        String version = null;
        if(versionInfo != null)
            version = versionInfo.version;
        return version;
    }

    public synchronized String getRemoteVersionName()
    {
        VersionInfo versionInfo = (VersionInfo)this.tertiary;
        String version = null;
        if(versionInfo != null)
            version = versionInfo.version;
        return version;
    }

    /**
     * Reads the flags in `secondary` and keeps each non-empty value, in list order. The module
     * experiment ID and the fixed ExperimentFlags entries follow, in the order listed, through
     * ListUtil.addIfPresent. The order matters because putDeviceParams joins these IDs with
     * commas.
     */
    public ArrayList collectExperimentIds()
    {
        ArrayList ids = new ArrayList();
        ArrayList flags = (ArrayList)this.secondary;
        int size = flags.size();
        for(int i = 0; i < size; i++)
        {
            Flag flag = (Flag)flags.get(i);
            String value = (String)SharedComponents.INSTANCE.eventLog.get(flag);
            if(!TextUtils.isEmpty(value))
                ids.add(value);
        }
        ArrayList experiments = new ArrayList();
        ListUtil.addIfPresent(experiments, ConfigStore.getString("gad:dynamite_module:experiment_id", ""));
        ListUtil.addIfPresent(experiments, ExperimentFlags.alpha);
        ListUtil.addIfPresent(experiments, ExperimentFlags.beta);
        ListUtil.addIfPresent(experiments, ExperimentFlags.gamma);
        ListUtil.addIfPresent(experiments, ExperimentFlags.delta);
        ListUtil.addIfPresent(experiments, ExperimentFlags.epsilon);
        ListUtil.addIfPresent(experiments, ExperimentFlags.phi);
        ListUtil.addIfPresent(experiments, ExperimentFlags.zeta);
        ListUtil.addIfPresent(experiments, ExperimentFlags.nu);
        ListUtil.addIfPresent(experiments, ExperimentFlags.xi);
        ListUtil.addIfPresent(experiments, ExperimentFlags.omicron);
        ListUtil.addIfPresent(experiments, ExperimentFlags.pi);
        ListUtil.addIfPresent(experiments, ExperimentFlags.rho);
        ListUtil.addIfPresent(experiments, ExperimentFlags.sigma);
        ListUtil.addIfPresent(experiments, ExperimentFlags.tau);
        ListUtil.addIfPresent(experiments, ExperimentFlags.upsilon);
        ListUtil.addIfPresent(experiments, ExperimentFlags.eta);
        ListUtil.addIfPresent(experiments, ExperimentFlags.theta);
        ListUtil.addIfPresent(experiments, ExperimentFlags.iota);
        ListUtil.addIfPresent(experiments, ExperimentFlags.kappa);
        ListUtil.addIfPresent(experiments, ExperimentFlags.lambda);
        ListUtil.addIfPresent(experiments, ExperimentFlags.mu);
        ids.addAll(experiments);
        return ids;
    }

    @Override
    public String toString() {
        switch(type) {
        default:
            return super.toString();

        case 27:
            // Output has the form `name{a, b}`, where the separator is empty before the first
            // value. A null value prints as "null".
            StringBuilder stringbuilder = new StringBuilder(32);
            stringbuilder.append((String)this.primary);
            stringbuilder.append('{');
            String separator = "";
            for(ValueHolder holder = (ValueHolder)((ValueHolder)this.secondary).next; holder != null; holder = (ValueHolder)holder.next)
            {
                Object value = holder.value;
                stringbuilder.append(separator);
                separator = ", ";
                if(value != null && value.getClass().isArray())
                {
                    // An array is wrapped in a one-element array so deepToString prints nested
                    // contents, and the outer brackets are then cut off. For example, int[]{1, 2}
                    // gives "[[1, 2]]", which is trimmed to "[1, 2]".
                    String text = Arrays.deepToString(new Object[] {
                        value
                    });
                    stringbuilder.append(text, 1, text.length() - 1);
                } else
                {
                    stringbuilder.append(value);
                }
            }
            stringbuilder.append('}');
            return stringbuilder.toString();
        }
    }

    /**
     * Fills request parameters for a type 26 instance: fixed "s" and "v" values, the OS release
     * and SDK level, the device, the package name as "app", and "1" or "0" flags. "e" is the
     * comma-joined ID list, for example ["a", "b"] becomes "a,b" and an empty list becomes "". The
     * "is_bstar" entry is present only when its flag is on.
     */
    public void putDeviceParams(HashMap params)
    {
        params.put("s", "gmob_sdk");
        params.put("v", "3");
        params.put("os", Build.VERSION.RELEASE);
        params.put("api_v", Build.VERSION.SDK);
        ServiceRegistry registry = ServiceRegistry.INSTANCE;
        params.put("device", DeviceUtil.getDevice());
        params.put("app", (String)this.secondary);
        Context context = (Context)this.primary;
        params.put("is_lite_sdk", DeviceUtil.isLiteSdk(context) ? "1" : "0");
        SharedComponents components = SharedComponents.INSTANCE;
        FlagStore flagStore = components.eventLog;
        ArrayList ids = components.storageBackend.collectFlagIds();
        if(((Boolean)flagStore.get(Flags.settingsExperimentsFlag)).booleanValue())
        {
            // Settings experiment IDs are appended after the storage backend's IDs, and only when
            // the flag is on.
            ids.addAll(registry.sharedState.getSettings().getExperimentSet().experimentIds);
        }
        params.put("e", TextUtils.join(",", ids));
        params.put("sdkVersion", (String)this.tertiary);
        if(((Boolean)flagStore.get(Flags.bstarFlag)).booleanValue())
        {
            params.put("is_bstar", DeviceUtil.isBstar(context) ? "1" : "0");
        }
    }

    /**
     * Needs both `secondary` and `tertiary` to be flag lists, as the type 11 constructor creates
     * them. The result holds the IDs from collectExperimentIds, then the non-empty values of the
     * `tertiary` flags, then the module experiment flag.
     */
    public ArrayList collectFlagIds()
    {
        ArrayList ids = collectExperimentIds();
        ArrayList flags = (ArrayList)this.tertiary;
        int size = flags.size();
        for(int i = 0; i < size; i++)
        {
            Flag flag = (Flag)flags.get(i);
            String value = (String)SharedComponents.INSTANCE.eventLog.get(flag);
            if(!TextUtils.isEmpty(value))
                ids.add(value);
        }
        ArrayList experiments = new ArrayList();
        ListUtil.addIfPresent(experiments, ModuleExperimentFlags.experiment);
        ids.addAll(experiments);
        return ids;
    }

    /**
     * With the cache flag off, or with no scope (as from startRequest), a fresh response is loaded
     * synchronously. Otherwise the scope's component computes the cache key, and a
     * CacheMissException is recovered by the miss step. Any Exception in the final step is mapped
     * to a result rather than propagated.
     */
    public ListenableResult fetchWithCache(AdRequestInfo requestInfo, RequestContext requestContext, AdRequestScope scope) {
        AdSourceConfig source = (AdSourceConfig)this.primary;
        Executor executor = (Executor)this.secondary;
        CacheLookup lookup = new CacheLookup();
        lookup.source = source;
        lookup.scope = scope;
        lookup.executor = executor;
        CacheEntry cached = (CacheEntry)lookup.cachedEntry;
        ListenableResult result;
        if(cached == null)
        {
            ListenableResult loaded;
            if(scope == null || !((Boolean)CacheFlags.enabled.get()).booleanValue())
            {
                AdResponse response = lookup.loadFresh();
                // The freshly loaded entry is stored back into the lookup before it is wrapped as
                // an already-completed result.
                loaded = ResponseUtil.immediate(lookup.cachedEntry = new CacheEntry(null, response));
            } else {
                AdComponent component = scope.getComponent();
                RequestConfig requestConfig = (RequestConfig)source.requestConfig;
                TaskScheduler scheduler = component.scheduler;
                PendingTask cacheKeyTask = component.cacheKeySource.get();
                // The cache key comes from a GET_CACHE_KEY task followed by a step that uses the
                // component and the request config.
                PendingTask keyTask = scheduler.schedule(TaskType.GET_CACHE_KEY, cacheKeyTask).then(new StepFunction(2, component, requestConfig)).build();
                ComponentTask onKeyReady = new ComponentTask(12, component);
                Executor componentExecutor = component.executor;
                // When the key task completes, the component's follow-up task runs on the
                // component's own executor.
                keyTask.addListener(new FutureListener(0, keyTask, onKeyReady), componentExecutor);
                // The key is turned into a cached response by CacheStep mode 1; a
                // CacheMissException is handled by CacheStep mode 0 instead.
                loaded = ResponseUtil.catching(ResponseUtil.transform(ChainableFuture.from(keyTask), new CacheStep(lookup, 1), executor), CacheMissException.class, new CacheStep(lookup, 0), executor);
            }
            result = ResponseUtil.transform(loaded, ResultFunction.DEFAULT, executor);
        } else
        {
            result = ResponseUtil.immediate(cached);
        }
        // A cached entry found at the start skips both the key work and the fresh load, and goes
        // straight to the final step.
        return ResponseUtil.catching(ResponseUtil.transformAsync(ChainableFuture.from(result), new StepFunction(12, this, scope), executor), Exception.class, new ResultFunction(23), executor);
    }

    /**
     * The result starts from the given version code. Only when the flag is on and the binder
     * supplies a version is it replaced with the lite SDK's versionCode; the liteSdk bit is kept
     * in both cases.
     */
    public SdkVersionInfo getSdkVersion(int version)
    {
        boolean liteSdk = DeviceUtil.isLiteSdk((Context)this.primary);
        SdkVersionInfo versionInfo = new SdkVersionInfo(version, liteSdk);
        if(((Boolean)LiteSdkFlags.liteSdkVersionEnabled.get()).booleanValue())
        {
            LiteSdkInfoBinder liteSdkInfo = (LiteSdkInfoBinder)this.secondary;
            LiteSdkVersion liteSdkVersion = null;
            if(liteSdkInfo != null)
            {
                try {
                    liteSdkVersion = liteSdkInfo.getLiteSdkVersion();
                } catch (RemoteException remoteexception) {
                    // Keep the bundled version when the lite SDK can't be reached
                }
            }
            if(liteSdkVersion != null)
                return new SdkVersionInfo(liteSdkVersion.versionCode, liteSdk);
        }
        return versionInfo;
    }

    /**
     * Leaves `tertiary` null; obtainAttributes uses this constructor with kind 8 to hold a context
     * and a TypedArray.
     */
    public SdkAdsManager(int kind, Object first, Object second)
    {
        type = kind;
        primary = first;
        secondary = second;
    }

    public SdkAdsManager(Object first, Object second, Object third, int kind)
    {
        type = kind;
        primary = first;
        secondary = second;
        tertiary = third;
    }

    /**
     * The byte only selects this overload. The arguments are rotated so that `primary` gets the
     * third, `secondary` the first and `tertiary` the second.
     */
    public SdkAdsManager(Object first, Object second, Object third, int kind, byte marker)
    {
        type = kind;
        primary = third;
        secondary = first;
        tertiary = second;
    }

    /**
     * The boolean only selects this overload. Here `tertiary` gets the first argument, `primary`
     * the second and `secondary` the third.
     */
    public SdkAdsManager(Object first, Object second, Object third, int kind, boolean marker)
    {
        type = kind;
        tertiary = first;
        primary = second;
        secondary = third;
    }

    /**
     * The map in `primary` is what getCachedList reads.
     */
    public SdkAdsManager(ConcurrentMap primitives, PrimitiveEntry primaryEntry, EntryAnnotations annotations, Class primitiveClass)
    {
        type = 28;
        primary = primitives;
        secondary = primaryEntry;
        tertiary = annotations;
    }

    /**
     * Holds the source config and executor that fetchWithCache reads; `tertiary` gets an LruMap
     * built with 16.
     */
    public SdkAdsManager(AdSourceConfig source, ListeningExecutor executor)
    {
        type = 23;
        tertiary = new LruMap(16);
        primary = source;
        secondary = executor;
    }

    /**
     * Three empty lists, of which collectExperimentIds and collectFlagIds read `secondary` and
     * `tertiary`.
     */
    public SdkAdsManager()
    {
        type = 11;
        primary = new ArrayList<>();
        secondary = new ArrayList<>();
        tertiary = new ArrayList<>();
    }

    /**
     * Holds the context, its package name and the version string that putDeviceParams sends.
     */
    public SdkAdsManager(Context context, SdkVersionInfo versionInfo)
    {
        type = 26;
        primary = context;
        secondary = context.getPackageName();
        tertiary = versionInfo.versionString;
    }

    /**
     * Used by getInstance; the binder may be null, and the empty AtomicReference is the slot
     * setAdapterCreator fills.
     */
    public SdkAdsManager(Context context, LiteSdkInfoBinder liteSdkInfo)
    {
        type = 0;
        tertiary = new AtomicReference<>();
        primary = context;
        secondary = liteSdkInfo;
    }

    /**
     * Only the type is set, so all three slots stay null until a caller assigns them.
     */
    public SdkAdsManager(int kind)
    {
        type = kind;
    }

    /**
     * The main-looper Handler and the runner built with this instance are created before the
     * SequentialExecutor that runOnExecutor uses.
     */
    public SdkAdsManager(ExecutorService service)
    {
        type = 9;
        secondary = new Handler(Looper.getMainLooper());
        tertiary = new MainThreadRunner(1, this);
        primary = new SequentialExecutor(service);
    }

    /**
     * A copy-on-write list, which allows iteration while listeners are added or removed, plus a
     * map and the listener source.
     */
    public SdkAdsManager(ListenerSource source)
    {
        type = 5;
        secondary = new CopyOnWriteArrayList<>();
        tertiary = new HashMap<>();
        primary = source;
    }

    /**
     * State for initializeComponent: the application context, a map from each component class to
     * its result, and a set.
     */
    public SdkAdsManager(Context context)
    {
        type = 1;
        primary = context.getApplicationContext();
        tertiary = new HashSet<>();
        secondary = new HashMap<>();
    }
}
