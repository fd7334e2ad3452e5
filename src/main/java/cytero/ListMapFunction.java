/*
 * RxJava Function adapter around a CyteRoListConverter. apply passes it and the input to j_2.a and
 * casts the result to List.
 */
package cytero;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListMapFunction implements Function {
    public final Function1 mapper;

    public ListMapFunction(CyteRoListConverter converter) {
        this.mapper = converter;
    }

    @Override
    public final Object apply(Object obj) {
        return (List) androidx.media3.exoplayer.video.j_2.a(this.mapper, "$tmp0", obj, "p0", obj);
    }
}
