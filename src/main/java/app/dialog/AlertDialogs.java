/*
 * Static helpers that build and immediately show AppCompat alert dialogs for a Context. showAlert
 * is the general form: it leaves out empty titles and messages, uses the ok and cancel string
 * resources for empty button labels, and showLoginDialog reuses it. The other helpers build their
 * dialogs directly with fixed layouts, such as a single non-cancelable ok button or a three-button
 * favourites prompt. Only showCancelableMessage returns the dialog it shows.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import listener.CancelListener;


import app.referee.link.ImageUrlUtils;
import com.torlanix.R;

public final class AlertDialogs {

	/**
	 * The positive button is always added, but the negative one only when negativeLabel is
	 * non-null. A title or message that ImageUrlUtils.isEmpty reports as empty is never set on the
	 * dialog.
	 */
	public static void showAlert(
			final Context context,
			String title,
			String message,
			String positiveLabel,
			DialogInterface.OnClickListener positiveListener,
			String negativeLabel,
			DialogInterface.OnClickListener negativeListener,
			boolean cancelable) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!ImageUrlUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!ImageUrlUtils.isEmpty(message)) {
			builder.setMessage(message);
		}

		// For example, a positiveLabel of "" shows the ok resource text, while "Retry" is shown as
		// given.
		builder.setPositiveButton(ImageUrlUtils.isEmpty(positiveLabel) ? context.getString(R.string.ok) : positiveLabel, positiveListener);
		// a null negative label means no negative button; an empty one falls back to the default text
		if (negativeLabel != null) {
			builder.setNegativeButton(ImageUrlUtils.isEmpty(negativeLabel) ? context.getString(R.string.cancel) : negativeLabel, negativeListener);
		}
		// When false, the user cannot close the dialog with back and must use a button.
		builder.setCancelable(cancelable);
		builder.show();
	}

	/** Asks a signed-out visitor to log in: the login page's button runs [loginListener], cancel closes it. */
	public static void showLoginDialog(final Context context, String message, DialogInterface.OnClickListener loginListener) {
		// An empty negative label, rather than null, makes showAlert add a cancel button with the
		// default text and no listener.
		showAlert(context, null, message, context.getString(com.torlanix.R.string.login_main_title), loginListener, "", null, true);
	}

	/**
	 * Shows a single ok button and is not cancelable, so the dialog stays until ok is pressed,
	 * which runs positiveToDo.
	 */
	public static void showMessage(final Context context, String message, DialogInterface.OnClickListener positiveToDo) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(context.getString(R.string.ok), positiveToDo)
				.setCancelable(false)
				.show();
	}

	/**
	 * Same as showMessage, with a title shown above the message.
	 */
	public static void showTitledMessage(final Context context, String title, String message, DialogInterface.OnClickListener positiveToDo) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(context.getString(R.string.ok), positiveToDo)
				.setCancelable(false)
				.show();
	}

	/**
	 * Unlike showAlert, labels are used exactly as given with no default text, and the negative
	 * button is always added.
	 */
	public static void showConfirm(
			final Context context,
			String message,
			boolean isCancelable,
			String positiveLabel, DialogInterface.OnClickListener positiveToDo,
			String negativeLabel, DialogInterface.OnClickListener negativeToDo) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(isCancelable)
				.setPositiveButton(positiveLabel, positiveToDo)
				.setNegativeButton(negativeLabel, negativeToDo)
				.show();
	}

	/**
	 * Returns the dialog after showing it, so the caller can keep a handle to it, for example to
	 * dismiss it later.
	 */
	public static AlertDialog showCancelableMessage(final Context context, String message, boolean isCancelable, String positiveLabel, DialogInterface.OnClickListener positiveToDo) {
		AlertDialog cancelableAlertDialog = new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(isCancelable)
				.setPositiveButton(positiveLabel, positiveToDo)
				.show();
		return cancelableAlertDialog;
	}

	/**
	 * Three-button prompt under a fixed title resource; backing out or touching outside cancels it
	 * and runs onCancelListener.
	 */
	public static void showMoveToFavDialog(
			final Context context,
			String message,
			String positiveLabel, DialogInterface.OnClickListener positiveToDo,
			String negativeLabel, DialogInterface.OnClickListener negativeToDo,
			String neutralLabel, DialogInterface.OnClickListener neutralToDo,
			CancelListener onCancelListener) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.move_to_fav_and_delete_item_dialog_title))
				.setMessage(message)
				.setPositiveButton(positiveLabel, positiveToDo)
				.setNegativeButton(negativeLabel, negativeToDo)
				.setNeutralButton(neutralLabel, neutralToDo)
				.setOnCancelListener(onCancelListener)
				.show();

		// Set after show() on the returned dialog, because the builder has no such option.
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Not cancelable; offers ok and a neutral button labelled with the shopping_cart_navi_to_home
	 * resource.
	 */
	public static void showNeutralMessage(final Context context, String message,
										  DialogInterface.OnClickListener positiveToDo,
										  DialogInterface.OnClickListener neutralToDo) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(context.getString(R.string.ok), positiveToDo)
				.setNeutralButton(context.getString(R.string.shopping_cart_navi_to_home), neutralToDo)
				.setCancelable(false)
				.show();
	}

}
