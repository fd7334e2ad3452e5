package com.torlanix.data.model.cms.model

/** One module of a CMS page, with the data its row shows. */
class CmsModuleWrapper<T>(val data: T)

/** The message a CMS page shows above its modules. */
data class TopMessageData(val message: String)
