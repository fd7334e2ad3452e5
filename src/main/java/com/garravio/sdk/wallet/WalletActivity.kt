/*
 * Hosts the wallet flow. It builds its view model from the launch intent, then either restores a
 * saved session or starts theme loading and login. The initial-data observer picks the first
 * fragment from the user's status and the launch screen mode. Other observers show error dialogs,
 * finish with a result, toggle the progress bar, and set brightness and the status bar. The locale
 * is forced during attachBaseContext, and back presses go through a callback that onStart
 * registers.
 */
package com.garravio.sdk.wallet

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import history.PaymentUrlHistoryRepo
import app.login.showSafely
import kotlinx.coroutines.launch
import localization.LocaleResolver
import app.wallet.ui.LoginResultType as LoginEvent
import app.wallet.ui.MultipassLoginCoroutine
import app.wallet.ui.NavMode
import app.wallet.ui.PaymentViewModelFactory
import walletui.StatusBarStyle
import app.wallet.ui.WalletInitialData
import app.wallet.ui.WalletUi
import app.wallet.ui.themeLoadCoroutine
import java.util.Locale

@StabilityInferred(parameters = 0)
internal class WalletActivity : AppCompatActivity() {

    /**
     * Created lazily on first access. The factory gets the parsed launch intent, a client and a
     * URL history repository, and runs only when no view model is already retained for this
     * activity.
     */
    private val viewModel: WalletActivityViewModel by viewModels {
        PaymentViewModelFactory(
            parseWalletIntent(intent), WalletUtils.buildClient(this), PaymentUrlHistoryRepo(this)
        )
    }

    private var backCallback: OnBackPressedCallback? = null

