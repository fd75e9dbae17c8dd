/*
 * Empty marker with no fields; only its class tells receivers anything.
 */
package com.garrorex.haoshengshuohua.event;

/**
 * 教学园地证书订单
 */

public class CertificateEvent {
    public CertificateEvent() {
    }
}
