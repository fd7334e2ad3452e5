/*
 * Kotlin no-argument callback that asks the owner's refreshListener to refresh, skips that step
 * when none is set, and returns UnitResult.INSTANCE.
 */
package app.cms;

import kotlin.jvm.functions.Function0;

import core.UnitResult;

import app.ui.OnScrollListener;

public final class RefreshOnInvokeAction implements Function0 {
    public final CmsProductEvents owner;

    public RefreshOnInvokeAction(CmsProductEvents owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // The field is read at call time, so a listener set after construction is still used.
        OnScrollListener.Refreshable refreshListener = this.owner.refreshListener;
        if (refreshListener != null) {
            refreshListener.refresh();
        }
        return UnitResult.INSTANCE;
    }
}
