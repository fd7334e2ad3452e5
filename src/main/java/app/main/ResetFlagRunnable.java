package app.main;

/**
 * Runnable that sets the shared BooleanFlagHolder's flag to false each time it runs; an already
 * false flag stays false.
 */
public final class ResetFlagRunnable implements Runnable {
    public final BooleanFlagHolder holder;

    public ResetFlagRunnable(BooleanFlagHolder booleanFlagHolder) {
        this.holder = booleanFlagHolder;
    }

    @Override
    public final void run() {
        this.holder.flag = false;
    }
}
