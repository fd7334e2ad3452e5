package productcard2

import productcard.repo.ProductStore

/** The stored cards' keys, in the order they were first put. */
val ProductStore.keys: List<Int> get() = getKeys().filterNotNull()
