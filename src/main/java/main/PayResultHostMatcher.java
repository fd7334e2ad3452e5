package main;

import kotlin.jvm.functions.Function1;

/**
 * Matches the deep-link host "payresult" by which a third-party payment hands control back to the app.
 */
public final class PayResultHostMatcher implements Function1<String, Boolean> {
    public static final PayResultHostMatcher INSTANCE = new PayResultHostMatcher();

    @Override
    public Boolean invoke(String host) {
        return "payresult".equalsIgnoreCase(host);
    }
}
