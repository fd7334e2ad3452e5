package com.torlanix.module.coupon.ui

import android.os.Bundle
import android.widget.ImageView
import app.cms.ViewClickListener
import app.referee.link.CardImageLoader
import com.torlanix.R
import com.torlanix.activity.TorlanixActivity

/** A picture (argument "id": its address) over the whole screen; a tap on it goes back. */
class LargePictureActivity : TorlanixActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picture = ImageView(this).apply {
            id = R.id.large_picture
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener(ViewClickListener(this@LargePictureActivity, 1))
        }
        setContentView(picture)
        CardImageLoader.getInstance(this).load(intent.getStringExtra("id"), picture, R.drawable.staff_board_item_placeholder, null)
    }
}
