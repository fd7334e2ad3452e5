package com.quasatra.app.morpheus.machine

import com.quasatra.app.morpheus.core.AppGlobal
import kotlinx.serialization.Serializable

/**
 * Base class for machine context types.
 */
@Serializable
abstract class ContextBase {
    /**
     * A unique ID
     * */
    abstract val id:String
    /**
     * A parent machine ID
     * */
    abstract val parent:String
    /**
     * created at
     * */
    abstract val timestamp:String
    /**
     * Error message
     * */
    abstract val error:String

    /**
     * Internal, so code outside this module cannot reach the app global through a context.
     */
    internal abstract val appGlobal:AppGlobal
}
