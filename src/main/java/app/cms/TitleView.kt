/*
 * Declares a view that shows a title, a description and a subtitle.
 */
package app.cms

interface TitleView {
    fun setTitle(title: String)

    fun setDescription(description: String)

    fun setSubtitle(description: String)
}
