/*
 * Converts dip to pixels with a density cached by initialize, which needs setContext called first.
 */
package com.quabelia.poker.ui.utils;

import android.content.Context;

public class ScreenResolutions {
	private static Context context;
	private static float scale;
	
	public static void setContext(Context context){
		ScreenResolutions.context=context;
	}
	
	public static void initialize(){
		scale = context.getResources().getDisplayMetrics().density;
	}

	public static int convertToScreenRes(int dip){
		// Adding 0.5 rounds to nearest: 3 dip at density 1.5 gives 5.
		return (int) (dip * scale + 0.5f);
	}
}
