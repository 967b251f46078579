/*
 * Runs BaseDAO against the Robolectric application's database. It adds three notes, reads them
 * back in insertion order, edits the first note's body and secure flag, deletes the second by its
 * code, then checks what is left.
 */
package com.altafen.iitb.securenote.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDAOTest {

	@Test
	public void addListUpdateAndDeleteByNoteCode() {
		BaseDAO dao = new BaseDAO(RuntimeEnvironment.getApplication());
		dao.open();
		for (String desc : new String[] { "first", "second", "third" }) {
			NoteInfo note = new NoteInfo();
			note.setNoteTitle("title " + desc);
			note.setNoteDesc(desc);
			dao.addNote(note);
		}
		List<NoteInfo> notes = dao.getAllNote();
		assertEquals(3, notes.size());
		assertEquals("title second", notes.get(1).getNoteTitle());

		// A note read back from the DAO carries its stored noteCode; a fresh NoteInfo would carry
		// 0 into updateNote.
		NoteInfo edited = notes.get(0);
		edited.setNoteDesc("edited");
		edited.setIsSecure(1);
		dao.updateNote(edited);
		dao.deleteByNC(notes.get(1).getNoteCode());

		notes = dao.getAllNote();
		assertEquals(2, notes.size());
		assertEquals("edited", notes.get(0).getNoteDesc());
		assertEquals(1, notes.get(0).getIsSecure());
		// The title was not edited, so the update must keep it.
		assertEquals("title first", notes.get(0).getNoteTitle());
		// Position 1 now holds the third note, so only the second was deleted and insertion order
		// still holds.
		assertEquals("third", notes.get(1).getNoteDesc());
		assertEquals(0, notes.get(1).getIsSecure());
		dao.close();
	}
}
