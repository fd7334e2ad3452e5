package com.torlanix.data.model.cms.model.data

/** A product card picture's edge ratio, height to width (1.0 is square). */
data class CmsProductCardEdge(val ratio: Double)
