/*
 * Checks MainActivity's list. Rows appear newest first, labelled with the first six characters of
 * the title, or of the body when the title is empty. A long press shows every row's check box with
 * the pressed row checked, and the two delete actions remove either the checked notes or all notes
 * from both the database and the list. Notes are seeded through BaseDAO before startApp, so the
 * screen finds them when it first loads.
 */
package com.altafen.iitb.securenote.magicnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.altafen.iitb.securenote.dao.BaseDAO;
import com.altafen.iitb.securenote.dao.NoteInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {

	/**
	 * Writes straight to the database, so it must run before startApp for the rows to show.
	 */
	static void save(String title, String desc) {
		BaseDAO dao = new BaseDAO(RuntimeEnvironment.getApplication());
		dao.open();
		NoteInfo note = new NoteInfo();
		note.setNoteTitle(title);
		note.setNoteDesc(desc);
		dao.addNote(note);
		dao.close();
	}

	@Test
	public void listsSavedNotesNewestFirst() {
		save("Groceries list", "milk");
		save("", "call mum");
		startApp();
		assertEquals(2, list().getCount());
		// The untitled note falls back to its body, cut to six characters like "Grocer" from
		// "Groceries list".
		assertEquals("call m", rowText(0));
		assertEquals("Grocer", rowText(1));
	}

	CheckBox checkBox(int position) {
		return (CheckBox) row(position).findViewById(R.id.cb_note_del_rv);
	}

	void longPress(int position) {
		// Calls the listener directly instead of simulating a touch.
		list().getOnItemLongClickListener().onItemLongClick(list(), row(position), position, position);
		idle();
		// Every row must show its check box, not only the pressed row.
		for (int i = 0; i < list().getChildCount(); i++)
			assertEquals(View.VISIBLE, checkBox(i).getVisibility());
		assertTrue(checkBox(position).isChecked());
	}

	void chooseAction(int id) {
		ActionMenuItemView item = findItem(main.get().getWindow().getDecorView(), id);
		item.performClick();
		idle();
	}

	/**
	 * Searches the view tree depth first for the action item view with the given menu id. It
	 * returns null when none is found, and chooseAction then throws on the null.
	 */
	static ActionMenuItemView findItem(View view, int id) {
		if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id)
			return (ActionMenuItemView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ActionMenuItemView found = findItem(((ViewGroup) view).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void deletesCheckedNotesOnly() {
		save("one", "1");
		save("two", "2");
		save("three", "3");
		startApp();
		// Row 0 is "three", as the list is newest first. The long press checks it, the click on
		// row 2 checks "one", and so "two" is the only note left.
		longPress(0);
		checkBox(2).performClick();
		chooseAction(R.id.item_delete);
		assertEquals(1, savedNotes().size());
		assertEquals(1, list().getCount());
		assertEquals("two", rowText(0));
	}

	@Test
	public void deletesAllNotes() {
		save("one", "1");
		save("two", "2");
		save("three", "3");
		startApp();
		// Presses a middle row, yet delete-all must still remove every note, checked or not.
		longPress(1);
		chooseAction(R.id.item_del_all);
		assertEquals(0, savedNotes().size());
		assertEquals(0, list().getCount());
	}
}
