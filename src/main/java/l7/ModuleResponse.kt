package l7

import cmsmodule.ModuleData
import w6.ModuleItem

/** A page module read into its typed [module], with the [item] it was read from. */
data class ModuleResponse<D, S>(val item: ModuleItem, val module: ModuleData<D, S>)
