/*
 * Binds the declaration rows to one row layout built in code: a vertical LinearLayout holding a
 * title, a text value and an image. Every kind of row uses all three views. Text rows fill the
 * title and the value, image rows fill the title and load the image with Coil, and the header row
 * leaves all three empty.
 */
package offlinepay

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load

/** The offline payment declaration rows: a title with its text, or a title with its image. */
class PaymentItemAdapter : RecyclerView.Adapter<PaymentItemAdapter.RowHolder>() {
    /**
     * Callers change this list directly and must notify the adapter themselves.
     */
    val items = mutableListOf<SpacingItemDecoration>()

    class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val title = TextView(row.context)
        val value = TextView(row.context)
        val image = ImageView(row.context)

        init {
            row.orientation = LinearLayout.VERTICAL
            row.addView(title)
            row.addView(value)
            row.addView(image)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LinearLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.title.text = when (item) {
            is SpacingItemDecoration.CategoryId -> item.title
            is SpacingItemDecoration.PaymentImage -> item.title
            is SpacingItemDecoration.ActivityId -> null
        }
        // Every view is set on every bind, text or null, because a recycled holder may still show
        // an earlier row's content.
        holder.value.text = (item as? SpacingItemDecoration.CategoryId)?.value
        // Clearing the drawable keeps a recycled holder from showing an old image in a text or
        // header row.
        if (item is SpacingItemDecoration.PaymentImage) holder.image.load(item.url) else holder.image.setImageDrawable(null)
    }
}
