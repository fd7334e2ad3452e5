package app.brivanor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import api.coroutines.TestShop
import app.brivanor.item.BrivaNorSmallCardItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.brivanor.v3.photoedit.PhotoEditActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MemberPhotoUploadTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val launched = Launched()

    @After
    fun restore() {
        TestShop.shop.members[1]!!.photoUrl = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the member tab, taps the small card's "Pick photo", picks a file holding [photo] and uses it. */
    private fun pickPhoto(photo: ByteArray) {
        TestShop.signIn()
        val main = launched.start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_member
        idle()
        val list = main.findViewById<RecyclerView>(R.id.brivanor_list)!!
        compose.waitUntil(5_000) { idle(); list.adapter!!.itemCount > 1 }
        val row = (list.adapter as BrivaNorAdapter).items.indexOfFirst { it is BrivaNorSmallCardItem }
        list.scrollToPosition(row)
        idle()
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.widget.TextView>(R.id.brivanor_item_action)!!.performClick()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(photo) }
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The photo editor shows the pick; "Use photo" hands it back to the member tab.
        val editIntent = shadowOf(main).nextStartedActivityForResult.intent
        val editor = launched.start(PhotoEditActivity::class.java, editIntent)
        editor.findViewById<android.view.View>(R.id.photo_edit_confirm)!!.performClick()
        shadowOf(main).receiveResult(editIntent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
    }

    @Test
    fun pickedPhotoIsUploadedAndBecomesTheMembersPhoto() {
        val photo = byteArrayOf(1, 2, 3, 4)
        pickPhoto(photo)
        compose.waitUntil(5_000) { idle(); TestShop.shop.members[1]!!.photoUrl != null }
        val key = TestShop.shop.members[1]!!.photoUrl!!.substringAfter("/s3/")
        assertArrayEquals(photo, TestShop.memberPhotos.photos[key])
    }

    @Test
    fun cancelInThePhotoEditorEndsItWithoutAPhoto() {
        val editor = launched.start(PhotoEditActivity::class.java, Intent().setData(Uri.fromFile(File.createTempFile("photo", ".jpg"))))
        editor.findViewById<android.view.View>(R.id.photo_edit_cancel)!!.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
        assertEquals(true, editor.isFinishing)
    }

    @Test
    fun refusedUploadShowsItsErrorCode() {
        pickPhoto(ByteArray(0))
        compose.waitUntil(5_000) { idle(); ShadowToast.getLatestToast() != null }
        assertEquals("Photo upload failed (BN-S001-01)", ShadowToast.getTextOfLatestToast())
        assertNull(TestShop.shop.members[1]!!.photoUrl)
    }
}
