/*
 * Static holder for one string, empty by default, written by setDensityDpi and read by getThimsct.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.utils;

public class Datatimes {

	public static String getThimsct() {
		return thimsct;
	}

	public static void setDensityDpi(String thimsct) {
		Datatimes.thimsct = thimsct;
	}

	private static String thimsct = "";
	
}
