/*
 * Shows point balances with their expiry. Each row gets either a permanent-validity label or a
 * date-only expiry text, plus the formatted balance. Callers fill the public items list. The
 * adapter never notifies the view itself, so whoever changes the list must call a notify method.
 */
package loyaltypoint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.brivanor.LoyaltyPointInfo;

import java.util.ArrayList;
import java.util.List;

import dates.DisplayDate;
import app.referee.link.PointFormatter;
import com.torlanix.R;

public final class LoyaltyPointExpireAdapter extends RecyclerView.Adapter {

    @NonNull
    public List<LoyaltyPointInfo> items = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ExpireDateViewHolder.
        ExpireDateViewHolder holder = (ExpireDateViewHolder) viewHolder;
        LoyaltyPointInfo info = this.items.get(position);

        TextView expireDate = holder.expireDate;
        if (info != null && info.getExpireDate() != null) {
            // Permanent dates get a fixed label instead of a date; ExpireDateUtil decides which
            // dates count as permanent.
            if (ExpireDateUtil.isPermanent(info.getExpireDate())) {
                expireDate.setText(viewHolder.itemView.getResources().getString(
                        R.string.member_loyalty_point_permanent_validity));
            } else {
                DisplayDate displayDate = new DisplayDate(info.getExpireDate());
                // dateOnly drops the time part before the DisplayDate fills the string resource's
                // format argument.
                displayDate.dateOnly = true;
                expireDate.setText(holder.itemView.getContext().getString(
                        R.string.member_loyalty_point_invalid_date, displayDate));
            }
        } else {
            // Clearing the text keeps a recycled holder from showing a previous row's date.
            expireDate.setText("");
        }

        String balanceText = PointFormatter.format(info.getBalancePoint());
        holder.points.setText(balanceText);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // Passing the parent gives correct layout params without attaching the view, which
        // RecyclerView does itself.
        View view = inflater.inflate(R.layout.member_loyalty_point_expire_date_viewholder, viewGroup, false);
        return new ExpireDateViewHolder(view);
    }
}
