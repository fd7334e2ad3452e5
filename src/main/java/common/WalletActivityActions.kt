package common

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.wallet.ui.NavMode
import app.wallet.ui.WalletUi

/** Opens a wallet screen in the activity's content frame, with args (none: empty) and navMode. */
fun FragmentActivity.openFragmentWithDefaults(fragment: Fragment, args: Bundle? = null, navMode: NavMode) =
    WalletUi.openFragmentWithDefaults(this, fragment, args, navMode)

/** The wallet's error dialog; its button runs onClick. */
fun FragmentActivity.showErrorDialog(
    title: String? = null,
    message: String? = null,
    buttonText: String? = null,
    onClick: (FragmentActivity) -> Unit = {},
) = WalletUi.showErrorDialog(this, title, message, buttonText, onClick)
