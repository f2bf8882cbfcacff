/*
 * A single purchasable chip pack row inside the chip-purchase dialog: it shows the pack's price,
 * chip count and tag images, and starts the purchase when its button is tapped. After inflation,
 * initialize must be called to bind the child views and the dialog before setProduct fills them
 * from the product data. A click uses the stored product id and the parent dialog's owner activity
 * to open the purchase flow. The overridden removeAllViews releases drawables and nulls every
 * field, so the item cannot be reused afterwards.
 */
package com.quabelia.poker.ui.controls;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelia.multinet.MNDirect;
import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.eventargs.NetworkAndroidProductData;
import com.quabelia.poker.infrastructure.purchasing.ProductMarkEnum;
import com.quabelia.poker.ui.dialogs.GetMoreChipsDialog;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.MediaController;

public class GetMoreChipsItemView extends FrameLayout implements View.OnClickListener
{
    private Button btnMoreChips;
    private TextView countTextView;
    private ImageView bestValueView;
    private ImageView mostPopularView;
    private ImageView itemBkgView;

    /**
     * Kept from setProduct and sent as the item_id argument of the purchase command in onClick.
     */
    private int productID;

    /**
     * Its owner activity is used on click to lock orientation and show the phone dialog, so it
     * must be set through initialize before any click.
     */
    private GetMoreChipsDialog parentDialog;

    public GetMoreChipsItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Must run after the children with these ids exist, since the lookups would otherwise return
     * null and setProduct would throw.
     */
    public void initialize(GetMoreChipsDialog parentDialog)
    {
        this.parentDialog = parentDialog;
        this.btnMoreChips = (Button)findViewById(R.id.get_more_chips_item_btn);
        this.countTextView = (TextView)findViewById(R.id.get_more_chips_item_count);
        this.bestValueView = (ImageView)findViewById(R.id.get_more_chips_item_best_value);
        this.mostPopularView = (ImageView)findViewById(R.id.get_more_chips_item_most_popular);
        this.itemBkgView = (ImageView)findViewById(R.id.get_more_chips_item_bkg);

        this.btnMoreChips.setOnClickListener(this);
    }

    public void setProduct(NetworkAndroidProductData product)
    {
        // The id is stored before any view is touched, so a later click sends the id of the last
        // product shown.
        this.productID = product.getProductId();

        this.btnMoreChips.setText("$" + String.valueOf(product.getPrice()));
        this.countTextView.setText(UIUtils.getShortenedNumberForChips(product.getChips(), false, true, true) + " chips");

        // Each tag is shown only for its plain mark or its _Highlight variant; any other mark
        // hides it with GONE, so it takes no space.
        if (product.getMark() == ProductMarkEnum.BestValue || product.getMark() == ProductMarkEnum.BestValue_Highlight)
            this.bestValueView.setVisibility(View.VISIBLE);
        else
            this.bestValueView.setVisibility(View.GONE);

        if (product.getMark() == ProductMarkEnum.MostPopular || product.getMark() == ProductMarkEnum.MostPopular_Highlight)
            this.mostPopularView.setVisibility(View.VISIBLE);
        else
            this.mostPopularView.setVisibility(View.GONE);

        // Any mark containing Highlight switches the background to the highlighted image,
        // independently of which tag is shown.
        if (product.getMark() == ProductMarkEnum.Highlight || product.getMark() == ProductMarkEnum.BestValue_Highlight || product.getMark() == ProductMarkEnum.MostPopular_Highlight)
            this.itemBkgView.setImageResource(R.drawable.bkg_chips_highlight);
        else
            this.itemBkgView.setImageResource(R.drawable.bkg_chips_normal);

        // Only the intrinsic sizes are read from these drawables, and their callbacks are cleared
        // because they are not attached to any view.
        Drawable bkgDrawable = this.getResources().getDrawable(R.drawable.bkg_chips_normal);
        final int originalHeight = bkgDrawable.getIntrinsicHeight();
        bkgDrawable.setCallback(null);

        Drawable tagDrawable = this.getResources().getDrawable(R.drawable.tag_best_value);
        final int originalWidth = tagDrawable.getIntrinsicWidth();
        final int originalImageHeight = tagDrawable.getIntrinsicHeight();
        tagDrawable.setCallback(null);

        final Matrix srcMatrix = new Matrix();
        // The ratio is the background height over the tag height, for example 120 over 80 gives
        // 1.5.
        srcMatrix.setScale(1.0f, (float) originalHeight / originalImageHeight);

        // scale the tag images to the height of the item background
        Bitmap bestValueScaledBmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.tag_best_value), (int) ((float) originalWidth * originalHeight / originalImageHeight), (int) ((float) originalImageHeight * originalHeight / originalImageHeight), true);
        // Both tags are sized from the best value tag's dimensions. With a 60x80 tag and a 120
        // high background, the width is 60*120/80 = 90 and the height works out to the background
        // height, 120.
        Bitmap mostPopularScaledBmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.tag_most_popular), (int) ((float) originalWidth * originalHeight / originalImageHeight), (int) ((float) originalImageHeight * originalHeight / originalImageHeight), true);

        this.bestValueView.setImageBitmap(bestValueScaledBmp);
        this.mostPopularView.setImageBitmap(mostPopularScaledBmp);
    }

    @Override
    public void onClick(View clickedView)
    {
        // The check reads the button's own id rather than the clicked view's, and this listener is
        // only registered on that button.
        if (this.btnMoreChips.getId() == R.id.get_more_chips_item_btn)
        {
            // Listeners learn of the purchase before the orientation change and dialog appear.
            EventComponent.getInstance().post(GeneralEvents.ANDROID_PURCHASE_STARTED, this, null);

            MediaController.getInstance().playEffect(MediaController.buttonFocus);

            // Portrait is requested on the owner activity before the phone dialog is shown and the
            // buy command is sent.
            this.parentDialog.getOwnerActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.parentDialog.getOwnerActivity().showDialog(UIConstants.PLAY_PHONE_DIALOG);

            MNDirect.execAppCommand("jumpToBuyVItemRequestDialogSimple", "item_id=" + this.productID);
        }
    }

    /**
     * Callbacks are cleared before the drawables are detached, and the fields are nulled only
     * after super.removeAllViews, so any later setProduct or click will throw.
     */
    @Override
    public void removeAllViews()
    {
        if (this.btnMoreChips != null && this.btnMoreChips.getBackground() != null)
            this.btnMoreChips.getBackground().setCallback(null);

        if (this.itemBkgView != null)
        {
            if (this.itemBkgView.getDrawable() != null)
                this.itemBkgView.getDrawable().setCallback(null);

            this.itemBkgView.setImageDrawable(null);
        }

        if (this.bestValueView != null)
        {
            if (this.bestValueView.getDrawable() != null)
                this.bestValueView.getDrawable().setCallback(null);

            this.bestValueView.setImageDrawable(null);
        }

        if (this.mostPopularView != null)
        {
            if (this.mostPopularView.getDrawable() != null)
                this.mostPopularView.getDrawable().setCallback(null);

            this.mostPopularView.setImageDrawable(null);
        }

        super.removeAllViews();

        this.btnMoreChips = null;
        this.countTextView = null;
        this.bestValueView = null;
        this.mostPopularView = null;
        this.itemBkgView = null;
        this.parentDialog = null;
    }
}
