package com.torlanix.brivanor.v3.cardmanager

import com.torlanix.data.model.brivanor.MembershipCardOperationSettings
import com.torlanix.data.model.brivanor.MembershipCardOperationType
import java.math.BigDecimal

/** One of the member's cards: the default card takes the points that other cards give up. */
data class MemberCardItem(
    val cardCode: String,
    val cardTitle: String,
    val point: BigDecimal?,
    val isDefault: Boolean,
    val transferable: Boolean,
)

/** One card operation the shop allows or not; Binding also gives the length of a card code. */
data class CardOperationState(
    val type: MembershipCardOperationType,
    val enabled: Boolean,
    val cardCodeLength: String,
    val setting: MembershipCardOperationSettings.OperationSetting,
)
