package main;

import kotlin.jvm.functions.Function1;

/**
 * Matches the deep-link host "pay" by which a third-party payment hands control back to the app.
 */
public final class PayHostMatcher implements Function1<String, Boolean> {
    public static final PayHostMatcher INSTANCE = new PayHostMatcher();

    @Override
    public Boolean invoke(String host) {
        return "pay".equalsIgnoreCase(host);
    }
}
