/*
 * Each get makes a new NavigationHelper for the provided activity and hands back its build method
 * as the WalletProvider.
 */
package pointexchangemodule;

import android.app.Activity;

import factory.InstanceFactory;
import provider.InstanceProvider;
import wallet.ui.NavigationHelper;
import wallet.ui.WalletProvider;

/** The activity's wallet, as NavigationHelper gets it for that activity; the wiring gives kind 0. */
public final class WalletProviderFactory implements InstanceFactory {
    public final InstanceProvider activityProvider;
    public final int kind;

    public WalletProviderFactory(InstanceProvider activityProvider, int kind) {
        this.activityProvider = activityProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        NavigationHelper helper = new NavigationHelper((Activity) activityProvider.get());
        // The method reference binds this helper, so the provider keeps using the activity given
        // at this get.
        return (WalletProvider) helper::build;
    }
}
