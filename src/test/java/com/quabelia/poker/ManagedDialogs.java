package com.quabelia.poker;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The Android host's managed dialogs (showDialog, dismissDialog, removeDialog) as Activity itself
 * runs them: a dialog is created (Dialog.onCreate) when built and prepared on every show.
 * Robolectric's ShadowActivity skips the onCreate and prepares only the first show.
 */
@Implements(Activity.class)
public class ManagedDialogs extends ShadowActivity {

	@RealObject
	private Activity real;

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		return reflector(ActivityDialogs.class, real).showDialog(id, args);
	}

	@Implementation
	@Override
	protected void dismissDialog(int id) {
		reflector(ActivityDialogs.class, real).dismissDialog(id);
	}

	@Implementation
	@Override
	protected void removeDialog(int id) {
		reflector(ActivityDialogs.class, real).removeDialog(id);
	}

	@ForType(Activity.class)
	interface ActivityDialogs {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void dismissDialog(int id);

		@Direct
		void removeDialog(int id);
	}
}
