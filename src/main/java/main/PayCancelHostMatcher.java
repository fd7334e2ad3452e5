package main;

import kotlin.jvm.functions.Function1;

/**
 * Matches the deep-link host "paycancel" by which a third-party payment hands control back to the app.
 */
public final class PayCancelHostMatcher implements Function1<String, Boolean> {
    public static final PayCancelHostMatcher INSTANCE = new PayCancelHostMatcher();

    @Override
    public Boolean invoke(String host) {
        return "paycancel".equalsIgnoreCase(host);
    }
}
