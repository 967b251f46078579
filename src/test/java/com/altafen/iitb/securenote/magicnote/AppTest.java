/*
 * Base class for the screen tests. It starts MainActivity through Robolectric, reads notes
 * straight from the database, and offers helpers that click, type, open menus and answer password
 * dialogs. Helpers that leave work queued on the main looper call idle(), so views and dialogs are
 * current before a test asserts. Screens an activity starts are built by next() from the recorded
 * Intent, so one test can hold the main screen and a note screen at the same time.
 */
package com.altafen.iitb.securenote.magicnote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.altafen.iitb.securenote.dao.BaseDAO;
import com.altafen.iitb.securenote.dao.NoteInfo;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Drives the app's screens as a user would: taps, typing, menus, dialogs and Back. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Set by startApp; the list, row and newNote helpers read it, so startApp must run first.
	 */
	ActivityController<MainActivity> main;

	void startApp() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
	}

	/**
	 * Opens its own DAO on each call, so it reports what is stored no matter what the screen
	 * shows.
	 */
	static List<NoteInfo> savedNotes() {
		BaseDAO dao = new BaseDAO(RuntimeEnvironment.getApplication());
		dao.open();
		List<NoteInfo> notes = dao.getAllNote();
		dao.close();
		return notes;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	ListView list() {
		return main.get().findViewById(android.R.id.list);
	}

	/**
	 * getChildAt counts laid-out child views, not adapter positions, so a position matches only
	 * while every row is on screen.
	 */
	View row(int position) {
		return list().getChildAt(position);
	}

	String rowText(int position) {
		return ((TextView) row(position).findViewById(R.id.tv_note_desc_rv)).getText().toString();
	}

	void tapRow(int position) {
		list().performItemClick(row(position), position, position);
	}

	/**
	 * Fails unless the next Intent that from started names type. getNextStartedActivity removes
	 * the Intent it returns, so each started screen can be fetched only once, and a missing Intent
	 * makes intent.getComponent() throw.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Lets queued work such as menu creation run before the item is triggered.
	 */
	static void menu(Activity screen, int id) {
		idle();
		((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	CreateNoteActivity newNote(String title, String body) {
		main.get().findViewById(R.id.add_button).performClick();
		CreateNoteActivity note = next(main.get(), CreateNoteActivity.class);
		type(note, R.id.et_cn_title, title);
		type(note, R.id.et_desc, body);
		return note;
	}

	void back(CreateNoteActivity note) {
		note.onBackPressed();
		// Pausing and resuming main is how returning to it is mimicked; the list checks that
		// follow back() depend on it.
		main.pause().resume();
		idle();
	}

	static void savePassword(SettingActivity settings, String password) {
		type(settings, R.id.et_set_pass, password);
		settings.findViewById(R.id.bt_save).performClick();
	}

	static EditText input(AlertDialog dialog) {
		// Casts the dialog's view straight to EditText, so this works only for dialogs whose whole
		// view is that field.
		return (EditText) shadowOf(dialog).getView();
	}

	/** Types into the latest password dialog and taps OK. */
	static AlertDialog answer(String password) {
		idle();
		// Takes the most recently shown dialog, so when a wrong answer leaves a dialog open, the
		// next call types into that same dialog again.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		input(dialog).setText(password);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return dialog;
	}
}
