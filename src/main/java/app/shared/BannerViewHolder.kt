package app.shared

/** The instance AppHolder keeps; its callers use no members of it. */
class BannerViewHolder
