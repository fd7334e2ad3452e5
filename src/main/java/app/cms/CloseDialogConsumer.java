/*
 * Calls release on each object it accepts; an argument that is not Releasable throws
 * ClassCastException.
 */
package app.cms;

import java.util.function.Consumer;

import cms.viewholder.Releasable;

public final class CloseDialogConsumer implements Consumer {

    @Override
    public final void accept(Object obj) {
        ((Releasable) obj).release();
    }
}
