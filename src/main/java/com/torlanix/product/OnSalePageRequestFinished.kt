/*
 * Bundles everything a finished sale-page load produced into one immutable value. It holds the
 * sale page wrapper, layout template titles, hot list, related works, categories and brands,
 * review preview, stock quantity, spec chart and add-ons. Smart tags, regular order and spec chart
 * data are nullable and may be absent, while every other property must be supplied.
 */
package com.torlanix.product

import com.torlanix.data.bffmodel.salepage.RelatedCategory
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.salepage.SalePageSmartTagData
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.product.data.SalePageAddOnsInfo
import com.torlanix.product.data.SalePageReviewPreview
import com.torlanix.product.data.SpecChartViewData
import salepagedata.SalePageAdditionalInfo
import salepagedata.SalePageHotList
import ixrorix.IxroRixRelatedWork
import salepagelisting.SalePageInfo
import salepagelisting.SalePageRelatedBrand

/**
 * As a data class, equality, hashing and copy() cover all fifteen constructor properties.
 */
data class OnSalePageRequestFinished(
    val salePageWrapper: SalePageWrapper,
    val layoutTemplateTitles: List<String>,
    val salePageHotList: SalePageHotList,
    val ixroRixRelatedWorks: List<IxroRixRelatedWork>,
    val smartTagInfo: SalePageSmartTagData?,
    val salePageReviewPreview: SalePageReviewPreview,
    val additionalInfo: SalePageAdditionalInfo,
    val stockQty: Int,
    val regularOrder: SalePageRegularOrder?,
    val relatedCategoryList: List<RelatedCategory>,
    val relatedBrandList: List<SalePageRelatedBrand>,
    val memberCollectionIds: List<String>,
    val salePageListingAdditionalInfo: SalePageInfo,
    val specChartViewData: SpecChartViewData?,
    val addOnsInfo: SalePageAddOnsInfo,
)
