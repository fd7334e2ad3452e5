package main;

import kotlin.jvm.functions.Function1;

/**
 * Matches the deep-link host "payredirect" by which a third-party payment hands control back to the app.
 */
public final class PayRedirectHostMatcher implements Function1<String, Boolean> {
    public static final PayRedirectHostMatcher INSTANCE = new PayRedirectHostMatcher();

    @Override
    public Boolean invoke(String host) {
        return "payredirect".equalsIgnoreCase(host);
    }
}
