/*
 * One click listener serves three unrelated actions, chosen by kind. target and payload are cast
 * to the types each branch expects, and a mismatch throws ClassCastException. Kind 0 reports a
 * product C card click. Kind 1 shows a dialog with the cookies for a URL held in LiveData. Every
 * other kind runs the wallet biometric flow for the fragment's current card.
 */
package cms.viewholder

import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import app.cms.CmsProductEvents
import app.wallet.ui.BiometricEnrollLauncher
import app.wallet.ui.BiometricStatus
import app.wallet.ui.NavMode
import app.wallet.ui.WalletUi
import app.wallet.ui.R as WalletR
import base.R as BaseR
import cmsitem.CmsProductCItem
import com.garravio.sdk.wallet.PasscodeFragment
import com.garravio.sdk.wallet.SessionFactory
import com.garravio.sdk.wallet.WalletFragment
import debuglog.DebugLogView
import dialog.DialogClickListener
import shoppingcart.R

class MultiClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                target as CmsProductCViewHolder
                payload as CmsProductCItem

                // Throws if the holder's listener is not the concrete implementation, since owner
                // is read from it.
                val clickListener = target.clickListener as CmsProductEvents.CmsProductClickListenerImpl
                val entity = payload.productCard
                // A null productCard makes the click do nothing.
                if (entity != null) {
                    val owner = clickListener.owner
                    clickListener.onProductClick(
                        entity,
                        owner.context.getString(BaseR.string.fa_cms_product_c),
                        payload.trackingInfo
                    )

                    CmsProductEvents.sendClickEvent(owner, payload.productCard)
                }
            }

            1 -> {
                target as LiveData<*>
                payload as DebugLogView

                val cm = CookieManager.getInstance()
                // When the LiveData holds null, the dialog title reads "Cookie on: null" through
                // the string template.
                val url = target.value as String?

                val cookies = cm.getCookie(url)
                val dialogView = payload.inflater.inflate(R.layout.shoppingcart_debug_cookie_dialog, null, false)
                (dialogView.findViewById<View>(R.id.title) as TextView).text =
                    "Cookie on: ${target.value}"
                (dialogView.findViewById<View>(R.id.contentText) as TextView).text = cookies
                AlertDialog.Builder(payload.context)
                    .setView(dialogView)
                    .setPositiveButton("OK", DialogClickListener(1))
                    .show()
            }

            else -> {
                target as WalletFragment

                payload as View

                val hostActivity = target.requireActivity()
                val card = target.viewModel.card()
                // A new session is built on each click for the current card's id.
                val session = SessionFactory.SessionCreator.create(hostActivity, card.cardId)
                val biometricState = session.biometricState
                // An enrolled key only clears the biometric preferences. Without one, the action
                // depends on the biometric status.
                if (session.hasEnrolledKey()) {
                    biometricState.clearPreferences()
                } else {
                    val status = biometricState.status
                    val stateHandlerCallback = WalletFragment.BiometricCallback(payload)
                    when (status) {
                        // Success pushes the passcode screen onto the stack, with destination
                        // "BioMetrics" in its arguments.
                        BiometricStatus.Success -> {
                            val args = bundleOf(
                                "passcode.destination" to "BioMetrics"
                            )
                            WalletUi.openFragment(
                                target.requireActivity(),
                                PasscodeFragment(),
                                args,
                                NavMode.AddStack
                            )
                        }

                        BiometricStatus.TemporaryError -> {
                            WalletUi.showErrorDialog(
                                target.requireActivity(),
                                message = target.getString(WalletR.string.biometrics_encrypt_fail)
                            )
                        }

                        // The dialog's click starts biometric enrollment through the fragment.
                        BiometricStatus.NeedUserSetting -> {
                            WalletUi.showErrorDialog(
                                target.requireActivity(),
                                target.getString(WalletR.string.biometrics_user_setting_dialog_title),
                                target.getString(WalletR.string.biometrics_user_setting_dialog_desc),
                                onClick = BiometricEnrollLauncher(target)
                            )
                        }

                        // An unsupported device invokes the fragment's callback with the clicked
                        // view.
                        BiometricStatus.DeviceNotSupported -> {
                            stateHandlerCallback()
                        }

                        else -> Unit
                    }
                }

                // Runs after either branch, so the flag reflects enrollment as queried at this
                // point.
                target.viewModel.biometricEnabled.value = session.hasEnrolledKey()
            }
        }
    }
}
