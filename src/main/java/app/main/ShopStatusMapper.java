/*
 * RxJava Function that hands the wrapped function and the item to j_2.a and casts the result by
 * kind: 0 casts to ShopStatus and every other kind casts to List. A result of the wrong type
 * throws ClassCastException inside apply.
 */
package app.main;

import com.torlanix.data.model.shopapp.ShopStatus;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ShopStatusMapper implements Function {
    public final int kind;
    public final Function1 mapper;

    public ShopStatusMapper(Function1 mapper, int kind) {
        this.kind = kind;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        Function1 function1 = this.mapper;
        switch (kind) {
            case 0:
                return (ShopStatus) androidx.media3.exoplayer.video.j_2.a(function1, "$tmp0", obj, "p0", obj);
            default:
                return (List) androidx.media3.exoplayer.video.j_2.a(function1, "$tmp0", obj, "p0", obj);
        }
    }
}
