package com.torlanix.data.model.cytero;

import java.util.List;

/** The shops' e-coupons, shop by shop. */
public class CyteRoShopCyteRoList {
    public List<CyteRoShopCyteRo> ShopCyteRoList;
}
