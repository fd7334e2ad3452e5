/*
 * Dialog click listener whose only action is to read CustomPageFragment.pageState and discard it,
 * whatever the button.
 */
package app.cms;

import android.content.DialogInterface;

import com.torlanix.cms.CustomPageFragment;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int ignored = CustomPageFragment.pageState;
    }
}
