package com.torlanix.data.model.salepagev2info;

import com.torlanix.data.model.salepage.SKUPropertySet;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepage.SalePageRealTimeData;
import com.torlanix.data.model.salepagegroup.SalePageGroup;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import api.coroutines.ReturnCode;

/**
 * A sale page as its page and SKU picker use it: its info with its real-time data (status,
 * price), which wins where it is given. EMPTY stands for a page that did not load.
 */
public class SalePageWrapper {
    public static final SalePageWrapper EMPTY = new SalePageWrapper((SalePageV2Info) null);

    private final SalePageV2Info salePageInfo;
    private final SalePageRealTimeData realTimeData;
    private SalePageGroup salePageGroup;

    /** A page known only by its id, with the group it is in (null if none). */
    public SalePageWrapper(int salePageId, SalePageGroup salePageGroup) {
        this((SalePageV2Info) null);
        this.salePageInfo.SalePageId = salePageId;
        this.salePageGroup = salePageGroup;
    }

    public SalePageWrapper(ReturnCode<SalePageV2Info> response) {
        this(response.getData());
    }

    public SalePageWrapper(SalePageV2Info salePageInfo) {
        this(salePageInfo, SalePageRealTimeData.EMPTY);
    }

    public SalePageWrapper(SalePageV2Info salePageInfo, SalePageRealTimeData realTimeData) {
        this.salePageInfo = salePageInfo != null ? salePageInfo : new SalePageV2Info();
        this.realTimeData = realTimeData;
    }

    public SalePageV2Info getSalePageInfo() { return salePageInfo; }

    public SalePageGroup getSalePageGroup() { return salePageGroup; }

    public SalePageRealTimeData getRealTimeData() { return realTimeData; }

    public int getSalePageId() { return salePageInfo.SalePageId; }

    public String getTitle() { return salePageInfo.Title != null ? salePageInfo.Title : ""; }

    public BigDecimal getPrice() {
        if (realTimeData.Price != null) return realTimeData.Price;
        return salePageInfo.Price != null ? salePageInfo.Price : BigDecimal.ZERO;
    }

    public String getStatusDef() {
        if (realTimeData.StatusDef != null) return realTimeData.StatusDef;
        return salePageInfo.StatusDef != null ? salePageInfo.StatusDef : "Normal";
    }

    public String getSoldOutActionType() { return salePageInfo.SoldOutActionType; }

    public List<SKUPropertySet> getSkuPropertySetList() { return orEmpty(salePageInfo.SKUPropertySetList); }

    public List<SalePageImage> getMainImageList() { return orEmpty(salePageInfo.MainImageList); }

    public List<String> getMajorList() { return orEmpty(salePageInfo.MajorList); }

    public int getShopCategoryId() { return salePageInfo.ShopCategoryId; }

    public String getShopCategoryText() { return salePageInfo.ShopCategoryText != null ? salePageInfo.ShopCategoryText : ""; }

    /** True when the page's SKUs differ by property (colour, size), so one must be picked. */
    public boolean hasSKU() {
        for (SKUPropertySet set : getSkuPropertySetList()) {
            if (set.PropertyNameSet != null && !set.PropertyNameSet.isEmpty()) return true;
        }
        return false;
    }

    public boolean isPointsPayProduct() { return salePageInfo.IsPointsPayProduct; }

    public boolean isShareToBuy() { return salePageInfo.IsShareToBuy; }

    private static <T> List<T> orEmpty(List<T> list) {
        return list != null ? list : Collections.<T>emptyList();
    }
}
