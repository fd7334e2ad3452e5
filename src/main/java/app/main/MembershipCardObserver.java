/*
 * For each membership card id string, asks the activity's wallet event handler to open a
 * stored-value page for a MembershipCard. It passes true and whether the wallet feature is enabled
 * in the current settings.
 */
package app.main;

import androidx.lifecycle.Observer;

import com.torlanix.MainActivity;
import com.torlanix.base.config.AppConfigHelper;
import com.garravio.sdk.wallet.WalletIdType;

import wallet.ui.EventHandler;
import wallet.ui.PageType;

public final class MembershipCardObserver implements Observer {
    public final MainActivity activity;

    public MembershipCardObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        EventHandler eventHandler = this.activity.walletEventHandler;
        // A missing handler or a null id skips the call without any error or fallback.
        if (eventHandler != null && str != null) {
            PageType.StoredValue entry = new PageType.StoredValue(WalletIdType.MembershipCard, str);
            AppConfigHelper.INSTANCE.getClass();
            eventHandler.openPage(entry, true, AppConfigHelper.getSettings().getFeatures().getWallet().isEnabled());
        }
    }
}
