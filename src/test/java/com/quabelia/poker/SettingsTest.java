package com.quabelia.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job P: the settings are stored and shown again, with the version. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void storesVolumesAndVibrationAndShowsTheVersion() {
		AppHost host = AppHost.signedIn();
		host.tap("Settings");
		host.waitForText("Version 1.0");
		Dialog settings = host.dialog();
		((SeekBar) settings.findViewById(R.id.settings_dialog_music_volume)).setProgress(30);
		((SeekBar) settings.findViewById(R.id.settings_dialog_effects_volume)).setProgress(40);
		((CheckBox) settings.findViewById(R.id.settings_dialog_vibrate)).setChecked(false);
		host.tap("OK");
		host.tap("Settings");
		settings = host.dialog();
		assertEquals(30, ((SeekBar) settings.findViewById(R.id.settings_dialog_music_volume)).getProgress());
		assertEquals(40, ((SeekBar) settings.findViewById(R.id.settings_dialog_effects_volume)).getProgress());
		assertFalse(((CheckBox) settings.findViewById(R.id.settings_dialog_vibrate)).isChecked());
	}
}
