/*
 * Checks SettingActivity's storage and locking. Save writes the password and email to the
 * "magicnote" shared preferences and shows a toast. A reopened screen shows both values in
 * disabled fields, and Reset enables them only after the exact password is typed into its dialog.
 */
package com.altafen.iitb.securenote.magicnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTest {

	/**
	 * Builds a fresh activity on each call; SecureNoteTest uses it to store a password before the
	 * app starts.
	 */
	static SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void savesPasswordAndEmailAndShowsThemLockedOnReopen() {
		SettingActivity settings = open();
		type(settings, R.id.et_email, "me@example.org");
		savePassword(settings, "secret");
		// Preferences persist across the activities built within one test, which lets the reopened
		// screen read these values.
		SharedPreferences prefs = settings.getSharedPreferences("magicnote", 0);
		assertEquals("secret", prefs.getString("pwd", ""));
		assertEquals("me@example.org", prefs.getString("email", ""));
		assertEquals("Data Saved", ShadowToast.getTextOfLatestToast());

		settings = open();
		assertEquals("secret", text(settings, R.id.et_set_pass));
		assertEquals("me@example.org", text(settings, R.id.et_email));
		assertFalse(settings.findViewById(R.id.et_set_pass).isEnabled());
		assertFalse(settings.findViewById(R.id.et_email).isEnabled());
	}

	@Test
	public void resetUnlocksTheFieldsOnlyWithTheRightPassword() {
		savePassword(open(), "secret");
		SettingActivity settings = open();
		settings.findViewById(R.id.bt_reset).performClick();
		AlertDialog dialog = answer("wrong");
		assertTrue(dialog.isShowing());
		assertEquals("Wrong", input(dialog).getError());
		// The right password in capitals also fails, and the field stays disabled until the exact
		// word is given.
		assertTrue(answer("SECRET").isShowing());
		assertFalse(settings.findViewById(R.id.et_set_pass).isEnabled());
		answer("secret");
		assertFalse(dialog.isShowing());
		assertTrue(settings.findViewById(R.id.et_set_pass).isEnabled());
		assertTrue(settings.findViewById(R.id.et_email).isEnabled());
	}
}
