package product.relatedcategory

// Content type for the list items: every item gets the same (null) type.
class NullResultFunction : (Any?) -> Any?{
    override fun invoke(p1: Any?): Any? {
        return null
    }

    companion object {
        /**
         * The function keeps no state, so one shared instance serves every list.
         */
        val instance: NullResultFunction = NullResultFunction()
    }
}
