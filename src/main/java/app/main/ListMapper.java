/*
 * RxJava Function, built only from a ListFunction, that hands the wrapped function and the item to
 * j_2.a and casts the result to List. A non-List result throws ClassCastException.
 */
package app.main;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListMapper implements Function {
    public final Function1 mapper;

    public ListMapper(ListFunction listFunction) {
        this.mapper = listFunction;
    }

    @Override
    public final Object apply(Object obj) {
        return (List) androidx.media3.exoplayer.video.j_2.a(this.mapper, "$tmp0", obj, "p0", obj);
    }
}
