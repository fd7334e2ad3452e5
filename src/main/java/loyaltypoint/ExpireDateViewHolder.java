/*
 * Row holder for the expiring-points list. It looks up the expiry-date and points text views once,
 * so LoyaltyPointExpireAdapter can fill them on each bind without searching the view tree.
 */
package loyaltypoint;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.torlanix.R;


public final class ExpireDateViewHolder extends RecyclerView.ViewHolder {

    public final TextView expireDate;
    public final TextView points;

    public ExpireDateViewHolder(View itemView) {
        super(itemView);

        this.expireDate = itemView.findViewById(R.id.member_loyalty_point_expire_date);
        this.points = itemView.findViewById(R.id.member_loyalty_point_expire_date_points);
    }
}
