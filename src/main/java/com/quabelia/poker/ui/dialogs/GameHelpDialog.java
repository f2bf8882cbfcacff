/*
 * A help panel placed at the top right of the screen that does not dim what is behind it and lets
 * touches outside it reach the window underneath, closing with a click sound when its close image
 * is tapped.
 */
package com.quabelia.poker.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quabelia.poker.R;
import com.quabelia.poker.utils.MediaController;

public class GameHelpDialog extends Dialog {

    public GameHelpDialog(Context context) {
        super(context, R.style.GameHelpDialog);
        setContentView(R.layout.dialog_game_help);

        Window window = getWindow();

        // Without this flag, touches outside the dialog would be held by it rather than passed on
        // to the window behind.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        
        
        ImageView buttonClose = (ImageView) findViewById(R.id.gameHelpCloseButton);
        
        buttonClose.setBackgroundColor(Color.TRANSPARENT);
        
        buttonClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MediaController.getInstance().playEffect(MediaController.buttonFocus);
                dismiss();
            }
        });
        
    }
}
