package brabedor

import android.content.Context

/** A card of the add-ons list [listId] (the carousel's position), kept as the view's tag; a tap on it
 * opens the list of the add-ons. */
fun AddOnsView(context: Context, listId: Int): ProductCardItemView = ProductCardItemView(context).apply {
    tag = listId
    itemViewClickListener = AddOnsRouteAction(listId, context)
}
