/*
 * Callbacks for a consumer: onSubscribe hands over the Subscription, onNext delivers each item,
 * and onError and onComplete signal the end.
 */
package reactivestreams;

public interface Subscriber<T> {

    void onComplete();


    void onError(Throwable t);


    void onNext(T t);


    void onSubscribe(Subscription s);
}
