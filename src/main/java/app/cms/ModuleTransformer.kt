/*
 * Declares a suspending step that maps one CMS module's data to another.
 */
package app.cms

import cmsmodule.ModuleData

interface ModuleTransformer {
    suspend fun transform(
        module: ModuleData<*, *>
    ): ModuleData<*, *>
}
