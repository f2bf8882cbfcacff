package com.quabelia.poker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.quabelia.poker.ui.LobbyActivity;
import com.quabelia.poker.ui.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the Android host's part under Robolectric: it starts the activities the app asks for,
 * plays media, runs the main looper while the app's own threads work, and finds what a user
 * sees and taps.
 */
public final class AppHost {

	private static final long TIMEOUT_MS = 60000;

	private ActivityController<? extends Activity> current;
	private long lastIdle = System.currentTimeMillis();

	/** Starts the launcher activity, LoginActivity, and plays its intro to the end. */
	public static AppHost start() {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				return new ShadowMediaPlayer.MediaInfo(3600000, 0);
			}
		});
		// Robolectric's view animations need a looper, so the app's AsyncTasks (which build
		// views) run on the main thread, as later steps of its looper.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				new Handler(Looper.getMainLooper()).post(command);
			}
		});
		AppHost host = new AppHost();
		host.current = Robolectric.buildActivity(LoginActivity.class).setup();
		VideoView intro = (VideoView) host.activity().findViewById(R.id.videoView);
		shadowOf(intro).getOnCompletionListener().onCompletion(null);
		host.idle();
		return host;
	}

	/** Starts, signs in through the dashboard and waits for the lobby. */
	public static AppHost signedIn() {
		AppHost host = start();
		host.tap("Log in");
		host.tap("Log in");
		host.waitForText("Signed in as");
		host.tap("Back");
		host.waitForActivity(LobbyActivity.class);
		return host;
	}

	public Activity activity() {
		return current.get();
	}

	/**
	 * Runs the main looper, its clock kept up with the real time that the app's own threads
	 * work in, and starts any activity the app asked for.
	 */
	public void idle() {
		long now = System.currentTimeMillis();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - lastIdle)));
		lastIdle = now;
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				continue;
			}
			current.pause().stop();
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				current = Robolectric.buildActivity(type, next).setup();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Idles until the condition holds; fails after the timeout. */
	public void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting for " + what);
				}
				Thread.sleep(20);
				idle();
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Idles for a while, letting the app's event thread work. */
	public void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void waitForActivity(final Class<? extends Activity> type) {
		waitFor(type.getSimpleName(), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return type.isInstance(activity());
			}
		});
	}

	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The shown view, in the showing dialogs (latest first), then in the activity, showing this text. */
	public View find(String text) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			View found = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), text) : null;
			if (found != null) {
				return found;
			}
		}
		return find(activity().getWindow().getDecorView(), text);
	}

	public void waitForText(final String text) {
		waitFor("\"" + text + "\"", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(text) != null;
			}
		});
	}

	/** Taps the shown view that shows this text. */
	public void tap(String text) {
		waitForText(text);
		find(text).performClick();
		idle();
	}

	/** Taps the shown view in the activity whose image or background is this drawable resource. */
	public void tapImage(int drawable) {
		View found = findImage(activity().getWindow().getDecorView(), drawable);
		if (found == null) {
			throw new AssertionError("no image " + drawable + " in " + shownTexts());
		}
		found.performClick();
		idle();
	}

	private static View findImage(View view, int drawable) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof ImageView && isFrom(((ImageView) view).getDrawable(), drawable)
				|| isFrom(view.getBackground(), drawable)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findImage(((ViewGroup) view).getChildAt(i), drawable);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the shown image button that has this description (the table's buttons show no text). */
	public void tapImage(final String description) {
		waitFor(description, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return described(activity().getWindow().getDecorView(), description) != null;
			}
		});
		described(activity().getWindow().getDecorView(), description).performClick();
		idle();
	}

	private static View described(View view, String description) {
		if (!view.isShown()) {
			return null;
		}
		if (description.equals(view.getContentDescription())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = described(((ViewGroup) view).getChildAt(i), description);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static boolean isFrom(Drawable image, int drawable) {
		return image != null && !(image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap() == null)
				&& shadowOf(image).getCreatedFromResId() == drawable;
	}

	private static View find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The shown view of the activity (not of a dialog) with this id that shows exactly this text. */
	public TextView find(int id, String text) {
		return find(activity().getWindow().getDecorView(), id, text);
	}

	private static TextView find(View view, int id, String text) {
		if (view.getId() == id && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), id, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public void waitFor(final int id, final String text) {
		waitFor("\"" + text + "\" in " + activity().getResources().getResourceEntryName(id), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(id, text) != null;
			}
		});
	}

	/** Every text shown, for messages when an assertion fails. */
	public String shownTexts() {
		List<String> texts = new ArrayList<String>();
		collect(activity().getWindow().getDecorView(), texts);
		if (dialog() != null) {
			collect(dialog().getWindow().getDecorView(), texts);
		}
		return texts.toString();
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Saves a picture of the screen (the dialog over it, when one shows) under target/screens. */
	public File screenshot(String name) {
		View root = dialog() != null ? dialog().getWindow().getDecorView() : activity().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return file;
	}
}
