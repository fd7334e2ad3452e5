/*
 * Tests the member photo path. The small card's camera or pick control starts an activity for
 * result, and the returned photo goes to PhotoEditActivity. The editor's confirmed result is fed
 * back into MainActivity, which uploads the bytes into TestShop.memberPhotos and sets member 1's
 * photoUrl. Robolectric does not run started activities, so each hop is played by hand:
 * nextStartedActivityForResult gives the request and receiveResult delivers the answer. smallCard,
 * then the source's result, then usePhoto must run in that order, since each step reads the intent
 * the previous one started.
 */
package app.brivanor

import android.app.Activity
import android.content.Intent
import android.content.ContentUris
import org.robolectric.fakes.RoboCursor
import android.net.Uri
import android.provider.MediaStore
import app.login.memberZoneAfterLogin
import java.io.ByteArrayInputStream
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import api.coroutines.TestShop
import app.brivanor.item.BrivaNorSmallCardItem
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
        // Member 1's photo is shared state; clearing it keeps one test's upload from satisfying
        // another's wait.
        TestShop.shop.members[1]!!.photoUrl = null
    }

    /**
     * Runs all tasks already queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Logs in from the member tab and taps the small card's control [id]; returns the member tab's screen. */
    private fun smallCard(id: Int): MainActivity {
        val main = launched.memberZoneAfterLogin()
        val list = main.findViewById<RecyclerView>(R.id.brivanor_list)!!
        // The rows arrive asynchronously; this waits up to 5000 ms for more than one row before
        // looking for the small card.
        compose.waitUntil(5_000) { idle(); list.adapter!!.itemCount > 1 }
        val row = (list.adapter as BrivaNorAdapter).items.indexOfFirst { it is BrivaNorSmallCardItem }
        list.scrollToPosition(row)
        idle()
        // The row is scrolled into view and the looper idled first, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.view.View>(id)!!.performClick()
        return main
    }

    /** The photo editor shows [uri]; "Use photo" hands it back to the member tab. */
    private fun usePhoto(main: MainActivity) {
        // This is the editor request main started after receiving the photo; the same intent
        // object is passed back so the result matches its request.
        val editIntent = shadowOf(main).nextStartedActivityForResult.intent
        val editor = launched.start(PhotoEditActivity::class.java, editIntent)
        editor.findViewById<android.view.View>(R.id.photo_edit_confirm)!!.performClick()
        // The editor's result code and data are delivered to main as if the system had returned
        // them from the finished editor.
        shadowOf(main).receiveResult(editIntent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
    }

    /** Taps the small card's "Pick photo", picks a file holding [photo] and uses it. */
    private fun pickPhoto(photo: ByteArray) {
        val main = smallCard(R.id.brivanor_item_action)
        // The pick control must have started an ACTION_GET_CONTENT request; its result is answered
        // next.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        // The picked content is a temporary file holding exactly the given bytes, returned as a
        // file Uri, so the upload can be compared byte for byte.
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(photo) }
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        usePhoto(main)
    }

    /** "Take photo": the camera saves into the app's pictures folder, and the member uses the photo. */
    @Test
    fun photoFromTheCameraBecomesTheMembersPhoto() {
        val main = smallCard(R.id.brivanor_item_camera)
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
        // The device's camera app writes the photo to the given entry of the media store.
        val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val resolver = shadowOf(main.contentResolver)
        // The shadow resolver answers the images query with one row holding that entry's id, and
        // serves bytes 5, 6, 7 when the output Uri is opened.
        resolver.setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, RoboCursor().apply {
            setColumnNames(listOf(MediaStore.Images.Media._ID))
            setResults(arrayOf(arrayOf<Any>(ContentUris.parseId(output))))
        })
        resolver.registerInputStreamSupplier(output) { ByteArrayInputStream(byteArrayOf(5, 6, 7)) }
        // The camera result is RESULT_OK with no data intent, so the app must read the photo from
        // the output Uri it passed.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        usePhoto(main)
        compose.waitUntil(5_000) { idle(); TestShop.shop.members[1]!!.photoUrl != null }
        // The part of photoUrl after "/s3/" is the key the upload was stored under, so the stored
        // bytes must be the camera's 5, 6, 7.
        assertArrayEquals(byteArrayOf(5, 6, 7), TestShop.memberPhotos.photos[TestShop.shop.members[1]!!.photoUrl!!.substringAfter("/s3/")])
    }

    @Test
    fun pickedPhotoIsUploadedAndBecomesTheMembersPhoto() {
        val photo = byteArrayOf(1, 2, 3, 4)
        pickPhoto(photo)
        compose.waitUntil(5_000) { idle(); TestShop.shop.members[1]!!.photoUrl != null }
        // Same key rule as the camera test: the text after "/s3/" in the new photo url indexes the
        // stored upload.
        val key = TestShop.shop.members[1]!!.photoUrl!!.substringAfter("/s3/")
        assertArrayEquals(photo, TestShop.memberPhotos.photos[key])
    }

    @Test
    fun cancelInThePhotoEditorEndsItWithoutAPhoto() {
        // The editor is started on its own with an empty temporary file, since cancelling needs no
        // picked photo.
        val editor = launched.start(PhotoEditActivity::class.java, Intent().setData(Uri.fromFile(File.createTempFile("photo", ".jpg"))))
        editor.findViewById<android.view.View>(R.id.photo_edit_cancel)!!.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
        assertEquals(true, editor.isFinishing)
    }

    @Test
    fun refusedUploadShowsItsErrorCode() {
        // An empty photo makes the upload fail, so the flow ends in an error toast instead of a
        // new photo url.
        pickPhoto(ByteArray(0))
        // The wait matches the exact failure text, so an earlier toast cannot end it; it gives up
        // after 5000 ms.
        compose.waitUntil(5_000) { idle(); ShadowToast.getTextOfLatestToast() == "Photo upload failed (BN-S001-01)" }
        assertEquals("Photo upload failed (BN-S001-01)", ShadowToast.getTextOfLatestToast())
        assertNull(TestShop.shop.members[1]!!.photoUrl)
    }
}
