package com.torlanix.module.login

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
}
