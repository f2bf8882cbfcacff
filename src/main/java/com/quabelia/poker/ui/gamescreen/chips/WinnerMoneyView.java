/*
 * Shows a won amount as green text centred over a background image. The text is set in the
 * constructor and replaced later through setStrValue, which stores the string and posts the text
 * change to the UI thread of the GameTableActivity instance, so it can be called from any thread.
 * removeAllViews releases the background drawable and drops the stored string and background.
 */
package com.quabelia.poker.ui.gamescreen.chips;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.ui.GameTableActivity;

public class WinnerMoneyView extends FrameLayout {
    private String strValue;

    private ImageView bkgImageView;
    private TextView labelValueView;


    public WinnerMoneyView(Context context, String strValue ) {
        super( context );

        this.strValue = strValue;

        labelValueView = new TextView( context );
        bkgImageView = new ImageView( context );

        init( );
    }

    private void init( ) {

        bkgImageView.setImageResource( R.drawable.bkg_win_money);

        // Added first so the label added next is drawn on top of it.
        addView( bkgImageView, new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ) );
        addView( labelValueView, new LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER ) );

        labelValueView.setTextColor(Color.rgb(141,219,146) );
        labelValueView.setText( strValue );

    }

    /**
     * The label is read inside the posted Runnable, so the text appears only once the UI thread
     * runs it.
     */
    public void setStrValue( final String strValue ) {
        this.strValue = strValue;
        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                labelValueView.setText( strValue );
            }
        });
    }

    @Override
    public void removeAllViews() {
        if(bkgImageView.getDrawable() != null){
            bkgImageView.getDrawable().setCallback(null);
        }
        // The drawable's callback is cleared before the image is removed, then the children are
        // detached.
        bkgImageView.setImageDrawable(null);

        super.removeAllViews();

        strValue = null;
        bkgImageView = null;
    }
}
