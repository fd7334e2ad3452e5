package brabedor

import android.content.Context

/** A card of the add-ons list [listId] (the carousel's position), kept as the view's tag. */
fun AddOnsView(context: Context, listId: Int): ProductCardItemView = ProductCardItemView(context).apply { tag = listId }
