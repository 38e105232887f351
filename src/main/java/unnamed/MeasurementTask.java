/*
 * Runs one measurement-service call chosen by kind. It packs the arguments into a Parcel in a
 * fixed order and sends it through the client's service proxy under a per-kind transaction code.
 * Kind 2 sets up the connection by loading the measurement dynamite module and storing the
 * resulting service on the client. The other kinds need client.service to be set already and fail
 * its null check otherwise. Only kind 0 has a completion callback, which reports a null result to
 * its listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.mycyz.hustle.R;

public final class MeasurementTask extends BaseTask {
    public final int kind;
    public final String eventName;
    public final Object origin;
    public final Object extra;
    public final MeasurementClient client;

    public MeasurementTask(MeasurementClient client, String eventName, Object origin, Object extra, int kind) {
        super(client, true);
        this.kind = kind;
        this.client = client;
        this.eventName = eventName;
        this.origin = origin;
        this.extra = extra;
    }

    /**
     * Convenience constructor for kind 1 that stores the activity in extra.
     */
    public MeasurementTask(MeasurementClient client, Activity activity, String eventName, String origin) {
        super(client, true);
        this.kind = 1;
        this.client = client;
        this.extra = activity;
        this.eventName = eventName;
        this.origin = origin;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (kind) {
            // Kind 0 writes the event name, the origin string and the listener, in that order,
            // under transaction code 10. Parcel fields are positional, so this order is part of
            // the call.
            case 0: {
                IMeasurementService service = client.service;
                Preconditions.checkNotNull(service);
                String s2 = eventName;
                String s3 = (String) origin;
                AnalyticsListener iEventHandlerProxy = (AnalyticsListener) extra;
                MeasurementServiceProxy proxy = (MeasurementServiceProxy) service;
                Parcel data0 = proxy.obtainParcel();
                data0.writeString(s2);
                data0.writeString(s3);
                ParcelUtils.writeInterface(data0, iEventHandlerProxy);
                proxy.sendTransaction(data0, 10);
                break;
            }
            // Kind 1 passes the activity wrapped in an ObjectWrapper first, then the two strings
            // and the task's inherited timestamp, under code 15.
            case 1: {
                IMeasurementService service1 = client.service;
                Preconditions.checkNotNull(service1);
                ObjectWrapper objectWrapper = new ObjectWrapper((Activity) extra);
                String s2 = eventName;
                String s3 = (String) origin;
                long l0 = timestamp;
                MeasurementServiceProxy proxy1 = (MeasurementServiceProxy) service1;
                Parcel data1 = proxy1.obtainParcel();
                ParcelUtils.writeInterface(data1, objectWrapper);
                data1.writeString(s2);
                data1.writeString(s3);
                data1.writeLong(l0);
                proxy1.sendTransaction(data1, 15);
                break;
            }
            case 2: {
                // Stays true only if the FirebaseAnalytics class cannot be loaded. That decides
                // whether the connection info carries the event name, the client tag and an empty
                // string, or three nulls.
                boolean firebaseMissing = true;
                try {
                    try {
                        Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
                        firebaseMissing = false;
                    } catch (ClassNotFoundException c0) {
                        // Firebase Analytics is not on the classpath.
                    }
                    IMeasurementService connected = null;
                    String s4;
                    String s5;
                    String s6;
                    if (firebaseMissing) {
                        s6 = eventName;
                        s4 = client.tag;
                        s5 = "";
                    } else {
                        s4 = null;
                        s5 = null;
                        s6 = null;
                    }
                    Preconditions.checkNotNull((Context) origin);
                    MeasurementClient measurementClient = client;
                    Context context = (Context) origin;
                    try {
                        // Loads the measurement dynamite module and instantiates its service. A
                        // load failure is reported and leaves connected null.
                        IBinder binder = DynamiteLoader.load(context, DynamiteLoader.DEFAULT_POLICY, "com.google.android.gms.measurement.dynamite")
                                .instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService");
                        int stubId = MeasurementServiceStub.stubId;
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
                            // Uses the local implementation when the binder lives in this process;
                            // otherwise it wraps the binder in a proxy.
                            connected = localInterface instanceof IMeasurementService
                                    ? (IMeasurementService) localInterface
                                    : new MeasurementServiceProxy(binder);
                        }
                    } catch (DynamiteLoadException loadException) {
                        measurementClient.reportError(loadException, true, false);
                    }
                    measurementClient.service = connected;
                    // Without a service, only a warning is logged and nothing is sent.
                    if (client.service == null) {
                        Log.w(client.tag, "Failed to connect to measurement client.");
                    } else {
                        int remoteVersion = DynamiteLoader.getRemoteVersion((Context) origin, "com.google.android.gms.measurement.dynamite");
                        int localVersion = DynamiteLoader.getLocalVersion((Context) origin, "com.google.android.gms.measurement.dynamite", false);
                        // The larger of the remote and local module versions is sent, with a flag
                        // set when the local one is older. For remote 12 and local 10, the values
                        // are 12 and true.
                        int maxVersion = Math.max(remoteVersion, localVersion);
                        boolean bl2 = localVersion < remoteVersion;
                        long l0 = maxVersion;
                        Bundle bundle = (Bundle) extra;
                        Context appContext = (Context) origin;
                        String packageName;
                        try {
                            // Takes the package that owns this app resource. If the lookup throws
                            // NotFoundException, the context's own package name is used instead.
                            packageName = appContext.getResources()
                                    .getResourcePackageName(R.string.common_google_play_services_unknown_issue);
                        } catch (Resources.NotFoundException notFound) {
                            packageName = appContext.getPackageName();
                        }
                        ConnectionInfo connectionInfo = new ConnectionInfo(61000L, l0, bl2, s4, s5, s6, bundle, packageName);
                        IMeasurementService msgSender = client.service;
                        Preconditions.checkNotNull(msgSender);
                        ObjectWrapper wrapper = new ObjectWrapper((Context) origin);
                        long sentAt = this.timestamp;
                        MeasurementServiceProxy proxy2 = (MeasurementServiceProxy) msgSender;
                        Parcel data2 = proxy2.obtainParcel();
                        // Code 1 sends the wrapped context, the connection info as a Parcelable
                        // and the send timestamp, in that order.
                        ParcelUtils.writeInterface(data2, wrapper);
                        ParcelUtils.writeParcelable(data2, connectionInfo);
                        data2.writeLong(sentAt);
                        proxy2.sendTransaction(data2, 1);
                    }
                } catch (Exception failure) {
                    // Any exception on the connection path, including a null origin context
                    // failing checkNotNull, is reported through the client instead of propagating.
                    client.reportError(failure, true, false);
                }
                break;
            }
            // Every other kind writes the two strings, the wrapped extra, an int 1 and the
            // timestamp, under code 4.
            default: {
                IMeasurementService service2 = client.service;
                Preconditions.checkNotNull(service2);
                String s2 = eventName;
                String s3 = (String) origin;
                ObjectWrapper objectWrapper1 = new ObjectWrapper(extra);
                long l1 = timestamp;
                MeasurementServiceProxy proxy3 = (MeasurementServiceProxy) service2;
                Parcel data3 = proxy3.obtainParcel();
                data3.writeString(s2);
                data3.writeString(s3);
                ParcelUtils.writeInterface(data3, objectWrapper1);
                data3.writeInt(1);
                data3.writeLong(l1);
                proxy3.sendTransaction(data3, 4);
            }
        }
    }

    @Override
    public void notifyCallback() {
        // Other kinds have no completion callback.
        switch (this.kind) {
            case 0: {
                ((AnalyticsListener) extra).onResult(null);
            }
        }
    }
}
