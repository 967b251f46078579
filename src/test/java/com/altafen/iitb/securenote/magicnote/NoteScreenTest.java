/*
 * Covers CreateNoteActivity reached from the main screen. Back saves a note that has a body and
 * drops one with an empty body. Tapping a row reopens that note for editing in place, and the
 * settings menu item opens SettingActivity from both screens.
 */
package com.altafen.iitb.securenote.magicnote;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NoteScreenTest extends AppTest {

	@Test
	public void addsANoteOnBackAndNothingWithAnEmptyBody() {
		startApp();
		back(newNote("Shopping list", "eggs"));
		back(newNote("Nothing", ""));
		assertEquals(1, savedNotes().size());
		assertEquals(1, list().getCount());
		assertEquals("Shoppi", rowText(0));
	}

	@Test
	public void editsAPlainNoteFromTheList() {
		startApp();
		back(newNote("Todo", "old body"));
		tapRow(0);
		CreateNoteActivity note = next(main.get(), CreateNoteActivity.class);
		assertEquals("Todo", text(note, R.id.et_cn_title));
		assertEquals("old body", text(note, R.id.et_desc));
		type(note, R.id.et_desc, "new body");
		back(note);
		// Still one row, so the edit updated the note instead of adding a new one.
		assertEquals(1, list().getCount());
		tapRow(0);
		assertEquals("new body", text(next(main.get(), CreateNoteActivity.class), R.id.et_desc));
	}

	@Test
	public void settingsMenuOpensSettingsFromBothScreens() {
		startApp();
		menu(main.get(), R.id.action_settings);
		next(main.get(), SettingActivity.class);
		CreateNoteActivity note = newNote("", "");
		menu(note, R.id.action_settings);
		next(note, SettingActivity.class);
	}
}
