/*
 * Checks StoredValueRequest's value equality and a hashCode built field by field with multiplier
 * 31.
 */
package com.garravio.sdk.wallet

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class StoredValueRequestTest {
    @Test
    fun equalRequestsHashAlikeAndEveryFieldCounts() {
        val grant = Grant("g")
        val a = StoredValueRequest("card", "credit", 100, "TWD", grant)
        // A separate but equal Grant keeps the requests equal, so Grant compares by value.
        assertEquals(a, StoredValueRequest("card", "credit", 100, "TWD", Grant("g")))
        assertEquals(((("card".hashCode() * 31 + "credit".hashCode()) * 31 + 100) * 31 + "TWD".hashCode()) * 31 + grant.hashCode(), a.hashCode())
        assertNotEquals(a, StoredValueRequest("card", "credit", 100, "USD", grant))
    }
}
