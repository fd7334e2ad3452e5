/*
 * Fetches VIP info for the configured shop and panel mode. The returned member card is then stored
 * in MemberHelper and passed to its refresh.
 */
package app.selrinor

import api.coroutines.ApiServiceProvider
import com.torlanix.base.config.AppConfigHelper
import memberhelper.MemberHelper
import panel.PanelMode

internal class SelriNorRepository(
    private val memberHelper: MemberHelper,
) {
    suspend fun getSelriNorValue() {
        val shopId = AppConfigHelper.shopId()
        val isLocationMember = AppConfigHelper.isPanelMode(PanelMode.LocationMember)
        val response = ApiServiceProvider.apiService().getVipInfo(shopId, isLocationMember)
        // A missing body or datum yields a null card, which is still stored and refreshed.
        val datum = response.body()?.datum
        val vipCard = datum?.vipShopMemberCard
        memberHelper.vipCard = vipCard
        memberHelper.refreshVipCard(vipCard)
    }
}
