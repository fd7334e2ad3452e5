package obrevel.list

import androidx.core.content.ContextCompat
import com.squareup.picasso.Callback
import app.main.Drawables
import o8.MemberObreVelItemBinding

class ImageLoadCallback(
    private val binding: MemberObreVelItemBinding,
    private val holder: ItemViewHolder
) : Callback {
    override fun onSuccess() {}

    /**
     * On a failed load the row shows the same default card drawable passed to load.
     */
    override fun onError(e: Exception) {
        binding.cardImage.setImageDrawable(ContextCompat.getDrawable(holder.context, Drawables.default_member_card))
    }
}
