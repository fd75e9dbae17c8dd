/*
 * Empty class with no state; an instance carries meaning only through its type.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class MyGemealogWorksEvent {
}
