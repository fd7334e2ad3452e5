package fr;

/**
 * A provider that gives back the one instance it was made with (the wiring's per-screen inputs);
 * b gives null, for an input that may be left out.
 */
public final class c_2<T> implements b_2<T> {
    @SuppressWarnings("rawtypes")
    public static final c_2 b = new c_2<>(null);

    private final T instance;

    public c_2(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }

    /** A provider of [instance], which must not be null. */
    public static <T> c_2<T> a(T instance) {
        if (instance == null) throw new NullPointerException("instance cannot be null");
        return new c_2<>(instance);
    }
}
