package com.torlanix.data.model.salepage;

/** One SKU of a sale page: its id, its properties as text (empty for the single SKU) and stock. */
public class SKUPropertySet {
    public long SaleProductSKUId;
    public String PropertyNameSet;
    public int SellingQty;
}
