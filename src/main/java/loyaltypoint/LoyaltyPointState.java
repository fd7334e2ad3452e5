/*
 * Public holder for loyalty-point data: a count, expiring points, balance totals and transactions,
 * all filled in directly.
 */
package loyaltypoint;

import com.torlanix.data.model.brivanor.TotalBalancePointData;

import java.util.List;

public final class LoyaltyPointState {
    public int                               count;
    public List<MemberCardWrapper>         expiringPoints;
    public TotalBalancePointData balancePointData;
    public List<TransactionInfoWrapper>    transactions;

    public LoyaltyPointState() {
        throw null;
    }

    /**
     * Leaves each field at its default, zero or null.
     */
    public LoyaltyPointState(int i) {}
}
