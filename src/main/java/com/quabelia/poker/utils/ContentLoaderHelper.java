package com.quabelia.poker.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.quabelia.poker.R;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.LobbyActivity;
import com.quabelia.poker.ui.listeners.IImageLoaderHandler;

/**
 * The shared instance starts the loads. Each load gets its own helper that keeps the ImageView it
 * was made for, so an avatar that arrives later is drawn into its own view.
 */
public class ContentLoaderHelper implements IImageLoaderHandler {
	public static ContentLoaderHelper getInstance() {
		return instance;
	}

	public void loadImage(PersonBean person, ImageView imageView, int defaultImageId) {
		loadImage(person, imageView, defaultImageId, true);
	}

	public void loadImage(PersonBean person, ImageView imageView, int defaultImageId, boolean clearFirst) {
		ContentLoaderHelper handler = new ContentLoaderHelper();
		handler.imageView = imageView;
		if (clearFirst) {
			// With clearFirst the view is blanked first, so an earlier avatar does not stay visible
			// while this one loads.
			imageView.setImageDrawable(new BitmapDrawable());
		}
		if (person.getBitmapAvatar() == null) {
			person.loadAvatar(handler, imageView.getContext());
		}
		// The check is repeated because loadAvatar may fill the bitmap at once, and otherwise the
		// result comes later through imageLoaded.
		if (person.getBitmapAvatar() == null) {
			Bitmap bitmap = BitmapFactory.decodeResource(imageView.getResources(), defaultImageId);
			Bitmap.createScaledBitmap(bitmap, imageView.getContext().getResources()
					.getDimensionPixelOffset(R.dimen.avatar_width), imageView.getContext().getResources()
					.getDimensionPixelOffset(R.dimen.avatar_height), true);
			imageView.setImageResource(defaultImageId);
		} else {
			// The avatar is scaled with filtering to the avatar_width by avatar_height dimension
			// sizes.
			final Bitmap bitmapTmp = Bitmap.createScaledBitmap(person.getBitmapAvatar(), imageView
					.getContext().getResources().getDimensionPixelOffset(R.dimen.avatar_width), imageView
					.getContext().getResources().getDimensionPixelOffset(R.dimen.avatar_height), true);
			imageView.setImageBitmap(bitmapTmp);
		}
	}

	@Override
	public void imageLoaded(final Bitmap bitmap) {
		// The game table activity is preferred, with the lobby as fallback, for reaching the UI
		// thread.
		Activity activity = GameTableActivity.getInstance();
		if (activity == null) {
			activity = LobbyActivity.getInstance();
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A failed load brings a null bitmap, and the placeholder then stays.
				if (imageView != null && bitmap != null) {
					final Bitmap bitmapTmp = Bitmap.createScaledBitmap(bitmap, imageView.getContext()
							.getResources().getDimensionPixelOffset(R.dimen.avatar_width), imageView
							.getContext().getResources().getDimensionPixelOffset(R.dimen.avatar_height), true);
					imageView.setImageBitmap(bitmapTmp);
				}
			}
		});

	}

	private static ContentLoaderHelper instance = new ContentLoaderHelper();
	private ImageView imageView;
}
