/*
 * Extension functions on FragmentActivity for wallet screens: they swap fragments in the content
 * container, show error dialogs for passcode and verification outcomes, and return a result to the
 * calling activity. showVerifyFailure and showPasscodeFailure pick a title and message per case,
 * then go through showErrorDialog, whose button runs that case's own action on the activity.
 * buildErrorMessage supplies the passcode-invalid message. openFragment sets the fragment's
 * arguments and commits one transaction per call.
 */
package app.wallet.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.login.showSafely
import com.garravio.sdk.wallet.ErrorDialogFragment
import com.garravio.sdk.wallet.ErrorKind
import com.garravio.sdk.wallet.PasscodeValidateSetting

// Builds a readable error message from passcode-validation rules. Returns null if there are no errors.
fun FragmentActivity.buildErrorMessage(validateSetting: PasscodeValidateSetting?): String? {
  // Collects one message per failed rule, always in the order repeat, consecutive, phone.
  val errors = mutableListOf<String>()

  // A null setting adds nothing, so the result is null.
  validateSetting?.let {
    // A false flag means the rule failed and adds its message.
    if (!it.hasNoRepeatNumber) {
      errors.add(getString(R.string.error_dialog_no_repeat_number))
    }
    if (!it.hasNoConsecutiveNumber) {
      errors.add(getString(R.string.error_dialog_no_consecutive_number))
    }
    if (!it.hasNoPhoneNumber) {
      errors.add(getString(R.string.error_dialog_no_phone_number))
    }
  }

  // Example: two failed rules A and B give A, separator, newline, B, suffix; the suffix follows
  // only the last message, and an empty list gives null rather than an empty string.
  return if (errors.isNotEmpty()) {
    errors.joinToString(
      separator = getString(R.string.error_message_separator) + "\n",
      postfix = getString(R.string.error_message_suffix)
    )
  } else null
}

