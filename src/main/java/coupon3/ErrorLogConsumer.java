/*
 * RxJava error callback that casts its argument to Throwable and hands it to
 * ErrorHandler.handleError.
 */
package coupon3;

import io.reactivex.functions.Consumer;

import app.error.ErrorHandler;

public final class ErrorLogConsumer implements Consumer {

    @Override
    public final void accept(Object o) throws Exception {
        ErrorHandler.handleError((Throwable) o);
    }
}
