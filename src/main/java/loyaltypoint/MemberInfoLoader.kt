/*
 * Produces the member card list, and fetches member info and card metadata only when membership
 * cards are enabled. While mapping, it records the default card into model.defaultCardCode, which
 * LoyaltyDataLoader later reads, and marks the matching card as selected.
 */
package loyaltypoint

import com.torlanix.base.api.TorlaNixApiClientV2
import com.torlanix.data.model.brivanor.MemberInfoData
import com.torlanix.data.model.brivanor.MembershipCardMeta
import com.torlanix.data.model.brivanor.VIPMemberDisplaySettingsData

import io.reactivex.Flowable

import app.FlowableComposer

class MemberInfoLoader(private val model: LoyaltyPointModel, private val memberId: Int) : (VIPMemberDisplaySettingsData) -> Flowable<List<MemberCardWrapper>> {

    override fun invoke(displaySettings: VIPMemberDisplaySettingsData): Flowable<List<MemberCardWrapper>> {
        return when (displaySettings.isEnableMembershipCard) {
            true -> Flowable.combineLatest(
                FlowableComposer.compose(TorlaNixApiClientV2.getWebApiService().getMemberInfo(memberId), "compose(...)"),
                FlowableComposer.compose(TorlaNixApiClientV2.getWebApiService().getMemberCardMetas(memberId), "compose(...)")
            ) { memberInfoResult: MemberInfoData, cardMetas: MembershipCardMeta ->
                val cardInfo = memberInfoResult.data ?: return@combineLatest emptyList<MemberCardWrapper>()
                // Missing member data or a missing card list yields an empty list, not an error.
                val membershipCards = cardInfo.membershipCards ?: return@combineLatest emptyList<MemberCardWrapper>()

                // Metadata is matched by cardMetaId. With no match, the title and image URL become
                // empty strings.
                membershipCards.map { card ->
                    val cardMeta = cardMetas.data?.find { it.id == card.cardMetaId }

                    // defaultCardCode is set only once, from the first default card, and before
                    // the wrapper is built, so that card compares equal in isSelected. For cards A
                    // (not default) then B (default), A is unselected and B is selected. If no
                    // card is default, none is selected.
                    if (model.defaultCardCode == null && card.isDefault) {
                        model.defaultCardCode = card.membershipCardCode
                    }
                    return@map MemberCardWrapper(
                        title = cardMeta?.title.orEmpty(),
                        code = card.membershipCardCode,
                        imageUrl = cardMeta?.imageUrl.orEmpty(),
                        isDefault = card.isDefault,
                        isOnlineCard = card.isOnline,
                        isSelected = card.membershipCardCode == model.defaultCardCode
                    )
                }
            }
            false -> {
                // Add empty card info when the feature is disabled
                Flowable.just(listOf(MemberCardWrapper("", "", "", true, true, false)))
            }
        }
    }
}
