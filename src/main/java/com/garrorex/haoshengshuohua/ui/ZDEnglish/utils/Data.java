/*
 * Static holder for the screen density and density DPI, which default to 1f and 160 until the
 * setters replace them.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.utils;

public class Data {

	public static int getDensityDpi() {
		return densityDpi;
	}

	public static void setDensityDpi(int densityDpi) {
		Data.densityDpi = densityDpi;
	}

	private static int densityDpi = 160;


	private static float density = 1f;

	public static float getDensity() {
		return density;
	}

	public static void setDensity(float density) {
		Data.density = density;
	}

}
