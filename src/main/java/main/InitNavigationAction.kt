package main

import android.view.View
import androidx.activity.ComponentActivity

/**
 * The toolbar navigation button of a holder activity; type 0 goes back.
 */
class InitNavigationAction(private val activity: ComponentActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (type == 0) activity.onBackPressedDispatcher.onBackPressed()
    }
}
