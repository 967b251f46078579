package com.altafen.iitb.securenote.magicnote;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.altafen.iitb.securenote.dao.BaseDAO;
import com.altafen.iitb.securenote.dao.NoteInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listsSavedNotesNewestFirst() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		BaseDAO dao = new BaseDAO(main);
		dao.open();
		NoteInfo first = new NoteInfo();
		first.setNoteTitle("Groceries list");
		first.setNoteDesc("milk");
		dao.addNote(first);
		NoteInfo second = new NoteInfo();
		second.setNoteDesc("call mum");
		dao.addNote(second);
		dao.close();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("call m", rowText(list, 0));
		assertEquals("Grocer", rowText(list, 1));
	}

	static String rowText(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_note_desc_rv)).getText().toString();
	}
}
