package com.torlanix.module.coupon.service

import api.coroutines.ApiException
import api.coroutines.ReturnCode
import com.torlanix.data.model.cytero.MemberCouponSetupReturnData

/** The settings a successful answer carries; a failed one ends the stream with its code. */
class MemberCouponSetupConverter : (ReturnCode<MemberCouponSetupReturnData>) -> MemberCouponSetupReturnData {
    override fun invoke(answer: ReturnCode<MemberCouponSetupReturnData>): MemberCouponSetupReturnData =
        answer.data?.takeIf { answer.isSuccess() } ?: throw ApiException(answer.returnCode, answer.message)
}
