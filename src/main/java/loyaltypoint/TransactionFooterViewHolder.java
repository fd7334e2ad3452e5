/*
 * Holder for the footer row that ends the transaction list; its bind does nothing, so the footer
 * shows just as it was inflated.
 */
package loyaltypoint;

import android.view.View;

import androidx.annotation.NonNull;

public final class TransactionFooterViewHolder extends TransactionViewHolder {

    public TransactionFooterViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(@NonNull TransactionInfoWrapper item) {

    }
}
