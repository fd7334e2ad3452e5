/*
 * Card row model; isSelected is mutable so selection changes update items in place.
 */
package obrevel.list

data class ObreVelItemWrapper(
    val code: String,
    val title: String,
    val cardImageUrl: String,
    var isSelected: Boolean,
)
