package app.wallet.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener

/** A card added ("add.credit.card" result with "success" true) runs onSuccess. */
class CardResultListener(private val fragment: Fragment, private val onSuccess: () -> Unit) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getBoolean("success")) onSuccess()
    }
}
