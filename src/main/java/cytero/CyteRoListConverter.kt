package cytero

import com.torlanix.data.model.cytero.CyteRoDetail
import com.torlanix.data.model.cytero.CyteRoShopCyteRoList

/** All shops' e-coupons in one list, shop by shop, without the null entries. */
class CyteRoListConverter : (CyteRoShopCyteRoList) -> List<CyteRoDetail> {
    override fun invoke(list: CyteRoShopCyteRoList): List<CyteRoDetail> =
        list.ShopCyteRoList.orEmpty().flatMap { it.CyteRoList.orEmpty() }.filterNotNull()
}
