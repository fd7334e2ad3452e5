package host

/** Something that shows a dialog and is told when it is shown or closed. */
interface DialogHost {
    fun setShowing(showing: Boolean)
}
