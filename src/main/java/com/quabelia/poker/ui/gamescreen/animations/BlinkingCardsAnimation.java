/*
 * Makes an ImageView blink forever by swapping its image between a normal and a blink drawable,
 * each shown for half of a 1.5 second cycle.
 */
package com.quabelia.poker.ui.gamescreen.animations;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.quabelia.poker.R;

public class BlinkingCardsAnimation extends Animation {
    private ImageView image;
    private boolean   blinked = false;
    
    public BlinkingCardsAnimation(ImageView image) {
        super();
        this.image = image;
        this.setDuration(1500);
        this.setRepeatMode(Animation.RESTART);
        this.setRepeatCount(Animation.INFINITE);
        
    }
        
    /**
     * The first half of each cycle (0 to 0.5) shows play_normal and the second half shows
     * play_blink, so each lasts 750 ms. The blinked flag makes the image change only when the
     * cycle crosses between halves, not on every frame.
     */
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime < 0.5f) {
            if (blinked) {
                image.setImageResource(R.drawable.play_normal);
                blinked = false;
            }
        } else {
            if (!blinked) {
                image.setImageResource(R.drawable.play_blink);
                blinked = true;
            }
        }
    }
        
    /**
     * Clears the flag along with the image so the next cycle starts from the normal state.
     */
    public void reset() {
        super.reset();
        blinked = false;
            
        image.setImageResource(R.drawable.play_normal);
    }
}
