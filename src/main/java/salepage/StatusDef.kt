package salepage

/** A sale page's selling status, as the real-time data names it. */
enum class StatusDef { Normal, NoStart, SoldOut, UnListing, IsClosed }
