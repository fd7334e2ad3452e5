package main;

import kotlin.jvm.functions.Function1;

/**
 * Matches the deep-link host "payreturn" by which a third-party payment hands control back to the app.
 */
public final class PayReturnHostMatcher implements Function1<String, Boolean> {
    public static final PayReturnHostMatcher INSTANCE = new PayReturnHostMatcher();

    @Override
    public Boolean invoke(String host) {
        return "payreturn".equalsIgnoreCase(host);
    }
}
