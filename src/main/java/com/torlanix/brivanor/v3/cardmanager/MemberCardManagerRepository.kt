package com.torlanix.brivanor.v3.cardmanager

import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import com.torlanix.data.model.brivanor.MemberRemoveCardRequestBody
import com.torlanix.data.model.brivanor.MemberTransferPointRequestBody

/** The member's cards and the operations on them; keeps the code of the card bound last. */
class MemberCardManagerRepository {
    var membershipCardCode: String? = null

    private val service get() = ApiServiceProvider.create(MemberCardApiService::class.java)

    suspend fun getCards(): List<MemberCardItem> = ApiResponses.parse(service.getMemberCards()).map {
        MemberCardItem(it.cardCode, it.cardTitle, it.point, it.isDefault, it.transferable)
    }

    /** The operations the shop names; one of a type the app doesn't know is left out. */
    suspend fun getOperations(): List<CardOperationState> =
        ApiResponses.parse(service.getOperationSettings()).operationSettings.orEmpty().mapNotNull { setting ->
            setting.type?.let { CardOperationState(it, setting.isEnabled, setting.cardCodeLength.orEmpty(), setting) }
        }

    suspend fun removeCard(cardCode: String, transferPoint: Boolean) = service.removeMemberCard(MemberRemoveCardRequestBody(cardCode, transferPoint))

    suspend fun transferPoint(cardCode: String, toCardCode: String?) = service.transferPoint(MemberTransferPointRequestBody(cardCode, toCardCode))
}
