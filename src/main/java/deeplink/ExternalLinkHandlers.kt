package deeplink

import android.content.Context

/** A link a handler took on: opening it tells whether it opened (null: not handled). */
fun interface ResolvedLink {
    fun open(context: Context): Boolean?
}

/** Takes on the links it knows; null for the others. */
fun interface ExternalLinkHandler {
    fun resolve(link: String): ResolvedLink?
}

/** The handler a module set for outside links, asked before the app's own link handling. */
object ExternalLinkHandlers {
    @Volatile
    private var handler: ExternalLinkHandler? = null

    fun setHandler(handler: ExternalLinkHandler?) {
        this.handler = handler
    }

    fun getHandler(): ExternalLinkHandler? = handler
}
