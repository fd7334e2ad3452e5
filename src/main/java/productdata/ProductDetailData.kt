package productdata

/** A product page's details: its video, as a YouTube link or id. */
data class ProductDetailData(val youtubeUrl: String?, val youtubeId: String?)
