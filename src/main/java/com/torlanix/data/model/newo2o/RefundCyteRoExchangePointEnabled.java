package com.torlanix.data.model.newo2o;

/** Whether points spent on an e-coupon are given back when it is refunded. */
public class RefundCyteRoExchangePointEnabled {
}
