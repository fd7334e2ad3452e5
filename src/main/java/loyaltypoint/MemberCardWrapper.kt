/*
 * One displayable membership card; isSelected is the only mutable field.
 */
package loyaltypoint

data class MemberCardWrapper(
    val title: String,
    val code: String,
    val imageUrl: String,
    val isDefault: Boolean,
    val isOnlineCard: Boolean,
    var isSelected: Boolean
)
