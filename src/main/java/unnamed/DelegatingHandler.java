/*
 * Routes calls from many single-callback interfaces to one delegate object whose type is fixed by
 * the integer kind given at construction. The constructors either take the delegate or build it
 * for the kind; handleResult, consume and deliver switch on kind, while the other methods simply
 * cast the delegate. The largest path is performHttpRequest, which adds cache validation headers,
 * sends the request over HttpURLConnection, reads the body through the delegate's pooled buffers,
 * and after a failure tries again with a doubled timeout until the policy's retry count passes
 * one. parseId3 peeks through ID3 tags at the start of a stream and decodes the frames of the
 * first one that parses. The remaining methods forward permission and billing results, barcode
 * encoding, dialog content views and handler-scheduled work keyed by tokens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.WeakHashMap;

/**
 * Each instance serves one role: only the interface methods that match its delegate may be called,
 * since every method casts delegate to its own expected type and a mismatch throws
 * ClassCastException.
 */
public class DelegatingHandler implements OnSelectListener, OnRefreshListener, OnMenuListener, OnDeliveryListener, OnBarcodeListener, OnRequestListener, OnSuccessListener, OnErrorListener, OnRemoveListener, OnPostListener, OnConsumeListener, OnFragmentListener, OnEventListener
{
    /**
     * Static, so one instance serves every object built through the default constructor branch
     * whenever the reflective lookup fails.
     */
    public static final ProtoFactory FALLBACK_FACTORY = new ProtoFactory(1);
    /**
     * Picks the branch in the constructor and in handleResult, consume and deliver; a value with
     * no case of its own goes to the default branch.
     */
    public final int kind;
    /**
     * Set once in a constructor and never reassigned; its runtime type must match the cast in
     * whichever method is called.
     */
    public final Object delegate;

    public DelegatingHandler(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 2: {
                final TestDeviceRegistry registry = new TestDeviceRegistry();
                this.delegate = registry;
                // Preloads one test device id; storeExtras removes it again when the extras ask
                // for live ads on an emulator.
                registry.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
            }
            case 7:
                this.delegate = new BarcodeWriter(0);
                return;
            case 9:
                // Ten bytes is exactly one ID3 tag header, which parseId3 peeks into this buffer
                // before deciding how much more to read.
                this.delegate = new ParsableByteArray(10);
                return;
            case 11: {
                // Buffer pool that performHttpRequest borrows from and returns to while reading
                // response bodies.
                this.delegate = new ByteArrayPool(0, (byte) 0);
                return;
            }
            case 18:
                this.delegate = new WeakHashMap<>();
                return;
            // Any kind without its own case ends up with a composite message-info factory.
            default: {
                MessageInfoFactory descriptorFactory;
                try {
                    // The descriptor factory is looked up by reflection so this branch still
                    // completes when that class is absent; any exception, such as
                    // ClassNotFoundException or a failed invoke, falls back to FALLBACK_FACTORY.
                    descriptorFactory = (MessageInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", (Class<?>[]) null).invoke(null, (Object[]) null);
                } catch (Exception ex) {
                    descriptorFactory = FALLBACK_FACTORY;
                }
                // The lite factory is placed first in the array handed to the composite.
                final MessageInfoFactory[] factories = {ProtoFactory.lite, descriptorFactory};
                final CompositeMessageInfoFactory composite = new CompositeMessageInfoFactory(factories);
                // reading the charset initialises ProtoUtil before the factory is used
                final Charset charset = ProtoUtil.defaultCharset;
                this.delegate = composite;
                return;
            }
        }
    }

    private void ignoreError(final Throwable t) {
    }

    private void ignoreLoadError(final Throwable t) {
    }

    private void ignoreCallbackError(final Throwable t) {
    }

    @Override
    public void selectPosition(final int position) {
        ((Selectable) this.delegate).selectPosition(position);
    }

    @Override
    public void refresh() {
        ((Selectable) this.delegate).refresh();
    }

    /**
     * Removes only callbacks posted under this exact token, which is the token scheduleNext passes
     * to postAtTime; the menu item is not consulted.
     */
    @Override
    public void removePendingCallbacks(final Token handlerToken, final MenuItem menuItem) {
        ((PendingQueue) this.delegate).handler.removeCallbacksAndMessages(handlerToken);
    }

