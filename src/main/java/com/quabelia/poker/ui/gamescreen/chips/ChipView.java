/*
 * Shows one chip-stack image for a money amount and remembers the amount and its layout position.
 * updateWithStake picks a drawable from the largest chip value that fits the stake and posts every
 * view change to the UI thread of the GameTableActivity instance, while the stake field is set on
 * the caller's thread.
 */
package com.quabelia.poker.ui.gamescreen.chips;

import android.content.Context;
import android.widget.ImageView;

import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.utils.PLog;

public class ChipView extends ImageView {
    /**
     * Kept in descending order, so the first value the scan in updateWithStake finds is the
     * largest chip that fits the stake at least once.
     */
    private static final int[] CHIPS_VALUES         = new int[]{5000,1000,500,100,50,25,10,5,1};
    private double stake;
    private int layoutLeft;
    private int layoutTop;

    public ChipView(Context context) {
        super(context);
    }

    public void updateWithStake(final double stake) {
        String imageName = "";
        if (stake > 0){
            GameTableActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setVisibility(VISIBLE);
                }
            });
            for (int j = 0; j < CHIPS_VALUES.length; j++) {

                // Example: a stake of 260 gives 0 for 5000, 1000 and 500, then 2 for 100, so
                // numIndex ends at 3 and the name is chip_100_3. One chip keeps 1 and four or more
                // give 5; a stake below 1 matches no value and leaves the name empty.
                int numOfChips = (int) (stake / CHIPS_VALUES[j]);
                if (numOfChips > 0) {
                    int numIndex = 1;
                    if (numOfChips > numIndex) numIndex = 3;
                    if (numOfChips > numIndex) numIndex = 5;
                    imageName =  String.format("chip_%d_%d", CHIPS_VALUES[j],numIndex);
                    break;
                }
            }
        }

        // getIdentifier returns 0 when no drawable has that name, as with the empty name.
        final int id = getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());
        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setImageResource(id);
                setVisibility(stake > 0 ? VISIBLE : INVISIBLE);
                // bringToFront moves this view to the end of its parent's child order, so it draws
                // above siblings added after it.
                bringToFront();
            }
        });

        this.stake = stake;
        PLog.d("UI Actions", getClass().getName() + ".updateWithStake() WorkParameters>>>  stake = " + stake + ", imageName = " + imageName + ", Imag ID = " + id);

    }

    public void moveChipsTo(int x, int y){
        PLog.w("UI Actions", getClass().getName()+".moveChipsTo() !!!! Warning NOT Ported!!!");
    }

    public void doMoveChipsTo(){
        PLog.w("UI Actions", getClass().getName() + ".doMoveChipsTo() !!!! Warning NOT Ported!!!");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Kept as ints behind getLayoutLeft/getLayoutTop, since an int getX() would clash with
        // View's float getX().
        layoutLeft = left;
        layoutTop = top;
    }

    public double getStake() {
        return stake;
    }

    public int getLayoutLeft() {
        return layoutLeft;
    }

    public int getLayoutTop() {
        return layoutTop;
    }
}
