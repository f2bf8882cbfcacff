/*
 * Shows and edits the player's media settings: music volume, effect volume and vibration.
 * resetState must run before the dialog is used, because it loads the stored MediaOptionsBean into
 * options and pushes its values into the widgets; OK and Cancel both read options. While the
 * dialog is open, dragging a bar previews the new level through MediaController. OK turns each
 * bar's progress into a fraction, stores it through SettingsController and applies it. Cancel puts
 * the stored volumes back.
 */
package com.quabelia.poker.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.settings.MediaOptionsBean;
import com.quabelia.poker.settings.SettingsController;
import com.quabelia.poker.utils.MediaController;
import com.quabelia.poker.utils.PLog;

public class GameSettingsDialog extends Dialog implements View.OnClickListener,
				SeekBar.OnSeekBarChangeListener {
	
	final private CheckBox vibrateCheckBox;
	final private SeekBar musicVolumeBar;
	final private SeekBar effectsVolumeBar;
	/**
	 * Null until resetState runs; OK and Cancel both read it.
	 */
	private MediaOptionsBean options;
	/**
	 * Id of the effect preview that is playing. playEffect returns it, it is passed back on the
	 * next preview, and stopEffect stops it when the drag ends.
	 */
	private int streamId;
	
	/**
	 * Each flag makes the first callback of its widget after construction do less. The flags are
	 * never cleared, so every later callback, including those from a later resetState, goes
	 * through in full.
	 */
	private boolean needVibrate = false;
	private boolean needSound = false;
	private boolean needEffect = false;
	
	public GameSettingsDialog(Context context) {
		super(context, R.style.SettingsDialog);
	
		setContentView(R.layout.dialog_settings);
		
		musicVolumeBar = (SeekBar) findViewById(R.id.settings_dialog_music_volume);
		musicVolumeBar.setOnSeekBarChangeListener(this);
		
		effectsVolumeBar = (SeekBar) findViewById(R.id.settings_dialog_effects_volume);
		effectsVolumeBar.setOnSeekBarChangeListener(this);
		
		vibrateCheckBox = (CheckBox) findViewById(R.id.settings_dialog_vibrate);
	
		// Only a change to checked does anything here. Unchecking is left to the checkbox state,
		// which OK reads through isVibrate.
		vibrateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton button, boolean isCheck) {
				
				if (isCheck) {					
					// The first check after construction sets the state without vibrating; later
					// checks vibrate as feedback.
					if (needVibrate) {
						MediaController.getInstance().vibrate();					
					}
					
					setVibrate(isCheck);
					
					needVibrate = true;
				}
			}
		});
		
		Button okBtn = (Button) findViewById(R.id.settings_dialog_ok);
		okBtn.setOnClickListener(this);
		
		Button cancelBtn = (Button) findViewById(R.id.settings_dialog_cancel);
		cancelBtn.setOnClickListener(this);
		
		
		TextView version = (TextView) findViewById(R.id.settings_dialog_version);
		version.setText(context.getResources().getString(R.string.app_version_prefix) + SettingsController.currentAppVersion());
		
		// extra horizontal padding for the seekbars on Samsung devices
		if ("samsung".equals(Build.MANUFACTURER)) {
			final float scale = getContext().getResources().getDisplayMetrics().density;
			// Converts 8dp to pixels and rounds. At density 1.5 this is 8 * 1.5 + 0.5 = 12.5,
			// which truncates to 12 px.
			final int padding = (int) (8 * scale + 0.5f);
			
			effectsVolumeBar.setPadding(padding, 0, padding, 0);
			musicVolumeBar.setPadding(padding, 0, padding, 0);
		}
	}
	
	public void onClick(View view) {
		
		if (view.getId() == R.id.settings_dialog_ok) {
			
			// Progress is divided by 100, so a bar at 75 is stored as 0.75f.
			options.setMusicVolume(getMusicVolume() / 100.0f);
			options.setEffectVolume(getEffectsVolume() / 100.0f);
			options.setVibrate(isVibrate());
			
			SettingsController.storeOptions(options);
			
			MediaController.getInstance().setEffectVolume(options.getEffectVolume());
			MediaController.getInstance().setMusicVolume(options.getMusicVolume());
			MediaController.getInstance().playEffect(MediaController.buttonFocus);
			
			dismiss();
			
		} else if (view.getId() == R.id.settings_dialog_cancel ) {
			
			// Both volumes are set back to the stored values, because dragging a bar may already
			// have changed them.
			MediaController.getInstance().setEffectVolume(options.getEffectVolume());
			MediaController.getInstance().setMusicVolume(options.getMusicVolume());
			MediaController.getInstance().playEffect(MediaController.buttonFocus);
			
			dismiss();
			
		}
	}

	public void resetState() {
		
		options = SettingsController.restoreMediaOptions();
	
		setVibrate(options.isVibrate());
		// The stored fraction is scaled back to progress and truncated, so 0.333f becomes 33.
		setEffectsVolume((int) (options.getEffectVolume() * 100));
		setMusicVolume((int) (options.getMusicVolume() * 100));
	}
	
	private int getMusicVolume() {
		PLog.v("getMusicVolume", String.valueOf(musicVolumeBar.getProgress()));
		return musicVolumeBar.getProgress();
	}
	
	private void setMusicVolume(int volume) {
		PLog.v("setMusicVolume", String.valueOf(volume));
		musicVolumeBar.setProgress(volume);
	}
	
	private int getEffectsVolume() {
		PLog.v("getEffectsVolume", String.valueOf(effectsVolumeBar.getProgress()));
		return effectsVolumeBar.getProgress();
	}
	
	private void setEffectsVolume(int effects) {
		PLog.v("setEffectsVolume", String.valueOf(effects));
		effectsVolumeBar.setProgress(effects);
	}
	
	private boolean isVibrate() {
		return vibrateCheckBox.isChecked();
	}
	
	private void setVibrate(boolean checked) {
		vibrateCheckBox.setChecked(checked);
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		if (seekBar.equals(effectsVolumeBar)) {
			// The effect volume is applied on every change. A preview sound plays from the second
			// change onward, reusing streamId.
			MediaController.getInstance().setEffectVolume(progress / 100.0f);
			if (needEffect) {
				streamId = MediaController.getInstance().playEffect(MediaController.buttonFocus, streamId);
			}
			
			needEffect = true;
			
		} else {
		
			// The first music bar change after construction is skipped. Later changes set the
			// music volume live.
			if (needSound) {
				MediaController.getInstance().setMusicVolume(progress / 100.0f);
			}
			
			needSound = true;
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {

		// Ends the preview that onProgressChanged started. Music needs no stop because it only
		// changes volume.
		if (seekBar.equals(effectsVolumeBar)) {
			MediaController.getInstance().stopEffect(streamId);
		}
		
	}
}
