/*
 * Starts the music service on one registered track, launches EqualizerPlayer as the launcher does,
 * and drives its band sliders, effect seek bars, on/off icon, quick presets and preset popup with
 * its naming and edit dialogs. Results are read from the service's private audio effect fields by
 * reflection, from the player's views and static accessors, and straight from the preset SQLite
 * table. Band sliders run offset by 1500, so a progress of 1500 + L stands for a band level of L.
 * restart tears the activity down and launches a new one against the same service, which is how
 * tests check what a fresh screen reads on connect.
 */
package com.ralvoza.equalizerplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The equalizer panel and presets of the music screen: EqualizerPlayer started as the launcher
 * starts it, bound to the service while a track plays; checked on the service's audio effects
 * and the preset table.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
	/**
	 * The same launch intent serves setUp and restart, so each start opens the player the same
	 * way.
	 */
	private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	/**
	 * The service whose private effect fields effect() reads; reassigned when a test builds a new
	 * one.
	 */
	private MediaPlaybackService service;
	private ActivityController<EqualizerPlayer> controller;
	private EqualizerPlayer player;

	@Before
	public void playing() {
		Host.media();
		Host.track("/sdcard/Music/one.mp3", "One", "Artist", "Album", 180000);
		service = Host.startService();
		// The track is opened before the player starts, so the player connects to a service that
		// already has a track.
		service.openPath("/sdcard/Music/one.mp3");
		controller = Host.startPlayer(LAUNCH);
		player = controller.get();
	}

	@Test
	public void connectShowsServiceState() throws Exception {
		// levels of "Jazz" (row 8), bass 400, virtualizer 600, third slider 30, quick preset 2
		int[] jazz = { 400, 200, -200, 200, 500 };
		for (int i = 0; i < 5; i++)
			service.setBandLevel(i, jazz[i]);
		service.setEffectLevel(400);
		service.setEffectStrength(600);
		service.setVolume(0, 30);
		service.setPreset((short) 2);
		// The new screen must take everything set above from the service when it connects.
		restart();
		assertEquals("60Hz", text(R.id.eq_title));
		assertEquals("14kHz", text(R.id.eq_seekbar_4));
		assertEquals("Jazz", text(R.id.preset_bar_btn));
		// Band 1 at level 400 shows as 1500 + 400 = 1900 on its slider.
		assertEquals(1500 + 400, EqualizerPlayer.getBandSlider1(player).getProgress());
		assertEquals(1500 + 500, EqualizerPlayer.getBandSlider5(player).getProgress());
		// The ids and labels differ: preamp carries the effect strength 600, bbseekbar the effect
		// level 400, virtualizerseekbar the volume 30.
		assertEquals(600, bar(R.id.preamp).getProgress());
		assertEquals(400, bar(R.id.bbseekbar).getProgress());
		assertEquals(30, bar(R.id.virtualizerseekbar).getProgress());
		// None of the calls above sets bassboost_seekbar; it is expected at 50.
		assertEquals(50, bar(R.id.bassboost_seekbar).getProgress());
		assertTrue(bar(R.id.band1).isEnabled());
		assertEquals(2, EqualizerPlayer.getSelectedPreset(player));
		// Preset 2's label carries a different dot from folk and rock, which share one.
		assertNotEquals(dot(R.id.folk), dot(R.id.flat));
		assertEquals(dot(R.id.folk), dot(R.id.rock));
	}

	@Test
	public void bandSliderSetsLevelAndCustom() throws Exception {
		expand();
		// Selects rock first so a quick preset is active before a band moves.
		player.findViewById(R.id.rock).performClick();
		assertNotEquals(dot(R.id.folk), dot(R.id.rock));
		// Progress 2100 is 2100 - 1500 = 600 on band index 1.
		bar(R.id.band2).setProgress(2100);
		assertArrayEquals(new int[] { 0, 600, 0, 0, 0 }, levels());
		// Moving a band drops the quick preset to 0 and marks the preset as custom and editable.
		assertEquals(0, EqualizerPlayer.getSelectedPreset(player));
		assertEquals("the mark goes with the quick preset", dot(R.id.folk), dot(R.id.rock));
		assertEquals(player.getString(R.string.custom_preset_name), text(R.id.preset_bar_btn));
		assertTrue(player.presetEditable);
	}

	@Test
	public void effectSlidersAndBassSeekBar() throws Exception {
		expand();
		// The labels show which name each slider id carries on screen.
		assertEquals("Virtualizer", label(R.id.preamp));
		assertEquals("Bass", label(R.id.bbseekbar));
		assertEquals("Volume", label(R.id.virtualizerseekbar));
		assertEquals("Preamp", label(R.id.bassboost_seekbar));
		// Clears recorded vibrations so the pattern checked next comes only from this slider move.
		ShadowVibrator.reset();
		bar(R.id.preamp).setProgress(700);
		assertEquals(700, this.<Virtualizer>effect("virtualizer").getRoundedStrength());
		assertNotNull(shadowOf(EqualizerPlayer.getVibrator(player)).getPattern());
		bar(R.id.bbseekbar).setProgress(300);
		assertEquals(300, this.<BassBoost>effect("bassBoost").getRoundedStrength());
		bar(R.id.virtualizerseekbar).setProgress(40);
		LoudnessEnhancer loudness = effect("loudness");
		// Progress 40 on the volume bar gives a loudness target gain of 400 and turns the enhancer
		// on; progress 0 turns it off.
		assertEquals(400f, loudness.getTargetGain(), 0f);
		assertTrue(loudness.getEnabled());
		bar(R.id.virtualizerseekbar).setProgress(0);
		assertFalse(loudness.getEnabled());
		bar(R.id.bassboost_seekbar).setProgress(60);
		// The Preamp bar at 60 is expected to put band 0 at 200.
		assertEquals(200, this.<Equalizer>effect("equalizer").getBandLevel((short) 0));
		// within one step no vibration; with the preference off none at all
		ShadowVibrator.reset();
		bar(R.id.preamp).setProgress(750);
		assertNull(shadowOf(EqualizerPlayer.getVibrator(player)).getPattern());
		// commit writes synchronously, so the next slider move already sees vibration off.
		PreferenceManager.getDefaultSharedPreferences(player).edit().putBoolean("enable_Vibration", false).commit();
		bar(R.id.bbseekbar).setProgress(900);
		assertNull(shadowOf(EqualizerPlayer.getVibrator(player)).getPattern());
		// With vibration off the strength still follows the slider.
		assertEquals(900, this.<BassBoost>effect("bassBoost").getRoundedStrength());
	}

	@Test
	public void onOffIconSwitchesAllEffects() throws Exception {
		// Volume is set to 20 first because at volume 0 the loudness enhancer is off, as
		// effectSlidersAndBassSeekBar shows, so the second click could not show it coming back on.
		service.setVolume(0, 20);
		// The first click turns all four effects off and disables the sliders and preset button;
		// the second click reverses both.
		player.findViewById(R.id.bbicon).performClick();
		for (String name : new String[] { "equalizer", "bassBoost", "virtualizer", "loudness" })
			assertFalse(name, this.<AudioEffect>effect(name).getEnabled());
		assertFalse(bar(R.id.band3).isEnabled());
		assertFalse(bar(R.id.bassboost_seekbar).isEnabled());
		assertFalse(player.findViewById(R.id.preset_bar_btn).isEnabled());
		player.findViewById(R.id.bbicon).performClick();
		for (String name : new String[] { "equalizer", "bassBoost", "virtualizer", "loudness" })
			assertTrue(name, this.<AudioEffect>effect(name).getEnabled());
		assertTrue(bar(R.id.virtualizerseekbar).isEnabled());
		assertTrue(player.findViewById(R.id.preset_bar_btn).isEnabled());
	}

	@Test
	public void quickPresetsApplyAndClear() throws Exception {
		// Band index 2 at 100 before any quick preset; clearing a quick preset must bring this
		// back.
		service.setBandLevel(2, 100);
		player.findViewById(R.id.folk).performClick();
		// Folk replaces all five levels and sets the service's preset index to 1.
		assertArrayEquals(new int[] { 200, 0, 0, 200, -100 }, levels());
		assertEquals(1, service.getPresetIndex());
		player.findViewById(R.id.pop).performClick();
		assertArrayEquals(new int[] { -100, 200, 500, 100, -200 }, levels());
		assertNotEquals(dot(R.id.folk), dot(R.id.pop));
		// Tapping the selected quick preset again clears it: levels return to {0, 0, 100, 0, 0},
		// the values before folk, and the preset index goes to 0.
		player.findViewById(R.id.pop).performClick();
		assertArrayEquals(new int[] { 0, 0, 100, 0, 0 }, levels());
		assertEquals(0, service.getPresetIndex());
	}

	@Test
	public void tapPresetAppliesItsLevels() throws Exception {
		ListView list = popup();
		// Position 9 of the seeded list is Rock; the view passed is null and the id equals the
		// position.
		list.performItemClick(null, 9, 9);
		assertEquals("Rock", text(R.id.preset_bar_btn));
		assertArrayEquals(new int[] { 500, 300, -100, 300, 500 }, levels());
		// band4 is band index 3, so level 300 shows as 1500 + 300 = 1800.
		assertEquals(1500 + 300, EqualizerPlayer.getBandSlider4(player).getProgress());
		TextView row = (TextView) list.getAdapter().getView(9, null, list).findViewById(R.id.preset_name);
		assertEquals("Rock", row.getText().toString());
		// Rock's row text colour differs from Jazz's at position 8, marking the applied preset.
		assertNotEquals(row.getCurrentTextColor(),
				((TextView) list.getAdapter().getView(8, null, list).findViewById(R.id.preset_name)).getCurrentTextColor());
	}

	@Test
	public void levelsKeptAcrossServiceRestart() throws Exception {
		expand();
		// band3 is band index 2; progress 1900 is level 400.
		bar(R.id.band3).setProgress(1900);
		bar(R.id.bbseekbar).setProgress(500);
		// Both the screen and the service are destroyed, so the levels can only come back from
		// what was stored.
		controller.pause().stop().destroy();
		Host.service.destroy();
		// Built directly with Robolectric rather than through Host, and given the same track.
		service = Robolectric.buildService(MediaPlaybackService.class).create().get();
		service.openPath("/sdcard/Music/one.mp3");
		assertEquals(400, this.<Equalizer>effect("equalizer").getBandLevel((short) 2));
		assertEquals(500, this.<BassBoost>effect("bassBoost").getRoundedStrength());
	}

	@Test
	public void addSavesAndDuplicateOverwrites() throws Exception {
		expand();
		// Progress 1800 is level 300 on band index 0.
		bar(R.id.band1).setProgress(1800);
		Dialog naming = add("Mine");
		// A new name saves at once and closes the naming dialog.
		assertFalse(naming.isShowing());
		assertArrayEquals(new int[] { 300, 0, 0, 0, 0 }, rows().get("Mine"));
		assertEquals("Mine", text(R.id.preset_bar_btn));
		// Progress 1000 is level -500 on band index 4.
		bar(R.id.band5).setProgress(1000);
		// Saving under a taken name opens a second dialog asking to overwrite.
		naming = add("Mine");
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertNotSame(naming, prompt);
		prompt.findViewById(R.id.overwrite).performClick();
		assertFalse(naming.isShowing());
		assertArrayEquals(new int[] { 300, 0, 0, 0, -500 }, rows().get("Mine"));
		// 17 seeded rows plus Mine; overwriting updated the row instead of adding one.
		assertEquals(18, rows().size());
	}

	@Test
	public void saveWithEmptyNameAsksForOne() throws Exception {
		expand();
		bar(R.id.band1).setProgress(1800);
		// An empty name keeps the dialog open with a toast and saves nothing, so the 17 seeded
		// rows stay.
		Dialog naming = add("");
		assertTrue(naming.isShowing());
		assertEquals(player.getString(R.string.provide_title), ShadowToast.getTextOfLatestToast());
		assertEquals(17, rows().size());
	}

	@Test
	public void longPressRenamesAndDeletes() throws Exception {
		// Position 7 is Jazz; renaming replaces its name in the table.
		Dialog edit = longPress(7, "Smooth");
		assertFalse(edit.isShowing());
		assertTrue(rows().containsKey("Smooth"));
		assertFalse(rows().containsKey("Jazz"));
		// Applies Rock so a refused rename can also be checked against the preset button.
		popup().performItemClick(null, 9, 9);
		// Normal is already a preset name, so the rename is refused, the dialog stays and Rock
		// keeps its name.
		edit = longPress(9, "Normal");
		assertTrue(edit.isShowing());
		assertEquals(player.getString(R.string.already_exists), ShadowToast.getTextOfLatestToast());
		assertTrue(rows().containsKey("Rock"));
		assertEquals("Rock", text(R.id.preset_bar_btn));
		// An empty name at position 0 is refused with a toast.
		edit = longPress(0, "");
		assertTrue(edit.isShowing());
		assertEquals(player.getString(R.string.provide_title), ShadowToast.getTextOfLatestToast());
		// A null name leaves the edit dialog open for its delete button; position 1 is Classical,
		// and deleting it leaves 16 rows.
		edit = longPress(1, null);
		edit.findViewById(R.id.preset_deleter).performClick();
		assertFalse(rows().containsKey("Classical"));
		assertEquals(16, rows().size());
	}

	@Test
	public void seededOnceAndKeptAcrossRestart() throws Exception {
		// Seeded rows follow the preset_names array in _id order.
		assertEquals(Arrays.asList(player.getResources().getStringArray(R.array.preset_names)),
				Arrays.asList(rows().keySet().toArray()));
		assertArrayEquals(new int[] { 600, 0, 400, 200, -900 }, rows().get("Latin"));
		expand();
		bar(R.id.band1).setProgress(1800);
		add("Mine");
		// restart must not seed again: 17 + Mine = 18 rows, with Mine last in the player's list at
		// index 17.
		restart();
		assertEquals(18, rows().size());
		assertEquals("Mine", EqualizerPlayer.getPresets(player).get(17).getName());
	}

	private void restart() {
		// The old activity is destroyed before the new one starts.
		controller.pause().stop().destroy();
		controller = Host.startPlayer(LAUNCH);
		player = controller.get();
	}

	private void expand() {
		// Tapping the header opens the sliding panel; settling lets it finish before the check.
		player.findViewById(R.id.nowplaying_header).performClick();
		Host.settle(player);
		assertTrue(EqualizerPlayer.getSlidingPanel(player).isExpanded());
	}

	private ListView popup() {
		player.findViewById(R.id.preset_bar_btn).performClick();
		// Idling the main looper lets the popup show before it is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(EqualizerPlayer.getPresetPopup(player).isShowing());
		return EqualizerPlayer.getPresetList(player);
	}

	/** Saves the current bands under the name from the popup's add button. */
	private Dialog add(String name) {
		popup();
		EqualizerPlayer.getPresetListSaveButton(player).performClick();
		// The save button opens the naming dialog, taken as the latest dialog shown.
		Dialog naming = ShadowDialog.getLatestDialog();
		((EditText) naming.findViewById(R.id.change_text)).setText(name);
		naming.findViewById(R.id.presetSaver).performClick();
		// Idling processes the dialog's dismissal and any toast before the caller checks them.
		ShadowLooper.idleMainLooper();
		return naming;
	}

	/** Long-presses a row of the popup and, with a name, renames it. */
	private Dialog longPress(int position, String name) {
		ListView list = popup();
		// The listener is called directly with a null view and the position as id; the latest
		// dialog is then the edit dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		Dialog edit = ShadowDialog.getLatestDialog();
		if (name != null) {
			((EditText) edit.findViewById(R.id.change_text)).setText(name);
			edit.findViewById(R.id.presetSaver).performClick();
			ShadowLooper.idleMainLooper();
		}
		return edit;
	}

	private Map<String, int[]> rows() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(player.getDatabasePath("ralvoza_equalizer_data.db").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		Map<String, int[]> rows = new LinkedHashMap<>();
		// LinkedHashMap keeps _id order; two rows with the same name would collapse into one key.
		try (Cursor c = db.rawQuery("SELECT name, age1, age2, age3, age4, age5 FROM equalizer ORDER BY _id", null)) {
			while (c.moveToNext())
				rows.put(c.getString(0), new int[] { c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5) });
		}
		// Opened read-only and closed on each call, so every call reads the table afresh.
		db.close();
		return rows;
	}

	private int[] levels() throws Exception {
		Equalizer equalizer = effect("equalizer");
		int[] levels = new int[5];
		for (short i = 0; i < 5; i++)
			levels[i] = equalizer.getBandLevel(i);
		return levels;
	}

	@SuppressWarnings("unchecked")
	private <T> T effect(String name) throws Exception {
		// Reads a private field of MediaPlaybackService by its exact name; the cast to T is
		// unchecked, so a wrong type fails only where the caller uses it.
		Field field = MediaPlaybackService.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(service);
	}

	private SeekBar bar(int id) {
		return (SeekBar) player.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	/** The text shown beside a slider. */
	private String label(int id) {
		// Returns the text of the first TextView among the slider's siblings.
		ViewGroup parent = (ViewGroup) player.findViewById(id).getParent();
		for (int i = 0; ; i++)
			if (parent.getChildAt(i) instanceof TextView)
				return ((TextView) parent.getChildAt(i)).getText().toString();
	}

	/** The resource of the dot drawn beside a quick preset label. */
	private int dot(int id) {
		// The resource id the left compound drawable was created from; tests compare these to tell
		// the marked dot from the rest.
		return shadowOf(((TextView) player.findViewById(id)).getCompoundDrawables()[0]).getCreatedFromResId();
	}
}
