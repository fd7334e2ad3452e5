package com.torlanix.data.model.shoppingcart.v4

/** The statistics types that name the payment apps. */
object StatisticsTypeDef {
    const val PXPay = "PXPay"
    const val PXPayPlus = "PXPayPlus"
}
