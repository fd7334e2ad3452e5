/*
 * Handles clicks for three unrelated cases chosen by action, casting target and data to different
 * types in each. Action 0 reports a product A card click to the holder's listener and sends its
 * click event. Action 1 binds the member cards selected in the adapter. Any other value tracks an
 * analytics event and opens the product's YouTube video. A wrong type for the chosen action fails
 * its cast at click time.
 */
package cms.viewholder

import android.view.View
import androidx.lifecycle.viewModelScope
import app.cms.CmsProductEvents
import app.main.R
import app.ui.forgetcard.BindMemberCardsCoroutine
import app.ui.forgetcard.ForgetCardMessage
import app.ui.forgetcard.MemberCardSelectionAdapter
import advertising.AnalyticsHolder
import cmsitem.CmsProductAItem
import com.torlanix.data.model.brivanor.MembershipCardOperationType
import com.torlanix.data.model.brivanor.MembershipCardOperationValidateRule
import com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgetMemberCardFragment
import com.torlanix.utils.ActivityUtils
import kotlinx.coroutines.launch
import product.adapter.FragmentHolder
import productdata.ProductDetailData
import productview.ProductDetailView
import youtube.YoutubeVideoId

class CmsItemClickListener(
    private val action: Int,
    private val target: Any?,
    private val data: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                val holder = target as CmsProductAViewHolder
                val item = data as CmsProductAItem
                val clickListener = holder.clickListener as CmsProductEvents.CmsProductClickListenerImpl

                clickListener.apply {
                    // A card without productCard is ignored, with no click callback and no event.
                    val product = item.productCard ?: return
                    val cms = cmsProductEvents.context.getString(
                        R.string.fa_cms_product_a
                    )

                    onProductClick(product, cms, item.trackingInfo)
                    CmsProductEvents.sendClickEvent(cmsProductEvents, product)
                }
            }
            1 -> {
                val adapter = target as MemberCardSelectionAdapter
                val fragment = data as ForgetMemberCardFragment
                // Only selected cards are collected; with none selected the click does nothing.
                val selectedCodes = adapter.currentList.filter {
                    it.isSelected
                }.map {
                    it.cardCode
                }
                if (selectedCodes.isNotEmpty()) {
                    val viewModel = fragment.viewModel
                    val bindingActionData = fragment.cardManagerViewModel.findOperation(
                        MembershipCardOperationType.Binding
                    )
                    // The binding state's card code length; a non-numeric value gives null and
                    // falls through to the message branch.
                    val cardLength = bindingActionData?.cardCodeLength?.let {
                        it.toIntOrNull()
                    }
                    // Binding runs only under the suffix validate rule with a numeric code length;
                    // every other case posts the message instead.
                    if (
                        bindingActionData?.setting?.validateRule ==
                        MembershipCardOperationValidateRule.SuffixMembershipCardCode &&
                        cardLength != null
                    ) {
                        // Launching in viewModelScope ties the bind call to the view model, so it
                        // is cancelled when that view model is cleared.
                        viewModel.viewModelScope.launch {
                            BindMemberCardsCoroutine(
                                viewModel = viewModel,
                                cardCodes = selectedCodes,
                                length = cardLength
                            )
                        }
                    } else {
                        viewModel.messageLiveData().postValue(ForgetCardMessage(true, 1))
                    }
                }

            }
            else -> {
                val mData = target as ProductDetailView
                val productDetail = data as ProductDetailData
                mData.callbacks?.let { callbacks ->
                    val youtubeId = (productDetail.youtubeUrl ?: productDetail.youtubeId)!!
                    val fragment = (callbacks as FragmentHolder).fragment
                    val context = fragment.activity
                    // With the fragment detached from its activity, nothing is tracked or opened.
                    context?.let {
                        AnalyticsHolder.event.trackEvent(
                            fragment.getString(R.string.ga_category_product_page),
                            fragment.getString(R.string.ga_action_product_page_click_youtube),
                            null
                        )

                        // The analytics event is sent even when toUrl yields no URL and no link
                        // opens.
                        YoutubeVideoId(youtubeId).toUrl()?.let { url ->
                            ActivityUtils.openLink(context, url, false)
                        }
                    }
                }
            }
        }
    }
}
