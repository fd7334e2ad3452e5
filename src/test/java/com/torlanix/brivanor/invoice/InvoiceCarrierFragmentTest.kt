/*
 * Opens the invoice carrier page from the member zone's entry and checks that a new MainActivity
 * does not open it a second time. It then saves a code the shop rejects and one it accepts. The
 * accepted code ends up on the member record the test shop keeps, and the page finishes.
 */
package com.torlanix.brivanor.invoice

import android.widget.EditText
import android.widget.TextView
import api.coroutines.TestShop
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.brivanor.v3.tapMemberEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InvoiceCarrierFragmentTest {
    @get:Rule
    val launched = Launched()

    @Test
    fun theMemberZonesEntrySavesTheCarrierCodeTheShopAccepts() {
        // getValue throws if the test shop has no member 1. The reference is kept so the saved
        // code can be read at the end.
        val member = TestShop.use().members.getValue(1)
        val main = launched.tapMemberEntry("Invoice carrier")
        val holder = launched.start(ContentFragmentHolderActivity::class.java, launched.next(main, ContentFragmentHolderActivity::class.java))
        // The action is handled once: a new main screen does not open the page again.
        val again = launched.start(MainActivity::class.java)
        // Drains all the intents the new main screen started; none may be for the holder.
        assertTrue(generateSequence { shadowOf(again).nextStartedActivity }.none { it.component?.className == ContentFragmentHolderActivity::class.java.name })
        val code = holder.findViewById<EditText>(R.id.invoice_carrier_code)!!
        val error = holder.findViewById<TextView>(R.id.invoice_carrier_error)!!
        // 12345 is rejected with an error text.
        code.setText("12345")
        holder.findViewById<TextView>(R.id.invoice_carrier_save)!!.performClick()
        // Waits, since the error text appears only after the save has run.
        launched.await { error.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("invalid carrier code", error.text.toString())
        code.setText("/ABC+123")
        holder.findViewById<TextView>(R.id.invoice_carrier_save)!!.performClick()
        // takeIf turns false into null, so await keeps polling until the page finishes.
        launched.await { holder.isFinishing.takeIf { it } }
        assertEquals("/ABC+123", member.carrierCode)
    }
}