    @Override
    public void rejectReference() {
        // After the warning is logged, the callback is failed with a plain Exception that carries
        // no message.
        Logger.warn("Rejecting reference for JS Engine.");
        ((ResultCallback) ((EngineReference) this.delegate).callback).fail(new Exception());
    }

    @Override
    public void postBundle(final BundleEvent bundleEvent) {
        // Here the delegate is the bundle to post, and the event supplies the client that runs the
        // task.
        final Bundle bundle = (Bundle) this.delegate;
        final MeasurementClient measurementClient = (MeasurementClient) bundleEvent.holder.client;
        measurementClient.execute(new PostBundleTask(measurementClient, bundle, 1));
    }

    /**
     * Elapsed time is wall-clock now minus the start time: a start of 1000 and a now of 1250
     * records 250 for metric n.
     */
    @Override
    public void recordDuration(final int n, final long startTimeMillis) {
        ((MetricsRecorder) this.delegate).record(n, System.currentTimeMillis() - startTimeMillis);
    }

    /**
     * Each pass of the loop sends the request once and returns on 2xx or 304; a failure either
     * throws, returns null for a bad URL, or counts a retry and goes round again with a doubled
     * timeout.
     */
    @Override
    public NetworkResponse performHttpRequest(final HttpRequest httpRequest) {
        try {
            final RetryPolicy retryPolicy = httpRequest.retryPolicy;
            final String url = httpRequest.url;
            final Comparator<String> caseInsensitiveOrder = String.CASE_INSENSITIVE_ORDER;
            // Taken once before the loop, so the lifetime logged later covers every retry, not
            // just the current attempt.
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            while (true) {
                IOException exception;
                // Reset on every pass; after a failure, a null body means the response body was
                // never fully read, and a null rawResponse means no response arrived at all.
                byte[] body = null;
                RawResponse rawResponse = null;
                try {
                    final CacheEntry cacheEntry = httpRequest.cacheEntry;
                    final Map<String, String> cacheHeaders;
                    // Without a cache entry no conditional headers are sent.
                    if (cacheEntry == null) {
                        cacheHeaders = Collections.emptyMap();
                    } else {
                        final HashMap<String, String> conditionalHeaders = new HashMap<>();
                        final String etag = cacheEntry.etag;
                        if (etag != null) {
                            conditionalHeaders.put("If-None-Match", etag);
                        }
                        final long lastModified = cacheEntry.lastModified;
                        // Only a positive timestamp becomes If-Modified-Since, formatted as an
                        // HTTP date in GMT with the US locale so day and month names stay English;
                        // a value of 0 sends nothing.
                        if (lastModified > 0L) {
                            final DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                            format.setTimeZone(TimeZone.getTimeZone("GMT"));
                            conditionalHeaders.put("If-Modified-Since", format.format(new Date(lastModified)));
                        }
                        cacheHeaders = conditionalHeaders;
                    }
                    final HashMap<String, String> headers = new HashMap<>();
                    headers.putAll(cacheHeaders);
                    // Request headers are added after the conditional ones, so a request header
                    // with the same exact key replaces the cache-derived value.
                    headers.putAll(httpRequest.getHeaders());
                    final URL parsedUrl = new URL(url);
                    final HttpURLConnection connection = (HttpURLConnection) parsedUrl.openConnection();
                    // Redirects follow the process-wide HttpURLConnection default rather than a
                    // per-request choice.
                    connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
                    // One timeout from the retry policy bounds both connecting and reading, and it
                    // is doubled on each retry further down.
                    final int timeout = retryPolicy.timeout;
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    // Connection-level caching is off; cached data is revalidated only through the
                    // conditional headers built above.
                    connection.setUseCaches(false);
                    connection.setDoInput(true);
                    "https".equals(parsedUrl.getProtocol());

                    // the connection stays open only when its body is handed on as a stream
                    boolean keepConnectionOpen = false;
                    final RawResponse received;
                    try {
                        for (final String name : headers.keySet()) {
                            connection.setRequestProperty(name, headers.get(name));
                        }
                        // Any non-zero method is sent as POST; only 0 is sent as GET.
                        if (httpRequest.method != 0) {
                            connection.setRequestMethod("POST");
                            final byte[] postBody = httpRequest.getBody();
                            // With no body the POST is sent without output; with one, a
                            // form-encoded Content-Type is supplied only if the caller set none,
                            // and the stream is closed before the response is read.
                            if (postBody != null) {
                                connection.setDoOutput(true);
                                if (!connection.getRequestProperties().containsKey("Content-Type")) {
                                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                                }
                                final OutputStream stream = new DataOutputStream(connection.getOutputStream());
                                stream.write(postBody);
                                stream.close();
                            }
                        } else {
                            connection.setRequestMethod("GET");
                        }
                        // getResponseCode gives -1 when the reply cannot be parsed as HTTP;
                        // turning that into an IOException sends it down the failure path below.
                        final int responseCode = connection.getResponseCode();
                        if (responseCode == -1) {
                            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
                        }
                        // Informational replies, 204 and 304 carry no body, so no stream is
                        // wrapped and the finally block disconnects.
                        if (responseCode >= 100 && responseCode < 200 || responseCode == 204 || responseCode == 304) {
                            final ArrayList headerList = FipsChecker.toHeaderList(connection.getHeaderFields());
                            received = new RawResponse(responseCode, headerList, -1, null);
                        } else {
                            keepConnectionOpen = true;
                            final ArrayList headerList = FipsChecker.toHeaderList(connection.getHeaderFields());
                            final int contentLength = connection.getContentLength();
                            // The wrapper keeps the connection so the body can still be read after
                            // this block; it is closed in the body-reading finally below.
                            final ConnectionInputStream content = new ConnectionInputStream(connection);
                            received = new RawResponse(responseCode, headerList, contentLength, content);
                        }
                    } finally {
                        if (!keepConnectionOpen) {
                            connection.disconnect();
                        }
                    }
                    rawResponse = received;

                    final int statusCode = rawResponse.statusCode;
                    final List<Header> responseHeaders = Collections.unmodifiableList((ArrayList<Header>) rawResponse.headers);
                    // A 304 answers the conditional headers: with no cache entry it returns no
                    // data, otherwise it returns the cached data with merged headers.
                    if (statusCode == 304) {
                        SystemClock.elapsedRealtime();
                        final CacheEntry entry = httpRequest.cacheEntry;
                        final NetworkResponse notModified;
                        if (entry == null) {
                            notModified = new NetworkResponse(304, null, true, responseHeaders);
                        } else {
                            // Names from the server are collected case-insensitively, so a cached
                            // Content-Type is dropped when the reply carries content-type.
                            final TreeSet<String> headerNames = new TreeSet<>(caseInsensitiveOrder);
                            if (!responseHeaders.isEmpty()) {
                                for (final Header header : responseHeaders) {
                                    headerNames.add(header.name);
                                }
                            }
                            // Server headers come first, then each cached header whose name the
                            // server did not send; a reply with only ETag against a cached ETag
                            // and Content-Type yields the new ETag plus the cached Content-Type.
                            final ArrayList<Header> combinedHeaders = new ArrayList<>(responseHeaders);
                            final List<Header> cachedHeaders = entry.allResponseHeaders;
                            if (cachedHeaders != null) {
                                if (!cachedHeaders.isEmpty()) {
                                    for (final Header header : entry.allResponseHeaders) {
                                        if (!headerNames.contains(header.name)) {
                                            combinedHeaders.add(header);
                                        }
                                    }
                                }
                            } else if (!entry.responseHeaders.isEmpty()) {
                                for (final Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                                    if (!headerNames.contains(header.getKey())) {
                                        final String name = header.getKey();
                                        final String value = header.getValue();
                                        combinedHeaders.add(new Header(name, value));
                                    }
                                }
                            }
                            notModified = new NetworkResponse(304, entry.data, true, combinedHeaders);
                        }
                        return notModified;
                    }

                    final InputStream content = (InputStream) rawResponse.content;
                    // A missing stream, as for a 204, becomes an empty body rather than null.
                    if (content != null) {
                        final ByteArrayPool byteArrayPool = (ByteArrayPool) this.delegate;
                        // The output stream draws its storage from the shared pool, sized from the
                        // Content-Length hint.
                        final PooledByteArrayOutputStream pooledByteArrayOutputStream = new PooledByteArrayOutputStream(byteArrayPool, rawResponse.contentLength);
                        byte[] buffer = null;
                        final byte[] bytes;
                        try {
                            // A 1024-byte buffer is borrowed for the copy loop and handed back in
                            // finally even if read throws.
                            buffer = byteArrayPool.getBuf(1024);
                            while (true) {
                                final int read = content.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                pooledByteArrayOutputStream.write(buffer, 0, read);
                            }
                            bytes = pooledByteArrayOutputStream.toByteArray();
                        } finally {
                            try {
                                // A close failure is only logged, so it cannot hide a finished
                                // read or an exception already in flight.
                                content.close();
                            } catch (IOException closeError) {
                                NetworkLog.warn("Error occurred when closing InputStream");
                            }
                            byteArrayPool.returnBuf(buffer);
                            pooledByteArrayOutputStream.close();
                        }
                        body = bytes;
                    } else {
                        body = new byte[0];
                    }

                    final long lifetime = SystemClock.elapsedRealtime() - elapsedRealtime;
                    // Requests slower than 3000 ms are logged even when verbose logging is off.
                    if (NetworkLog.verbose || lifetime > 3000L) {
                        final Object size;
                        if (body != null) {
                            size = body.length;
                        } else {
                            size = "null";
                        }
                        NetworkLog.log("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                                httpRequest, lifetime, size, statusCode, retryPolicy.retryCount);
                    }
                    // Codes outside 200..299 become an IOException only after the body is read, so
                    // the failure handling below sees a non-null body and can classify by status.
                    if (statusCode < 200 || statusCode > 299) {
                        throw new IOException();
                    }
                    SystemClock.elapsedRealtime();
                    return new NetworkResponse(statusCode, body, false, responseHeaders);
                } catch (IOException ex) {
                    exception = ex;
                }

                final NetworkFailure networkFailure;
                // A socket timeout is retried under the label socket.
                if (exception instanceof SocketTimeoutException) {
                    networkFailure = new NetworkFailure(10, "socket", new NetworkException());
                } else {
                    // A malformed URL cannot succeed on retry, so it is reported and null is
                    // returned.
                    if (exception instanceof MalformedURLException) {
                        ErrorHandler.error("Bad URL ".concat(String.valueOf(url)), exception);
                        return null;
                    }
                    // No response at all, such as a refused connection, ends the call with
                    // NoConnectionException instead of a retry.
                    if (rawResponse == null) {
                        throw new NoConnectionException(exception);
                    }
                    final int statusCode = rawResponse.statusCode;
                    NetworkLog.error("Unexpected response code %d for %s", statusCode, url);
                    // With a body, 401 and 403 are retried as auth failures, other 4xx codes throw
                    // ServerErrorException and the rest throw NetworkException, both without
                    // retry; with no body the failure is retried as network.
                    if (body != null) {
                        final List<Header> headers = Collections.unmodifiableList((ArrayList<Header>) rawResponse.headers);
                        SystemClock.elapsedRealtime();
                        if (headers != null) {
                            if (headers.isEmpty()) {
                                final Map<String, String> emptyMap = Collections.emptyMap();
                            } else {
                                final TreeMap<String, String> map = new TreeMap<>(caseInsensitiveOrder);
                                for (final Header header : headers) {
                                    map.put(header.name, header.value);
                                }
                            }
                        }
                        if (headers != null) {
                            Collections.unmodifiableList(headers);
                        }
                        if (statusCode != 401 && statusCode != 403) {
                            if (statusCode >= 400 && statusCode <= 499) {
                                throw new ServerErrorException();
                            }
                            throw new NetworkException();
                        }
                        networkFailure = new NetworkFailure(10, "auth", new AuthFailureException());
                    } else {
                        networkFailure = new NetworkFailure(10, "network", new NetworkException());
                    }
                }
                final String label = (String) networkFailure.label;
                final int currentTimeout = retryPolicy.timeout;
                try {
                    final RetryTimeoutException cause = (RetryTimeoutException) networkFailure.cause;
                    // Each failure bumps the retry count and doubles the timeout, so 2500 ms
                    // becomes 5000 ms; starting from a count of 0, the first failure retries and
                    // the second rethrows the cause after recording a giveup event.
                    final int retryCount = ++retryPolicy.retryCount;
                    retryPolicy.timeout = (int) (float) currentTimeout + currentTimeout;
                    if (retryCount > 1) {
                        throw cause;
                    }
                } catch (RetryTimeoutException giveUp) {
                    httpRequest.recordEvent(label + "-timeout-giveup [timeout=" + currentTimeout + "]");
                    throw giveUp;
                }
                // Records the timeout the failed attempt used, then the loop sends again.
                httpRequest.recordEvent(label + "-retry [timeout=" + currentTimeout + "]");
            }
        } catch (Throwable t) {
            // Any throwable, checked or not, leaves through rethrow unchanged.
            throw rethrow(t);
        }
    }

    @Override
    public void handleResult(final Object o) {
        switch (kind) {
            case 5: {
                final Map<String, Boolean> map = (Map<String, Boolean>) o;
                final FragmentHost fragmentHost = (FragmentHost) delegate;
                // Permission names and their grant flags are taken from the same map and laid side
                // by side, true becoming PERMISSION_GRANTED and false PERMISSION_DENIED.
                final String[] permissions = map.keySet().toArray(new String[0]);
                final ArrayList<Boolean> grantResults = new ArrayList<>(map.values());
                final int[] grantResultCodes = new int[grantResults.size()];
                for (int i = 0; i < grantResults.size(); i++) {
                    grantResultCodes[i] = grantResults.get(i) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                }
                // The first pending request is removed from the queue whether or not its fragment
                // is found, so one result is never matched twice.
                final PendingPermission pendingPermission = (PendingPermission) fragmentHost.pendingPermissions.pollFirst();
                if (pendingPermission == null) {
                    Log.w("FragmentManager", "No permissions were requested for " + this);
                } else {
                    final String who = pendingPermission.who;
                    // The fragment is looked up by the who string recorded with the request; if it
                    // is no longer active the result is dropped with a warning.
                    final Fragment fragment = fragmentHost.fragmentStore.findActive(who);
                    if (fragment == null) {
                        Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
                    } else {
                        fragment.onRequestPermissionsResult(pendingPermission.requestCode, permissions, grantResultCodes);
                    }
                }
                return;
            }
            default: {
                final ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) delegate;
                final ActivityResult activityResult = (ActivityResult) o;
                final Intent data = activityResult.data;
                final int responseCode = BillingHelper.getResult(data, "ProxyBillingActivityV2").responseCode;
                final ResultReceiver s = proxyBillingActivityV2.s;
                // The response code and extras are sent only when s is set; the activity finishes
                // in every case.
                if (s != null) {
                    s.send(responseCode, data == null ? null : data.getExtras());
                }
                final int resultCode = activityResult.resultCode;
                // -1 is Activity.RESULT_OK; any other result code, or a non-zero response code, is
                // logged as a warning and nothing more.
                if (resultCode != -1 || responseCode != 0) {
                    BillingHelper.warn("ProxyBillingActivityV2",
                            "External offer dialog finished with resultCode: " + resultCode
                            + " and billing's responseCode: " + responseCode);
                }
                proxyBillingActivityV2.finish();
                return;
            }
        }
    }

