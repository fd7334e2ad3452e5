package kr;

import provider.InstanceProvider;

/**
 * A provider of the coupon wiring. It extends the raw InstanceProvider, as factory.InstanceFactory
 * does, so the wiring's providers are given where the coupon factories take typed ones.
 */
@SuppressWarnings("rawtypes")
public interface a_2<T> extends InstanceProvider {
    @Override
    T get();
}
