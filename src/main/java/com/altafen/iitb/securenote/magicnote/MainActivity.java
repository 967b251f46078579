/*
 * Shows every note from BaseDAO as a list row and opens a tapped note in CreateNoteActivity. A
 * long press starts a contextual action mode for deleting the checked rows or all rows.
 * populateRows rebuilds rowItems, the list backing ListViewAdapter, on resume and whenever the
 * action mode starts, deletes or ends. The DAO is opened in onCreate and onResume and closed in
 * onPause, so database calls belong between those callbacks. Secure notes need the password kept
 * in the "magicnote" preferences, and an accepted password is remembered in pwd_check until the
 * next onResume.
 */
package com.altafen.iitb.securenote.magicnote;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.altafen.iitb.securenote.adapter.ListViewAdapter;
import com.altafen.iitb.securenote.adapter.RowItem;
import com.altafen.iitb.securenote.common.CommonUtils;
import com.altafen.iitb.securenote.dao.BaseDAO;
import com.altafen.iitb.securenote.dao.NoteInfo;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ListActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,AbsListView.MultiChoiceModeListener {

	private ListViewAdapter listViewAdapter;
	private ListView lView;	
	BaseDAO baseDAO;
	/**
	 * Refilled in place by populateRows rather than replaced, so the list handed to the adapter in
	 * onCreate stays the one being refilled. deleteAction and deleteAllAction read it by the same
	 * index as the adapter's checkbox array.
	 */
	List<RowItem> rowItems  = new ArrayList<RowItem>();
	private Button add_button;
	/**
	 * Set true when the password dialog accepts; cleared on every onResume so the password is
	 * asked again after leaving this screen.
	 */
	private boolean pwd_check = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ListActivity has no AppCompat support, so a delegate installs the Toolbar as action bar;
		// the callback hooks do nothing, and returning null leaves support action modes to the
		// delegate's default handling.
		final AppCompatCallback callback = new AppCompatCallback() {
			@Override
			public void onSupportActionModeStarted(ActionMode mode) {
			}

			@Override
			public void onSupportActionModeFinished(ActionMode mode) {
			}

			@Override
			@Nullable
			public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
				return null;
			}
		};
		AppCompatDelegate delegate = AppCompatDelegate.create(this, callback);
		delegate.onCreate(savedInstanceState);
        delegate.setContentView(R.layout.activity_main);
        
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        delegate.setSupportActionBar(toolbar); 

		System.err.println("test");
		baseDAO = new BaseDAO(this);
		// The DAO must be open before populateRows, which reads all notes from it.
		baseDAO.open();
		add_button	= (Button) findViewById(R.id.add_button);
		// Rows are built with delete disabled before the adapter is created over this list.
		populateRows(false);	
		
		lView = (ListView) findViewById(android.R.id.list);
		listViewAdapter	= new ListViewAdapter(this, R.layout.rowlayout, rowItems);
		listViewAdapter.setSize(rowItems.size());

		lView.setAdapter(listViewAdapter);
		listViewAdapter.notifyDataSetChanged();
		lView.setOnItemClickListener(this); 
		lView.setOnItemLongClickListener(this);
		lView.setLongClickable(true);
		
		
	}
	
	public void deleteAction(){
		boolean [] checkboxState= listViewAdapter.getCheckboxState();
		// Deletes by note code for each checked slot; the shown list is not refreshed here, so
		// callers reload with populateRows afterwards.
		for (int i = 0; i < checkboxState.length; i++) {
			if(checkboxState[i]){
				int note_code = rowItems.get(i).getNoteCode();	
				baseDAO.deleteByNC(note_code);
			}
		}		
	}
	
	public void deleteAllAction(){
		try {
			boolean [] checkboxState= listViewAdapter.getCheckboxState();
			// Every index covered by the checkbox array is deleted, checked or not; an exception
			// stops the loop and is only printed, so notes before the failing index stay deleted.
			for (int i = 0; i < checkboxState.length; i++) {
				int note_code = rowItems.get(i).getNoteCode();	
				baseDAO.deleteByNC(note_code);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}				
	}
	
	private void  populateRows(boolean enableDel){
		rowItems.clear();
		List<NoteInfo> note_list = baseDAO.getAllNote();
		// Walks the DAO result backwards, so rows come out in reverse of getAllNote's order, e.g.
		// notes [A, B, C] become rows [C, B, A].
		for (int i = note_list.size()-1 ; i > -1  ; i--) {
			NoteInfo noteInfo = note_list.get(i);
			RowItem rItem = new RowItem();
			rItem.setNoteCode(noteInfo.getNoteCode());
			rItem.setNoteDesc(noteInfo.getNoteDesc());
			rItem.setNoteTitle(noteInfo.getNoteTitle());
			rItem.setEnableDel(enableDel);
			// Only an is-secure value of exactly 1 marks the row secure; any other value leaves
			// the RowItem default.
			if(noteInfo.getIsSecure() == 1) rItem.setSecure(true);
			rowItems.add(rItem);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
    protected void onPause() {
		// Pairs with the open in onResume; after this, DAO calls fail until the activity resumes.
		baseDAO.close();
        super.onPause();
    }

	@Override
	protected void onResume() { 
		pwd_check = false;
		baseDAO.open();
		// Reloads rows because notes may have been created, edited or re-encrypted in the editor
		// or settings screens.
		populateRows(false);
		if(listViewAdapter != null){
			listViewAdapter.setSize(rowItems.size());
			listViewAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}
	
	public void createNote(View view){
		Intent createNote = new Intent(this, CreateNoteActivity.class);
		startActivity(createNote);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RowItem item = rowItems.get(position);
		Intent editIntent = new Intent(this, CreateNoteActivity.class);
		// A secure note opens here only if the password was accepted since the last onResume;
		// otherwise the dialog is shown and its OK handler opens the note through showNote(pos,
		// true).
		if(item.isSecure()){
			if(!pwd_check)
				checkSecurePwd(position);
			if(pwd_check){
				editIntent.putExtra("title", item.getNoteTitle());
				editIntent.putExtra("action", "edit");
				editIntent.putExtra("nc", item.getNoteCode());
				String desc ="";
				try {
					// Unlike showNote, this path sends no "secure" extra, and a decryption failure
					// leaves desc empty instead of falling back to the stored text.
					desc = CommonUtils.decrypt(item.getNoteDesc(), readFromPref("pwd"));
				} catch (Exception e) {
					e.printStackTrace();					
				}
				editIntent.putExtra("desc", desc);
				startActivity(editIntent);			
			}
			
		}else{
			showNote(position,false);
		}
	}
	
	private void showNote(int position,boolean secure){
		RowItem item = rowItems.get(position);
		
		Intent editIntent = new Intent(this, CreateNoteActivity.class);
		editIntent.putExtra("action", "edit");
		editIntent.putExtra("nc", item.getNoteCode());
		editIntent.putExtra("title", item.getNoteTitle());
		// The editor is told whether the note is secure as 1 or 0.
		editIntent.putExtra("secure",item.isSecure() ? 1 : 0 );
		
		String desc =item.getNoteDesc();
		// The text is decrypted only when called after a password match; if decryption throws, the
		// stored, still encrypted text is passed on unchanged.
		if(secure){
			try {	
				desc = CommonUtils.decrypt(item.getNoteDesc(), readFromPref("pwd"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		editIntent.putExtra("desc", desc);
		startActivity(editIntent);
	}
	
	private void checkSecurePwd(final int pos ){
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
				String m_Password = input.getText().toString();
				// Compared with the stored password, which reads as an empty string when none was
				// saved.
				if(m_Password.equals(MainActivity.this.readFromPref("pwd"))){
					pwd_check = true;
					showNote(pos,true);
					d.dismiss();
				}else{					
					input.setError( "Wrong" );
				}
				
				
			}
		});
		        
		}
        });
		        d.show();
	}
	
	

	private String readFromPref(String key){		
		SharedPreferences sharedPreferences =  getSharedPreferences("magicnote" , MODE_PRIVATE);
	  	return sharedPreferences.getString(key, "");
	}

	@Override
	public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
        case R.id.item_delete:
            deleteAction();
            // Rows are reloaded with delete disabled, and finishing the mode then runs
            // onDestroyActionMode, which reloads again and clears the selection.
            populateRows(false);
    		listViewAdapter.notifyDataSetChanged();
            mode.finish();
            break;
        case R.id.item_del_all:
        	deleteAllAction();
        	populateRows(false);
    		listViewAdapter.notifyDataSetChanged();
            mode.finish();
            break;
        default:
            break;
		}
		return true;
	}

	@Override
	public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
		// Inflate the menu for the CAB
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.contextual_menu, menu);
        // Rebuilding rows with enableDel true switches every row into delete mode while the
        // contextual bar is shown.
        populateRows(true);
		listViewAdapter.notifyDataSetChanged();
        return true;
	}

	@Override
	public void onDestroyActionMode(android.view.ActionMode mode) {
		populateRows(false);
		listViewAdapter.clearSelection();
		listViewAdapter.notifyDataSetChanged();
		
		
	}

	@Override
	public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed.
		return false;
	}

	

	@Override
	public void onItemCheckedStateChanged(android.view.ActionMode mode, int position,
			long id, boolean checked) {
		
			boolean [] checkboxState= listViewAdapter.getCheckboxState();
			// Keeps the adapter's checkbox array in step with the list's check state; position
			// indexes both this array and rowItems.
			checkboxState[position] =checked;				 
			
			listViewAdapter.setCheckboxState(checkboxState);
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> aView, View view, int position, long id) {
		 Log.i("longpress", "longPress");	         
				
				// Relies on the row layout being a RelativeLayout whose third child is the
				// checkbox; the casts throw otherwise.
				CheckBox cb = (CheckBox) ((RelativeLayout)view).getChildAt(2);
				cb.setChecked(true);
				
				boolean [] checkboxState= listViewAdapter.getCheckboxState();
				checkboxState[position] =true;				 
				listViewAdapter.setCheckboxState(checkboxState); 	
					
				// This activity is the callback, so the mode's menu creation and item clicks
				// arrive at onCreateActionMode and onActionItemClicked.
				view.startActionMode(MainActivity.this);
          
		 
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            NavUtils.navigateUpFromSameTask(this);
	            return true;
	        case R.id.action_settings:
	        	Intent settingIntent = new Intent(this, SettingActivity.class);
	        	startActivity(settingIntent);
	        // The settings case has no return, so after starting SettingActivity it falls through
	        // and also returns the superclass result.
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	
	
	
	
}
