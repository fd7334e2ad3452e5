package listener;

import android.content.DialogInterface;

/**
 * Told when a dialog is cancelled (back press or a touch outside it).
 */
public interface CancelListener extends DialogInterface.OnCancelListener {
}
