package fr;

/** A factory of the coupon wiring: a provider that makes its value on each get. */
public interface b_2<T> extends kr.a_2<T> {
}
