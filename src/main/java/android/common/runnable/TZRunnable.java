package android.common.runnable;

/**
 * The android.common name of ouzd's schedulable Runnable (period, cancel), so the shared timer
 * takes it.
 */
public abstract class TZRunnable extends ouzd.runnable.Runnable {

    public TZRunnable() {
    }

    /**
     * period is passed unchanged to ouzd.runnable.Runnable.
     */
    public TZRunnable(long period) {
        super(period);
    }
}
