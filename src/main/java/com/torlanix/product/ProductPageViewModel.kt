/*
 * Exposes the product page's observable state and loads recommendations into the repo's shared
 * product list. The B section is processed before the A section, and each is skipped when its repo
 * is disabled. After each section is appended and refreshed, its LiveData receives a signal.
 */
package com.torlanix.product

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import eventlivedata.EventLiveData

class ProductPageViewModel(internal val repo: ProductPageRepo) : ViewModel() {

    /**
     * Every LiveData here is created only on first access, through value.
     */
    val initialProductsLiveData = lazy {
        MutableLiveData<List<Any>>(emptyList())
    }
    val pageEvent = lazy { EventLiveData<Any>() }
    val toastEvent = lazy { EventLiveData<Any>() }
    val recommendBLiveData = lazy { MutableLiveData<ItemRenderer>() }
    val recommendALiveData = lazy { MutableLiveData<ItemRenderer>() }

    /** What the page loaded besides its sale page: its recommendations. */
    val state: ProductPageRepo get() = repo

    /**
     * Both fetches are awaited in sequence, so B products always precede A products in the list.
     */
    suspend fun loadRecommendations(request: RecommendRequest) {
        val wrapper = SalePageWrapper(request.salePageId, request.salePageGroup)

        if (repo.recommendBRepo.enabledLazy.value) {
            val resultB = repo.recommendBRepo.getRecommendProducts(wrapper)
            repo.recommendBResult = resultB
            repo.productListState.items.addAll(resultB.products)
            repo.productListState.refresh()
            // LiveData.setValue must run on the main thread, so callers need a main-thread
            // coroutine context.
            recommendBLiveData.value.setValue(ItemRenderer.instance)
        }

        if (repo.recommendARepo.enabledLazy.value) {
            val resultA = repo.recommendARepo.getRecommendProducts(wrapper)
            repo.recommendAResult = resultA
            repo.productListState.items.addAll(resultA.products)
            repo.productListState.refresh()
            recommendALiveData.value.setValue(ItemRenderer.instance)
        }
    }
}
