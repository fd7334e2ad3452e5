package com.torlanix.base.router.args

import android.os.Bundle
import routeinfo.RouteArgs

/** Opens the member card manager; memberCardEnabled is the shop's member card switch. */
data class MemberCardManagerActivityArgs(val memberCardEnabled: Boolean) : RouteArgs {
    override fun toBundle(): Bundle = Bundle().apply { putBoolean("memberCardEnabled", memberCardEnabled) }
}
