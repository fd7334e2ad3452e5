/*
 * Exposes the AppConfigHelper object through an instance field, which other code reads for the
 * shop id.
 */
package app.brivanor.binding

import com.torlanix.base.config.AppConfigHelper

class AppConfigHolder {
    val config = AppConfigHelper
}
