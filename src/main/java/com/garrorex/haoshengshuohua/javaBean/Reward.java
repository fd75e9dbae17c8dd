/*
 * Read-only name and reward_type strings, plus an int price that reads 0 when unset.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class Reward {

    private String name;
    private int price;
    private String reward_type;

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getReward_type() {
        return reward_type;
    }
}
