package com.torlanix.category.tagcategory

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.coroutines.PromotionTelreMexCall
import app.category.recommend.TagCategoryRecommendARepo
import app.category.recommend.TagCategoryRecommendBRepo
import app.dynamiclink.DynamicLinkParameters
import app.error.ErrorHandler
import com.torlanix.base.config.AppSettings
import com.torlanix.category.ui.SmartTag
import common.viewmode.ViewModeSetting
import kotlinx.coroutines.launch
import product.brand.ProductBrandHeaderInfo
import product.card.ProductCardState
import tagcategory.handlers.InitItems
import tagcategory.model.RecommendAItem
import tagcategory.model.RecommendBWrapper
import tagcategory.model.TagItem

/**
 * Loads the products of the page's tags from the shop, then its recommendations A and B when
 * they are turned on, and builds the text to share.
 */
class TagCategoryViewModel(application: Application) : AndroidViewModel(application) {

    val isShowProgress = MutableLiveData<Boolean>()
    val isEmpty = MutableLiveData<Boolean>()
    val initItems = MutableLiveData<InitItems>()
    val recommendA = MutableLiveData<RecommendAItem>()
    val showFooter = MutableLiveData<Boolean>()
    val recommendB = MutableLiveData<RecommendBWrapper>()
    val productCardRefresh = MutableLiveData<Boolean>()
    val shareText = MutableLiveData<String?>()
    val smartTags = MutableLiveData<List<SmartTag>>()
    val title = MutableLiveData(ProductBrandHeaderInfo(app.resources.R.string.tag_category_title))
    val viewMode = MutableLiveData<ViewModeSetting?>(ViewModeSetting.GRID)

    private val recommendARepo = TagCategoryRecommendARepo(application)
    private val recommendBRepo = TagCategoryRecommendBRepo(application)

    /**
     * Loads the first [PAGE_SIZE] products carrying any of [tags]. A failed load is handled as an
     * error and shows the page empty.
     */
    fun load(tags: List<String>) {
        smartTags.value = tags.map { SmartTag(it) }
        isShowProgress.value = true
        viewModelScope.launch {
            var loaded = false
            try {
                val list = PromotionTelreMexCall(AppSettings.getShopId(), 0, PAGE_SIZE, 0, 0, "", "", tags.joinToString(","))
                val items = list.SalePageList.map { TagItem(ProductCardState(it.SalePageId, it.Title, it.Price)) }
                val ids = items.map { it.state.productId.toString() }
                // The last recommendation A stays on a reload until the new one arrives.
                initItems.value = InitItems(items, recommendA.value)
                isEmpty.value = items.isEmpty()
                loaded = true
                showFooter.value = true
                if (recommendARepo.recommendationEnabled) {
                    recommendA.value = RecommendAItem(recommendARepo.getRecommendProducts(ids))
                }
                if (recommendBRepo.recommendationEnabled) {
                    recommendB.value = RecommendBWrapper(recommendBRepo.getRecommendProducts(ids))
                }
            } catch (e: Exception) {
                ErrorHandler.handleError(e)
                if (!loaded) isEmpty.value = true
            } finally {
                isShowProgress.value = false
            }
        }
    }

    /** Lays the products out the next way: a grid, then a list, then large cards, then a grid again. */
    fun switchViewMode() {
        val modes = listOf(ViewModeSetting.GRID, ViewModeSetting.LIST, ViewModeSetting.LARGE)
        viewMode.value = modes[(modes.indexOf(viewMode.value) + 1) % modes.size]
    }

    /** The cards read again, as when the page comes back to the front. */
    fun refreshProductCards() {
        productCardRefresh.value = true
    }

    /** The text to share: the page's link under the campaign of [parameters]. */
    fun getShareText(parameters: DynamicLinkParameters) {
        shareText.value = parameters.toUri().toString()
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
