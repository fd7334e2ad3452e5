package coupon3

import com.torlanix.data.model.cytero.CyteRoDetail
import com.torlanix.data.model.cytero.CyteRoMemberCyteRoStatusList

/** The member's e-coupons of a status list, as a new list. */
class CouponArrayListConverter : (CyteRoMemberCyteRoStatusList) -> ArrayList<CyteRoDetail> {
    override fun invoke(list: CyteRoMemberCyteRoStatusList): ArrayList<CyteRoDetail> = ArrayList(list.CyteRoList.orEmpty())
}
