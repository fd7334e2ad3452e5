package app.main;

import android.content.DialogInterface;

/**
 * Closes the notice dialog; nothing else happens.
 */
public final class CreditCardData implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
