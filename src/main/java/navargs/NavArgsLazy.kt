package navargs

/** Navigation arguments read lazily from a Bundle through the args class's fromBundle. */
typealias NavArgsLazy<Args> = androidx.navigation.NavArgsLazy<Args>
