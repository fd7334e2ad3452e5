package cart;

/**
 * One line of the shopping cart: a sale page's SKU in a group, with its points-pay id (0 when
 * paid in cash) and quantity.
 */
public class CartItem {
    private final int salePageId;
    private final long saleProductSkuId;
    private final int salePageGroupSeq;
    private final int pointsPayId;
    private final int qty;

    public CartItem(int salePageId, long saleProductSkuId, int salePageGroupSeq, int pointsPayId, int qty) {
        this.salePageId = salePageId;
        this.saleProductSkuId = saleProductSkuId;
        this.salePageGroupSeq = salePageGroupSeq;
        this.pointsPayId = pointsPayId;
        this.qty = qty;
    }

    public int getSalePageId() {
        return salePageId;
    }

    public long getSaleProductSkuId() {
        return saleProductSkuId;
    }

    public int getSalePageGroupSeq() {
        return salePageGroupSeq;
    }

    public int getPointsPayId() {
        return pointsPayId;
    }

    public int getQty() {
        return qty;
    }
}
