/*
 * Callback that receives a loaded Bitmap; SmallTableSitView posts it into its avatar view.
 */
package com.quabelia.poker.ui.listeners;

import android.graphics.Bitmap;

public interface IImageLoaderHandler {
	public void imageLoaded(Bitmap avatar);
}
