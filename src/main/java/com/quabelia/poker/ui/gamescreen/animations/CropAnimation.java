/*
 * Shrinks an image from the right by replacing it, frame by frame, with narrower copies of its
 * bitmap. reset reloads the full image and records the width to shrink from. Until reset has run
 * that width is 0, so no crop happens.
 */
package com.quabelia.poker.ui.gamescreen.animations;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class CropAnimation extends Animation {
	
	private ImageView imageView;
	private int       bitmapWidth;
	private final int imageId;
	private final int cropAfter;
	
	public CropAnimation(ImageView imageView, int imageId, int cropAfter) {
		this.imageView = imageView;
		this.imageId   = imageId;
		this.cropAfter = cropAfter;
	}

    @Override
	public void reset() {
		if (imageView != null && imageView.getDrawable() != null) {
			imageView.setImageResource(imageId);
		    Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
		    // The starting width is the full bitmap width minus cropAfter; a 200 px bitmap with
		    // cropAfter 40 gives 160.
		    bitmapWidth = bitmap.getWidth() - cropAfter;
		}
	}
    
   
    @Override
	protected void applyTransformation(float interpolatedTime, Transformation trans) {
        if (imageView != null && imageView.getDrawable() != null) {
           Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
           // The width falls linearly to 0; with 160 and interpolatedTime 0.25, newWidth is 120.
           // Each frame crops the bitmap currently on the view, which after the first crop is the
           // previous copy, so only smaller, nonzero widths pass the check.
           int newWidth  = (int)(bitmapWidth * (1.0f - interpolatedTime));
           if (newWidth < bitmap.getWidth() && newWidth > 0) {
        	   bitmap     = Bitmap.createBitmap(bitmap, 0, 0, newWidth, bitmap.getHeight());                   
               imageView.setImageBitmap(bitmap);
           }
        }
    }
    
    public void clearView() {
    	// Restores the full image before the view is detached.
    	reset();
    	if (imageView != null) {
			if (imageView.getDrawable() != null) {
				imageView.getDrawable().setCallback(null);
			}
			imageView.setImageDrawable(null);
			imageView = null;
		}
    }
    
}
