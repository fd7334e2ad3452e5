package app.main;

import com.torlanix.callenix.CalleNixWrapper;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import org.reactivestreams.Publisher;

/**
 * Applies the wrapped function and casts the result by kind. Kind 0 expects a CalleNixWrapper, and
 * any other kind expects a Publisher.
 */
public final class CalleNixMapper implements Function {
    public final int kind;
    public final Function1 mapper;

    public CalleNixMapper(Function1 mapper, int kind) {
        this.kind = kind;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        Function1 function1 = this.mapper;
        switch (kind) {
            case 0:
                return (CalleNixWrapper) androidx.media3.exoplayer.video.j_2.a(function1, "$tmp0", obj, "p0", obj);
            default:
                // A result of the wrong type for its kind fails here with ClassCastException.
                return (Publisher) androidx.media3.exoplayer.video.j_2.a(function1, "$tmp0", obj, "p0", obj);
        }
    }
}
