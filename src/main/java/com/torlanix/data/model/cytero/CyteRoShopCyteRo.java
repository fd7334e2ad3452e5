/*
 * Holds one shop's e-coupons in a public list, null until assigned.
 */
package com.torlanix.data.model.cytero;

import java.util.List;

/** One shop's e-coupons. */
public class CyteRoShopCyteRo {
    public List<CyteRoDetail> CyteRoList;
}
