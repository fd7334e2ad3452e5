package loyaltypoint;

import android.view.View;

public final class TransactionClickListener implements View.OnClickListener {
    public final TransactionViewHolder2 holder;
    public final ProductListState.TransactionSelectionListener listener;

    public TransactionClickListener(TransactionViewHolder2 holder, ProductListState.TransactionSelectionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // displayForOrderId must be non-null. Rows with an empty order id ignore clicks.
        if (holder.transaction.displayForOrderId.isEmpty()) {
            return;
        }
        if (this.listener == null) {
            return;
        }

        // Only Transaction rows open details; every other type, TransactionNoDetail included,
        // ignores clicks.
        LoyaltyPointTransactionType type = holder.transaction.occurType;
        if (type.equals(LoyaltyPointTransactionType.Transaction)) {
            this.listener.onTransactionSelected(holder.transaction.displayForOrderId);
        }
    }
}
