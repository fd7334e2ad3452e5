package model

/**
 * A staff-board work shown among another work's related works: its cover picture, its title and
 * the sale page it features (the one its heart adds to the member's favourites).
 */
data class StaffBoardRelatedWork(
    val id: Int,
    val title: String,
    val imageUrl: String?,
    val salePageId: Int,
)
