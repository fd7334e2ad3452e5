package com.torlanix.data.model.cytero;

/** The products an e-coupon can be used on. */
public class CyteRoProductList {
}
