/*
 * Shows the web page named by the intent's "url" extra below a toolbar whose close icon ends the
 * page. The toolbar and the web view are stacked in a vertical LinearLayout built in code.
 */
package com.torlanix.product.productplus

import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ui.forgetcard.FragmentClickListener

/** A product's size chart page (the intent's "url"); the toolbar's close ends the page. */
class ProductSpecChartWebActivity : AppCompatActivity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = Toolbar(this).apply {
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_clear_material)
            setNavigationOnClickListener(FragmentClickListener(this@ProductSpecChartWebActivity, 2))
        }
        webView = WebView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            // Height 0 with weight 1 lets the web view fill whatever height the toolbar leaves.
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // Without a "url" extra the page stays blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
