/*
 * Adapts one target object to pause/resume and load-result callbacks, with mode choosing how load
 * results are delivered. Pause and resume always treat the target as an AdWrapper and lock its
 * DelayedTask. Pausing saves the time left before the deadline, and resuming reschedules with it.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.Future;

public final class TaskAdapter implements Pausable, ResultCallback {
    public final int mode;
    public final Object target;

    public TaskAdapter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Sets mode 3, which onLoadResult handles in its default branch. The context argument is not
     * stored.
     */
    public TaskAdapter(AdRequestContext context, AdHolder holder) {
        mode = 3;
        target = holder;
    }

    @Override
    public void resume() {
        DelayedTask delayedTask = ((AdWrapper)target).delayedTask;
        synchronized (delayedTask) {
            if (!delayedTask.paused) {
                return;
            }
            // Reschedules only when time was left and the future was cancelled. A remaining value
            // of -1 or a deadline already passed just clears the paused flag.
            if (delayedTask.remaining > 0L && delayedTask.future.isCancelled()) {
                delayedTask.reschedule(delayedTask.remaining);
            }
            delayedTask.paused = false;
            return;
        }
    }

    @Override
    public void pause() {
        DelayedTask delayedTask = ((AdWrapper)target).delayedTask;
        synchronized (delayedTask) {
            if (delayedTask.paused) {
                return;
            }
            Future future = delayedTask.future;
            if (future == null || future.isCancelled()) {
                delayedTask.remaining = -1L;
            } else {
                delayedTask.future.cancel(true);
                long deadline = delayedTask.deadline;
                delayedTask.clock.getClass();
                // Remaining time in milliseconds: a deadline of 10,000 with elapsed time 7,500
                // leaves 2,500 for resume.
                delayedTask.remaining = deadline - SystemClock.elapsedRealtime();
            }
            delayedTask.paused = true;
            return;
        }
    }

    @Override
    public void onLoadResult(boolean success) {
        switch (mode) {
            case 0: {
                AdView adView = ((AdContainer)target).adView;
                if (adView == null) return;
                adView.onLoadFinished();
                return;
            }
            case 2: {
                AdLoadCallback adLoadCallback = (AdLoadCallback)target;
                if (success) {
                    adLoadCallback.onSuccess(null);
                    return;
                }
                adLoadCallback.onFailure(new Exception("Ad Web View failed to load."));
                return;
            }
            // Modes 1, 3 and any other value finish the holder's load, then notify its parent's
            // listener.
            default: {
                AdHolder adHolder = (AdHolder)target;
                adHolder.finishLoad();
                adHolder.parent.listener.onLoaded();
            }
        }
    }
}
