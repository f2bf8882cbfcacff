/*
 * A dialog for choosing a bet amount with a roll control, bounded by the turn's minimum and
 * maximum stakes. The roll reports each new value through updateValue, which stores it and
 * refreshes the label. OK posts the current value with the turn type as a finished turn, All-in
 * first sets the value to the maximum stake, and every button closes the dialog.
 */
package com.quabelia.poker.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.UIPlayerDoTurnFinishedArgs;
import com.quabelia.poker.logic.gameplay.TurnPropertiesBean;
import com.quabelia.poker.ui.controls.CustRoll;
import com.quabelia.poker.ui.listeners.IRollEventHandler;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.MediaController;

public class BetDialog extends Dialog implements android.view.View.OnClickListener, IRollEventHandler
{
    /**
     * The amount sent on OK. It starts at the minimum stake and changes only through the roll or
     * All-in.
     */
    private double currentValue;
    private TextView betMoneyText = null;
    private TurnPropertiesBean turn = null;

    public BetDialog(Context _context, TurnPropertiesBean _turn)
    {
        super(_context, R.style.BetDialog);
        setContentView(R.layout.dialog_bet);
        turn = _turn;
        initialize();
    }

    private void initialize()
    {
        betMoneyText = ((TextView) findViewById(R.id.bet_dialog_money));
        // The label shows the stake truncated to int, while currentValue keeps the full double.
        betMoneyText.setText(UIUtils.getShortenedNumber(((int) turn.getMinStake()), true, false));
        currentValue = turn.getMinStake();

        CustRoll _roll = ((CustRoll) findViewById(R.id.bet_dialog_roll));
        _roll.setRollListener(this);
        // The roll gets the same turn, from which it takes its range.
        _roll.setTurn(turn);

        Button _cancel = ((Button) findViewById(R.id.bet_dialog_cancel_btn));
        _cancel.setOnClickListener(this);

        ((Button) findViewById(R.id.bet_dialog_ok_btn)).setOnClickListener(this);

        ((Button) findViewById(R.id.bet_dialog_allin_btn)).setOnClickListener(this);
    }

    public void onOk()
    {
        UIPlayerDoTurnFinishedArgs e = new UIPlayerDoTurnFinishedArgs(currentValue, turn.getTurnType());
        EventComponent.getInstance().post(UIEvents.PLAYER_DO_TURN_FINISHED, this, e);
    }

    /**
     * The maximum stake replaces whatever the roll last reported.
     */
    public void onAllIn()
    {
        currentValue = turn.getMaxStake();
        onOk();
    }

    //region IRollEventHandler Members

    public void updateValue(double value)
    {
        currentValue = value;
        betMoneyText.setText(UIUtils.getShortenedNumber((int) value, true, false));
    }

    //endregion

    //region View.OnClickListener Members

    public void onClick(View v)
    {
        if (v.getId() == R.id.bet_dialog_allin_btn)
        {
            onAllIn();
        }
        else if (v.getId() == R.id.bet_dialog_ok_btn)
        {
            onOk();
        }
        dismiss();
        MediaController.getInstance().playEffect(MediaController.buttonFocus);
    }

    //endregion
}
