/*
 * Dialog button listener that passes the ProductCardEntity captured at construction to the owner's
 * onProductDialogConfirmed, whatever button index it receives. Both fields are fixed once it is
 * built.
 */
package app.cms;

import android.content.DialogInterface;

import productcard.ProductCardEntity;

public final class ItemDeleteClickListener implements DialogInterface.OnClickListener {
    public final CmsProductEvents owner;
    public final ProductCardEntity item;

    public ItemDeleteClickListener(CmsProductEvents owner, ProductCardEntity item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.onProductDialogConfirmed(this.item);
    }
}
