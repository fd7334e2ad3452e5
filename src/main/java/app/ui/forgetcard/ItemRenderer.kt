package app.ui.forgetcard

/** An item a selectable list row (ItemViewHolder) shows; the row hands it to its selection listener when picked. */
interface ItemRenderer
