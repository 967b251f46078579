/*
 * Reads and writes notes in the SQLite table created by DBHelper. open must be called before any
 * other method, because each of them uses the database field that open sets. close releases the
 * helper's connection. Rows are identified by SQLite's implicit rowid: getAllNote reads it as the
 * first column, and deleteByNC and updateNote match on it.
 */
package com.altafen.iitb.securenote.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BaseDAO {

	private DBHelper dbHelper;
	private SQLiteDatabase database;

	/**
	 * The order here fixes the cursor indexes used in cursorToNoteInfo; rowid comes first so index
	 * 0 is the row identifier.
	 */
	private String[] allColumns = { "rowid", DBHelper.NOTE_TITLE,
			DBHelper.NOTE_DESC, DBHelper.NOTE_TYPE, DBHelper.NOTE_TIME,
			DBHelper.NOTE_TIME_INT, DBHelper.NOTE_IS_SECURE,
			DBHelper.NOTE_PWD, DBHelper.NOTE_PRIORITY, DBHelper.NOTE_DEL,
			DBHelper.NOTE_EMAIL, DBHelper.NOTE_EMAIL_ADDR, DBHelper.NOTE_FREQ,
			DBHelper.NOTE_SMS, DBHelper.NOTE_TEMP1, DBHelper.NOTE_TEMP2,
			DBHelper.NOTE_TEMP3 };

	public BaseDAO(Context ctx) {
		dbHelper = new DBHelper(ctx);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Only description, title, integer time and secure flag are written; every other column is
	 * left empty in the new row.
	 */
	public void addNote(NoteInfo noteInfo) {
		ContentValues contentValues = new ContentValues();

		contentValues.put(DBHelper.NOTE_DESC, noteInfo.getNoteDesc());
		contentValues.put(DBHelper.NOTE_TITLE, noteInfo.getNoteTitle());
		contentValues.put(DBHelper.NOTE_TIME_INT, noteInfo.getTimeInInt());
		contentValues.put(DBHelper.NOTE_IS_SECURE, noteInfo.getIsSecure());

		database.insert(DBHelper.NOTE_TABLE_NAME, null, contentValues);

	}

	/**
	 * Removes the row whose rowid equals nc, e.g. nc 3 is bound as the argument "3". The logged
	 * count is the number of rows removed, 0 when none matched.
	 */
	public void deleteByNC(int nc) {
		int i = database.delete(DBHelper.NOTE_TABLE_NAME, "rowid"
				+ " = ?", new String[] { "" + nc });
		Log.i("delete", "row Affected" + i);

	}

	public void updateNote(NoteInfo noteInfo) {

		ContentValues contentValues = new ContentValues();

		contentValues.put(DBHelper.NOTE_DESC, noteInfo.getNoteDesc());
		contentValues.put(DBHelper.NOTE_TIME_INT, noteInfo.getTimeInInt());
		contentValues.put(DBHelper.NOTE_IS_SECURE, noteInfo.getIsSecure());
		// The title is not among the updated values, so the stored title is kept.
		database.update(DBHelper.NOTE_TABLE_NAME, contentValues,
				"rowid" + " = ? ",
				new String[] { noteInfo.getNoteCode() + "" });

	}

	public List<NoteInfo> getAllNote() {
		List<NoteInfo> noteInfoList = new ArrayList<NoteInfo>();
		Cursor cursor = database.query(DBHelper.NOTE_TABLE_NAME, allColumns,
				null, null, null, null, null, null);
		// On an empty table moveToFirst leaves the cursor past the end, so the loop never runs and
		// an empty list is returned.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			NoteInfo nInfo = cursorToNoteInfo(cursor);
			noteInfoList.add(nInfo);
			cursor.moveToNext();

		}
		cursor.close();

		return noteInfoList;

	}

	private NoteInfo cursorToNoteInfo(Cursor cursor) {
		// Each index must match both the allColumns order and the NoteInfo constructor's parameter
		// order, so changing either list means changing this call.
		return new NoteInfo(cursor.getInt(0), cursor.getString(1),
				cursor.getString(2), cursor.getString(3), cursor.getString(4),
				cursor.getInt(5), cursor.getInt(6), cursor.getString(7),
				cursor.getInt(8), cursor.getInt(9), cursor.getInt(10),
				cursor.getString(11), cursor.getInt(12), cursor.getInt(13),
				cursor.getString(14), cursor.getInt(15), cursor.getString(16));
	}

}
