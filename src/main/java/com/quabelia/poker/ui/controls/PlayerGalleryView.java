/*
 * A lobby tile showing a friend's first name, short bankroll, avatar and rank badge, with card
 * icons that blink while the friend is online and seated at a table. setPerson fills the tile and
 * either uses a cached avatar bitmap or asks the person to load one, with this view as the
 * callback. The loaded bitmap comes back through imageLoaded and is applied on the lobby
 * activity's UI thread. setRank is called on its own and uses stock badges for ranks 1 to 3,
 * otherwise drawing the number onto a generic badge.
 */
package com.quabelia.poker.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.logic.persons.SocialPersonBean;
import com.quabelia.poker.ui.LobbyActivity;
import com.quabelia.poker.ui.gamescreen.animations.BlinkingCardsAnimation;
import com.quabelia.poker.ui.listeners.IImageLoaderHandler;
import com.quabelia.poker.ui.utils.UIUtils;

public class PlayerGalleryView extends LinearLayout implements IImageLoaderHandler
{

    //region private members

    private ImageView blinkingCards;
    private ImageView playerAvatarView;
    private ImageView playerRankView;
    private PersonBean person;
    private TextView playerNameView;
    private TextView playerMoneyView;
    /**
     * Kept so setPerson can pass it to the avatar loader.
     */
    private Context context;

    //endregion

    //region Constructors

    public PlayerGalleryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        // Children may not exist yet during construction, so setPerson calls initialize again
        // while the name view is still null.
        initialize();
    }

    //endregion

    //region private functions

    private void initialize()
    {
        playerNameView = (TextView) findViewById(R.id.player_gallery_view_title);
        playerAvatarView = (ImageView) findViewById(R.id.player_gallery_view_avatar);
        playerRankView = (ImageView) findViewById(R.id.player_gallery_view_rank);
        playerMoneyView = (TextView) findViewById(R.id.player_gallery_view_money);
        blinkingCards = (ImageView) findViewById(R.id.player_gallery_view_cards);
    }

    //endregion

    //region public functions

    public PersonBean getPerson()
    {
        return person;
    }

    public void setPerson(PersonBean person)
    {
        this.person = person;

        if (playerNameView == null)
            initialize();

        // When no bitmap is cached, this view is handed to loadAvatar and receives the result
        // later through imageLoaded.
        if (person.getBitmapAvatar() == null)
            person.loadAvatar(this, this.context);
        else
            setPlayerAvatar(person.getBitmapAvatar());

        // Only the text before the first space is shown, so a name such as "Anna Lee" displays
        // "Anna".
        setPlayerName(person.getName().split(" ")[0]);
        setMoney(UIUtils.getShortenedNumber(person.getBankroll(), true, true));

        // The person must be a SocialPersonBean, or this cast throws.
        SocialPersonBean socPerson = (SocialPersonBean) person;
        // A positive table id together with online status means the friend is seated, so the cards
        // animate; otherwise they stay hidden but keep their layout space.
        if (socPerson.isOnline() && socPerson.getTableId() > 0)
        {
            Animation anim = new BlinkingCardsAnimation(blinkingCards);
            blinkingCards.startAnimation(anim);
            blinkingCards.setVisibility(View.VISIBLE);
        }
        else
            blinkingCards.setVisibility(View.INVISIBLE);
    }

    private void setPlayerName(String _name)
    {
        playerNameView.setText(_name);
    }

    /**
     * A null bitmap falls back to the default player image.
     */
    private void setPlayerAvatar(Bitmap _avatar)
    {
        if (_avatar != null)
        {
            playerAvatarView.setImageBitmap(_avatar);
        }
        else
        {
            playerAvatarView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.player_r));
        }
    }

    public void setRank(int userRank)
    {
        switch (userRank)
        {
            case 1:
                playerRankView.setBackgroundResource(R.drawable.rank_1);
                break;
            case 2:
                playerRankView.setBackgroundResource(R.drawable.rank_2);
                break;
            case 3:
                playerRankView.setBackgroundResource(R.drawable.rank_3);
                break;
            // Every rank other than 1 to 3, including 0 and negatives, takes this branch. The
            // decoded resource is immutable, so a mutable ARGB_8888 copy is drawn on and the
            // original is recycled.
            default:
                Bitmap rankResource = BitmapFactory.decodeResource(getResources(), R.drawable.rank_n);
                Bitmap rank = rankResource.copy(Bitmap.Config.ARGB_8888, true);
                rankResource.recycle();

                Canvas canvas = new Canvas(rank);
                // Density 0 stops the canvas from scaling the drawing for the screen density.
                canvas.setDensity(0);

                TextPaint moneyPaint = playerMoneyView.getPaint();

                int width = rank.getWidth();
                int height = rank.getHeight();

                String text = String.valueOf(userRank);

                TextPaint paint = new TextPaint();
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                paint.setTextSize(moneyPaint.getTextSize());
                paint.setAntiAlias(true);
                // The text size is copied from the money label, and the text is centred with that
                // paint's metrics. Since ascent is negative, a 40 high badge with ascent -12 and
                // descent 4 puts the baseline at 20 + 4 = 24.
                canvas.drawText(text, width / 2 - moneyPaint.measureText(text) / 2,
                        height / 2 - (moneyPaint.ascent() + moneyPaint.descent()) / 2, paint);
                playerRankView.setBackgroundDrawable(new BitmapDrawable(rank));
                break;
        }
    }

    private void setMoney(String _money)
    {
        playerMoneyView.setText(_money);
    }

    //endregion

    //region IImageLoaderHandler Members

    public void imageLoaded(final Bitmap bitmap)
    {
        // The loader may call back off the UI thread, so the bitmap is applied through the lobby
        // activity; if that activity is gone, the image is dropped.
        Activity activity = LobbyActivity.getInstance();
        if (activity != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    setPlayerAvatar(bitmap);
                }
            });
        }
    }

    //endregion
}
