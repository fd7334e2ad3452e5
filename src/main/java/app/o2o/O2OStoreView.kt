package app.o2o

import android.app.Activity

/** One store of an O2O store list, in the page ([context]) that shows it: its detail, maps navigation and copied address open from here. */
class O2OStoreView(val context: Activity, val storeInfo: O2OStoreInfo)
