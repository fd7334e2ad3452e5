/*
 * Each get builds a new PointExchangePresenter around whatever the provider returns at that
 * moment, which must be a PointExchangeUseCase or the cast throws.
 */
package pointexchangemodule;

import factory.InstanceFactory;
import pointexchange.PointExchangePresenter;
import pointexchange.PointExchangeUseCase;
import provider.InstanceProvider;

public final class PointExchangePresenterFactory implements InstanceFactory {
    public final InstanceProvider useCaseProvider;

    public PointExchangePresenterFactory(InstanceProvider useCaseProvider) {
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public final Object get() {
        return new PointExchangePresenter((PointExchangeUseCase) useCaseProvider.get());
    }
}
