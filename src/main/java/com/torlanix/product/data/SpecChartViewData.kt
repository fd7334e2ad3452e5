package com.torlanix.product.data

/** A sale page's spec chart as the product page shows it. */
class SpecChartViewData
