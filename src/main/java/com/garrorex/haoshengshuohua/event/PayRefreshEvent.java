/*
 * Carries no data; receivers react to the event type alone.
 */
package com.garrorex.haoshengshuohua.event;

public class PayRefreshEvent {  //支付完成后刷新数据

    public PayRefreshEvent() {

    }
}
