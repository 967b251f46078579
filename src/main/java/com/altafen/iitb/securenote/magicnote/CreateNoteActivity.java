/*
 * Lets the user write a new note or change an existing one, and stores it when Back is pressed.
 * The launching intent's extras choose add or edit mode and, for an edit, supply the row id, text,
 * title and secure flag. The secure menu item either opens settings so a password can be created,
 * or asks for the stored password. Once that password is entered correctly, the note is encrypted
 * with it on save. The DAO is opened in onCreate and onResume and closed in onPause, so the save
 * in onBackPressed runs while it is open.
 */
package com.altafen.iitb.securenote.magicnote;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.altafen.iitb.securenote.common.CommonUtils;
import com.altafen.iitb.securenote.dao.BaseDAO;
import com.altafen.iitb.securenote.dao.NoteInfo;

public class CreateNoteActivity extends AppCompatActivity {

    private BaseDAO baseDAO;
    /**
     * Overwritten in onCreate by the intent's "action" extra, which may be null; only "edit"
     * selects update mode.
     */
    private String action = "add";
    private int noteCode = 0;
    private String desc;
    private int secureEdit = 0; // 1 means secure, 0 means not secure
    private  EditText editText ;
    private  EditText title;
    private String title_edit = "";

    /**
     * Set only after the password dialog accepts the input; a non-empty value marks the note for
     * encryption on save.
     */
    private String m_Password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_note);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        baseDAO = new BaseDAO(this);
        // Opened here and again in onResume, which runs right after onCreate.
        baseDAO.open();

        action = getIntent().getStringExtra("action");// add or edit
        // Kept in a local variable and used only to fill the text box in edit mode.
        String desc = getIntent().getStringExtra("desc");
        // Row id of the note being edited, or 0 when the extra is absent.
        noteCode = getIntent().getIntExtra("nc",0);
        secureEdit = getIntent().getIntExtra("secure",0);
        title_edit =  getIntent().getStringExtra("title");

        editText = (EditText) findViewById(R.id.et_desc);
        title = (EditText) findViewById(R.id.et_cn_title);
        // Both boxes stay empty in add mode and also when action is null.
        if(action!=null && action.equals("edit")){
            editText.setText(desc);
            title.setText(title_edit);
        }
    }

    /**
     * Set up the {@link android.app.ActionBar}, if the API is available.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupActionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Show the Up button in the action bar.
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.create_note, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up navigation finishes the activity without passing through onBackPressed, so the
            // text is not saved on this path.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        else if (id == R.id.action_settings) {
            Intent settingIntent = new Intent(this, SettingActivity.class);
            startActivity(settingIntent);
            return true;
        }

        else if(id == R.id.secure) {
            Toast.makeText(this,"secure",Toast.LENGTH_LONG).show();

            // An empty stored "pwd" means no password has been set yet.
            if(readFromPref("pwd").length() == 0) {
                // ask user to create password
                // intent to setting page
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
            }else{
                enterPassword();
            }

            return true;
        }
            return super.onOptionsItemSelected(item);
    }

    // Read from settings

    private String readFromPref(String key) {
        // All settings live in the private "magicnote" preferences file. A missing key reads as an
        // empty string, so callers test the length rather than null.
        SharedPreferences prefs = this.getSharedPreferences("magicnote", MODE_PRIVATE);
        return prefs.getString(key, "");

    }

    // method to getpassword
    private void enterPassword() {

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The positive button gets a null listener here, and its real handler is attached in
        // onShow so that a wrong entry can keep the dialog open.
        final AlertDialog d = new AlertDialog.Builder(this)
                .setView(input)
                .setTitle("Password")
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                // getButton returns the button only once the dialog is showing, which is why the
                // listener is attached inside onShow.
                Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The typed text is compared with the stored preference. A match saves it
                        // in m_Password and closes the dialog; a mismatch shows an error and
                        // leaves the dialog open. Cancel closes without setting m_Password.
                        if(input.getText().toString().equals(readFromPref("pwd"))) {
                            m_Password = input.getText().toString();
                            d.dismiss();
                        }
                        else{
                            input.setError("Wrong");
                        }
                    }
                });
            }
        });
        d.show();   // the dialog stays open until the right password is entered
    }


        @Override
    public void onBackPressed() {
        // Nothing is saved when the text box is empty, even if a title was typed.
        if(editText.getText()!=null && editText.getText().length() > 0 ) {
            NoteInfo noteInfo = new NoteInfo();
            if(title.getText()!=null)
                noteInfo.setNoteTitle(title.getText().toString());

            if (action != null && action.equals("edit")) {     // Updating existing one.

                // A note opened as secure is re-encrypted when edited even if no password was
                // entered in this session; the stored preference password is the key.
                if (secureEdit == 1 || (m_Password != null && m_Password.length() > 0)) {

                    try {
                        // If encryption throws, the exception is printed and neither the
                        // description nor the secure flag is set on the NoteInfo.
                        String encrypted_data = CommonUtils.encrypt(editText.getText().toString(), readFromPref("pwd"));
                        noteInfo.setNoteDesc(encrypted_data);
                        noteInfo.setIsSecure(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    noteInfo.setNoteDesc(editText.getText().toString());
                }

                // FOR UPDATING, BECAUSE DELETE BY NOTE CODE
                baseDAO.deleteByNC(noteCode);
                // An edit is a delete followed by an insert, so columns that addNote does not
                // write are not carried over from the old row.
                baseDAO.addNote(noteInfo);

            } else { // Setting new note
                if(editText.getText()!=null)
                    noteInfo.setNoteTitle(title.getText().toString());

                // New notes are encrypted only when the password was entered during this session.
                if (m_Password != null && m_Password.length() > 0) {
                    try {
                        String encrypted_data = CommonUtils.encrypt(editText.getText().toString(), readFromPref("pwd"));
                        noteInfo.setNoteDesc(encrypted_data);
                        noteInfo.setIsSecure(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else noteInfo.setNoteDesc(editText.getText().toString());

                baseDAO.addNote(noteInfo);
            }
        }
        // Saving happens before super.onBackPressed finishes the activity, while the DAO opened in
        // onResume is still open.
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        // Closing here and reopening in onResume ties the database connection to the time the
        // activity is in the foreground.
        baseDAO.close();
        super.onPause();
    }

    @Override
    protected void onResume() {
        baseDAO.open();
        super.onResume();
    }
}
