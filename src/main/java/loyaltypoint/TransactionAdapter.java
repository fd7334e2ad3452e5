/*
 * Lists point transactions ending in a footer. Every position but the last is bound to a
 * transaction row, and the last becomes a footer that binds nothing. Each row holder gets a
 * TransactionClickListener built with the value listener has when that holder is created.
 */
package loyaltypoint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import com.torlanix.R;


public final class TransactionAdapter extends RecyclerView.Adapter {

    @NonNull
    public List<TransactionInfoWrapper> items = new ArrayList<>();

    /**
     * Copied into each row's click listener when the row is created; if it is null, clicks do
     * nothing.
     */
    public LoyaltyPointView2.OrderClickListener listener;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The last position uses type 1, the footer. E.g. with 5 items, positions 0 to 3 are rows
        // and 4 is the footer, so the last item's data never shows as a row.
        if (position >= this.items.size() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
        TransactionInfoWrapper item = this.items.get(position);

        // bind goes to the row or the footer holder; the footer's bind ignores the item.
        holder.bind(item);
        holder.isRecyclable();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        TransactionViewHolder holder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.member_loyalty_point_transaction_viewholder, viewGroup
                , false);
            // Read now, so setting listener later does not reach this holder.
            LoyaltyPointView2.OrderClickListener selectionListener = listener;
            TransactionViewHolder2 itemHolder = new TransactionViewHolder2(view);
            holder = itemHolder;

            // The row holder's views are looked up here rather than in its constructor.
            itemHolder.typeView = view.findViewById(R.id.member_loyalty_point_transaction_type);
            itemHolder.orderIdView = view.findViewById(R.id.member_loyalty_point_transaction_shoppingcart_code);
            itemHolder.pointsView = view.findViewById(R.id.member_loyalty_point_transaction_points);
            itemHolder.dateView = view.findViewById(R.id.member_loyalty_point_transaction_time);
            itemHolder.descriptionView = view.findViewById(R.id.member_loyalty_point_transaction_description);
            itemHolder.iconView = view.findViewById(R.id.member_loyalty_point_transaction_arrow_icon);
            // The click listener keeps the holder, so it reads the holder's transaction at click
            // time.
            view.setOnClickListener(new TransactionClickListener(itemHolder, selectionListener));

        } else {
            View view = inflater.inflate(R.layout.member_loyalty_point_transaction_footer, viewGroup, false);
            holder = new TransactionFooterViewHolder(view);
        }

        return holder;
    }
}
