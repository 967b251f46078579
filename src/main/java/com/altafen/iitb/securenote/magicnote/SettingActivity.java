/*
 * Edits the note password and e-mail kept in the "magicnote" shared preferences. Once a password
 * exists, the fields load locked, and the reset button asks for the current password in a dialog
 * whose OK handler unlocks them on a match. Saving a new password first re-encrypts each secure
 * note from the old password to the new one through BaseDAO and CommonUtils, then stores it, so
 * the stored password and the note text stay matched.
 */
package com.altafen.iitb.securenote.magicnote;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.altafen.iitb.securenote.common.CommonUtils;
import com.altafen.iitb.securenote.dao.BaseDAO;
import com.altafen.iitb.securenote.dao.NoteInfo;

public class SettingActivity extends AppCompatActivity {

	private EditText et_password,et_email;
	private String m_Password="";
	/**
	 * Set by the password dialog's OK handler and returned by enterPassword.
	 */
	private boolean retval = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		et_password =  (EditText) findViewById(R.id.et_set_pass);
		et_email =  (EditText) findViewById(R.id.et_email);
		
		//retrieve pref
		if(readFromPref("pwd").length() > 0){
			et_password.setText(readFromPref("pwd"));
			et_password.setEnabled(false);
			et_email.setText(readFromPref("email"));
			et_email.setEnabled(false);
		}
		
	}
	
	public void saveConfig(View view){
		SharedPreferences sharedPreferences = getSharedPreferences("magicnote" , MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if(et_password.getText() != null && et_password.getText().length()>0)
			{
				// Re-encryption must run before the new password is committed, because it reads
				// the old one from preferences.
				reEncryptSecureNotes(readFromPref("pwd"), et_password.getText().toString());
				editor.putString("pwd", et_password.getText().toString());
				editor.commit();
		}		
		// The e-mail is saved on its own; the toast appears even when neither field had text.
		if(et_email.getText() != null && et_email.getText().length()>0)
		{
			editor.putString("email", et_email.getText().toString());
			editor.commit();
		}
		Toast.makeText(this, "Data Saved", Toast.LENGTH_LONG).show();
	}
	
	public void reset(View view){
		// The fields are also unlocked directly by the dialog's OK handler in enterPassword.
		boolean verified = enterPassword();
		if(verified){
			et_email.setEnabled(true);
			et_password.setEnabled(true);
		}
		
		
	}
	
	// notes encrypted under the old password are encrypted again under the new one
	private void reEncryptSecureNotes(String oldPassword, String newPassword){
		// An unchanged password needs no re-encryption, so saving the same settings skips the
		// database pass.
		if(newPassword.equals(oldPassword))
			return;
		BaseDAO baseDAO = new BaseDAO(this);
		baseDAO.open();
		for(NoteInfo noteInfo : baseDAO.getAllNote()){
			if(noteInfo.getIsSecure() == 1){
				try {
					// Decrypts with the old password, then encrypts with the new one; a note that
					// fails either step keeps its stored text and the loop moves on.
					noteInfo.setNoteDesc(CommonUtils.encrypt(CommonUtils.decrypt(noteInfo.getNoteDesc(), oldPassword), newPassword));
					baseDAO.updateNote(noteInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		baseDAO.close();
	}
	
	private String readFromPref(String key){		
		SharedPreferences sharedPreferences =  getSharedPreferences("magicnote" , MODE_PRIVATE);
	  	return sharedPreferences.getString(key, "");
	}
	
	
	private boolean enterPassword(){
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT | 
				InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		final AlertDialog d = new AlertDialog.Builder(this)
        .setView(input)
        .setTitle("Password")        		
		.setPositiveButton(android.R.string.ok, null)
		.setNegativeButton(android.R.string.cancel, null)
		 .create();
        
        // Replace the OK handler so a wrong password keeps the dialog open
        d.setOnShowListener(new DialogInterface.OnShowListener() {
		
		@Override
		public void onShow(DialogInterface dialog) {
		        Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
		        b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				m_Password = input.getText().toString();
				// A wrong entry leaves the dialog open with an error, so the user can retry or
				// cancel.
				if(m_Password.equals(SettingActivity.this.readFromPref("pwd"))){
					et_email.setEnabled(true);
					et_password.setEnabled(true);
					retval = true;
					d.dismiss();
				}else{					
					input.setError( "Wrong" );
				}
				
				
			}
		});
		        
		}
        });
		        d.show();
		        
		        return retval;
	}

	

}
