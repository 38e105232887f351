/*
 * Receives binder calls from a banner adapter and forwards them to the adapter's listener and to
 * the banner holder. onTransact reads the arguments for each transaction code, checks that no data
 * remains, then calls the matching handler. The loaded view or interscroller ad is stored on the
 * holder before onAdLoaded is signalled.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.view.View;

public final class BannerCallbackStub extends BinderStub implements BannerCallback {

    public final BannerHolder holder;
    public final AdapterHolder adapterWrapper;

    public BannerCallbackStub(BannerHolder holder, AdapterHolder adapterWrapper) {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
        this.holder = holder;
        this.adapterWrapper = adapterWrapper;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1: {
                WrappedObject wrappedView = ObjectWrapper.asInterface(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                onViewLoaded(wrappedView);
                break;
            }
            case 2: {
                // The adapter's message is forwarded as a failure with error code 0.
                String adapterError = data.readString();
                ParcelUtil.enforceNoDataAvail(data);
                ((RtbAdapterListener) adapterWrapper.listener).onAdFailedToLoad(0, adapterError);
                break;
            }
            case 3: {
                BannerResultParcel banner = (BannerResultParcel) ParcelUtil.readParcelable(data, BannerResultParcel.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);
                onAdReady(banner);
                break;
            }
            case 4: {
                IBinder binder = data.readStrongBinder();
                InterscrollerAdProxy interscrollerAd;
                // A null binder clears the interscroller ad. Otherwise the local object is used if
                // it already implements the proxy type, or the binder is wrapped in a new proxy.
                if (binder == null) {
                    interscrollerAd = null;
                } else {
                    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
                    interscrollerAd = queryLocalInterface instanceof InterscrollerAdProxy ? (InterscrollerAdProxy) queryLocalInterface : new InterscrollerAdProxy(binder);
                }
                ParcelUtil.enforceNoDataAvail(data);
                holder.interscrollerAd = interscrollerAd;
                ((RtbAdapterListener) adapterWrapper.listener).onAdLoaded();
                break;
            }
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }


    @Override
    public final void onAdReady(BannerResultParcel banner) {
        ((RtbAdapterListener) adapterWrapper.listener).onBannerResult(banner);
    }

    @Override
    public final void onViewLoaded(WrappedObject view) {
        // The view is stored before onAdLoaded, so the listener can already find it on the holder.
        holder.bannerView = (View) ObjectWrapper.unwrap(view);
        ((RtbAdapterListener) adapterWrapper.listener).onAdLoaded();
    }
}
