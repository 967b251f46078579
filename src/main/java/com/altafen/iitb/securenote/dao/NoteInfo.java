/*
 * Carries one stored note between the DAO and the screens. The long constructor takes a value for
 * every column but keeps only the code, title, body, timeInInt and isSecure; the other arguments
 * are dropped. isSecure is an int flag, 1 for an encrypted body and 0 otherwise in the tests.
 */
package com.altafen.iitb.securenote.dao;

public class NoteInfo {

	/**
	 * No setter, so a note made with the empty constructor keeps code 0; updates and deletes by
	 * code need a note read back from the DAO.
	 */
	private int noteCode;
	private String noteTitle;
	private String noteDesc;
	private int timeInInt;
	private int isSecure;

	public NoteInfo() {
	}

	// The columns in BaseDAO's order; the app keeps only those it reads.
	public NoteInfo(int noteCode, String noteTitle, String noteDesc,
			String type, String time, int timeInInt, int isSecure, String pwd,
			int priority, int del, int email, String emailAddr, int freq,
			int sms, String temp1, int temp2, String temp3) {
		this.noteCode = noteCode;
		this.noteTitle = noteTitle;
		this.noteDesc = noteDesc;
		this.timeInInt = timeInInt;
		this.isSecure = isSecure;
	}

	public int getNoteCode() {
		return noteCode;
	}

	public String getNoteTitle() {
		return noteTitle;
	}

	public void setNoteTitle(String noteTitle) {
		this.noteTitle = noteTitle;
	}

	public String getNoteDesc() {
		return noteDesc;
	}

	public void setNoteDesc(String noteDesc) {
		this.noteDesc = noteDesc;
	}

	public int getTimeInInt() {
		return timeInInt;
	}

	public int getIsSecure() {
		return isSecure;
	}

	public void setIsSecure(int isSecure) {
		this.isSecure = isSecure;
	}

}
