/*
 * Settings screen for a lite live wallpaper that binds seven seek bars, a touch-effects toggle, a
 * show/hide-themes toggle and 26 theme radio buttons to values stored through Prefs and the
 * preferences file named by Stripes.SHARED_PREFS_NAME. onCreate initialises Prefs, inflates the
 * layout and calls createAll, which looks up the views, loads each stored value into them and then
 * attaches listeners that write changes back. Each seek bar shows a stored value, while the slider
 * itself holds that value minus a per-key offset. When the screen pauses, only "lod", "animSpeed"
 * and theme 0 or 1 survive; every other setting is cleared back to its default.
 */
package com.cybenix.stripes.lite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cybenix.stripes.Prefs;

public class WallpaperSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	SharedPreferences mPrefs;
	private ToggleButton mTouchEffects;
	Button mDefaultButton;
	/**
	 * Index order is lod, animSpeed, r, g, b, patternFactor1, patternFactor2; mSeekText uses the
	 * same indices, and setupSeekers and resetSeeker address both arrays by this index.
	 */
	SeekBar[] mSeekers;
	TextView[] mSeekText;
	/**
	 * Sets the length of mRadios and the bound of every radio loop, so it must match the 26 radio
	 * buttons looked up in createAll.
	 */
	final int NUM_THEMES = 26;
	ToggleButton mToggleThemes;
	RadioButton[] mRadios;
	LinearLayout[] mLayouts;
	SharedPreferences.Editor mEdit;
	static final String P_TOGGLED_THEMES = "toggledthemes";
	Context c;
	StripesRenderer r;
	/**
	 * The background loop started in onCreate runs while this is true; onPause sets it to false.
	 */
	boolean keepAlive = true;

	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		c = this;
		Prefs.init(this);
		setContentView(R.layout.newsettings);
		// Unregistered again in onDestroy.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		getListView().setBackgroundColor(Color.TRANSPARENT);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		final SharedPreferences pref = getSharedPreferences(Stripes.SHARED_PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("Tive", true);
		edit.commit();
		new AsyncTask() {
			@Override
			protected Object doInBackground(Object... params) {
				// Keeps rewriting "Tive" with a random value from 0 to 999 until onPause clears
				// keepAlive.
				while (keepAlive) {
					SharedPreferences.Editor edit = pref.edit();
					edit.putInt("Tive", (int)(Math.random() * 1000));
					edit.commit();
				}
				return null;
			}
		}.execute();
		// createAll and its helpers read and write through Prefs, so Prefs.init must run before
		// it.
		createAll();
	}
	
	/**
	 * Saves first, then updates the label and the slider, whose progress is value minus offset;
	 * for example "g" reset to 0 with offset -100 puts the slider at 100. setProgress also fires
	 * the seek listener, which rewrites the label with the same number.
	 */
	private void resetSeeker(String key, int id, int value, int offset) {
		Prefs.saveInt(key, value);
		mSeekText[id].setText(value + "");
		mSeekers[id].setProgress(value - offset);
	}
	
	/**
	 * Themes 0 and 1 are free; a higher index still gets selected and saved, but a toast warns
	 * that onPause will revert it. Checking the chosen radio does not re-enter this method,
	 * because an already checked radio fires no change and the radio listeners ignore unchecks.
	 */
	private void toggleRadio(int num) {
		if (num > 1) {
			Toast.makeText(WallpaperSettings.this, "This theme is only available in the full version. Will reset to default when application exits!", Toast.LENGTH_LONG).show();
		}
		for (int i = 0; i < NUM_THEMES; i++) {
			if (i == num) {
				mRadios[i].setChecked(true);
			}
			else {
				mRadios[i].setChecked(false);
			}
		}
		Prefs.saveInt("imageID", num);
	}

	/**
	 * Reads the stored value, falling back to def, and writes it straight back so the key exists
	 * from then on. For "lod" with def 70 and offset 50, the slider starts at 20 and the label
	 * shows 70.
	 */
	private void setupSeekers(final String key, final int id, int def, final int offset) {
		int seekProg = Prefs.getInt(key, def);
		Prefs.saveInt(key, seekProg);
		mSeekText[id].setText(seekProg + "");
		mSeekers[id].setProgress(seekProg - offset);
		mSeekers[id].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// offset + progress is added as ints before the string concatenation, so offset
				// -100 with progress 100 shows "0".
				mSeekText[id].setText(offset + progress + "");
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The value is saved only when the finger lifts, not on every move, and a random
				// number from 0 to 999 is also written under "Resume".
				Prefs.saveInt(key, seekBar.getProgress() + offset);
				Prefs.saveInt("Resume", (int)(Math.random() * 1000));
				// Only "lod" and "animSpeed" go without the warning, which matches the two values
				// onPause keeps.
				if (!key.equals("lod") && !key.equals("animSpeed")) {
					Toast.makeText(seekBar.getContext(), "This setting is only available in the full version. Will reset to default when application exits!", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	private void createAll() {
		
		mPrefs = getSharedPreferences(Stripes.SHARED_PREFS_NAME, MODE_PRIVATE);
		mEdit = mPrefs.edit();
	
		Button b = (Button) findViewById(R.id.buyFull);
		b.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.cybenix.stripes.full");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
		});
		
		b = (Button) findViewById(R.id.otherWallpaper);
		b.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
		});
		
		mTouchEffects = (ToggleButton) findViewById(R.id.touchEffects);
		mTouchEffects.setChecked(Prefs.getBoolean("Touch", true));
		mTouchEffects.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Prefs.saveBoolean("Touch", isChecked);
			}
		});
		
		mDefaultButton = (Button) findViewById(R.id.defaultbutton);
		mDefaultButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// After clearing, each seek bar and the theme are saved again at the same defaults
				// and offsets used in createAll.
				Prefs.clearVals();
				resetSeeker("lod", 0, 70, 50);
				resetSeeker("animSpeed", 1, 10, 0);
				resetSeeker("r", 2, 0, 0);
				resetSeeker("g", 3, 0, -100);
				resetSeeker("b", 4, 0, -100);
				resetSeeker("patternFactor1", 5, 31, 0);
				resetSeeker("patternFactor2", 6, 31, 0);
				toggleRadio(0);
				Toast.makeText(v.getContext(), "All data has been reset!", Toast.LENGTH_LONG).show();
			}
		});
		
		// Simple toggle button to show/hide themes
		mToggleThemes = (ToggleButton) findViewById(R.id.toggleButton1);
		mToggleThemes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Prefs.saveBoolean("checkedToggle", isChecked);
				// Nine rows, matching the size of mLayouts; a height of 0 hides a row, and
				// WRAP_CONTENT shows it.
				for (int i = 0; i < 9; i++) {
					LinearLayout l = mLayouts[i];
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) l.getLayoutParams();
					if (isChecked) {
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					}
					else {
						params.height = 0;
					}
					l.setLayoutParams(params);	
				}
				
			}
		});
		
		// Set up all seekbars
		mSeekers = new SeekBar[7];
		mSeekers[0] = (SeekBar) findViewById(R.id.seekbar1);
		mSeekers[1] = (SeekBar) findViewById(R.id.seekbar2);
		mSeekers[2] = (SeekBar) findViewById(R.id.seekbar3);
		mSeekers[3] = (SeekBar) findViewById(R.id.seekbar4);
		mSeekers[4] = (SeekBar) findViewById(R.id.seekbar5);
		mSeekers[5] = (SeekBar) findViewById(R.id.seekbar6);
		mSeekers[6] = (SeekBar) findViewById(R.id.seekbar7);
		
		// Set up all seekbar text
		mSeekText = new TextView[7];
		mSeekText[0] = (TextView) findViewById(R.id.seektext1);
		mSeekText[1] = (TextView) findViewById(R.id.seektext2);
		mSeekText[2] = (TextView) findViewById(R.id.seektext3);
		mSeekText[3] = (TextView) findViewById(R.id.seektext4);
		mSeekText[4] = (TextView) findViewById(R.id.seektext5);
		mSeekText[5] = (TextView) findViewById(R.id.seektext6);
		mSeekText[6] = (TextView) findViewById(R.id.seektext7);
		
		
		// Must come after both arrays are filled, because setupSeekers writes into mSeekText and
		// mSeekers by index.
		setupSeekers("lod", 0, 70, 50);
		setupSeekers("animSpeed", 1, 10, 0);
		setupSeekers("r", 2, 0, 0);
		setupSeekers("g", 3, 0, -100);
		setupSeekers("b", 4, 0, -100);
		setupSeekers("patternFactor1", 5, 31, 0);
		setupSeekers("patternFactor2", 6, 31, 0);
		
		// Set up all radio buttons
		mRadios = new RadioButton[NUM_THEMES];
		mRadios[0] = (RadioButton) findViewById(R.id.RadioButton01);
		mRadios[1] = (RadioButton) findViewById(R.id.RadioButton02);
		mRadios[2] = (RadioButton) findViewById(R.id.RadioButton03);
		mRadios[3] = (RadioButton) findViewById(R.id.RadioButton04);
		mRadios[4] = (RadioButton) findViewById(R.id.RadioButton05);
		mRadios[5] = (RadioButton) findViewById(R.id.RadioButton06);
		mRadios[6] = (RadioButton) findViewById(R.id.RadioButton07);
		mRadios[7] = (RadioButton) findViewById(R.id.RadioButton08);
		mRadios[8] = (RadioButton) findViewById(R.id.RadioButton09);
		mRadios[9] = (RadioButton) findViewById(R.id.RadioButton10);
		mRadios[10] = (RadioButton) findViewById(R.id.RadioButton11);
		mRadios[11] = (RadioButton) findViewById(R.id.RadioButton12);
		mRadios[12] = (RadioButton) findViewById(R.id.RadioButton13);
		mRadios[13] = (RadioButton) findViewById(R.id.RadioButton14);
		mRadios[14] = (RadioButton) findViewById(R.id.RadioButton15);
		mRadios[15] = (RadioButton) findViewById(R.id.RadioButton16);
		mRadios[16] = (RadioButton) findViewById(R.id.RadioButton17);
		mRadios[17] = (RadioButton) findViewById(R.id.RadioButton18);
		mRadios[18] = (RadioButton) findViewById(R.id.RadioButton19);
		mRadios[19] = (RadioButton) findViewById(R.id.RadioButton20);
		mRadios[20] = (RadioButton) findViewById(R.id.RadioButton21);
		mRadios[21] = (RadioButton) findViewById(R.id.RadioButton22);
		mRadios[22] = (RadioButton) findViewById(R.id.RadioButton23);
		mRadios[23] = (RadioButton) findViewById(R.id.RadioButton24);
		mRadios[24] = (RadioButton) findViewById(R.id.RadioButton25);
		mRadios[25] = (RadioButton) findViewById(R.id.RadioButton26);

		// Collection of all 9 rows of theme buttons
		mLayouts = new LinearLayout[9];
		mLayouts[0] = (LinearLayout) findViewById(R.id.themerow1);
		mLayouts[1] = (LinearLayout) findViewById(R.id.themerow2);
		mLayouts[2] = (LinearLayout) findViewById(R.id.themerow3);
		mLayouts[3] = (LinearLayout) findViewById(R.id.themerow4);
		mLayouts[4] = (LinearLayout) findViewById(R.id.themerow5);
		mLayouts[5] = (LinearLayout) findViewById(R.id.themerow6);
		mLayouts[6] = (LinearLayout) findViewById(R.id.themerow7);
		mLayouts[7] = (LinearLayout) findViewById(R.id.themerow8);
		mLayouts[8] = (LinearLayout) findViewById(R.id.themerow9);
				
		// Figure out which theme is selected so we can highlight the
		// appropriate radio button
		int id = Prefs.getInt("imageID", 0);
		// Runs before the radio listeners are attached below, so restoring the saved theme does
		// not pass through them. A stored id above 1 still shows the full-version toast.
		toggleRadio(id);
		
		boolean showThemes = Prefs.getBoolean("checkedToggle", true);
		// setChecked only fires the toggle listener when the state actually changes, so the loop
		// below sets the row heights itself in case no event fires.
		mToggleThemes.setChecked(showThemes);
		// (Re)compute the open state of the toggle layouts.
		for (int i = 0; i < 9; i++) {
			LinearLayout l = mLayouts[i];
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) l.getLayoutParams();
			if (showThemes) {
				params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			} else {
				params.height = 0;
			}
			l.setLayoutParams(params);
		}
		
		for (int i = 0; i < NUM_THEMES; i++) {
			final int num = i;
			mRadios[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						toggleRadio(num);
					}
				}
			});
		}
	}
	
	/**
	 * Clears every key in the preferences file at once, not just the keys this screen writes.
	 */
	protected void resetAll() {
		SharedPreferences p = getSharedPreferences(Stripes.SHARED_PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.clear();
		e.commit();
		Toast.makeText(this, "All data is now resetting!", Toast.LENGTH_LONG).show();
	}
	
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		final SharedPreferences pref = getSharedPreferences(Stripes.SHARED_PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("Tive", true);
		edit.commit();
	}
	
	@Override
	protected void onPause() {
		// Runs on every pause, whether the user leaves the screen or the app.
		Toast.makeText(this, "Most settings reverting to default, please buy full version!", Toast.LENGTH_LONG).show();
		keepAlive = false;
		// These are read before clearVals, because they are the only values restored afterwards at
		// their current settings rather than defaults.
		int num = Prefs.getInt("imageID", 0);
		int spd = Prefs.getInt("animSpeed", 10);
		int lod = Prefs.getInt("lod", 70);
		// A random number from 0 to 999 is written under "Reload" before the reset and under
		// "FinishedReload" after it.
		Prefs.saveInt("Reload", (int)(Math.random() * 1000));
		Prefs.clearVals();
		resetSeeker("lod", 0, lod, 50);
		resetSeeker("animSpeed", 1, spd, 0);
		resetSeeker("r", 2, 0, 0);
		resetSeeker("g", 3, 0, -100);
		resetSeeker("b", 4, 0, -100);
		resetSeeker("patternFactor1", 5, 31, 0);
		resetSeeker("patternFactor2", 6, 31, 0);
		Prefs.saveInt("FinishedReload", (int)(Math.random() * 1000));
		// A theme above 1 falls back to 0, while themes 0 and 1 are saved again unchanged.
		if (num > 1) {
			toggleRadio(0);
		}
		else {
			toggleRadio(num);
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
}