    @Override
    public void consume(final Object o) {
        // The delegate is the fixed side and the argument the variable side: by kind, the delegate
        // is registered with, handed to, or processed by the argument.
        switch (kind) {
            case 15: {
                final ViewWatcher viewWatcher = (ViewWatcher) delegate;
                final ViewEvent viewEvent = (ViewEvent) o;
                // The state becomes 1 only while the watched view is attached; otherwise it stays
                // as it was.
                if (viewEvent.holder.holder.isAttached()) {
                    viewWatcher.state = 1;
                }
                return;
            }
            case 23: {
                final Subscriber subscriber = (Subscriber) delegate;
                ((ListenerRegistry) o).register(subscriber);
                return;
            }
            case 24: {
                final Delivery delivery = (Delivery) delegate;
                ((DeliverySink) o).accept(delivery);
                return;
            }
            default: {
                final ProcessorInput input = (ProcessorInput) delegate;
                ((Processor) o).process(input);
                return;
            }
        }
    }

    @Override
    public void scheduleNext(final Token handlerToken, final Payload payload) {
        final PendingQueue pendingQueue = (PendingQueue) this.delegate;
        final Handler handler = pendingQueue.handler;
        // A null token clears every callback and message on the handler, so earlier scheduled
        // actions are dropped before the new one is posted.
        handler.removeCallbacksAndMessages(null);
        final ArrayList<?> items = pendingQueue.items;
        final int size = items.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            // Tokens are compared by identity; if none matches, i becomes -1 and nothing is
            // posted.
            if (handlerToken == ((PendingItem) items.get(i)).token) {
                break;
            }
            i++;
        }
        if (i == -1) {
            return;
        }
        i++;
        // Past the last item the next one is null: with three items and a match at index 2, i
        // becomes 3 and ScheduledAction receives null.
        final PendingItem pendingItem = i < items.size() ? (PendingItem) items.get(i) : null;
        // Posted 200 ms ahead under handlerToken, so removePendingCallbacks with the same token
        // can cancel it.
        handler.postAtTime(new ScheduledAction(this, pendingItem, payload, handlerToken), handlerToken, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Same elapsed-time calculation as recordDuration, with the string as the last argument and
     * the two middle ones null.
     */
    @Override
    public void recordEvent(final int n, final long startTimeMillis, final String s) {
        ((MetricsRecorder) this.delegate).record(n, System.currentTimeMillis() - startTimeMillis, null, null, s);
    }

    @Override
    public void deliver(final Object o) {
        // Kind 26 treats the argument as an ad to show; 28 and the default pass a delivery to a
        // listener held by the delegate.
        switch (kind) {
            case 26: {
                final AdView adView = (AdView) o;
                final Presenter presenter = (Presenter) delegate;
                // The ad is stored and the account set before loadedState turns true.
                presenter.currentAd.set(adView);
                presenter.setAccount("Google", true);
                presenter.loadedState.setValue(Boolean.TRUE);
                return;
            }
            case 28: {
                final Delivery delivery = (Delivery) o;
                ((ListenerHolder) delegate).listener.accept(delivery);
                return;
            }
            default: {
                final Delivery delivery = (Delivery) o;
                ((SinkHolder) ((Holder) delegate).sink).accept(delivery);
                return;
            }
        }
    }

    @Override
    public Matrix encodeBarcode(final String contents, final int format, final EnumMap enumMap) {
        // Only format 15 is encoded: a leading 0 is added and the request goes on as format 8, so
        // 12345678901 becomes 012345678901; every other format logs a message and returns null.
        if (format == 15) {
            return ((BarcodeWriter) this.delegate).encodeBarcode("0".concat(String.valueOf(contents)), 8, enumMap);
        }
        com.facebook.internal.w0.d("Can only encode UPC-A, but got ".concat(FormatUtil.formatName(format)));
        return null;
    }

    @Override
    public void sendMessage(final MessageRequest messageRequest) {
        // A RemoteException is logged and dropped, so callers never see a send failure.
        try {
            ((RemoteMessenger) this.delegate).send(messageRequest.build());
        } catch (RemoteException ex) {
            Logger.error("", ex);
        }
    }

    @Override
    public void applyContentView(final Object o) {
        final ViewOwner viewOwner = (ViewOwner) o;
        final DialogFragment dialogFragment = (DialogFragment) this.delegate;
        // Nothing happens for a null owner or when the fragment is not added.
        if (viewOwner != null && dialogFragment.isAdded) {
            final View view = dialogFragment.getView();
            // A view without a parent is set as the dialog's content when a dialog exists; a view
            // already placed in a parent triggers the report instead.
            if (view.getParent() == null) {
                if (dialogFragment.dialog != null) {
                    if (FragmentHost.isLoggable(3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.dialog);
                    }
                    dialogFragment.dialog.setContentView(view);
                    return;
                }
            } else {
                ErrorHandler.report("DialogFragment can not be attached to a container view");
            }
        }
    }

    public void storeExtras(final Bundle bundle) {
        final TestDeviceRegistry registry = (TestDeviceRegistry) this.delegate;
        // Extras are filed under the adapter class name in the network extras bundle.
        registry.networkExtras.putBundle(AdMobAdapter.class.getName(), bundle);
        // When the extras set _emulatorLiveAds, the preloaded test device id is removed from the
        // list.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            registry.testDeviceIds.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    /**
     * Scans consecutive ID3 tags from the current peek position, decodes only the first one that
     * parses, skips the rest, and leaves the peek position just after the last tag; returns null
     * when no tag decodes.
     */
    public Metadata parseId3(final ExtractorInput extractorInput, final Id3Options id3Options) throws IOException {
        final ParsableByteArray id3Peeker = (ParsableByteArray) this.delegate;
        Metadata metadata = null;
        int peekedBytes = 0;
        while (true) {
            int frameHeaderSize;
            try {
                // Reset on every tag because a version 2 tag below lowers it to 6.
                frameHeaderSize = 10;
                ((DefaultExtractorInput) extractorInput).peekFully(id3Peeker.data, 0, 10, false);
            } catch (EOFException ex) {
                // Fewer than ten bytes left ends the scan.
                break;
            }
            id3Peeker.setPosition(0);
            // 4801587 is 0x494433, the marker that opens an ID3 tag
            if (id3Peeker.readId3Marker() != 4801587) {
                break;
            }
            // Skips the version, revision and flags bytes so the next four bytes are the tag size.
            id3Peeker.skipBytes(3);
            final int synchSafeInt = id3Peeker.readSynchSafeInt();
            // The size field excludes the ten-byte header, so a size of 1000 gives a tag of 1010
            // bytes.
            final int tagSize = synchSafeInt + 10;
            // Only the first decodable tag is kept; once metadata is set, later tags are skipped
            // by advancing the peek position by their size.
            if (metadata == null) {
                final byte[] array = new byte[tagSize];
                // The header already peeked is copied to the front and only the rest of the tag is
                // peeked, so those ten bytes are not read twice.
                System.arraycopy(id3Peeker.data, 0, array, 0, 10);
                ((DefaultExtractorInput) extractorInput).peekFully(array, 10, synchSafeInt, false);
                final ArrayList<Id3Frame> list = new ArrayList<>();
                final ParsableByteArray parsableByteArray = new ParsableByteArray(array, tagSize);
                boolean unsignedIntFrameSizeHack = true;
                Id3Header id3Header;
                decodeHeader:
                {
                    if (parsableByteArray.bytesLeft() < 10) {
                        MetadataLog.warn("Id3Decoder", "Data too short to be an ID3 tag");
                        id3Header = null;
                    } else {
                        final int readId3Marker = parsableByteArray.readId3Marker();
                        if (readId3Marker == 4801587) {
                            final int majorVersion = parsableByteArray.readUnsignedByte();
                            parsableByteArray.skipBytes(1);
                            final int flags = parsableByteArray.readUnsignedByte();
                            int framesSize = parsableByteArray.readSynchSafeInt();
                            if (majorVersion == 2) {
                                // Version 2 with bit 0x40 is rejected; a null header makes this
                                // tag yield no metadata.
                                if ((flags & 0x40) != 0) {
                                    MetadataLog.warn("Id3Decoder", "Skipped ID3 tag with majorVersion=2 and undefined compression scheme");
                                    id3Header = null;
                                    break decodeHeader;
                                }
                            } else if (majorVersion == 3) {
                                if ((flags & 0x40) != 0) {
                                    // In version 3 the extended header size leaves out its own
                                    // 4-byte size field, hence the extra 4 taken from the frames
                                    // size.
                                    final int extendedHeaderSize = parsableByteArray.readInt();
                                    parsableByteArray.skipBytes(extendedHeaderSize);
                                    framesSize -= extendedHeaderSize + 4;
                                }
                            } else {
                                if (majorVersion != 4) {
                                    FormatUtil.logValue(majorVersion, "Skipped ID3 tag with unsupported majorVersion=", "Id3Decoder");
                                    id3Header = null;
                                    break decodeHeader;
                                }
                                if ((flags & 0x40) != 0) {
                                    // In version 4 the size counts its own 4 bytes, so only size -
                                    // 4 remain to skip; a set 0x10 bit removes another 10 bytes
                                    // from the frames.
                                    final int extendedHeaderSize = parsableByteArray.readSynchSafeInt();
                                    parsableByteArray.skipBytes(extendedHeaderSize - 4);
                                    framesSize -= extendedHeaderSize;
                                }
                                if ((flags & 0x10) != 0) {
                                    framesSize -= 10;
                                }
                            }
                            // Whole-tag unsynchronization is honoured only below version 4.
                            final boolean isUnsynchronized = majorVersion < 4 && (flags & 0x80) != 0;
                            id3Header = new Id3Header(majorVersion, framesSize, isUnsynchronized);
                        } else {
                            MetadataLog.warn("Id3Decoder",
                                    "Unexpected first three bytes of ID3 tag header: 0x"
                                    .concat(String.format("%06X", readId3Marker)));
                            id3Header = null;
                        }
                    }
                }
                decodeTag:
                if (id3Header != null) {
                    final int majorVersion = id3Header.majorVersion;
                    // Frames start where header parsing left the position, and the limit set below
                    // stops frame decoding at the end of the frames area.
                    final int startPosition = parsableByteArray.position;
                    if (majorVersion == 2) {
                        frameHeaderSize = 6;
                    }
                    int framesSize = id3Header.framesSize;
                    if (id3Header.isUnsynchronized) {
                        // Removing unsynchronization shrinks the data, so the returned size
                        // replaces framesSize before the limit is set.
                        framesSize = Id3Decoder.removeUnsynchronization(framesSize, parsableByteArray);
                    }
                    parsableByteArray.setLimit(startPosition + framesSize);
                    // Frames are first validated with the size hack off, and only a version 4 tag
                    // gets a second try with it on; unsignedIntFrameSizeHack stays true unless the
                    // first try passes.
                    if (!Id3Decoder.validateFrames(parsableByteArray, majorVersion, frameHeaderSize, false)) {
                        if (majorVersion != 4 || !Id3Decoder.validateFrames(parsableByteArray, 4, frameHeaderSize, true)) {
                            FormatUtil.logValue(majorVersion, "Failed to validate ID3 tag with majorVersion=", "Id3Decoder");
                            // A failed validation leaves metadata null, so the loop goes on to
                            // decode the next tag.
                            metadata = null;
                            break decodeTag;
                        }
                    } else {
                        unsignedIntFrameSizeHack = false;
                    }
                    // Frames are decoded until fewer bytes than one frame header remain; frames
                    // that decode to null are left out.
                    while (parsableByteArray.bytesLeft() >= frameHeaderSize) {
                        final Id3Frame frame = Id3Decoder.decodeFrame(majorVersion, parsableByteArray, unsignedIntFrameSizeHack, id3Options);
                        if (frame != null) {
                            list.add(frame);
                        }
                    }
                    metadata = new Metadata(list);
                } else {
                    metadata = null;
                }
            } else {
                ((DefaultExtractorInput) extractorInput).advancePeekPosition(synchSafeInt, false);
            }
            // Counts every tag, decoded or skipped, so the final advance lands just past all of
            // them.
            peekedBytes += tagSize;
        }
        // Resetting and then advancing makes the end position independent of where peekFully
        // stopped: tags of 1010 and 500 bytes leave it 1510 bytes past the reset point.
        extractorInput.resetPeekPosition();
        ((DefaultExtractorInput) extractorInput).advancePeekPosition(peekedBytes, false);
        return metadata;
    }

    @Override
    public Object onSuccess(final Object o) {
        throw new ClassCastException();
    }

    @Override
    public void onError(final Throwable t) {
        // errors are ignored for every kind
    }

    public DelegatingHandler(final RemoteMessenger messenger, final MessengerOptions options) {
        // Always kind 17; the messenger becomes the delegate used by sendMessage.
        this.kind = 17;
        this.delegate = messenger;
    }

    /**
     * The caller must pair the kind with a delegate of the type its methods cast to.
     */
    public DelegatingHandler(final int kind, final Object o) {
        this.kind = kind;
        this.delegate = o;
    }

    public DelegatingHandler(final RemoteAd remoteAd) {
        // Kind 14; besides storing the ad, this registers a listener built from the ad's context.
        this.kind = 14;
        this.delegate = remoteAd;
        Context context;
        try {
            // A NullPointerException or RemoteException while unwrapping is logged and leaves
            // context null, which skips listener registration.
            context = (Context) ObjectWrapper.unwrap(remoteAd.getContext());
        } catch (NullPointerException | RemoteException ex) {
            Logger.error("", ex);
            context = null;
        }
        // The listener wraps a ContextHolder for the unwrapped context; a RemoteException while
        // registering is logged and the instance is still fully built.
        if (context != null) {
            final ContextHolder contextHolder = new ContextHolder(context);
            try {
                ((RemoteAd) this.delegate).setListener(new ObjectWrapper(contextHolder));
            } catch (RemoteException ex) {
                Logger.error("", ex);
            }
        }
    }

    /**
     * The cast to the type parameter is unchecked, so any Throwable, checked ones included, is
     * thrown unchanged without a throws clause; the RuntimeException return type lets callers
     * write throw rethrow(t) to end the branch.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
