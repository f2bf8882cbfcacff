/*
 * A modal notice for a granted bonus that shows the bonus amount and a title chosen from the bonus
 * type, and closes on Continue. The one-argument constructor uses the daily bonus layout, while
 * the two-argument one uses the VIP layout and records the flag that tells setBonus which text
 * view to fill.
 */
package com.quabelia.poker.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.MediaController;

public class DailyBonusDialog extends Dialog implements View.OnClickListener
{

    /**
     * It decides in setBonus whether the amount is placed in the VIP sentence or shown alone.
     */
    private boolean isVip = false;

    public DailyBonusDialog(Context context)
    {
        super(context, R.style.DailyBonusDialog);
        setContentView(R.layout.dialog_daily_bonus);

        Button continueButton = (Button) findViewById(R.id.daily_bonus_dialog_continue);
        continueButton.setOnClickListener(this);
    }

    public DailyBonusDialog(Context context, boolean isVip)
    {
        super(context, R.style.DailyBonusDialog);
        setContentView(R.layout.dialog_vip_bonus);
        this.isVip = isVip;
        Button continueButton = (Button) findViewById(R.id.daily_bonus_dialog_continue);
        continueButton.setOnClickListener(this);
    }

    public void onClick(View buttonView)
    {
        if (buttonView.getId() == R.id.daily_bonus_dialog_continue)
        {
            dismiss();
            MediaController.getInstance().playEffect(MediaController.buttonFocus);
        }
    }

    /**
     * For a VIP bonus the title is not changed, so the layout's own text remains, and types not
     * listed get the generic title.
     */
    public void setType(GeneralEnums.BonusTypeEnum dialogType)
    {
        TextView title = (TextView) findViewById(R.id.daily_bonus_dialog_title);

        switch (dialogType)
        {
            case BonusTypeDailyBonus:
                title.setText(R.string.daily_bonus_dialog_daily_title);
                break;

            case BonusTypeBankrollBonus:
                title.setText(R.string.daily_bonus_dialog_initial_title);
                break;

            case BonusTypeVipBonus:
                break;

            default:
                title.setText(R.string.daily_bonus_dialog_title);
                break;
        }
    }

    public void setBonus(int bonus)
    {
        if (isVip)
        {
            TextView bonusView = (TextView) findViewById(R.id.vip_bonus);
            // The shortened amount is substituted into the vip_2 format string.
            String bonusText = getContext().getResources().getString(R.string.vip_2, UIUtils.getShortenedNumber(bonus, true, false));
            bonusView.setText(bonusText);
        }
        else
        {
            TextView bonusView = (TextView) findViewById(R.id.daily_bonus_dialog_1k);
            bonusView.setText(UIUtils.getShortenedNumber(bonus, true, false));
        }

    }
}
