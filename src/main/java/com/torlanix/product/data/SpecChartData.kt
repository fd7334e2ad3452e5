package com.torlanix.product.data

/** A product's size chart: its title and its rows, the first row naming the columns. */
data class SpecChartData(val title: String, val rows: List<List<String>>)
