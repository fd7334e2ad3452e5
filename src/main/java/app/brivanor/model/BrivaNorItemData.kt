package app.brivanor.model

/** One row of the member zone list; its class decides the row's view type. */
interface BrivaNorItemData
