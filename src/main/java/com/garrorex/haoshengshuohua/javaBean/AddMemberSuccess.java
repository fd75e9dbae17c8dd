/*
 * An empty class with no fields or methods; only its type tells it apart.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class AddMemberSuccess {
}
