/*
 * Holds a single volatile static reference of its own type, which this class never assigns.
 */
package app.slidepanel;

public final class SlidingPanelHolder {

    public static volatile SlidingPanelHolder instance;
}
