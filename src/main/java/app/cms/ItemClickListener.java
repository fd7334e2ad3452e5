/*
 * Dialog button listener that hands the CmsItem captured at construction to its owner's
 * onItemDialogConfirmed on any click, ignoring which button was pressed.
 */
package app.cms;

import android.content.DialogInterface;

import cmsmodel.CmsItem;

public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final CmsProductEvents owner;
    public final CmsItem item;

    public ItemClickListener(CmsProductEvents owner, CmsItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.onItemDialogConfirmed(this.item);
    }
}
