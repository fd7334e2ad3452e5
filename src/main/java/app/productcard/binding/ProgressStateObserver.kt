/*
 * Turns each UI event from the product card view model into a visible effect in the given context.
 * Events can produce toasts, message dialogs, a confirm dialog for actions, the SKU sheet,
 * tracking calls, or a loading spinner. The spinner lives in a dialog built once per observer and
 * is the only state kept, so every loading and dismiss event acts on that same dialog.
 */
package app.productcard.binding

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.dialog.showMessageDialog
import app.referee.link.ToastNotifier
import productcard.model.ProductCardEvent
import com.torlanix.product.ProductDialogUtils
import com.torlanix.product.sku.ProductSKUDialogFragment
import progress.ProgressDialog
import tracking.ProductTrackingUtils
import com.torlanix.R

class ProgressStateObserver(
    private val context: Context,
) : Observer<ProductCardEvent> {
    // Transparent, undimmed dialog that only shows a progress spinner
    private val dialog: ProgressDialog =
        ProgressDialog(context).apply {

            // The spinner is the dialog's only content, so showing the dialog shows just the
            // spinner.
            addContentView(
                ProgressBar(context).apply { id = R.id.product_progress_bar },
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // Both the window background and its decor view are cleared, so no frame shows around
            // the spinner.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.decorView?.setBackgroundResource(R.color.transparent)
            window?.setDimAmount(0f)
        }

    /**
     * Each event type maps to exactly one effect.
     */
    override fun onChanged(value: ProductCardEvent)  {
        when {
            value is ProductCardEvent.ProductUiStateToast -> ToastNotifier.showToast(context, value.message)
            value is ProductCardEvent.ProductUiStateAlertDialog -> context.showMessageDialog(value.message, null)
            value is ProductCardEvent.ProductUiStateLoading -> dialog.run {
                // The isShowing checks mean repeated loading or dismiss events have no extra
                // effect, so the two need not pair up.
                if (!isShowing) {
                    show()
                }
            }

            value is ProductCardEvent.ProductUiStateDismissLoading -> dialog.run {
                if (isShowing) {
                    dismiss()
                }
            }

            // The SKU sheet opens only when the context is an AppCompatActivity; with any other
            // context the event is dropped.
            value is ProductCardEvent.ProductUiStateSkuDialog -> (context as? AppCompatActivity?)?.supportFragmentManager?.let {
                ProductSKUDialogFragment.newInstance(
                    value.productId,
                    value.skuId,
                    value.shopId,
                    null,
                    value.mode,
                    value.quantity

                ).show(it, "SkuFragment")
            }

            value is ProductCardEvent.ProductUiStateNone -> {}
            // The event itself goes into the listener, whose click runs the event's action.
            value is ProductCardEvent.ProductUiStateAction -> ProductDialogUtils.showConfirmDialog(
                context,
                ActionDialogClickListener(value)
            )

            // The source is reported by its enum name.
            value is ProductCardEvent.ProductUiStateTracking -> ProductTrackingUtils.trackProductCard(
                context, value.productId, value.shopId, value.source.name
            )

            // The badges the page asks for and the member lacks, as the work card's check shows them.
            value is ProductCardEvent.ProductUiStateBadges -> {
                // Badges are tracked first, then shown as one comma-joined message, so badges A
                // and B appear as "A, B".
                ProductTrackingUtils.trackBadges(context, value.badges)
                context.showMessageDialog(value.badges.joinToString(", "), null)
            }
        }
    }
}
