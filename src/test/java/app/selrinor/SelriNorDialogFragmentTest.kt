/*
 * Opens the member barcode page the way a user reaches it. A member entry is tapped in
 * MainActivity, the intent it starts is captured, and that intent is started as a
 * ContentFragmentHolderActivity. The page's card code, barcode image and progress bar are then
 * checked for a signed-in and a signed-out member. The barcode is decoded with ZXing so the image
 * is checked against the shown code.
 */
package app.selrinor

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import api.coroutines.TestShop
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.brivanor.barcode.membarcode.SelriNorDialogFragment
import com.torlanix.brivanor.v3.tapMemberEntry
import app.session.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelriNorDialogFragmentTest {
    @get:Rule
    val launched = Launched()

    /**
     * Polls up to 200 rounds with 25 ms sleeps, about 5 s, idling the main looper each round. It
     * throws AssertionError if done() never turns true.
     */
    private fun awaitUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** The member zone's barcode entry, which asks MainActivity for the member barcode, and the page it routes to. */
    private fun openBarcode(signOutFirst: Boolean = false): SelriNorDialogFragment {
        val main = launched.tapMemberEntry("Member barcode")
        // next is the intent the barcode entry started, which the holder activity is launched with
        // below.
        val next = launched.next(main, ContentFragmentHolderActivity::class.java)
        // The member logged out before the page loaded: the shop refuses the card.
        if (signOutFirst) SessionManager.getInstance().signOut()
        // The sign-out happens between the tap and this start, so the page's load already meets a
        // signed-out session.
        val holder = launched.start(ContentFragmentHolderActivity::class.java, next)
        // single() fails unless exactly one SelriNorDialogFragment is hosted.
        return holder.supportFragmentManager.fragments.filterIsInstance<SelriNorDialogFragment>().single()
    }

    @Test
    fun showsSignedInMembersCardBarcode() {
        val page = openBarcode()
        // Both conditions are awaited, the image set and the progress bar gone, so the load has
        // fully finished before the text is read.
        awaitUntil { page.barCodeImage.drawable != null && page.progressBar.visibility == View.GONE }
        assertEquals("L001", page.requireView().findViewById<TextView>(R.id.selrinor_card_code)!!.text.toString())
        // The image is the shown card's barcode.
        val bitmap = (page.barCodeImage.drawable as BitmapDrawable).bitmap
        // getPixels copies the bitmap row by row into an ARGB array, which ZXing's
        // RGBLuminanceSource takes.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Decoding the image and comparing it with the shown code ties the barcode to that card,
        // not merely to some image.
        assertEquals("L001", MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text)
    }

    @Test
    fun signedOutShowsNoCardAndNoBarcode() {
        val page = openBarcode(signOutFirst = true)
        val name = page.requireView().findViewById<TextView>(R.id.selrinor_card_name)!!
        // Waiting for the message together with the hidden progress bar shows that the refused
        // load has finished.
        awaitUntil { name.text.toString() == "No member card yet" && page.progressBar.visibility == View.GONE }
        assertNull(page.barCodeImage.drawable)
    }
}
