/*
 * Holds shared default values: empty text, size 16 in red, a distance of 80 and a duration of
 * 1500, fading alpha from 1 to 0 while moving Y by that distance.
 */
package com.lormerex.ruanruan.ui.widget;

import android.graphics.Color;

public interface IGoodView {
	public final static String TEXT = "";
	public final static int TEXT_SIZE = 16;
	public final static int TEXT_COLOR = Color.RED;
	public final static int DISTANCE = 80;
	public final static int DURATION = 1500;
	public final static float FROM_ALPHA = 1.0f;
	public final static float TO_ALPHA = 0.0f;
	public final static int FROM_Y_DELTA = 0;
	public final static int TO_Y_DELTA = DISTANCE;

	
}
