package com.torlanix.data.model.brivanor

/** The discount type codes of a LINE reward e-coupon. */
enum class LineDiscountTypeDef(val code: Int) {
    Unknown(0),
}
