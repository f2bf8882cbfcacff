/*
 * Pairs a CustCheckBox with a bold cyan label in a LinearLayout, whose default orientation is
 * horizontal. The label text comes from an unprefixed "text" XML attribute or from the constructor
 * argument. Check changes reach callers through the inner box's listener.
 */
package com.quabelia.poker.ui.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomCheckBox extends LinearLayout {

  private String text = "";

  private final CustCheckBox cb;
  private final TextView tv;

  public CustomCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The attribute is read with a null namespace, so only a plain text="..." attribute counts; if
    // it is missing, the label is empty.
    text = attrs.getAttributeValue(null, "text") != null ? attrs.getAttributeValue(null, "text") : "";

    // The inner box also gets CustCheckBox's shared default text as its own label.
    cb = new CustCheckBox(context);
    tv = new TextView(context);
    tv.setText(text);
    tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

    tv.setTextColor(Color.CYAN);
    tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

    this.addView(cb, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    this.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  public CustomCheckBox(Context context, String buytitle) {
    super(context);

    text = buytitle;

    cb = new CustCheckBox(context);
    tv = new TextView(context);
    tv.setText(text);
    // Unlike the XML constructor, this sets only vertical centering, not left alignment.
    tv.setGravity(Gravity.CENTER_VERTICAL);

    tv.setTextColor(Color.CYAN);
    tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

    this.addView(cb, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    this.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  /**
   * Reads the label view rather than the text field, so it returns what is currently shown.
   */
  public String getText() {
    return tv.getText().toString();
  }

  public void setText(String text) {
    this.text = text;
    tv.setText(text);
  }

  public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
    cb.setOnCheckedChangeListener(l);
  }

  public CustCheckBox getCheckBox() {
    return cb;
  }
}
