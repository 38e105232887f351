/*
 * A holder whose integer kind decides how its two untyped slots, first and second, are read. Each
 * constructor fills the slots for one kind, and the interface methods cast them back to the types
 * that kind expects. Async callbacks (onResult, onFailure, onSuccess, onAdFailedToLoad) branch on
 * kind and forward outcomes to the object in first, sometimes after posting work built from
 * second. Other methods each serve a single kind: bracketing a seek target among pack headers,
 * walking database version migrations, loading an extractor constructor once, registering crypto
 * primitives in two maps, or collecting request headers.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements many callback interfaces at once; a given instance is only driven through the methods
 * matching the kind it was built with.
 */
public final class DispatchHolder implements af, com.facebook.internal.m, uu2, h6, g6, ep, q31, s72, n72, c72, ty1, iw1, ag1 {
    /**
     * Chooses the interpretation of first and second for every method that switches on it; it is
     * fixed at construction.
     */
    public final int kind;
    /**
     * Untyped slots whose content depends on kind; methods cast them without checking, so a holder
     * used with the wrong kind fails at the cast.
     */
    public Object first;
    public Object second;

    /**
     * Kind 7 pairs an empty SparseIntArray with the shared lj.d value, and kind 27 starts with two
     * empty maps. Every other kind gets a fresh Object in first and a cv built around an empty
     * list in second.
     */
    public DispatchHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.first = new Object();
                ArrayList permissions = new ArrayList();
                this.second = new cv(permissions);
                new ArrayList();
                break;
            case 7:
                lj handler = lj.d;
                this.first = new SparseIntArray();
                this.second = handler;
                break;
            case 27:
                this.first = new HashMap();
                this.second = new HashMap();
                break;
        }
    }

    public static DispatchHolder instance;

    /**
     * Creates the shared kind-0 holder on first use; locking on the class object makes the null
     * check and the assignment atomic, so concurrent first calls build only one instance.
     */
    public static DispatchHolder getInstance() {
        synchronized (DispatchHolder.class) {
            if (instance == null) {
                instance = new DispatchHolder(0);
            }
            return instance;
        }
    }

    public DispatchHolder(int kind, Object first) {
        this.kind = kind;
        this.first = first;
    }

    public DispatchHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 17 reports failure by building a result with a null nonce for the transfer's callback;
     * the error itself is not passed on. Other kinds post an l71 task for the adapter on q51.e,
     * then hand the error to the w01 in first.
     */
    @Override
    public void onFailure(Throwable error) {
        switch (kind) {
            case 17:
                bb1 transfer = (bb1) second;
                transfer.h.a(transfer.g.b(transfer.e, transfer.f, false, (String) first, null, transfer.f.d));
                break;
            default:
                uc1 adapter = (uc1) second;
                q51.e.execute(new l71(9, adapter));
                ((w01) first).p(error);
        }
    }

    /**
     * Unpacks the vy1 in first into a listener and a method name and asks the session to notify
     * them with the Throwable kept in second.
     */
    @Override
    public void notifyResult(Object session) {
        vy1 holder = (vy1) first;
        Throwable error = (Throwable) second;
        bz1 notifier = (bz1) session;
        Object listener = holder.a;
        String method = holder.b;
        notifier.y((wy1) listener, method, error);
    }

    @Override
    public void onResult(Object response) {
        switch (kind) {
            // This is the same call as the kind-17 failure path, except that the received nonce
            // replaces null, so success and failure reach the same callback.
            case 17:
                String nonce = (String) response;
                bb1 result = (bb1) second;
                String prefix = (String) first;
                sx1 callback = result.h;
                zz1 sigGen = result.g;
                ex1 listener = result.e;
                zw1 aqi = result.f;
                callback.a(sigGen.b(listener, aqi, false, prefix, nonce, aqi.d));
                break;
            default:
                MessageEvent info = (MessageEvent) response;
                uc1 adapter = (uc1) second;
                q51.e.execute(new l71(9, adapter));
                ((w01) first).j(info);
        }
    }

    /**
     * Gradient kind 3 with two colors at stops 0 and 1.
     */
    public DispatchHolder(int start, int end) {
        this.kind = 3;
        this.first = new int[]{start, end};
        this.second = new float[]{0.0f, 1.0f};
    }

    /**
     * Three colors at evenly spaced stops 0, 0.5 and 1.
     */
    public DispatchHolder(int start, int middle, int end) {
        this.kind = 3;
        this.first = new int[]{start, middle, end};
        this.second = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Copies boxed colors and stops into primitive arrays sized by colors. positions needs at
     * least as many entries, or get throws IndexOutOfBoundsException, and a null element throws
     * NullPointerException on unboxing.
     */
    public DispatchHolder(ArrayList colors, ArrayList positions) {
        this.kind = 3;
        int size = colors.size();
        this.first = new int[size];
        this.second = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.first)[i] = ((Integer) colors.get(i));
            ((float[]) this.second)[i] = ((Float) positions.get(i));
        }
    }

    /**
     * Pairs the timestamp adjuster with a reusable buffer that findTimestampPosition resizes and
     * refills on each call.
     */
    public DispatchHolder(b22 first) {
        this.kind = 9;
        this.first = first;
        this.second = new sy1();
    }

    /**
     * The flag in second records that loading the constructor failed with ClassNotFoundException,
     * so newExtractor stops retrying.
     */
    public DispatchHolder(yb0 first) {
        this.kind = 8;
        this.first = first;
        this.second = new AtomicBoolean(false);
    }

    /**
     * One output slot per caption format. Entries stay null until createClosedCaptionTracks fills
     * them, and parseUserData passes the array on.
     */
    public DispatchHolder(List cards) {
        this.kind = 10;
        this.first = cards;
        this.second = new sc0[cards.size()];
    }

    public DispatchHolder(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 28;
        this.first = cryptoInfo;
        this.second = y72.a();
    }

    public DispatchHolder(in2 manager) {
        this.kind = 26;
        this.second = manager;
    }

    /**
     * The map in first gathers request headers from putHeader and addAdInfo, and the executor's b
     * runs the work posted by migrate().
     */
    public DispatchHolder(rl1 executor) {
        this.kind = 21;
        this.second = executor;
        this.first = new ConcurrentHashMap();
    }

    /**
     * object goes into second and first into first, so the argument order differs from the field
     * order.
     */
    public DispatchHolder(Object object, Object first, int kind, boolean second) {
        this.kind = kind;
        this.second = object;
        this.first = first;
    }

    /**
     * Copies both maps, so registrations on this holder leave the maps of other untouched.
     */
    public DispatchHolder(hb2 other) {
        this.kind = 27;
        this.first = new HashMap(other.a);
        this.second = new HashMap(other.b);
    }

    /**
     * Queues a jb1 on the measurement client taken from the px0, carrying origin "am", the event
     * name from first and the params from second.
     */
    @Override
    public void logEvent(px0 value) {
        String name = (String) first;
        Bundle params = (Bundle) second;
        MeasurementClient manager = (MeasurementClient) value.a.b;
        manager.b(new jb1(manager, "am", name, params, 1));
    }

    /**
     * Fails the pending jo0 while holding the lock object c of the cx in second, so it is
     * serialized with other code that locks on c.
     */
    @Override
    public void onConnectionFailed(j9 result) {
        synchronized (((cx) second).c) {
            ((jo0) first).c(new RuntimeException("Connection failed."));
        }
    }

    /**
     * Reports a suspension as a failure, with the cause code joined into the message by
     * FormatUtil.j.
     */
    @Override
    public void selectPosition(int cause) {
        ((AdLoadCallback) first).c(new RuntimeException(FormatUtil.j(cause, "onConnectionSuspended: ")));
    }

    /**
     * Fetches the connected service interface from the extension and hands it to the callback; a
     * DeadObjectException from a dead remote goes to the same failure path instead.
     */
    @Override
    public void onConnected() {
        try {
            go0 extension = (go0) ((y9) second).a;
            ((AdLoadCallback) first).b((qv0) extension.t());
        } catch (DeadObjectException ex) {
            ((AdLoadCallback) this.first).c(ex);
        }
    }

    /**
     * Wraps the seek map of the preparer in second in a t71 built from the controller's fields and
     * an fs1 bound to the controller.
     */
    @Override
    public h82 createSeekMap() {
        w71 controller = (w71) first;
        s72 preparer = (s72) second;
        return new t71(controller.a, preparer.createSeekMap(), controller.n, controller.o, controller, new fs1(20, controller));
    }

    /**
     * Peeks up to 20000 bytes from the current position without consuming them and scans them for
     * timestamped pack headers. It returns -1 with the found time if the first timestamp already
     * exceeds the target, and 0 with an offset once the target is bracketed. It returns -2 with
     * the highest time and the scan end if all timestamps are earlier, and tu2.d if none was
     * found.
     */
    @Override
    public tu2 findTimestampPosition(cc0 input, long targetTimeUs) throws IOException {
        long initialPosition = input.c();
        // For example, 5000 bytes left gives dataSize 5000, while a megabyte left caps it at
        // 20000; the min keeps the value within int range before the cast.
        int dataSize = (int) Math.min(20000L, input.h() - initialPosition);
        sy1 data = (sy1) second;
        data.b(dataSize);
        byte[] buffer = data.a;
        ((xb0) input).B(buffer, 0, dataSize, false);
        // This value is used as the "no timestamp yet" marker throughout the scan and in the
        // results.
        long highestTimeUs = -9223372036854775807L;
        int lastPosition = -1;
        int searchPosition = -1;
        // Walks the pack headers in the peeked window and brackets the target time.
        while (data.g() >= 4) {
            // Reads four bytes at the current offset as one int. When they are not 442, the scan
            // slides forward a single byte, so start codes at any alignment are found.
            int val = jd0.d(data.a, data.b);
            if (val != 442) {
                data.f(1);
                continue;
            }
            data.f(4);
            // The offset now sits after the start code; lh0.a yields the pack's timestamp or the
            // unset marker.
            long pts = lh0.a(data);
            if (pts != -9223372036854775807L) {
                b22 timestampAdjuster = (b22) first;
                long timeUs = timestampAdjuster.b(pts);
                // If no earlier timestamp was seen, the search window itself is past the target.
                // Otherwise the offset recorded for the previous timestamped pack brackets it.
                if (timeUs > targetTimeUs) {
                    if (highestTimeUs == -9223372036854775807L) {
                        return new tu2(-1, timeUs, initialPosition);
                    }
                    return new tu2(0, -9223372036854775807L, initialPosition + lastPosition);
                }
                lastPosition = data.b;
                final long bracketRange = 100000L;
                // A pack within 100000 of the target is accepted directly. Example: target
                // 5,000,000 and pack time 4,950,000 give 5,050,000 > target, so this pack's offset
                // is returned.
                if (timeUs + bracketRange > targetTimeUs) {
                    return new tu2(0, -9223372036854775807L, initialPosition + lastPosition);
                }
                highestTimeUs = timeUs;
            }
            // The steps below skip the rest of the pack header and any packets after it. Whenever
            // too few bytes remain, the position jumps to limit, which ends the outer loop.
            int limit = data.c;
            if (data.g() < 10) {
                data.e(limit);
            } else {
                // Skips 9 more header bytes; the low 3 bits of the next byte give a stuffing
                // length of 0 to 7, which is skipped as well.
                data.f(9);
                int stuffingLength = data.m() & 7;
                if (data.g() < stuffingLength) {
                    data.e(limit);
                } else {
                    data.f(stuffingLength);
                    if (data.g() >= 4) {
                        int packetStartCode = jd0.d(data.a, data.b);
                        // A 443 start code is followed by a 2-byte length, and that many bytes are
                        // skipped.
                        if (packetStartCode == 443) {
                            data.f(4);
                            int pesLength = data.p();
                            if (data.g() < pesLength) {
                                data.e(limit);
                            } else {
                                data.f(pesLength);
                            }
                        }
                        // Skips successive packets, each by its own 2-byte length. It stops at the
                        // next 442 or 441 code so the outer loop handles it, or at any word that
                        // is not a start code.
                        while (true) {
                            if (data.g() < 4) break;
                            int nextStartCode = jd0.d(data.a, data.b);
                            if (nextStartCode == 442 || nextStartCode == 441) {
                                break;
                            }
                            // A 32-bit word shifted right by 8 equals 1 only when its first three
                            // bytes are 0, 0 and 1.
                            int nextPrefix = nextStartCode >>> 8;
                            if (nextPrefix != 1) {
                                break;
                            }
                            data.f(4);
                            if (data.g() < 2) {
                                data.e(limit);
                                break;
                            }
                            int pesPacketLength = data.p();
                            // Clamps to limit, so a length running past the window ends the scan
                            // instead of moving beyond the data.
                            data.e(Math.min(data.c, data.b + pesPacketLength));
                        }
                    } else {
                        data.e(limit);
                    }
                }
            }
            // Updated after each header, so a -2 result points past everything scanned.
            searchPosition = data.b;
        }
        if (highestTimeUs != -9223372036854775807L) {
            return new tu2(-2, highestTimeUs, initialPosition + searchPosition);
        }
        return tu2.d;
    }

    @Override
    public u72 scheduleWithTimeout() {
        in2 base = (in2) first;
        d11 request = (d11) second;
        mo1 loader = (mo1) base.b;
        fr0 flag = jr0.Z8;
        // The timeout comes from flag jr0.Z8 in the shared event log and is read again on every
        // call.
        long timeoutMs = (Long) SharedComponents.INSTANCE.eventLog.a(flag);
        u72 pending;
        synchronized (loader) {
            // Only the first call starts the load; later calls just wait on it.
            if (!loader.b) {
                loader.b = true;
                loader.i = request;
                loader.c();
                u72 started = ResponseUtil.c0(loader.a, timeoutMs, TimeUnit.MILLISECONDS, loader.g);
                // The l71 listener is attached on q51.f only to the first caller's future.
                started.a(new l71(20, loader), q51.f);
                return started;
            }
            // Each later caller gets its own timed wrapper over the same loader.a future, with its
            // own timeout.
            pending = ResponseUtil.c0(loader.a, timeoutMs, TimeUnit.MILLISECONDS, loader.g);
        }
        return pending;
    }

    @Override
    public void writeDefaultData() {
        // Hands the full BuildInfo.f_2 array, with its length, to the buffer in second.
        sy1 data = (sy1) second;
        byte[] footer = BuildInfo.f_2;
        data.c(footer, footer.length);
    }

    /**
     * An upgrade greedily takes, at each version, the highest target not beyond to; a downgrade
     * takes the lowest not below it. Example: from 1 to 4 with steps 1->2, 1->3 and 3->4 yields
     * 1->3 then 3->4.
     */
    public void migrate(vh db, int from, int to) {
        c1 helper = (c1) second;
        wv migrationContainer = ((nb) first).d;
        // Collects the migrations leading from one version to the other, or null when the path has a gap.
        List<rq> migrations;
        if (from != to) {
            boolean upgrade = to > from;
            List<rq> path = new ArrayList();
            int current = from;
            while (upgrade ? current < to : current > to) {
                TreeMap targets = (TreeMap) migrationContainer.a.get(current);
                boolean found = false;
                if (targets != null) {
                    Iterator iterator = (upgrade ? targets.descendingKeySet() : targets.keySet()).iterator();
                    while (iterator.hasNext()) {
                        Integer key = (Integer) iterator.next();
                        int target = key;
                        if (upgrade ? target <= to && target > current : target >= to && target < current) {
                            path.add((rq) targets.get(key));
                            current = target;
                            found = true;
                            break;
                        }
                    }
                }
                // A version with no usable step voids the whole path instead of leaving a partial
                // one.
                if (!found) {
                    path = null;
                    break;
                }
            }
            migrations = path;
        } else {
            // Equal versions need no steps but still pass through the trigger cleanup and the
            // schema check below.
            migrations = Collections.EMPTY_LIST;
        }
        if (migrations == null) {
            boolean migrationNeeded;
            // Without a path, a downgrade with h set or a cleared g allows dropping every table;
            // otherwise the IllegalStateException below is thrown.
            if (from > to && ((nb) first).h) {
                migrationNeeded = false;
            } else {
                migrationNeeded = ((nb) first).g;
            }
            if (!migrationNeeded) {
                // All seven tables of this schema are dropped before c1.e(db) runs.
                db.d("DROP TABLE IF EXISTS `Dependency`");
                db.d("DROP TABLE IF EXISTS `WorkSpec`");
                db.d("DROP TABLE IF EXISTS `WorkTag`");
                db.d("DROP TABLE IF EXISTS `SystemIdInfo`");
                db.d("DROP TABLE IF EXISTS `WorkName`");
                db.d("DROP TABLE IF EXISTS `WorkProgress`");
                db.d("DROP TABLE IF EXISTS `Preference`");
                WorkDatabase workDatabase = (WorkDatabase_Impl) helper.b;
                List<l60> callbacks = workDatabase.d;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int index = 0; index < size; index++) {
                        l60 callback = (l60) workDatabase.d.get(index);
                        callback.getClass();
                    }
                }
                c1.e(db);
                return;
            }
            throw new IllegalStateException("A migration from " + from + " to " + to + " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods.");
        }
        List<String> triggerNames = new ArrayList();
        // Trigger names are read into a list first, and the cursor is closed in finally even if
        // reading fails.
        Cursor cursor = db.f("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            while (cursor.moveToNext()) {
                triggerNames.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String triggerName : triggerNames) {
            // Only triggers with this prefix are dropped before the migrations run; other triggers
            // remain.
            if (triggerName.startsWith("room_fts_content_sync_")) {
                db.d("DROP TRIGGER IF EXISTS ".concat(triggerName));
            }
        }
        // Migrations run in path order, each receiving the same db.
        for (rq migration : migrations) {
            migration.a(db);
        }
        // The schema is checked after migrating. If it passes, the master table gets its identity
        // row; if not, f.k reports the details in schemaState.b.
        xv schemaState = c1.i(db);
        if (schemaState.c) {
            createMasterTable(db);
            return;
        }
        f.k(schemaState.b, "Migration didn't properly handle: ");
    }

    /**
     * Builds a parameters bundle from appCall.a() and the hy in second through hl.e.
     */
    @Override
    public Bundle r() {
        com.facebook.internal.a appCall = (com.facebook.internal.a) first;
        hy photo = (hy) second;
        return hl.e(appCall.a(), photo);
    }

    /**
     * The row uses the fixed id 42, and INSERT OR REPLACE overwrites any earlier hash instead of
     * failing on that key.
     */
    public void createMasterTable(vh db) {
        db.d("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.d("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * Same inputs as r(), but the bundle is built by w20.b.
     */
    @Override
    public Bundle m() {
        com.facebook.internal.a appCall = (com.facebook.internal.a) first;
        hy photo = (hy) second;
        return w20.b(appCall.a(), photo);
    }

    /**
     * Kind 13 logs the code, message and domain, then forwards the converted error, the code with
     * the message, and the code alone to the loader. Other kinds only pass the converted error to
     * the wy0. In both cases a RemoteException is logged, not rethrown.
     */
    @Override
    public void onAdFailedToLoad(y1 loadAdError) {
        switch (kind) {
            case 13:
                cy0 loader = (cy0) first;
                try {
                    ny0 adapter = (ny0) second;
                    String name = adapter.a.getClass().getCanonicalName();
                    int code = loadAdError.a;
                    String message = loadAdError.b;
                    String domain = loadAdError.c;
                    Logger.I(name + "failed to loaded mediation ad: ErrorCode = " + code + ". ErrorMessage = " + message + ". ErrorDomain = " + domain);
                    loader.b2(loadAdError.a());
                    loader.W0(code, message);
                    loader.v(code);
                } catch (RemoteException cause) {
                    Logger.O("", cause);
                }
                break;
            default:
                try {
                    wy0 bridge = (wy0) first;
                    bridge.l(loadAdError.a());
                } catch (RemoteException cause) {
                    Logger.O("", cause);
                }
        }
    }

    @Override
    public u72 createTask(jb2 prepared, ov1 options) {
        // Delegates with no listener; createWithSettings stores that null in second.
        return createWithSettings(prepared, options, null);
    }

    /**
     * Synchronized with getResult, so the listener written to second is read under the same lock.
     * If the prepared request carries an s11, the listener's adapter converts it and zr1 is
     * skipped; otherwise zr1.o builds the task.
     */
    public synchronized u72 createWithSettings(jb2 prepared, ov1 options, od1 listener) {
        second = listener;
        if ((s11) prepared.b_2 != null) {
            ad1 adapter = listener.d();
            return adapter.a(adapter.c(ResponseUtil.V((s11) prepared.b_2)));
        }
        return ((zr1) first).o(prepared, options, listener);
    }

    @Override
    public synchronized Object getResult() {
        return (od1) second;
    }

    /**
     * Posts an ol1 bound to this holder onto the executor's b and returns before that work runs.
     */
    public void migrate() {
        ((rl1) second).b.execute(new ol1(this, 1));
    }

    /**
     * Applies the tint in second to the current drawable using the view's drawable state; nothing
     * happens unless both a drawable and a tint exist.
     */
    public void applyDrawableTint() {
        ImageView attacher = (ImageView) first;
        Drawable drawable = attacher.getDrawable();
        if (drawable != null) {
            int api = yc.a;
        }
        if (drawable != null) {
            f20 tint = (f20) second;
            if (tint != null) {
                g3.c(drawable, tint, attacher.getDrawableState());
            }
        }
    }

    /**
     * Attribute index 1 supplies a drawable only when the view has none, index 2 a tint color
     * list, and index 3 a tint mode decoded by yc.b with a null default. The styled array is
     * recycled in finally, even if reading throws.
     */
    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        ImageView attacher = (ImageView) first;
        SdkAdsManager tintArray = SdkAdsManager.obtainStyledAttributes(attacher.getContext(), attrs, ju.e, defStyleAttr);
        TypedArray typedArray = (TypedArray) tintArray.secondary;
        try {
            Drawable drawable = attacher.getDrawable();
            if (drawable == null) {
                int resourceId = typedArray.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = k3.c(attacher.getContext(), resourceId);
                    if (drawable != null) {
                        attacher.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                int x = yc.a;
            }
            if (typedArray.hasValue(2)) {
                wk.c(attacher, tintArray.getColorStateListCompat(2));
            }
            if (typedArray.hasValue(3)) {
                wk.d(attacher, yc.b(typedArray.getInt(3, -1), null));
            }
        } finally {
            tintArray.recycle2();
        }
    }

    /**
     * Kind 13 stores the loaded ad in the adapter, notifies the loader and returns a ky0 for it.
     * Other kinds pass the ad's FrameLayout, wrapped, to the bridge and return an mz0 around the
     * cy0 in second. A RemoteException is logged and the wrapper is still returned.
     */
    @Override
    public Object onSuccess(Object result) {
        switch (kind) {
            case 13:
                cy0 loader = (cy0) first;
                try {
                    np loadedAd = (np) result;
                    ny0 adapter = (ny0) second;
                    adapter.f = loadedAd;
                    loader.x();
                } catch (RemoteException cause) {
                    Logger.O("", cause);
                }
                return new ky0(loader);
            default:
                wy0 bridge = (wy0) first;
                try {
                    ip iter = (ip) result;
                    // The cast to ve sits inside the try, but a ClassCastException is not a
                    // RemoteException, so it propagates out of onSuccess.
                    FrameLayout view = ((ve) iter).c;
                    bridge.d3(new ObjectWrapper(view));
                } catch (RemoteException cause) {
                    Logger.O("", cause);
                }
                return new mz0((cy0) second);
        }
    }

    /**
     * ConcurrentHashMap rejects null keys and values with NullPointerException, and a repeated key
     * replaces the earlier value.
     */
    public void putHeader(String key, String value) {
        ((ConcurrentHashMap) first).put(key, value);
    }

    /**
     * The three reads below take 9 bytes in total. Caption data reaches hl.y with the outputs
     * array only when all three values match; otherwise the buffer is simply left 9 bytes further
     * on.
     */
    public void parseUserData(long userDataPosition, sy1 userDataBuffer) {
        if (userDataBuffer.g() < 9) {
            return;
        }
        int userDataStartCode = userDataBuffer.h();
        int userIdentifier = userDataBuffer.h();
        int userDataTypeCode = userDataBuffer.m();
        if (userDataStartCode == 434 && userIdentifier == 1195456820 && userDataTypeCode == 3) {
            hl.y(userDataPosition, userDataBuffer, (sc0[]) second);
        }
    }

    /**
     * Creates one track per caption format in list order, so outputs[i] corresponds to format i.
     * The generator is advanced with a() and b() for each track, and b() is called again before
     * its id e is copied into the format.
     */
    public void createClosedCaptionTracks(dc0 extractorOutput, sh0 idGenerator) {
        sc0[] outputs = (sc0[]) second;
        for (int i = 0; i < outputs.length; i++) {
            idGenerator.a();
            idGenerator.b();
            sc0 output = extractorOutput.q(idGenerator.d, 3);
            fj0 captionFormat = (fj0) ((List) first).get(i);
            String mimeType = captionFormat.k;
            // Only the two cea MIME types give true; the result is handed to hz0.t with the
            // message naming the rejected type.
            boolean isValidType = "application/cea-608".equals(mimeType);
            if (!isValidType) {
                isValidType = "application/cea-708".equals(mimeType);
            }
            hz0.t("Invalid closed caption mime type provided: ".concat(String.valueOf(mimeType)), isValidType);
            xh0 formatBuilder = new xh0();
            idGenerator.b();
            formatBuilder.a = idGenerator.e;
            formatBuilder.j = mimeType;
            formatBuilder.d = captionFormat.d;
            formatBuilder.c = captionFormat.c;
            formatBuilder.B = captionFormat.C;
            formatBuilder.l = captionFormat.m;
            output.d(new fj0(formatBuilder));
            outputs[i] = output;
        }
    }

    /**
     * The constructor is resolved while holding the AtomicBoolean's lock. A ClassNotFoundException
     * sets the flag, so later calls return null without retrying, while other load errors are
     * wrapped and rethrown on each call. Instantiation then runs outside the lock with the
     * caller's arguments.
     */
    public bc0 newExtractor(Object... constructorArgs) {
        Constructor<? extends bc0> constructor;
        synchronized ((AtomicBoolean) second) {
            if (!((AtomicBoolean) second).get()) {
                try {
                    constructor = ((yb0) first).b();
                } catch (ClassNotFoundException e) {
                    constructor = null;
                    ((AtomicBoolean) second).set(true);
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            } else {
                constructor = null;
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            return constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Registering an equal wrapper again for the same class is a silent no-op, equality is checked
     * in both directions, and a different wrapper throws GeneralSecurityException. A null wrapper
     * is passed on to f.j with a message.
     */
    public void registerWrapper(t82 wrapper) throws GeneralSecurityException {
        HashMap wrappers = (HashMap) second;
        if (wrapper != null) {
            Class wrapperKey = wrapper.d();
            if (wrappers.containsKey(wrapperKey)) {
                t82 existing = (t82) wrappers.get(wrapperKey);
                if (!existing.equals(wrapper) || !wrapper.equals(existing)) {
                    throw new GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type".concat(wrapperKey.toString()));
                }
                return;
            }
            wrappers.put(wrapperKey, wrapper);
            return;
        }
        f.j("wrapper must be non-null");
    }

    /**
     * The key pairs the constructor's a with ub2.class. An existing entry must be both equal and
     * the very same object; otherwise GeneralSecurityException is thrown, so only re-registering
     * the same instance is accepted.
     */
    public void registerPrimitiveConstructor(eb2 constructor) throws GeneralSecurityException {
        gb2 builderKey = new gb2(constructor.a, ub2.class);
        HashMap constructors = (HashMap) first;
        if (constructors.containsKey(builderKey)) {
            eb2 existing = (eb2) constructors.get(builderKey);
            if (!existing.equals(constructor) || constructor != existing) {
                throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ".concat(builderKey.toString()));
            }
            return;
        }
        constructors.put(builderKey, constructor);
    }

    /**
     * Stores the application context in the connection before binding. A null or empty package
     * name leaves the intent implicit, so the system resolves the service. The flags auto-create
     * the service without raising its priority, and the result of bindService is returned.
     */
    public static boolean bindCustomTabsService(Context context, String packageName, ib connection) {
        connection.a = context.getApplicationContext();
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
    }

    /**
     * Registers a wrapped callback with the remote service. A false reply or a RemoteException
     * yields null; otherwise it returns a kind-4 SdkAdsManager tying together the service, the
     * wrapper and the ComponentName from second.
     */
    public SdkAdsManager connectIfAvailable(lb0 callback) {
        gk service = (gk) first;
        hb callbackWrapper = new hb(callback);
        try {
            if (!((ek) service).W(callbackWrapper)) {
                return null;
            }
        } catch (RemoteException ex) {
            return null;
        }
        return new SdkAdsManager(service, callbackWrapper, (ComponentName) second, 4);
    }

    /**
     * In-memory and blank names have no file on disk, so they are skipped; a failed delete is
     * logged and never thrown.
     */
    public static void deleteDatabaseFile(String fileName) {
        if (fileName.equalsIgnoreCase(":memory:") || fileName.trim().length() == 0) {
            return;
        }
        Log.w("SupportSQLite", "deleting the database file: ".concat(fileName));
        try {
            SQLiteDatabase.deleteDatabase(new File(fileName));
        } catch (Exception e) {
            Log.w("SupportSQLite", "delete failed: ", e);
        }
    }

    /**
     * Inserts the ping row with event_state stored as b minus 1; for example, b = 1 stores 0. It
     * then asks the service from oq2.E to schedule sending, and a null service or a
     * RemoteException leaves only the inserted row. The return is always null.
     */
    @Override
    public Object insertOfflinePing(Object database) {
        tp1 parser = (tp1) first;
        kj0 ping = (kj0) second;
        SQLiteDatabase db = (SQLiteDatabase) database;
        ContentValues values = new ContentValues();
        values.put("timestamp", Long.valueOf(ping.a));
        values.put("gws_query_id", (String) ping.c);
        values.put("url", (String) ping.d);
        values.put("event_state", Integer.valueOf(ping.b - 1));
        db.insert("offline_buffered_pings", null, values);
        oq2 handler = gr2.A.c;
        Context context = parser.a;
        vz0 manager = oq2.E(context);
        if (manager != null) {
            try {
                manager.zze(new ObjectWrapper(context));
                return null;
            } catch (RemoteException e) {
                Logger.B("Failed to schedule offline ping sender.", e);
            }
        }
        return null;
    }

    /**
     * aai is always written, so a null request.w makes the ConcurrentHashMap throw. rid is added
     * only when flag Y5 is on and the impression id is non-empty.
     */
    public void addAdInfo(zw1 request) {
        ConcurrentHashMap headers = (ConcurrentHashMap) first;
        headers.put("aai", request.w);
        fr0 flag = jr0.Y5;
        if (((Boolean) SharedComponents.INSTANCE.eventLog.a(flag)).booleanValue()) {
            String impressionId = request.n0;
            if (!TextUtils.isEmpty(impressionId)) {
                headers.put("rid", impressionId);
            }
        }
    }

    /**
     * Pairs the context in the proxy's b with the in2 from the task in second; every call
     * constructs a new lq.
     */
    @Override
    public Object get() {
        Context lhs = (Context) ((ListenerProxy) first).b;
        in2 rhs = (in2) ((CallbackTask) second).get();
        return new lq(lhs, rhs);
    }
}
