package runtime;

/**
 * The value the Java helpers return from Kotlin function types: Kotlin's Unit.
 */
public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {
    }
}
