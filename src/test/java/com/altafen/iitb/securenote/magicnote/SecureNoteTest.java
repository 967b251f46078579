/*
 * Follows the secure-note flow from end to end. With no password stored, the secure menu item
 * opens settings; once one is saved it asks for that password, and only the exact word closes the
 * dialog and marks the note secure. Stored secure bodies are checked as CommonUtils ciphertext,
 * and the list shows a lock icon, or the label "Secure" for an untitled note. Resetting and
 * changing the password must leave the stored body readable with the new password.
 */
package com.altafen.iitb.securenote.magicnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;

import com.altafen.iitb.securenote.common.CommonUtils;
import com.altafen.iitb.securenote.dao.NoteInfo;

import org.junit.Test;

public class SecureNoteTest extends AppTest {

	/**
	 * Tries a wrong word and then the right word in capitals. Each must leave the same dialog open
	 * with the error "Wrong", so the match is case-sensitive.
	 */
	void assertWrongKeepsDialogOpen() {
		for (String wrong : new String[] { "wrong", "SECRET" }) {
			AlertDialog dialog = answer(wrong);
			assertTrue(dialog.isShowing());
			assertEquals("Wrong", input(dialog).getError());
		}
	}

	@Test
	public void secureMenuAsksForAPasswordAndStoresTheBodyEncrypted() throws Exception {
		startApp();
		CreateNoteActivity note = newNote("Bank", "PIN 1234");
		menu(note, R.id.secure);
		// No password was stored yet, so the secure item opened settings instead of a dialog.
		savePassword(next(note, SettingActivity.class), "secret");
		menu(note, R.id.secure);
		assertWrongKeepsDialogOpen();
		assertFalse(answer("secret").isShowing());
		back(note);

		NoteInfo saved = savedNotes().get(0);
		assertEquals(1, saved.getIsSecure());
		assertNotEquals("PIN 1234", saved.getNoteDesc());
		assertEquals("PIN 1234", CommonUtils.decrypt(saved.getNoteDesc(), "secret"));
		// A titled secure note still shows its title as the label.
		assertEquals("Bank", rowText(0));
		ImageView lock = row(0).findViewById(R.id.iv_lv_secure);
		assertEquals(R.drawable.locked, shadowOf(lock.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aWrongPasswordThenCancelLeavesTheNotePlain() {
		savePassword(SettingActivityTest.open(), "secret");
		startApp();
		CreateNoteActivity note = newNote("", "plain body");
		menu(note, R.id.secure);
		// After the wrong password the dialog is still open, so Cancel is pressed on that same
		// dialog.
		answer("wrong").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		back(note);
		assertEquals(0, savedNotes().get(0).getIsSecure());
		assertEquals("plain body", savedNotes().get(0).getNoteDesc());
	}

	CreateNoteActivity openSecureRow(String password) {
		tapRow(0);
		assertWrongKeepsDialogOpen();
		answer(password);
		return next(main.get(), CreateNoteActivity.class);
	}

	@Test
	public void opensAndEditsASecureNoteWithThePasswordAlsoAfterItChanges() throws Exception {
		savePassword(SettingActivityTest.open(), "secret");
		startApp();
		CreateNoteActivity note = newNote("", "old body");
		menu(note, R.id.secure);
		answer("secret");
		back(note);
		assertEquals("Secure", rowText(0));

		note = openSecureRow("secret");
		assertEquals("old body", text(note, R.id.et_desc));
		menu(note, R.id.action_settings);
		SettingActivity settings = next(note, SettingActivity.class);
		settings.findViewById(R.id.bt_reset).performClick();
		// Reset asks for the current password before the fields unlock.
		answer("secret");
		savePassword(settings, "newer");
		// The stored body already decrypts with the new password before the note is saved again,
		// so saving a new password leaves existing secure bodies readable under it.
		assertEquals("old body", CommonUtils.decrypt(savedNotes().get(0).getNoteDesc(), "newer"));

		type(note, R.id.et_desc, "new body");
		back(note);
		// The note screen opened before the change also saves its body so the new password can
		// open it.
		assertEquals("new body", text(openSecureRow("newer"), R.id.et_desc));
	}
}
