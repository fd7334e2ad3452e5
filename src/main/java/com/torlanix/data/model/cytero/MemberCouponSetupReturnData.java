package com.torlanix.data.model.cytero;

/** The member's coupon settings. */
public class MemberCouponSetupReturnData {
}
