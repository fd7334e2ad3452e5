package cmsmodule

/** A module's typed content: what it shows ([data]) and how it is spaced ([spaceInfo]). */
data class ModuleData<D, S>(val data: D, val spaceInfo: S)
