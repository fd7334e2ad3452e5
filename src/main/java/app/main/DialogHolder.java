package app.main;

import android.app.AlertDialog;

/**
 * Mutable slot for at most one AlertDialog; it stays null until assigned.
 */
public final class DialogHolder {
    public AlertDialog dialog = null;
}
