/*
 * Sets the music and effect volume bars and the vibration box, confirms with OK, and reopens the
 * dialog to check the three values came back. It then moves the effects bar and cancels, reading
 * MediaController's private volume field to check the stored value holds.
 */
package com.quabelia.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.quabelia.poker.utils.MediaController;

import java.lang.reflect.Field;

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
		// Waiting for the version text also makes sure the dialog is open before it is fetched.
		host.waitForText("Version 1.0");
		Dialog settings = host.dialog();
		((SeekBar) settings.findViewById(R.id.settings_dialog_music_volume)).setProgress(30);
		((SeekBar) settings.findViewById(R.id.settings_dialog_effects_volume)).setProgress(40);
		((CheckBox) settings.findViewById(R.id.settings_dialog_vibrate)).setChecked(false);
		host.tap("OK");
		host.tap("Settings");
		// Fetched again, since the reopened dialog can be a different object from the first.
		settings = host.dialog();
		assertEquals(30, ((SeekBar) settings.findViewById(R.id.settings_dialog_music_volume)).getProgress());
		assertEquals(40, ((SeekBar) settings.findViewById(R.id.settings_dialog_effects_volume)).getProgress());
		assertFalse(((CheckBox) settings.findViewById(R.id.settings_dialog_vibrate)).isChecked());

		// Cancel puts back the stored effect volume that dragging the bar had changed.
		((SeekBar) settings.findViewById(R.id.settings_dialog_effects_volume)).setProgress(90);
		host.tap("Cancel");
		// The stored bar value of 40 must show up in the field as 0.4, checked within 0.001.
		assertEquals(0.4f, effectVolume(), 0.001f);
	}

	private static float effectVolume() {
		try {
			// getDeclaredField finds the private field, and setAccessible lets it be read from
			// outside MediaController.
			Field field = MediaController.class.getDeclaredField("effectVolume");
			field.setAccessible(true);
			return field.getFloat(MediaController.getInstance());
		} catch (ReflectiveOperationException e) {
			// Wrapped unchecked so a renamed or missing field fails the test with its cause.
			throw new IllegalStateException(e);
		}
	}
}
