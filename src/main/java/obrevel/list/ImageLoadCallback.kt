/*
 * Image-load callback for a card row: success keeps the loaded image, while an error replaces it
 * with the default card drawable.
 */
package obrevel.list

import androidx.core.content.ContextCompat
import com.squareup.picasso.Callback
import o8.MemberObreVelItemBinding
import com.torlanix.R

class ImageLoadCallback(
    private val binding: MemberObreVelItemBinding,
    private val holder: ItemViewHolder
) : Callback {
    override fun onSuccess() {}

    override fun onError(e: Exception) {
        binding.cardImage.setImageDrawable(ContextCompat.getDrawable(holder.context, R.drawable.default_member_card))
    }
}
