/*
 * Checks how UserBundlesAdapter.fromJson reads plain maps. A membership card bundle turns its
 * details into ManageArgs, while any other type keeps its type and value with
 * UnknownBundleDetails. Card details that are not a map give an empty bundle.
 */
package com.garravio.sdk.wallet.data.bundles

import com.garravio.sdk.wallet.BundleData
import com.garravio.sdk.wallet.ManageArgs
import core.UnknownBundleDetails
import org.junit.Assert.assertEquals
import org.junit.Test

class UserBundlesAdapterTest {
    private val adapter = UserBundlesAdapter()

    @Test
    fun onlyMembershipCardBundlesKeepTheirDetails() {
        val card = mapOf("type" to "membershipcard", "value" to "C001", "details" to mapOf("membershipCardCode" to "C001"))
        assertEquals(BundleData("membershipcard", "C001", ManageArgs(membershipCardCode = "C001")), adapter.fromJson(card))
        val other = mapOf("type" to "Coupon", "value" to "X", "details" to mapOf("a" to "b"))
        assertEquals(BundleData("Coupon", "X", UnknownBundleDetails), adapter.fromJson(other))
        // Details that don't read as a card give an empty bundle.
        val broken = mapOf("type" to "MemberShipCard", "value" to "C002", "details" to "not an object")
        // "MemberShipCard" differs from "membershipcard" only in case and is still read as a card.
        // That is why bad details give an empty bundle rather than UnknownBundleDetails.
        assertEquals(BundleData("", "", UnknownBundleDetails), adapter.fromJson(broken))
    }
}
