/*
 * Holds one list row's note code, title, body, secure flag and enableDel flag as mutable fields
 * with plain getters and setters. Nothing is validated, so the strings stay null and the flags
 * stay false until a caller sets them.
 */
package com.altafen.iitb.securenote.adapter;

public class RowItem {

	private int noteCode;
	private String noteTitle;
	private String noteDesc;
	private boolean secure;
	private boolean enableDel;

	public int getNoteCode() {
		return noteCode;
	}

	public void setNoteCode(int noteCode) {
		this.noteCode = noteCode;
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

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public boolean isEnableDel() {
		return enableDel;
	}

	public void setEnableDel(boolean enableDel) {
		this.enableDel = enableDel;
	}

}
