/*
 * Plays a frame-by-frame card flip by copying the bitmaps of the card_flip_animation drawable into
 * a list of timed frames of 35 ms each. On every tick it shows the frame that the elapsed time
 * falls into. The duration is kept equal to the sum of the frame timeouts as frames are added.
 * Adding a last frame stores its bitmap and registers this object as its own listener, so at the
 * end the view keeps that bitmap and an optional follow-on animation starts.
 */
package com.quabelia.poker.ui.gamescreen.animations;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.quabelia.poker.R;

import java.util.ArrayList;
import java.util.List;

public class CardFlipAnimation extends Animation implements Animation.AnimationListener {
    /**
     * Pairs a frame bitmap with the number of milliseconds it stays on screen.
     */
    private class AnimFrame {
        private AnimFrame(Bitmap bitmap, int timeout) {
            this.bitmap  = bitmap;
            this.timeout = timeout;
        }
        
        public void clearFrame () {
            bitmap = null;
        }
        
        private Bitmap bitmap;
        private final int timeout;
    }
    
    private      List<AnimFrame> frames = new ArrayList<AnimFrame>();
    /**
     * Sum of all frame timeouts in ms, also used as the duration.
     */
    private      int length;
    /**
     * Frame currently shown; -1 before any frame, so the first tick always sets an image.
     */
    private      int index = -1;
    private      ImageView imageView;

    private      Bitmap bitmap;
    
    private Animation animation;
    
    public CardFlipAnimation (ImageView imageView, int delay) {
        this.imageView = imageView;
        this.setInterpolator(new LinearInterpolator());
        // The resource must be an AnimationDrawable whose frames are BitmapDrawables, or the casts
        // here and in addFrame throw ClassCastException.
        AnimationDrawable drawable = (AnimationDrawable) imageView.getResources().getDrawable(R.drawable.card_flip_animation);
        for (int i=0; i<drawable.getNumberOfFrames(); ++i) {
            addFrame(drawable.getFrame(i), 35);
        }
    }
    
    public CardFlipAnimation (ImageView imageView) {
        this(imageView, 0);
    }
        
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Turns progress into elapsed ms, then subtracts frame timeouts until it reaches the frame
        // holding that time. Example: with 10 frames of 35 ms, length is 350, and at 0.3 time is
        // 105. Frames 0 and 1 leave 70 and 35, and frame 2 brings it to 0, which is not above
        // zero, so frame 2 is chosen.
        int time = (int) ((float)length * interpolatedTime);
        for (int i=0; i<frames.size(); ++i)  {
            time -= frames.get(i).timeout;
            if (time > 0) {
                continue;
            }

            // The bitmap is set only when the frame changes, not on every tick.
            if (index != i) {
                imageView.setImageBitmap(frames.get(i).bitmap);
            }
            index = i;
            break;
        }
    }
       
    private void addFrame(Bitmap bitmap, int timeout) {
        frames.add(new AnimFrame(bitmap, timeout));
        // Keeps the duration in step with the summed timeouts, so interpolatedTime 1.0 lands on
        // the last frame.
        length += timeout;
        this.setDuration(length);
    }
       
    private void addFrame(Drawable drawable, int timeout) {
        addFrame(((BitmapDrawable)drawable).getBitmap(), timeout);
    }
    
    /**
     * Appends the final face; its bitmap is the one onAnimationEnd leaves on the view.
     */
    public void addLastFrame(Bitmap bitmap, int timeout) {
        addFrame(bitmap, timeout);
        this.bitmap = bitmap;
        setAnimationListener(this);
    }

    public void onAnimationStart(Animation animation) {
     
    }
       
    /**
     * Leaves the final bitmap in place, detaches this animation from the view, then starts the
     * animation given to setAnimation, if there is one.
     */
    public void onAnimationEnd(Animation animation) {
        imageView.setImageBitmap(bitmap);
        imageView.clearAnimation();
        if (this.animation != null) {
            imageView.startAnimation(this.animation);
        }
    }
    
    public void setAnimation(Animation animation) {
        this.animation = animation;
        
    }
       
    public void onAnimationRepeat(Animation animation) {
       
    }
       
    /**
     * Drops every frame bitmap, which the shared resource cache still holds, recycles the last
     * bitmap, then drops imageView. Any later frame or end callback would hit a null view.
     */
    public void clearView() {
        if (animation != null) {
            animation = null;
        }
        if (bitmap != null) {
            setAnimationListener(null);
            bitmap.recycle();
            bitmap = null;
        }
        synchronized (frames) {
            for (AnimFrame frame : frames) {
                frame.clearFrame();
            }
            frames.clear();
        }
        imageView.clearAnimation();
        if (imageView.getDrawable() != null) {
            imageView.getDrawable().setCallback(null);
        }
        imageView.setImageDrawable(null);
        imageView = null;
    }
}
