/*
 * Draws a check box whose button image comes from a state list: one image for checked and one for
 * enabled. Null images fall back to shared static defaults, which are decoded from resources by
 * the first instance built. Every constructor chains into one of the two full constructors.
 * onMeasure fixes the view size to the default checked image.
 */
package com.quabelia.poker.ui.controls;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.quabelia.poker.R;

public class CustCheckBox extends CheckBox {

  /**
   * These are shared by all instances and stay null until the first full constructor runs. The
   * short constructors pass them in while still null, and the null fallback in addState then picks
   * up the defaults that were just loaded.
   */
  private static Drawable defChecked;

  private static Drawable defUnchecked;

  /**
   * Label for the constructors that take no text; changing it affects only boxes created
   * afterwards.
   */
  private static String defText = "";

  public CustCheckBox(Context context) {
    this(context, defChecked, defUnchecked, defText);
  }

  public CustCheckBox(Context context, String text) {
    this(context, defChecked, defUnchecked, text);
  }

  public CustCheckBox(Context context, AttributeSet attr) {
    this(context, attr, defChecked, defUnchecked);
  }

  public CustCheckBox(Context context, String checkedPath, String uncheckedPath) {
    // If a path cannot be decoded, Drawable.createFromPath returns null, and the default image is
    // used.
    this(context, Drawable.createFromPath(checkedPath), Drawable.createFromPath(uncheckedPath), defText);
  }

  public CustCheckBox(Context context, String checkedPath, String uncheckedPath, String text) {
    this(context, Drawable.createFromPath(checkedPath), Drawable.createFromPath(uncheckedPath), text);
  }

  public CustCheckBox(Context context, Drawable drawableCheck, Drawable drawableUnchecked) {
    this(context, drawableCheck, drawableUnchecked, defText);
  }

  public CustCheckBox(Context context, Drawable drawableCheck, Drawable drawableUnchecked, String text) {
    super(context);

    if ((defChecked == null) || (defUnchecked == null)) {

      defChecked = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.checkbox_select));
      defUnchecked = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.checkbox_normal));

    }

    final StateListDrawable statesbutton = new StateListDrawable();
    // A state list uses the first entry that matches, so checked comes first; a checked, enabled
    // box shows the checked image and an unchecked, enabled one the second.
    statesbutton.addState(new int[] {android.R.attr.state_checked}, drawableCheck == null ? defChecked : drawableCheck);
    statesbutton.addState(View.ENABLED_STATE_SET, drawableUnchecked == null ? defUnchecked : drawableUnchecked);

    setButtonDrawable(statesbutton);
    setText(text);
  }

  public CustCheckBox(Context context, AttributeSet attr, Drawable drawableCheck, Drawable drawableUnchecked) {
    super(context, attr);

    if ((defChecked == null) || (defUnchecked == null)) {

      defChecked = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.checkbox_select));
      defUnchecked = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.checkbox_normal));

    }

    final StateListDrawable statesbutton = new StateListDrawable();
    statesbutton.addState(new int[] {android.R.attr.state_checked}, drawableCheck == null ? defChecked : drawableCheck);
    statesbutton.addState(View.ENABLED_STATE_SET, drawableUnchecked == null ? defUnchecked : drawableUnchecked);

    setButtonDrawable(statesbutton);

    // The XML constructor keeps any text set by attributes and colours it cyan at alpha 120 out of
    // 255.
    setTextColor(Color.argb(120, 0, 255, 255));

  }

  public static String getDefText() {
    return defText;
  }

  public static void setDefText(String defText) {
    CustCheckBox.defText = defText;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    final Drawable drawable = getResources().getDrawable(R.drawable.checkbox_select);
    // The super call runs first for its side effects, but the final size is the intrinsic size of
    // checkbox_select, with no room added for the label.
    setMeasuredDimension(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
  }
}
