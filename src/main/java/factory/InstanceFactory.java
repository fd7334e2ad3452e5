package factory;

import provider.InstanceProvider;

/**
 * A provider that makes a new instance on each get; the coupon module's factories are given where
 * typed providers are taken.
 */
@SuppressWarnings("rawtypes")
public interface InstanceFactory extends InstanceProvider {
}
