package app.nav

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.torlanix.ContentFragmentHolderActivity

/** Opens a fragment by its class in ContentFragmentHolderActivity (its content redirect), with [bundle] as the fragment's arguments. */
class FragmentNavigator private constructor(private val fragmentClass: Class<out Fragment>) {
    var bundle: Bundle? = null

    fun navigate(context: Context) {
        context.startActivity(
            Intent(context, ContentFragmentHolderActivity::class.java)
                .setAction("com.torlanix.CONTENT_REDIRECT")
                .putExtra("targetName", fragmentClass.name)
                .putExtra("targetArguments", bundle)
        )
    }

    companion object {
        @JvmStatic
        fun of(fragmentClass: Class<out Fragment>) = FragmentNavigator(fragmentClass)
    }
}
