package fr;

import provider.InstanceProvider;

/**
 * A provider that asks its delegate once, on the first get, and gives that same value ever after
 * (the wiring's singletons).
 */
public final class a_2<T> implements kr.a_2<T> {
    private static final Object UNSET = new Object();

    private volatile InstanceProvider delegate;
    private volatile Object value = UNSET;

    private a_2(InstanceProvider delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = delegate.get();
                    value = result;
                    delegate = null;
                }
            }
        }
        return (T) result;
    }

    /** A provider asking [delegate] once; one that already does is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> kr.a_2<T> a(InstanceProvider delegate) {
        if (delegate == null) throw new NullPointerException("delegate");
        if (delegate instanceof a_2) return (kr.a_2<T>) delegate;
        return new a_2<>(delegate);
    }
}
