/*
 * Exercises the lite settings activity with Robolectric. Seek bars and radio buttons load from and
 * save to Prefs, and paid-only choices show a toast and are put back when the screen pauses. The
 * toggles save the theme-row and touch state, the defaults button restores every value, and the
 * store buttons start view intents. Every opened controller is kept so that leave() can pause the
 * ones still resumed, which ends each screen's background loop after a test. One test also runs
 * both wallpaper services to check that a pause and a Reset reach the running renderers.
 */
package com.cybenix.stripes.lite;

import static com.cybenix.stripes.TestHost.assertColumnHues;
import static com.cybenix.stripes.TestHost.field;
import static com.cybenix.stripes.TestHost.show;
import static com.cybenix.stripes.TestHost.textureHsv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cybenix.stripes.Prefs;
import com.cybenix.stripes.Reset;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rajawali.primitives.Plane;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {
	/**
	 * Toast text expected when a seek bar is moved to a value that the lite version keeps only
	 * until the screen pauses.
	 */
	private static final String FULL_ONLY = "This setting is only available in the full version. Will reset to default when application exits!";
	/**
	 * Each open() adds its controller here, and pause() always acts on the first one.
	 */
	private final List<ActivityController<WallpaperSettings>> opened = new ArrayList<>();
	private WallpaperSettings settings;

	@Before
	public void setUp() {
		Prefs.init(RuntimeEnvironment.getApplication());
	}

	/**
	 * setup() runs the activity up to resumed, so its views are live before the test reads them.
	 */
	private WallpaperSettings open() {
		ActivityController<WallpaperSettings> controller = Robolectric.buildActivity(WallpaperSettings.class).setup();
		opened.add(controller);
		return controller.get();
	}

	/** Leaving the screen; it also ends the screen's background loop. */
	private void pause() {
		opened.get(0).pause();
	}

	@After
	public void leave() {
		for (ActivityController<WallpaperSettings> controller : opened)
			if (controller.get().isResumed())
				controller.pause();
	}

	private SeekBar seekBar(int id) {
		return (SeekBar) settings.findViewById(id);
	}

	private String seekText(int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	/** The user drags a seek bar to progress and lets go. */
	private void slide(int id, int progress) {
		SeekBar bar = seekBar(id);
		// Saving happens on release, so onStopTrackingTouch is called by hand after setProgress,
		// as lifting a finger would.
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	private RadioButton radio(int id) {
		return (RadioButton) settings.findViewById(id);
	}

	@Test
	public void seekBarsShowTheSavedValuesAndSaveWhereTheUserLeavesThem() {
		Prefs.saveInt("lod", 90);
		settings = open();
		// Progress is lod minus 50: saved lod 90 shows as 40, and moving to 60 below saves lod
		// 110.
		assertEquals(40, seekBar(R.id.seekbar1).getProgress());
		assertEquals("90", seekText(R.id.seektext1));
		assertEquals(10, seekBar(R.id.seekbar2).getProgress());
		assertEquals(0, seekBar(R.id.seekbar3).getProgress());
		assertEquals(100, seekBar(R.id.seekbar4).getProgress());
		assertEquals("0", seekText(R.id.seektext5));
		assertEquals(31, seekBar(R.id.seekbar7).getProgress());

		slide(R.id.seekbar1, 60);
		assertEquals(110, Prefs.getInt("lod", 0));
		assertEquals("110", seekText(R.id.seektext1));
		// lod is free, so it shows no toast. seekbar4 at 150 saves g 50, an offset of 100 (its
		// default progress of 100 is g 0), and it warns.
		assertEquals(0, ShadowToast.shownToastCount());
		slide(R.id.seekbar4, 150);
		assertEquals(50, Prefs.getInt("g", 0));
		assertEquals("50", seekText(R.id.seektext4));
		assertEquals(FULL_ONLY, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aThemeIsCheckedAloneAndSavedAndAFreeOneIsKeptOnPause() {
		settings = open();
		assertTrue(radio(R.id.RadioButton01).isChecked());
		// Checking RadioButton02 unchecks RadioButton01 and saves imageID 1 with no toast, and the
		// pause below keeps it.
		radio(R.id.RadioButton02).performClick();
		assertFalse(radio(R.id.RadioButton01).isChecked());
		assertTrue(radio(R.id.RadioButton02).isChecked());
		assertEquals(1, Prefs.getInt("imageID", 0));
		assertEquals(0, ShadowToast.shownToastCount());
		pause();
		assertEquals(1, Prefs.getInt("imageID", 0));
	}

	@Test
	public void onPauseThePaidThemeAndValuesRevertBetweenReloadAndFinishedReload() {
		settings = open();
		// RadioButton05 saves imageID 4 at once but warns that it lasts only until the screen
		// pauses.
		radio(R.id.RadioButton05).performClick();
		assertEquals(4, Prefs.getInt("imageID", 0));
		assertEquals("This theme is only available in the full version. Will reset to default when application exits!",
				ShadowToast.getTextOfLatestToast());
		slide(R.id.seekbar1, 10);
		slide(R.id.seekbar2, 50);
		slide(R.id.seekbar3, 200);
		slide(R.id.seekbar6, 80);

		final List<String> keys = new ArrayList<>();
		// Registered after the slides, so it records only the keys written during the pause, in
		// the order they are committed.
		SharedPreferences.OnSharedPreferenceChangeListener recorder = (p, key) -> keys.add(key);
		settings.getSharedPreferences(Stripes.SHARED_PREFS_NAME, 0).registerOnSharedPreferenceChangeListener(recorder);
		pause();
		// The reverted values are written after Reload and before FinishedReload, so a running
		// renderer applies them together.
		assertTrue(keys.indexOf("Reload") < keys.indexOf("r"));
		assertTrue(keys.indexOf("r") < keys.indexOf("FinishedReload"));
		// lod 60 is progress 10 plus 50, and it is kept along with animSpeed 50; r, patternFactor1
		// and imageID fall back to their defaults.
		assertEquals(60, Prefs.getInt("lod", 0));
		assertEquals(50, Prefs.getInt("animSpeed", 0));
		assertEquals(0, Prefs.getInt("r", -1));
		assertEquals(31, Prefs.getInt("patternFactor1", 0));
		assertEquals(0, Prefs.getInt("imageID", -1));
		// The radio group is put back on screen as well as in prefs.
		assertTrue(radio(R.id.RadioButton01).isChecked());
		assertFalse(radio(R.id.RadioButton05).isChecked());
	}

	@Test
	public void leavingTheScreenRevertsTheRunningWallpapersAndResetThenThrowsNothing() {
		// Both services are shown, so the pause and the later Reset reach renderers that are
		// running.
		Stripes liteService = Robolectric.setupService(Stripes.class);
		show(liteService);
		com.cybenix.stripes.Stripes fullService = Robolectric.setupService(com.cybenix.stripes.Stripes.class);
		show(fullService);
		StripesRenderer lite = field(liteService, "mRenderer");
		settings = open();
		// Progress 30 gives lod 80, which survives the pause and becomes the lite plane's segment
		// count.
		slide(R.id.seekbar1, 30);
		slide(R.id.seekbar2, 25);
		slide(R.id.seekbar3, 90);
		radio(R.id.RadioButton07).performClick();
		pause();
		// 20 ms of frames lets the lite renderer apply the batch that ended with FinishedReload
		// and rebuild its plane.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertEquals(0, Prefs.getInt("imageID", -1));
		assertEquals(80, Prefs.getInt("lod", 0));
		assertEquals(25, Prefs.getInt("animSpeed", 0));
		assertEquals(0, Prefs.getInt("r", -1));
		Plane plane = field(lite, "plane");
		assertEquals(80, (int) field(plane, "mSegmentsW"));
		// gfx1 is hue 0, saturation and value .5
		float[] hsv = textureHsv(plane, 0);
		assertEquals(0f, hsv[0], 2f);
		assertEquals(.5f, hsv[1], .02f);
		// animSpeed 25 gives speed 10, as the default of 10 gives 4 in the lite renderer test, a
		// factor of .4. reloading false shows the batch finished.
		assertEquals(10f, (float) field(lite, "speed"), 0f);
		assertFalse(field(lite, "reloading"));

		// Reset clears all prefs, so after a frame the full renderer's first four columns share
		// hue 0 and the per-column r, g and b shifts are gone.
		Robolectric.buildActivity(Reset.class).create();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertColumnHues(field(field(fullService, "mRenderer"), "plane"), 0, 0, 0, 0);
	}

	@Test
	public void togglesSaveThemeRowsAndTouchAndDefaultsPutEveryValueBack() {
		settings = open();
		((ToggleButton) settings.findViewById(R.id.toggleButton1)).performClick();
		// themerow9 at height 0 shows that turning toggleButton1 off collapses the theme rows. The
		// second screen opened next reads the saved state back as unchecked.
		assertEquals(0, settings.findViewById(R.id.themerow9).getLayoutParams().height);
		settings = open();
		assertFalse(((ToggleButton) settings.findViewById(R.id.toggleButton1)).isChecked());
		assertEquals(0, settings.findViewById(R.id.themerow1).getLayoutParams().height);
		((ToggleButton) settings.findViewById(R.id.toggleButton1)).performClick();
		// Clicking the toggle again gives the rows back their WRAP_CONTENT height.
		assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, settings.findViewById(R.id.themerow1).getLayoutParams().height);

		((ToggleButton) settings.findViewById(R.id.touchEffects)).performClick();
		// The touchEffects click saves Touch false; reading it with a true default proves the
		// save.
		assertFalse(Prefs.getBoolean("Touch", true));

		// Moving seekbar5 and picking a theme gives the defaults button something to undo.
		slide(R.id.seekbar5, 0);
		radio(R.id.RadioButton02).performClick();
		settings.findViewById(R.id.defaultbutton).performClick();
		assertEquals(0, Prefs.getInt("b", -1));
		assertTrue(Prefs.getBoolean("Touch", true));
		// The defaults return seekbar5 to 100, lod to 70 and the first theme, with the same toast
		// Reset shows.
		assertEquals(100, seekBar(R.id.seekbar5).getProgress());
		assertEquals(70, Prefs.getInt("lod", 0));
		assertEquals(0, Prefs.getInt("imageID", -1));
		assertTrue(radio(R.id.RadioButton01).isChecked());
		assertEquals("All data has been reset!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storeButtonsOpenTheirAddresses() {
		settings = open();
		// Each click starts an ACTION_VIEW intent, and getNextStartedActivity takes them in the
		// order they were started.
		settings.findViewById(R.id.buyFull).performClick();
		Intent buy = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.cybenix.stripes.full", buy.getDataString());
		settings.findViewById(R.id.otherWallpaper).performClick();
		Intent other = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, other.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", other.getDataString());
	}
}
