/*
 * A source of items that attaches, through subscribe, a Subscriber accepting T or any supertype.
 */
package reactivestreams;

public interface Publisher<T> {

    void subscribe(Subscriber<? super T> s);
}
