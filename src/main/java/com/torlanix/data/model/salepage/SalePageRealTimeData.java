package com.torlanix.data.model.salepage;

import java.math.BigDecimal;

/** A sale page's current status, stock and price; EMPTY when they could not be had. */
public class SalePageRealTimeData {
    public static final SalePageRealTimeData EMPTY = new SalePageRealTimeData();

    public int SalePageId;
    public String StatusDef;
    public Integer SellingQty;
    public BigDecimal Price;
}
