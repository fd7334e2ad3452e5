package cms.viewholder

/** The CMS page's banner row: its materials' clicks go to the holder's banner listener. */
typealias BannerViewHolder = CmsColumnsViewHolder
