/*
 * Shows the pot: a ChipView stack with a text label on a background image that shows the shortened
 * amount. updateWithStake resets the chip stack, refreshes it with the new amount and posts the
 * label text and background visibility to the UI thread of the GameTableActivity instance.
 * removeAllViews releases the drawables and drops the chip list and background, so no other method
 * should be called on the layout after it.
 */
package com.quabelia.poker.ui.gamescreen.chips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.PLog;

import java.util.ArrayList;
import java.util.List;

public final class PotLayout extends FrameLayout {
    /**
     * Number of ChipView stacks init creates; with 1, chipsBanks holds a single stack.
     */
    private final int numOfBanks = 1;
    private List<ChipView> chipsBanks = new ArrayList<ChipView>();

    private int layoutLeft;
    private int layoutTop;

    private ImageView imageValueBkg;
    private TextView labelValue;

    public PotLayout(Context context) {
        super(context);

        labelValue = new TextView(context);
        imageValueBkg = new ImageView(context);
        imageValueBkg.setImageResource(R.drawable.text_field_chips);

        init();
    }

    /**
     * Children are added as chip stacks, then background, then label, so a FrameLayout draws the
     * label over the background and both over the chips. ChipView.bringToFront can later move a
     * stack above them. Called once from the constructor; a second call would add another set of
     * stacks and re-add the same background and label.
     */
    public void init() {
        for (int i = 0; i < numOfBanks; i++) {
            ChipView chipsController = new ChipView(getContext());
            // Inserting at i keeps the list index equal to the bank number used by the loops in
            // updateWithStake.
            chipsBanks.add(i, chipsController);
            // A zero stake leaves the new stack hidden and without an image until a real stake
            // arrives.
            chipsController.updateWithStake(0);
            addView(chipsController, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            chipsController.setPadding(0,0,0,(int)getResources().getDimension(R.dimen.potLayout_chip_paddingBottom));
        }

        labelValue.setText("");
        imageValueBkg.setVisibility(INVISIBLE);

        labelValue.setTextColor(Color.WHITE);
        labelValue.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        labelValue.setTextSize(10f);
        labelValue.setGravity(Gravity.CENTER);
        imageValueBkg.setPadding((int)getResources().getDimension(R.dimen.potLayout_imageValue_paddingLeft),0,0,0);


        addView(imageValueBkg,  new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(labelValue,  new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        labelValue.setPadding(0,0,0,getResources().getDimensionPixelOffset(R.dimen.text_PaddingTop));
        setVisibility(VISIBLE);
    }

    /**
     * Each stack is first set to 0, which hides it and clears its image, then set to the real
     * stake. The label shows the amount only when it is above 0, and the background is shown or
     * hidden on the same test, so a zero or negative stake leaves an empty, hidden pot.
     */
    public void updateWithStake(final double stake) {
        PLog.d("UI Actions", getClass().getName() +".updateWithStake() InputParameters>>> stake:" + stake);
        for (int i = 0; i < numOfBanks; i++) {
            chipsBanks.get(i).updateWithStake(0);
            chipsBanks.get(i).updateWithStake(stake);
        }

        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                labelValue.setText(stake>0 ? UIUtils.getShortenedNumber(stake,true, true) : "");
            }
        });

        if(stake > 0){
            GameTableActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageValueBkg.setVisibility(VISIBLE);
                }
            });
        }else{
            GameTableActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageValueBkg.setVisibility(INVISIBLE);
                }
            });
        }
    }

    public int getLayoutLeft(){
        return layoutLeft;
    }

    public int getLayoutTop(){
        return  layoutTop;
    }

    public List<ChipView> getChipsBanks() {
        return chipsBanks;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These hold the layout's left and top edges, read through getLayoutLeft and getLayoutTop.
        layoutLeft = left;
        layoutTop = top;

        PLog.d("======*****=====PotLayout===========*****=======", String.valueOf(left) + " " + top);
    }

    /**
     * Unhooking each drawable's callback and clearing the images comes before the children are
     * removed. Afterwards chipsBanks and imageValueBkg are null, so updateWithStake, init or a
     * second removeAllViews would fail.
     */
    @Override
    public void removeAllViews() {
        if(imageValueBkg.getDrawable() != null){
            imageValueBkg.getDrawable().setCallback(null);
        }
        imageValueBkg.setImageDrawable(null);
        for (ChipView view : chipsBanks){
            if(view.getDrawable() != null){
                view.getDrawable().setCallback(null);
            }
            view.setImageDrawable(null);
        }

        super.removeAllViews();
        chipsBanks.clear();
        chipsBanks = null;
        imageValueBkg = null;
    }


}
