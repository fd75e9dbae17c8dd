/*
 * An empty listener interface that declares no methods.
 */
package com.garrorex.haoshengshuohua.utils;

public interface HttpDownListener{
}
