/*
 * Holds one withdrawal request record: ids of the agent, member and operator, a QR-code image
 * reference, the amount, request and payment times, and a review status. Every getter returns its
 * field untouched. two_img gets no host prefix, so callers receive whatever path or URL was
 * stored.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class WithDrawBean {
//    id	主键id
// manage_id		        代理商id
// member_id		        用户id
// two_img		            提现二维码
// price                    提现金额
// in_time                  申请时间
// operation_id             操作人id
// pay_time           	     支付时间
// pay_status           	    审核状态
    private String id;
    private String manage_id;
    private String member_id;
    private String two_img;
    /**
     * The amount and both times are strings, so this class does no parsing, rounding or time-zone
     * handling.
     */
    private String price;
    private String in_time;
    private String operation_id;
    private String pay_time;
    /**
     * pay_status is the only int field and defaults to 0 when never set. This class defines no
     * meaning for its values.
     */
    private int pay_status;

    public void setId(String id) {
        this.id = id;
    }

    public void setManage_id(String manage_id) {
        this.manage_id = manage_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setTwo_img(String two_img) {
        this.two_img = two_img;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public void setOperation_id(String operation_id) {
        this.operation_id = operation_id;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getId() {
        return id;
    }

    public String getManage_id() {
        return manage_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getTwo_img() {
        return two_img;
    }

    public String getPrice() {
        return price;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getOperation_id() {
        return operation_id;
    }

    public String getPay_time() {
        return pay_time;
    }

    public int getPay_status() {
        return pay_status;
    }
}
