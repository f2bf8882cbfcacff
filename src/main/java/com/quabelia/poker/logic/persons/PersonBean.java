/*
 * Holds a player's id, name, bankroll, seat slot and avatar URL, with the decoded avatar kept
 * behind a soft reference that the runtime may clear under memory pressure. loadAvatar(Context,
 * int) fetches the avatar synchronously from the URL on the calling thread. The other loadAvatar
 * queues a handler and asks ImageLoaderHelper to load the URL. That helper calls back imageLoaded,
 * which caches the bitmap and passes it to every queued handler. removeCallbacks detaches from the
 * helper and drops the handlers and the context.
 */
package com.quabelia.poker.logic.persons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quabelia.poker.R;
import com.quabelia.poker.logic.GameConstants;
import com.quabelia.poker.ui.listeners.IImageLoaderHandler;
import com.quabelia.poker.utils.ImageLoaderHelper;
import com.quabelia.poker.utils.PLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PersonBean implements IImageLoaderHandler {

	public static final String TAG = "Person";
	
	private String name = null;
	private String avatar = null;
	/**
	 * getBitmapAvatar returns null both before any load and after the referent has been cleared.
	 */
	private SoftReference<Bitmap> bitmapAvatar = null;
	private long personId = 0;
	private double bankroll = 0;

	
	private int slot = GameConstants.DEFAULT_SLOT;
	
	private Context context;
	
	private List<IImageLoaderHandler> eventHandlers = new ArrayList<IImageLoaderHandler>();
	
	
	public PersonBean(long personId, String personName) {
		this.personId = personId;
		this.name = personName;
	}
	
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}	
	
	public Bitmap getBitmapAvatar() {
		return bitmapAvatar != null ? bitmapAvatar.get() : null;
	}
	
	public void setBitmapAvatar(Bitmap bitmapAvatar) {
		// A null bitmap is also wrapped, so once set the field stays non-null and only its
		// referent can be null.
		this.bitmapAvatar = new SoftReference<Bitmap>(bitmapAvatar); 
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
		// A new URL discards the cached bitmap, so the next load fetches from that URL.
		setBitmapAvatar(null);
	}	
	
	
	public long getPersonId() {
		return personId;
	}
	
	public void setPersonId(long personId) {
		this.personId = personId;
	}	
	
	
	public double getBankroll() {
		return this.bankroll;
	}

	public void setBankroll(double bankroll) {
		this.bankroll = bankroll;
	}	
	
	public int getSlot() {
		return this.slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}	
	
	
	public Bitmap loadAvatar(Context context, int defAvatarId) {
		try {
			// Fetches only when no bitmap is cached and a URL is set; an IOException leaves the
			// cache empty, so the default resource is returned.
			if (getBitmapAvatar() == null && this.getAvatar() != null) {
				URL url = new URL(this.getAvatar());
				InputStream stream = url.openStream();
				try {
					this.setBitmapAvatar(BitmapFactory.decodeStream(stream));
				} finally {
					stream.close();
				}
			}
		} catch (IOException e) {
			PLog.e(PersonBean.TAG, e.getMessage(), e);
		}
		Bitmap bitmap;
		if (this.getBitmapAvatar() == null) {
			// The default resource is decoded on every such call and is not cached.
			bitmap = BitmapFactory.decodeResource(context.getResources(), defAvatarId);
		} else {
			bitmap = getBitmapAvatar();
		}
		return bitmap;
	}	

	
	public void loadAvatar(IImageLoaderHandler eventHandler, Context context) {
		// imageLoaded and removeCallbacks set the list to null, so it is rebuilt here before the
		// handler is queued.
		if (this.eventHandlers == null) {
			this.eventHandlers = new ArrayList<IImageLoaderHandler>();
		}
		this.eventHandlers.add(eventHandler);
		// Kept so that imageLoaded can decode the fallback avatar.
		this.context = context;
		ImageLoaderHelper.getInstance().loadURL(getAvatar(), this);
	}	
	
	@Override
	public void imageLoaded(Bitmap bitmap) {


		Bitmap bitmapTmp  = bitmap;
		if (bitmap == null && context != null) {
			// A failed load with a known context becomes the player_r drawable, which is then
			// cached and forwarded like a real avatar.
			bitmapTmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.player_r);
		}
		
		this.setBitmapAvatar(bitmapTmp);
		
		if (eventHandlers != null) {
			for (int eventCounter = 0; eventCounter < eventHandlers.size(); eventCounter++) {
				IImageLoaderHandler handler = eventHandlers.get(eventCounter); 
				handler.imageLoaded(bitmapTmp);
			}
			while (!eventHandlers.isEmpty()) {
				eventHandlers.remove(0);
			}	
			eventHandlers.clear();
		}
		// Handlers are notified once each; to hear about a later load, a listener must call
		// loadAvatar again.
		eventHandlers = null;
	}
	
	/**
	 * Empties the queue but keeps the list object and the context, unlike removeCallbacks.
	 */
	public void clearEventHandlers() {
		
		if (eventHandlers != null) {
			while (!eventHandlers.isEmpty()) {
				eventHandlers.remove(0);
			}
			eventHandlers.clear();
		}
		
	}

	
	public void removeCallbacks() {
		ImageLoaderHelper.getInstance().removeHandler(this);
		eventHandlers = null;
		context = null;
	}

	
}
