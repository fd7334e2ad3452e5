/*
 * Lets one class serve as several RxJava Function steps, chosen by a kind that is set at
 * construction and never changed. The work itself is done by j_2.a with the wrapped function and
 * the item; apply only adds a cast, so a result of the wrong type throws ClassCastException there.
 */
package app.main;

import com.torlanix.data.model.brivanor.VIPMemberDisplaySettingsData;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import org.reactivestreams.Publisher;

/**
 * Applies the wrapped function and casts the result by kind. Kinds 0 and 1 expect
 * VIPMemberDisplaySettingsData, and any other kind expects a Publisher.
 */
public final class VipDisplayMapper implements Function {
    /**
     * Any value other than 0 or 1, including negatives, takes the default branch.
     */
    public final int kind;
    public final Function1 mapper;

    public VipDisplayMapper(Function1 mapper, int kind) {
        this.kind = kind;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        Function1 function1 = this.mapper;
        switch (kind) {
            case 0:
                return (VIPMemberDisplaySettingsData) androidx.media3.exoplayer.video.j_2.a(function1, "$tmp0", obj, "p0", obj);
            case 1:
                return (VIPMemberDisplaySettingsData) androidx.media3.exoplayer.video.j_2.a(function1, "$tmp0", obj, "p0", obj);
            default:
                return (Publisher) androidx.media3.exoplayer.video.j_2.a(function1, "$tmp0", obj, "p0", obj);
        }
    }
}
