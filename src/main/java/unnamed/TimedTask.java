/*
 * Wraps a Runnable with its enqueue time and a completion object, runs it, and prints all three in
 * toString.
 */
package unnamed;

public final class TimedTask implements Runnable {
    public long enqueueTime;
    public io completion;
    public final Runnable runnable;

    public TimedTask(Runnable runnable, long enqueueTime, io completion) {
        this.enqueueTime = enqueueTime;
        this.completion = completion;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            this.runnable.run();
        } finally {
            // Runs even if the runnable throws; getClass throws NullPointerException when
            // completion is null.
            this.completion.getClass();
        }
    }

    @Override
    public final String toString() {
        Runnable runnable = this.runnable;
        // Prints like Task[MyJob@1a2b, 500, <completion>].
        return "Task[" + runnable.getClass().getSimpleName() + '@' + Integer.toHexString(System.identityHashCode(runnable)) + ", " + this.enqueueTime + ", " + this.completion + ']';
    }
}
