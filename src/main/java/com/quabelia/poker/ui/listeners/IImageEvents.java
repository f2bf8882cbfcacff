/*
 * Callback pair: a Bitmap on success, or the image URL string on failure.
 */
package com.quabelia.poker.ui.listeners;

import android.graphics.Bitmap;

public interface IImageEvents {
	public void downloadComplete(Bitmap image);
	public void downloadFailed(String imageUrl);
}
