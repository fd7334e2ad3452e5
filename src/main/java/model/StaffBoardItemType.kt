package model

/** The size a staff-board work is shown at; S is the small tile of a related works row (one-line title). */
enum class StaffBoardItemType(val titleLines: Int) {
    S(1),
}
