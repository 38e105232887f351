/*
 * Client-side binder proxy for a banner callback. Each method writes its single argument into a
 * data parcel from the base class and sends it as a numbered transaction: 1 for loaded, 3 for
 * failed.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class BannerCallbackProxy extends BaseProxy implements RtbBannerCallback {
	public BannerCallbackProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback", 3);
	}

	@Override
	public final void onBannerLoaded(ObjectWrapper iObjectWrapper) {
        Parcel parcel = this.obtainData();
        ParcelUtil.writeBinder(parcel, iObjectWrapper);
        this.sendTransaction(parcel, 1);
	}

	@Override
	public final void onBannerFailed(AdErrorParcel error) {
        Parcel parcel = this.obtainData();
        ParcelUtil.writeParcelable(parcel, error);
        this.sendTransaction(parcel, 3);
	}
}
