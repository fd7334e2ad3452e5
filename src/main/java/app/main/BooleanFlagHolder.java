/*
 * Mutable boolean box starting at false, which ResetFlagRunnable sets back to false.
 */
package app.main;

public final class BooleanFlagHolder {
    public boolean flag = false;
}
