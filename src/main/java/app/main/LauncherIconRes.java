/*
 * Holds the resource id constant for the launcher icon.
 */
package app.main;

public final class LauncherIconRes {
    public static int ic_launcher = 0x7f100004;
}
