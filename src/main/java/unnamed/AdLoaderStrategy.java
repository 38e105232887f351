/*
 * Starts mediated ad loads through an adapter in one of two modes chosen by kind: 0 for rewarded
 * ads, any other value for native ads. startLoad calls the adapter directly and wraps adapter
 * throwables in AdapterException. A native adapter that is not ready gets a deferred load callback
 * stored first, while a ready one loads from its server parameters. loadAd instead builds an
 * AdLoaderComponent from the factory, registers an adapter event listener on the executor, and
 * wires the adapter's listener to the loader's parts before the load starts.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class AdLoaderStrategy implements MediationLoader {
    /**
     * The value 0 selects the rewarded paths in both startLoad and loadAd; every other value
     * selects the native paths.
     */
    public final int kind;
    public final Context context;
    public final Executor executor;
    public final AdComponentFactory adLoaderFactory;

    public AdLoaderStrategy(Context context, Executor executor, AdComponentFactory adLoaderFactory, int kind) {
        this.kind = kind;
        this.context = context;
        this.executor = executor;
        this.adLoaderFactory = adLoaderFactory;
    }

    @Override
    public final void startLoad(RequestSignals signals, AdConfig adConfig, AdapterHolder holder) throws AdapterException {
        AdapterHolder wrapper;
        switch (kind) {
            case 0: {
                JSONObject serverParameters = adConfig.serverParameters;
                MediationListener listener = (MediationListener) holder.listener;
                // In kind 0 every exception is caught and logged, including the AdapterException
                // thrown inside, so nothing propagates to the caller from this branch.
                try {
                    AdRequestParcel request = ((AdRequestConfig) signals.requestContext.requestConfig).adRequest;
                    int format = ((AdRequestConfig) signals.requestContext.requestConfig).formatInfo.format;

                    // Format 3 uses the rewarded-interstitial call; every other format uses the
                    // plain rewarded call with the same arguments.
                    if (format == 3) {
                        AdapterWrapper adapter = (AdapterWrapper) holder.adapter;
                        Context context = this.context;
                        String serverParametersStr = serverParameters.toString();
                        RewardedCallback rewardedListener = (RewardedCallback) listener;
                        try {
                            adapter.adapter.loadRewardedInterstitialAd(
                                    new ObjectWrapper(context),
                                    request,
                                    serverParametersStr,
                                    rewardedListener
                            );
                        } catch (Throwable ex) {
                            throw new AdapterException(ex);
                        }
                    } else {
                        AdapterWrapper adapter = (AdapterWrapper) holder.adapter;
                        Context context = this.context;
                        String serverParametersStr = serverParameters.toString();
                        RewardedCallback rewardedListener = (RewardedCallback) listener;
                        try {
                            adapter.adapter.loadRewardedAd(
                                    new ObjectWrapper(context),
                                    request,
                                    serverParametersStr,
                                    rewardedListener
                            );
                        } catch (Throwable ex) {
                            throw new AdapterException(ex);
                        }
                    }
                } catch (Exception e) {
                    Logger.warn("Fail to load ad from adapter ".concat(String.valueOf(holder.adapterClassName)), e);
                }
                break;
            }
            default: {
                // When the adapter is not ready, the deferred load is stored on the native
                // listener, under its lock, before loadNativeAd is called. A ready adapter loads
                // from its server parameters at once through performLoad.
                if (!((AdapterWrapper) holder.adapter).isReady()) {
                    DeferredLoad callback = new DeferredLoad(
                            this,
                            signals,
                            adConfig,
                            holder
                    );
                    wrapper = holder;
                    NativeAdapterListener nativeListener = (NativeAdapterListener) wrapper.listener;
                    synchronized (nativeListener) {
                        nativeListener.loadCallback = callback;
                    }
                    AdapterWrapper adapter = (AdapterWrapper) wrapper.adapter;
                    Context context = this.context;
                    AdRequestParcel request = ((AdRequestConfig) signals.requestContext.requestConfig).adRequest;
                    NativeCallback nativeCallback = (NativeCallback) wrapper.listener;
                    String serverParametersStr = adConfig.serverParameters.toString();
                    try {
                        adapter.adapter.loadNativeAd(
                                new ObjectWrapper(context),
                                request,
                                nativeCallback,
                                serverParametersStr
                        );
                    } catch (Throwable ex) {
                        // This is the only startLoad path where AdapterException reaches the
                        // caller.
                        throw new AdapterException(ex);
                    }
                } else {
                    performLoad(signals, adConfig, holder);
                }
                break;
            }
        }
    }

    @Override
    public final Object loadAd(RequestSignals signals, AdConfig adConfig, AdapterHolder holder) {
        AdapterHolder wrapper;
        switch (kind) {
            case 0: {
                AdComponentFactory factory = this.adLoaderFactory;
                AdRequestInput input = new AdRequestInput(signals, adConfig, holder.adapterClassName);
                // Results are mapped through a task bound to the holder. The RTB listener receives
                // the loader's banner source before loadAd runs.
                AdResponseHandler responseHandler = new AdResponseHandler(
                        new CallbackTask(28, holder),
                        null,
                        0
                );
                AdLoaderComponent adLoader = new AdLoaderComponent(
                        factory.parentComponent,
                        factory.moduleConfig,
                        input,
                        responseHandler
                );
                AdapterWrapper adapter = (AdapterWrapper) holder.adapter;
                ((ListenerManager) adLoader.eventListenerManager.get()).addListener(
                        new AdapterEventListener(0, adapter),
                        this.executor
                );
                ((RtbAdapterListener) holder.listener).setBannerSource((BannerSource) adLoader.bannerSource.get());
                return adLoader.loadAd();
            }
            default: {
                AdComponentFactory factory = this.adLoaderFactory;
                AdRequestInput input = new AdRequestInput(signals, adConfig, holder.adapterClassName);
                AdResponseHandler responseHandler = new AdResponseHandler(
                        new MediationResultMapper(0, holder),
                        null,
                        0
                );
                AdLoaderComponent adLoader = new AdLoaderComponent(
                        factory.parentComponent,
                        factory.moduleConfig,
                        input,
                        responseHandler
                );
                AdapterWrapper adapter = (AdapterWrapper) holder.adapter;
                ((ListenerManager) adLoader.eventListenerManager.get()).addListener(
                        new AdapterEventListener(0, adapter),
                        this.executor
                );
                // Gathers the loader's click, task, impression and reward listeners so they can be
                // handed to the native listener, under its lock, before the load starts.
                AdClickListener clickListener = (AdClickListener) adLoader.clickListener.get();
                TaskController taskController = (TaskController) adLoader.taskController.get();
                ImpressionListener impressionListener = (ImpressionListener) adLoader.impressionListener.get();
                RewardListener rewardListener = (RewardListener) adLoader.rewardListener.get();
                wrapper = holder;
                NativeAdapterListener nativeListener = (NativeAdapterListener) wrapper.listener;
                NativeAdListeners listener = new NativeAdListeners(
                        impressionListener,
                        taskController,
                        clickListener,
                        rewardListener
                );
                synchronized (nativeListener) {
                    nativeListener.adListeners = listener;
                }
                return adLoader.loadAd();
            }
        }
    }

    /**
     * Any failure, including a wrapped adapter throwable, is logged and never rethrown.
     */
    public static final void performLoad(RequestSignals signals, AdConfig adConfig, AdapterHolder holder) {
        try {
            AdapterWrapper adapter = (AdapterWrapper) holder.adapter;
            AdRequestParcel request = ((AdRequestConfig) signals.requestContext.requestConfig).adRequest;
            String serverParametersStr = adConfig.serverParameters.toString();
            try {
                adapter.adapter.loadAdFromParameters(serverParametersStr, request);
            } catch (Throwable ex) {
                throw new AdapterException(ex);
            }
        } catch (Exception e) {
            Logger.warn(
                    "Fail to load ad from adapter ".concat(String.valueOf(holder.adapterClassName)),
                    e
            );
        }
    }
}
