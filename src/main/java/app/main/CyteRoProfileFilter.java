package app.main;

import com.torlanix.data.model.notify.NotifyProfile;

import link.ListFilter;
import notify.NotifyType;

/**
 * Keeps profiles whose type equals the CyteRo name. A null type throws NullPointerException.
 */
public final class CyteRoProfileFilter implements ListFilter.Condition {
    @Override
    public final boolean evaluate(Object obj) {
        return ((NotifyProfile) obj).type.equals(NotifyType.CyteRo.name());
    }
}
