package app.main;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.reactivestreams.Publisher;

/**
 * Applies the wrapped function and casts the result by kind. Kind 0 expects a List, and kinds 1, 2
 * and any other expect a Publisher.
 */
public final class ListOrResultMapper implements Function {
    public final int kind;
    public final Function1 mapper;

    public ListOrResultMapper(Function1 mapper, int kind) {
        this.kind = kind;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        Function1 function1 = this.mapper;
        switch (kind) {
            case 0:
                return (List) androidx.media3.exoplayer.video.j_2.a(function1, "$tmp0", obj, "p0", obj);
            case 1:
                return (Publisher) androidx.media3.exoplayer.video.j_2.a(function1, "$tmp0", obj, "p0", obj);
            case 2:
                return (Publisher) androidx.media3.exoplayer.video.j_2.a(function1, "$tmp0", obj, "p0", obj);
            default:
                // Unknown kinds land here too, so an unlisted kind is cast to Publisher.
                return (Publisher) androidx.media3.exoplayer.video.j_2.a(function1, "$tmp0", obj, "p0", obj);
        }
    }
}
