package sort

/** The order of a search's results. */
enum class SortType { Default }
