/*
 * Turns a tap on a transaction row into an order callback, but only when the row has a non-empty
 * display order id, a listener is set and the transaction type is Transaction.
 */
package loyaltypoint;

import android.view.View;

public final class TransactionClickListener implements View.OnClickListener {
    public final TransactionViewHolder2 holder;
    public final LoyaltyPointView2.OrderClickListener listener;

    public TransactionClickListener(TransactionViewHolder2 holder, LoyaltyPointView2.OrderClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Rows with a null or empty order id ignore clicks.
        if (holder.getTransaction().getDisplayForOrderId() == null
                || holder.getTransaction().getDisplayForOrderId().isEmpty()) {
            return;
        }
        if (this.listener == null) {
            return;
        }

        // Other types, such as CustomerService or TransactionNoDetail, are ignored even when they
        // carry an order id; getOccurType must not return null here.
        LoyaltyPointTransactionType type = holder.getTransaction().getOccurType();
        if (type.equals(LoyaltyPointTransactionType.Transaction)) {
            this.listener.onOrderClick(holder.getTransaction().getDisplayForOrderId());
        }
    }
}
