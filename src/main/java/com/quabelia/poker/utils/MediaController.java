/*
 * Plays the looping background music, short sound effects and vibration. The first
 * getInstance(context) builds the single instance: it creates the music player, loads every effect
 * into a SoundPool, publishes the pool's sound ids in public static fields for callers to pass to
 * playEffect, and applies the volumes saved in settings. Later calls return that instance and
 * ignore their context, and getInstance() returns null until then.
 */
package com.quabelia.poker.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.quabelia.poker.R;
import com.quabelia.poker.settings.MediaOptionsBean;
import com.quabelia.poker.settings.SettingsController;

public final class MediaController {
	private static final String TAG = "MediaController";

	/**
	 * Gets default instance.
	 * 
	 * @param context
	 *            - called to ensure a correct resources of media content
	 *            returning.
	 * @return MediaController.
	 */
	public static MediaController getInstance(Context context) {
		if (instance == null) {
			instance = new MediaController(context);
		}
		return instance;
	}

	/**
	 * Gets instance without checking it's need in context.
	 * 
	 * @return MediaController.
	 */
	public static MediaController getInstance() {
		return instance;
	}

	public boolean isMusicPlaying() {
		// The music methods use the player built in the constructor, so an instance must exist
		// before they are called.
		return player.isPlaying();
	}

	public void pauseMusic() {
		if (player.isPlaying()) {
			player.pause();
		}
	}

	/**
	 * Play the sound effecs by an ID.
	 * 
	 * @param soundEffectID
	 *            the ID of the sound.
	 * @return true if it played correct, false if not.
	 */
	public boolean playEffect(int soundEffectID) {
		// SoundPool.play returns 0 when the sound could not start, which becomes false. Both
		// channels use the current effect volume, with priority 1, no loop and normal rate.
		return sound.play(soundEffectID, effectVolume, effectVolume, 1, 0, 1f) != 0;
	}

	/**
	 * Returns the new stream id. Callers pass it back next time so the previous play of the sound
	 * is cut off; for example, passing 5 from an earlier call stops stream 5 before starting the
	 * new one.
	 */
	public int playEffect(int soundEffectID, int streamId) {
		sound.stop(streamId);
		return sound.play(soundEffectID, effectVolume, effectVolume, 1, 0, 1f);
	}

	public void playMusic() {
		try {
			// Looping and the stored music volume are reapplied on each start, so the track always
			// plays at the saved level.
			player.setLooping(true);
			player.setVolume(musicVolume, musicVolume);
			player.start();
		}
		catch (Exception e) {
			PLog.e(TAG, e.getMessage(), e);
		}
	}

	public void resumeMusic() {
		if (!player.isPlaying()) {
			player.start();
		}
	}

	public void setEffectVolume(float effectVolume) {
		// Only later plays use the new value; effects already sounding keep their volume.
		this.effectVolume = effectVolume;
	}

	public void setMusicVolume(float musicVolume) {
		this.musicVolume = musicVolume;
		// The music volume takes effect on the playing track at once.
		player.setVolume(musicVolume, musicVolume);
	}

	public void stopEffect(int soundEffectID) {
		sound.stop(soundEffectID);
	}

	public void stopMusic() {
		if (player.isPlaying()) {
			player.stop();
			// A stopped player must be prepared again before playMusic or resumeMusic can start it.
			try {
				player.prepare();
			}
			catch (Exception e) {
				PLog.e(TAG, e.getMessage(), e);
			}
		}
	}

	public void vibrate() {
		if (vibrator != null && needToVibrate) {
			// Vibrates for 400 milliseconds, and only when a vibrator service was found and the
			// static needToVibrate flag is on.
			vibrator.vibrate(400);
		}
	}

	/**
	 * Private constructor. Because effects are loaded via Android resources, a
	 * context must be called.
	 * 
	 * @param context
	 *            - a context.
	 */
	private MediaController(Context context) {
		// MediaPlayer.create returns a player that is already prepared, so playMusic can start it
		// without calling prepare.
		player = MediaPlayer.create(context, R.raw.music);
		// Up to 10 effects can sound at once, on the music audio stream.
		sound = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		// SoundPool loads sounds asynchronously, so an effect played right after startup may not
		// sound yet. Each load returns the id stored in the matching static field.
		croupierDealCard = sound.load(context, R.raw.croupier_deal_card, 1);
		lobbyPlayerJoined = sound.load(context, R.raw.lobby_player_joined, 1);
		lobbyPlayerLeft = sound.load(context, R.raw.lobby_player_left, 1);
		fold = sound.load(context, R.raw.fold, 1);
		check = sound.load(context, R.raw.check, 1);
		betting = sound.load(context, R.raw.betting, 1);
		allin = sound.load(context, R.raw.allin, 1);
		croupierDealCardTable = sound.load(context, R.raw.croupier_deal_card_table, 1);
		winner = sound.load(context, R.raw.winner, 1);
		gameGetTurn = sound.load(context, R.raw.get_turn, 1);
		buttonFocus = sound.load(context, R.raw.button_focus, 1);
		logIn = sound.load(context, R.raw.log_in, 1);
		logOut = sound.load(context, R.raw.log_out, 1);
		listitemFocus = sound.load(context, R.raw.listitem_focus, 1);

		// Volumes are applied after the player exists, because setMusicVolume writes to it; until
		// this point musicVolume is 0.
		MediaOptionsBean options = SettingsController.restoreMediaOptions();
		setEffectVolume(options.getEffectVolume());
		setMusicVolume(options.getMusicVolume());

		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	private static MediaController instance;
	private static MediaPlayer player;
	/**
	 * Public and static, so any screen can turn off vibration for every later vibrate call.
	 */
	public static boolean needToVibrate = true;

	private Vibrator vibrator = null;

	private float musicVolume; // [0 .. 1]
	private float effectVolume = 1.f; // [0 .. 1]

	private final SoundPool sound;

	public static int croupierDealCard;
	public static int lobbyPlayerJoined;
	public static int lobbyPlayerLeft;
	public static int fold;
	public static int check;
	public static int betting;
	public static int allin;
	public static int croupierDealCardTable;
	public static int winner;
	public static int gameGetTurn;
	public static int buttonFocus;
	public static int logIn;
	public static int logOut;
	public static int listitemFocus;
}