// Opens a fragment inside the activity using the given navigation mode and optional animations.
fun FragmentActivity.openFragment(
  fragment: Fragment,
  bundle: Bundle = Bundle(),
  strategyTag: NavMode,
  popStackName: String? = null
) {
  val data = FragmentDestination(
    contentViewId = R.id.content_fragment,
    fragment = fragment,
    bundle = bundle,
    navMode = strategyTag,
    popStackName = popStackName
  )
  val fragmentManager = supportFragmentManager
  val transaction = fragmentManager.beginTransaction()

  // Apply custom transition animations if provided
  val animation = data.animation
  // Custom animations are set only if at least one slot differs from -1; then all four are passed
  // as they are.
  if (animation.enter != -1 || animation.exit != -1 || animation.popEnter != -1 || animation.popExit != -1) {
    transaction.setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)
  }

  // Attach arguments to the fragment
  fragment.arguments = bundle

  // Handle navigation behavior based on the selected mode
  when (strategyTag) {
    // The back-stack entry name and the fragment tag are both the class name, so later calls can
    // pass it as popStackName.
    NavMode.AddStack -> {
      transaction.addToBackStack(fragment.javaClass.name)
      transaction.replace(data.contentViewId, fragment, fragment.javaClass.name)
    }
    // Pops at once through the named entry inclusive; with a null name the inclusive flag clears
    // the whole back stack. Nothing is added, though the empty transaction is still committed.
    NavMode.PopStack -> {
      fragmentManager.popBackStackImmediate(popStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
    // The pop and the commit are both queued, in that order, so the old entries go before the new
    // fragment is pushed.
    NavMode.PopStackAndAdd -> {
      fragmentManager.popBackStack(popStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
      transaction.addToBackStack(fragment.javaClass.name)
      transaction.replace(data.contentViewId, fragment, fragment.javaClass.name)
    }
    // No back-stack entry is added, so popping cannot bring back the replaced fragment.
    NavMode.Replace -> {
      transaction.replace(data.contentViewId, fragment, fragment.javaClass.name)
    }
  }
  // Commits even after state is saved, at the cost that the change can be lost if the activity is
  // restored.
  transaction.commitAllowingStateLoss()
}

/** Set result for the calling activity and close the wallet screen. */
fun FragmentActivity.finishWithResult(
  code: ErrorKind = ErrorKind.Success,
  url: String = "",
  errorMessage: String = ""
) {
  // The code is sent as the enum's name, e.g. Success gives "Success".
  val intent = Intent().apply {
    putExtra("walletResultCode", code.name)
    putExtra("walletRedirectUrl", url)
    putExtra("walletErrorMessage", errorMessage)
  }
  // RESULT_OK is set for every code; the outcome is carried by walletResultCode.
  setResult(Activity.RESULT_OK, intent)
  finish()
}

/**
 * Shows an ErrorDialogFragment with the given texts, null ones included; onClick receives the
 * activity through ActivityCallbackAdapter.
 */
fun FragmentActivity.showErrorDialog(
  title: String? = null, message: String? = null, buttonText: String? = null,
  onClick: (FragmentActivity) -> Unit = {}
) {
  ErrorDialogFragment().apply {
    this.title = title
    this.message = message
    listener = ActivityCallbackAdapter(onClick)
    this.buttonText = buttonText
  }.showSafely(supportFragmentManager, "wallet.error")
}

// Displays an error dialog related to verify type (e.g. restricted, temporarily restricted, etc.)
fun FragmentActivity.showVerifyFailure(event: VerifyDialogEvent) {
  // Four events get their own texts and only Restricted has a title; any other event falls back to
  // the system-error message.
  val data = when (event) {
    VerifyDialogEvent.Restricted -> Pair(getString(R.string.error_dialog_verify_restricted_title),
      getString(R.string.error_dialog_verify_restricted_desc)
    )
    VerifyDialogEvent.TempRestricted -> Pair(null,
      getString(R.string.dialog_temp_restricted_desc))
    VerifyDialogEvent.UserStatusIncorrect -> Pair(null,
      getString(R.string.user_status_incorrect_desc))
    VerifyDialogEvent.UserVerifyFail -> Pair(null,
      getString(R.string.dialog_duplicated_verify_fail))

    else -> Pair(null, getString(R.string.error_dialog_system_description))
  }
  // The button runs the event's own action with this activity, so the follow-up step depends on
  // the event.
  showErrorDialog(
    title = data.first, message = data.second,
    buttonText = null, onClick = { event.action(this) }
  )
}

// Displays an error dialog based on validation or unknown errors.
fun FragmentActivity.showPasscodeFailure(type: PasscodeErrorType, validate: PasscodeValidateSetting?) {
  // The when has no else, so every PasscodeErrorType must be listed here. Both incorrect-passcode
  // types share one message, as do UncaughtError and SystemError.
  val data = when (type) {
    PasscodeErrorType.PasscodeConfirmedIncorrect -> Pair(null,
      getString(R.string.error_dialog_passcode_incorrect_description)
    )
    // buildErrorMessage may return null, leaving the dialog with only this title.
    PasscodeErrorType.PasscodeInvalid -> Pair(getString(R.string.error_dialog_passcode_invalid_title),
      buildErrorMessage(validate)
    )
    PasscodeErrorType.UncaughtError -> Pair(null,
      getString(R.string.error_dialog_system_description))
    PasscodeErrorType.UserStatusIncorrect -> Pair(null,
      getString(R.string.user_status_incorrect_desc))
    PasscodeErrorType.UserPasscodeIncorrect -> Pair(null,
      getString(R.string.error_dialog_passcode_incorrect_description))
    PasscodeErrorType.PasscodeRestricted -> Pair(getString(R.string.error_dialog_verify_restricted_title),
      getString(R.string.error_dialog_verify_restricted_desc))
    PasscodeErrorType.SystemError -> Pair(null,
      getString(R.string.error_dialog_system_description))
  }
  // As in showVerifyFailure, the button hands control to the type's action.
  showErrorDialog(
    title = data.first, message = data.second,
    buttonText = null, onClick = { type.action(this) }
  )
}
