/*
 * Lets a subscriber ask for n more items with request, or stop the flow with cancel.
 */
package reactivestreams;

public interface Subscription {

    void cancel();


    void request(long n);
}
