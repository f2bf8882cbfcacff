/*
 * A horizontal drag control that picks a stake between the minimum and maximum of a turn. Touch
 * events on the roller layout move currentValue left or right, cycle through four roller images
 * and pass each new value on to the listener. setTurn sets the range; until it is called, min and
 * max are both 0 and the value cannot move. The class implements the roll handler itself and
 * forwards updateValue to rollListener.
 */
package com.quabelia.poker.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quabelia.poker.R;
import com.quabelia.poker.logic.gameplay.TurnPropertiesBean;
import com.quabelia.poker.ui.listeners.IRollEventHandler;
import com.quabelia.poker.utils.PLog;

public class CustRoll extends LinearLayout implements IRollEventHandler, OnTouchListener {

  /**
   * A drag this many pixels long spans the whole min-to-max range.
   */
  private static final double SLIDER_STEPS = 480;

  private IRollEventHandler rollListener = null;
  private float prevSlidingValue = 0;

  private double currentValue = 0;
  private int sliderImg = 0;

  private int minValue = 0;
  private int maxValue = 0;

  private LinearLayout imageRollerLayout = null;
  private ImageView imageRoller = null;

  public CustRoll(Context context) {
    super(context);
    init(context);
  }

  public CustRoll(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    final View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cust_roll, null);

    imageRollerLayout = (LinearLayout) v.findViewById(R.id.imageRollerLayout);
    imageRollerLayout.setOnTouchListener(this);

    imageRoller = (ImageView) v.findViewById(R.id.imageRoller);

    this.addView(v);
  }

  @Override
  public void updateValue(double value) {
    if (rollListener != null) {
      rollListener.updateValue(value);
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {

    // When user first touches the screen we remember the x coordinate
    case MotionEvent.ACTION_DOWN: {
      PLog.i(this.getClass().getName() + ".onTouch()", "imageRoller ACTION_DOWN");

      prevSlidingValue = event.getX();
      break;
    }
    case MotionEvent.ACTION_UP: {
      PLog.i(this.getClass().getName() + ".onTouch()", "imageRoller ACTION_UP");
      break;
    }
    case MotionEvent.ACTION_MOVE: {
      PLog.i(this.getClass().getName() + ".onTouch()", "imageRoller ACTION_MOVE");

      final float slidingValue = event.getX();
      // The pixel distance since the last accepted position is truncated to an int and then made
      // positive.
      int steps = (int) (prevSlidingValue - slidingValue);

      if (steps < 0)
        steps *= -1;

      // The stored position is not updated here, so small moves add up until the total drag
      // exceeds 3 pixels.
      if (steps <= 3) // ignore very small slides
        return false;

      // Drags of 4 to 10 pixels count as one step, which moves the value by exactly 1.
      if ((steps > 0) && (steps <= 10)) {
        steps = 1;
      }

      final boolean towardsRight = slidingValue > prevSlidingValue;

      double multValue = 1.0;
      if (steps > 1) {
        // Example: with min 100 and max 1100, a 24-pixel drag moves the value by 24 / 480 × 1000 =
        // 50.
        multValue = (steps / SLIDER_STEPS) * (maxValue - minValue);
      }

      final double prevCurrentValue = currentValue;
      if (towardsRight) {
        currentValue += multValue;
        if (currentValue > maxValue)
          currentValue = maxValue;

        // The image index cycles 0 to 3 and wraps in both directions, so the roller seems to turn.
        sliderImg++;
        if (sliderImg > 3) {
          sliderImg = 0;
        }
      } else {
        currentValue -= multValue;
        if (currentValue < minValue)
          currentValue = minValue;

        sliderImg--;
        if (sliderImg < 0) {
          sliderImg = 3;
        }
      }

      // At a limit the value does not change, so the image and listener are left alone, though the
      // image index has already moved.
      if (prevCurrentValue != currentValue) {
        switch (sliderImg) {
        case 1: {
          imageRoller.setImageResource(R.drawable.raise_01);
          break;
        }
        case 2: {
          imageRoller.setImageResource(R.drawable.raise_02);
          break;
        }
        case 3: {
          imageRoller.setImageResource(R.drawable.raise_03);
          break;
        }
        default: {
          imageRoller.setImageResource(R.drawable.raise_00);
          break;
        }
        }

        updateValue(currentValue);
      }

      prevSlidingValue = slidingValue;
      break;
    }
    }

    return true;
  }

  public void setRollListener(IRollEventHandler rollListener) {
    this.rollListener = rollListener;
  }

  public void setTurn(TurnPropertiesBean turn) {
    if (turn != null) {
      // The stakes are truncated to ints, and the value starts at the minimum.
      this.minValue = (int) turn.getMinStake();
      this.maxValue = (int) turn.getMaxStake();
      this.currentValue = (int) turn.getMinStake();
    }
  }

  /**
   * The value is neither clamped to the range nor reported to the listener.
   */
  public void setCurrentValue(double d) {
    currentValue = d;
  }

}
