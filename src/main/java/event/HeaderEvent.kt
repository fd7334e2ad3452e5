package event

/** A tap on the brand page's top bar: back, share, or the menu. */
enum class HeaderEvent { Back, Share, Menu }
