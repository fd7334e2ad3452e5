/*
 * Carries one e-coupon's numeric id in a public, mutable field.
 */
package com.torlanix.data.model.cytero;

/** One e-coupon. */
public class CyteRoDetail {
    public long Id;
}
