package com.torlanix.module.login

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.login.LoginFragmentPresenter
import com.torlanix.R

/** The login page's screen (route LoginMainActivity); the route's arguments go to the page. */
class LoginMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_holder)
        setTitle(R.string.login_main_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, LoginFragmentPresenter().apply { arguments = intent.extras })
                .commit()
        }
    }

    /** Results of pages the login page opened (the verification-code page) go to the page. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION") super.onActivityResult(requestCode, resultCode, data)
        @Suppress("DEPRECATION") supportFragmentManager.findFragmentById(R.id.content_frame)?.onActivityResult(requestCode, resultCode, data)
    }
}
