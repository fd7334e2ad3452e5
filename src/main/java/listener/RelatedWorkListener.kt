package listener

import model.StaffBoardRelatedWork

/** Hears a tap on one of a staff-board work's related works. */
interface RelatedWorkListener {
    fun onRelatedWorkClick(relatedWork: StaffBoardRelatedWork)
}
