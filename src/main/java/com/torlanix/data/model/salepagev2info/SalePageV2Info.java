package com.torlanix.data.model.salepagev2info;

import com.torlanix.data.model.salepage.SKUPropertySet;
import com.torlanix.data.model.salepage.SalePageImage;

import java.math.BigDecimal;
import java.util.List;

/** A sale page's info as the shop's SalePageV2 API sends it; missing fields stay null or 0. */
public class SalePageV2Info {
    public int SalePageId;
    public String Title;
    public BigDecimal Price;
    public String StatusDef;
    public String SoldOutActionType;
    public List<SKUPropertySet> SKUPropertySetList;
    public List<SalePageImage> MainImageList;
    /** The kinds of sale the page offers (Normal, RegularOrder). */
    public List<String> MajorList;
    public int ShopCategoryId;
    public String ShopCategoryText;
    public boolean IsShareToBuy;
    public boolean IsPointsPayProduct;
}
