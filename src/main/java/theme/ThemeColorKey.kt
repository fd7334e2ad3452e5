package theme

/** The keys of the shop theme's colours. */
typealias ThemeColorKey = cms.CmsColorKey
