/*
 * A stage that consumes items of type T as a Subscriber and emits items of type R as a Publisher.
 */
package reactivestreams;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {}