    /**
     * The dialog always shows the generic system error text. The kind only decides the result that
     * the dialog's callback passes to WalletUi.finishWithResult.
     */
    private fun showError(error: ErrorKind) {
        WalletUi.showErrorDialog(
            this,
            message = getString(R.string.error_dialog_system_description)
        ){
            WalletUi.finishWithResult(this, error)
        }
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // The resolved locale replaces the one in the incoming configuration. With a null
        // configuration nothing is set before super is called.
        val locale = LocaleResolver(this).resolve()
        overrideConfiguration?.setLocale(Locale(locale.languageCode, locale.countryCode))
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Runs the new base context's configuration through the override above, so the resolved
        // locale is in place before onCreate inflates the layout.
        applyOverrideConfiguration(newBase?.resources?.configuration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means the activity is being recreated. The session then comes
        // from the bundle, and the login coroutine is not started again.
        when {
            savedInstanceState != null -> {

                // Restore the session saved in onSaveInstanceState
                val accessToken = savedInstanceState.getString("savedAccessIdentifier")
                val userAccount = savedInstanceState.getString("savedUserIdentifier")

                // Both values are needed; if either is missing the session cannot be rebuilt and
                // the system error dialog is shown.
                if (accessToken != null && userAccount != null) {

                    viewModel.accessToken = accessToken
                    viewModel.userAccount = WalletActivityViewModel.userAccountAdapter().a(userAccount)

                } else {
                    showError(ErrorKind.SystemError)
                }
            }

            else -> {
                // On a first start, theme loading is called before the login run in
                // viewModelScope, and the passcodeValidate launch setting is passed to the login
                // run.
                viewModel.viewModelScope.launch {
                    themeLoadCoroutine(viewModel)
                    MultipassLoginCoroutine(viewModel, viewModel.launchSettings.passcodeValidate).run()
                }
            }
        }

        // Needed for the window to draw the status bar background that the statusBar observer
        // below colours.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        setContentView(R.layout.activity_wallet)

        // Throws if the layout lacks the progress bar. The view is handed to the isLoading
        // observer.
        val bar = findViewById<ProgressBar>(R.id.progressbar)!!

        // Show the screen for the user's status and tint the content area with the theme colour.

        viewModel.initialData.observe(this, ObserverAdapter { initialData: WalletInitialData? ->
            initialData?.let { data: WalletInitialData ->
                data.userStatus?.let { userStatus: UserStatus ->

                    val themeColor = data.theme?.color?.primaryColor?.let { primary: String ->
                        Color.parseColor(primary)
                    } ?: ContextCompat.getColor(this, R.color.black_800)

                    // Only VerificationRequired with verificationCodeValidate set, and Active with
                    // a screen, fall through to the tint at the end. The other branches return
                    // early; ActivationRequired and Restricted tint the background themselves
                    // first.
                    when (userStatus) {

                        UserStatus.VerificationRequired -> {
                            // With verificationCodeValidate set, the passcode screen replaces the
                            // stack. Otherwise only a prompt dialog appears and the background
                            // stays untinted.
                            if (viewModel.launchSettings.verificationCodeValidate) {
                                WalletUi.openFragmentWithDefaults(
                                    this, PasscodeFragment(), mode = NavMode.PopStackAndAdd
                                )
                            } else {
                                VerifyPromptDialogFragment().also {
                                    it.callback = WalletActivityDialogLambda(this)
                                }.showSafely(supportFragmentManager, "wallet.verify")

                                return@ObserverAdapter
                            }
                        }

                        UserStatus.ActivationRequired -> {

                            val activateFragment = if (viewModel.launchSettings.verificationCodeValidate) {
                                PasscodeFragment()
                            } else {
                                ActivationFragment()
                            }

                            WalletUi.openFragmentWithDefaults(
                                this,
                                activateFragment ,
                                mode = NavMode.PopStackAndAdd
                            )

                            findViewById<View>(R.id.content_fragment)!!.setBackground(ColorDrawable(
                                themeColor
                            ))
                            return@ObserverAdapter
                        }

                        UserStatus.Restricted -> {
                            WalletUi.openFragmentWithDefaults(
                                this, RestrictedFragment(), mode = NavMode.PopStackAndAdd
                            )
                            findViewById<View>(R.id.content_fragment)!!.setBackground(ColorDrawable(
                                themeColor
                            ))
                            return@ObserverAdapter
                        }

                        UserStatus.Active -> {
                            // Maps the launch screen mode to the first fragment. For example,
                            // StoredValue builds a PaymentMethodFragment whose arguments nest a
                            // second bundle with the stored value id and type.
                            val screen = when (viewModel.launchSettings.screenMode) {

                                ScreenMode.Check -> null
                                ScreenMode.ConfirmToPay -> {
                                    ConfirmToPayFragment()
                                }

                                // PayOffline and StoredValue share the payment method screen and
                                // differ only in their passcode destination arguments.
                                ScreenMode.PayOffline -> {
                                    PaymentMethodFragment().also {
                                        it.arguments = bundleOf(
                                            "passcode.destination" to "PayOffline"
                                        )
                                    }
                                }

                                ScreenMode.StoredValue -> {
                                    PaymentMethodFragment().also {
                                        // Either extra may be absent; the nested bundle then holds
                                        // null under that key.
                                        val storedValueId = intent.extras?.getString("storedValueId")
                                        val storedValueType =
                                            intent.extras?.getString("storedValueIdType")
                                        val bundle = bundleOf(
                                            "stored.value.stored.value.method.uuid" to storedValueId,
                                            "stored.value.stored.value.id.type" to storedValueType
                                        )
                                        it.arguments = bundleOf(
                                            "passcode.destination" to "StoredValue",
                                            "passcode.destination.bundle" to bundle
                                        )
                                    }
                                }

                                ScreenMode.Settings -> {
                                    WalletFragment()
                                }

                                ScreenMode.Manage -> {
                                    AddCardDestination()
                                }

                            }

                            // The Check mode opens no screen and leaves the background as it is
                            val destination: Fragment = screen ?: return@ObserverAdapter

                            // A fragment created without arguments gets an empty bundle, so every
                            // destination is opened with a params bundle.
                            val params = destination.arguments ?: Bundle()

                            WalletUi.openFragmentWithDefaults(
                                this, destination, params, mode = NavMode.PopStackAndAdd
                            )
                        }

                        else -> {
                            // Any other status ends in the illegal user error, and the background
                            // stays untinted.
                            showError(ErrorKind.IllegalUser)
                            return@ObserverAdapter
                        }
                    }

                    // Uses the theme's primary colour, or black_800 when the theme gives none.
                    findViewById<View>(R.id.content_fragment)!!.setBackground(
                        ColorDrawable(
                            themeColor
                        )
                    )
                }
            }
        })

        // A verification-required login event opens the SMS verification dialog, and a system
        // error shows the error dialog. Every other event, null included, is ignored.
        viewModel.loginEvent.observe(this, ObserverAdapter { event: LoginEvent? ->
            when (event) {
                LoginEvent.LoginVerificationRequired -> VerifySmsDialogFragment().also {
                    it.callback = WalletResultHandler(this)
                }.showSafely(supportFragmentManager, "wallet.verify")

                LoginEvent.SystemError -> {
                    showError(ErrorKind.SystemError)
                }

                else -> {
                }
            }
        })

        // An error code becomes an error kind by matching names through ErrorKind.fromName before
        // the dialog is shown.
        viewModel.errorEvent.observe(this, ObserverAdapter { event: ErrorCode? ->
            event?.let { errorCode: ErrorCode ->
                val errorKind = ErrorKind.fromName(errorCode.name)
                showError(errorKind)
            }
        })

        // Unlike errorEvent, a kind here goes straight to WalletUi.finishWithResult with no
        // dialog.
        viewModel.errorKind.observe(this, ObserverAdapter { errorKind: ErrorKind? ->
            errorKind?.let {
                WalletUi.finishWithResult(this, it)
            }
        })

        viewModel.isLoading.observe(this, ObserverAdapter(ProgressBarVisibility(bar)))

        viewModel.brightness.observe(this, ObserverAdapter { brightness: Float? ->
            brightness?.let { value: Float ->
                window?.attributes?.let { params: WindowManager.LayoutParams? ->
                    params?.screenBrightness = value.toFloat()
                    // Assigning the attributes back makes the window apply the new brightness.
                    // Editing the returned params alone does not.
                    window.attributes = params
                }
            }
        })

        viewModel.statusBar.observe(this, ObserverAdapter { statusBarStyle: StatusBarStyle? ->
            statusBarStyle?.let { style: StatusBarStyle ->
                window.statusBarColor = style.color
                // A true lightIcons value sets isAppearanceLightStatusBars, which asks for dark
                // icons suited to a light bar.
                WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = style.lightIcons
            }
        })

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written on every save so that onCreate can restore the session. The account is stored as
        // a string through the view model's adapter.
        outState.putString("savedAccessIdentifier", viewModel.currentAccessToken())
        outState.putString("savedUserIdentifier", WalletActivityViewModel.userAccountAdapter().f(viewModel.currentUserAccount()))
        super.onSaveInstanceState(outState)
    }

    @Suppress("Deprecation")
    override fun onStart() {

        super.onStart()

        // With one entry or less left, back cancels the wallet; otherwise the default back handling runs
        backCallback?.remove()
        // The earlier callback is removed just above, so repeated onStart calls never stack
        // callbacks.
        backCallback = onBackPressedDispatcher.addCallback {
            if (supportFragmentManager.backStackEntryCount <= 1) {
                WalletUi.finishWithResult(this@WalletActivity, ErrorKind.Cancel)
            } else {
                // Disabling this callback before dispatching again passes the press to the next
                // handler instead of re-entering here. With three back stack entries, for example,
                // the press falls through rather than cancelling. The callback is re-enabled at
                // once for the next press.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

}
