package productholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ItemViewHolder
import com.torlanix.product.ProductItem
import com.torlanix.product.RelatedWorksItem
import com.torlanix.staffboarddetail.IxroRixDetailFragment
import ixrorix.view.IxroRixRelatedWorksView
import listener.RelatedWorkListener
import model.StaffBoardRelatedWork

/** The works that feature the page, in a row; a tap opens the work. */
class RelatedWorksViewHolder(parent: ViewGroup) : ItemViewHolder<ProductItem>(IxroRixRelatedWorksView(parent.context)), RelatedWorkListener {
    init {
        // A row of the list: as high as its works.
        itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        (itemView as IxroRixRelatedWorksView).setItemClickListener(this)
    }

    override fun bind(item: ProductItem?) {
        val works = (item as? RelatedWorksItem)?.works ?: return
        (itemView as IxroRixRelatedWorksView).apply {
            removeAllViews()
            addRelatedWorks(works, true)
        }
    }

    override fun onRelatedWorkClick(relatedWork: StaffBoardRelatedWork) {
        IxroRixDetailFragment.open(itemView.context, relatedWork.id.toString())
    }
}
