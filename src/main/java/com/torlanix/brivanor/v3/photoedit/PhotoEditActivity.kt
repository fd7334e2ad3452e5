package com.torlanix.brivanor.v3.photoedit

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import app.evlalin.MultiTargetClickListener
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.selrinor.CancelClickListener
import com.torlanix.R

/**
 * Shows the member's new photo (the intent's data) before it is used: cancel, retake (pick
 * another) or use it. A used photo goes back as the result's data.
 */
class PhotoEditActivity : AppCompatActivity() {
    enum class Action { Cancel, Retake }

    enum class EditResult { Ok }

    private var photo: Uri? = null
    private lateinit var image: ImageView

    private val pickAgain = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) show(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_edit_activity)
        image = findViewById(R.id.photo_edit_image)!!
        intent.data?.let { show(it) }
        findViewById<android.view.View>(R.id.photo_edit_cancel)!!.setOnClickListener(CancelClickListener(this, 1))
        findViewById<android.view.View>(R.id.photo_edit_retake)!!.setOnClickListener { handleAction(Action.Retake) }
        findViewById<android.view.View>(R.id.photo_edit_confirm)!!.setOnClickListener(MultiTargetClickListener(this, 1))
    }

    private fun show(uri: Uri) {
        photo = uri
        // Read through the content resolver: the photo may be a file or a provider's content.
        image.setImageBitmap(contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) })
    }

    /** Ok: the photo as it is shown goes back to the caller. */
    fun handleResult(result: EditResult) {
        when (result) {
            EditResult.Ok -> {
                setResult(Activity.RESULT_OK, Intent().setData(photo))
                finish()
            }
        }
    }

    fun handleAction(action: Action) {
        when (action) {
            Action.Cancel -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            Action.Retake -> pickAgain.launch("image/*")
        }
    }
}
