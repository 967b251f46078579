/*
 * Names the note table's columns and creates that table through SQLiteOpenHelper the first time
 * the database file is opened. BaseDAO uses these constants as its read column list and as keys
 * when writing. Both constructors open the same fixed database name at version 1. Because
 * onUpgrade does nothing, raising the version would leave the schema as it is.
 */
package com.altafen.iitb.securenote.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	public static final String NOTE_TABLE_NAME = "noteDetail";

	/**
	 * Declared as a column, but BaseDAO addresses rows by SQLite's implicit rowid rather than by
	 * this column.
	 */
	public static final String NOTE_CODE = "noteCode";
	public static final String NOTE_TITLE = "title";
	public static final String NOTE_DESC = "desc";
	public static final String NOTE_TYPE = "type";
	public static final String NOTE_TIME = "time";
	public static final String NOTE_TIME_INT = "timeInInt";
	public static final String NOTE_IS_SECURE = "isSecure";
	public static final String NOTE_PWD = "pwd";
	public static final String NOTE_PRIORITY = "priority";

	public static final String NOTE_DEL = "delete_note";
	public static final String NOTE_EMAIL = "email";// email how many times
	public static final String NOTE_EMAIL_ADDR = "email_addr";
	public static final String NOTE_FREQ = "freq";// email frequency

	public static final String NOTE_SMS = "sms";

	public static final String NOTE_TEMP1 = "temp1";
	public static final String NOTE_TEMP2 = "temp2";
	public static final String NOTE_TEMP3 = "temp3";

	/**
	 * BaseDAO selects columns by name through its own list, so it does not rely on the column
	 * order in this statement.
	 */
	private static final String NOTE_TABLE_CREATE = "CREATE TABLE "
			+ NOTE_TABLE_NAME + " (" + NOTE_CODE + " INT AUTO INCREMENT, "
			+ NOTE_TITLE + " TEXT, " + NOTE_DESC + " TEXT, " + NOTE_TYPE
			+ " TEXT, " + NOTE_TIME + " TEXT, " + NOTE_TIME_INT + " int, "
			+ NOTE_IS_SECURE + " int, " + NOTE_PWD + " TEXT, " + NOTE_PRIORITY
			+ " int, " + NOTE_DEL + " int, " + NOTE_EMAIL + " int, "
			+ NOTE_EMAIL_ADDR + " text, " + NOTE_FREQ + " int, " + NOTE_SMS
			+ " int, " + NOTE_TEMP1 + " text, " + NOTE_TEMP2 + " int, "
			+ NOTE_TEMP3 + " text" + ");";

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "noteDB2";

	/**
	 * The name and version arguments are ignored; the fixed DATABASE_NAME and DATABASE_VERSION are
	 * always passed on.
	 */
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, DATABASE_NAME, factory, DATABASE_VERSION);

	}

	public DBHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not yet exist, so later edits to NOTE_TABLE_CREATE
		// do not reach an existing database.
		db.execSQL(NOTE_TABLE_CREATE);

	}

	/**
	 * Left empty, so an existing table keeps its columns whatever the versions are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
