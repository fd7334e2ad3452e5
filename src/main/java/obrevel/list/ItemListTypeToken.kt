package obrevel.list

import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps the generic element type, so Gson can build
 * List<ObreVelItemWrapper> at runtime.
 */
class ItemListTypeToken : TypeToken<List<ObreVelItemWrapper>>()
