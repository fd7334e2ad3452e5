/*
 * Common base for transaction list holders, so the adapter can create either a row or a footer and
 * bind both through one bind call.
 */
package loyaltypoint;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TransactionViewHolder extends RecyclerView.ViewHolder {
    public TransactionViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(@NonNull TransactionInfoWrapper item);
}
