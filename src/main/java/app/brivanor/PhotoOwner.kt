package app.brivanor

import android.content.Context

/** The screen that acts on the member's photo and shows what came of it. */
interface PhotoOwner {
    val context: Context
}
