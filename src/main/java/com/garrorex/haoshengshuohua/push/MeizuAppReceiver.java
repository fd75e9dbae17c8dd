/*
 * Inherits all Meizu push handling from MeizuPushReceiver without adding anything.
 */
package com.garrorex.haoshengshuohua.push;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuAppReceiver extends MeizuPushReceiver {
}
