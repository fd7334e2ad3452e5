package main;

import kotlin.jvm.functions.Function1;

/**
 * Matches the deep-link host "paycallback" by which a third-party payment hands control back to the app.
 */
public final class PayCallbackHostMatcher implements Function1<String, Boolean> {
    public static final PayCallbackHostMatcher INSTANCE = new PayCallbackHostMatcher();

    @Override
    public Boolean invoke(String host) {
        return "paycallback".equalsIgnoreCase(host);
    }
}
