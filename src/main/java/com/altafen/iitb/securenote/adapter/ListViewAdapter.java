/*
 * Binds RowItem entries into list rows that show a lock image for secure items, a short
 * description, and a delete checkbox whose visibility follows each item. Checkbox ticks are
 * recorded in a boolean array indexed by list position. setSize allocates that array and
 * clearSelection resets it and redraws the list. The click handler writes into the array without
 * checking for null, so setSize or setCheckboxState must run before any checkbox can be clicked.
 */
package com.altafen.iitb.securenote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.iitb.securenote.magicnote.R;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter<RowItem> {

	Context context;

	/**
	 * One flag per list position, true when that row's checkbox is ticked; null until setSize or
	 * setCheckboxState assigns it.
	 */
	private boolean checkboxState[];

	public boolean[] getCheckboxState() {
		return checkboxState;
	}

	public void setCheckboxState(boolean[] checkboxState) {
		this.checkboxState = checkboxState;
	}

	private int size;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
		// Resizing discards all earlier ticks, since a new boolean array starts all false.
		checkboxState = new boolean[size];
	}

	public void clearSelection() {
		// Replacing the array clears every tick; notifyDataSetChanged then rebinds the rows, so
		// recycled rows take on the cleared state.
		checkboxState = new boolean[size];
		notifyDataSetChanged();
	}

	public ListViewAdapter(Context context, int resourceId,
			List<RowItem> items) {
		super(context, resourceId, items);
		this.context = context;
	}

	/* private view holder class */
	private class ViewHolder {
		ImageView imageView;
		TextView txtTitle;
		TextView txtDesc;
		CheckBox cb_note_del;
		ImageView iv_help;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		RowItem rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Child views are looked up and cached in a ViewHolder tag only when no recycled row is
		// offered; otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.rowlayout, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.tv_title_rv);
			holder.txtDesc = (TextView) convertView
					.findViewById(R.id.tv_note_desc_rv);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_lv_secure);
			holder.cb_note_del = (CheckBox) convertView
					.findViewById(R.id.cb_note_del_rv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row may still show another position's tick, so its checkbox is reset from
			// the array entry for this position.
			if (checkboxState != null)
				holder.cb_note_del.setChecked(checkboxState[position]);
		}

		if (rowItem.isSecure()) {
			holder.imageView.setImageResource(R.drawable.locked);

			String desc = rowItem.getNoteTitle();
			// Secure rows show the title, or "Secure" when the title is empty, and never the
			// description.
			if (desc == null || desc.length() == 0)
				desc = "Secure";
			holder.txtDesc.setText(desc);

		} else {
			holder.imageView.setImageResource(android.R.color.transparent);
			String desc = rowItem.getNoteTitle();
			if (desc == null || desc.length() == 0)
				desc = rowItem.getNoteDesc();
			// Non-secure rows show at most the first six characters, e.g. "Shopping list" becomes
			// "Shoppi".
			if (desc.length() > 6) {
				holder.txtDesc.setText(desc.substring(0, 6));
			} else
				holder.txtDesc.setText(desc);

		}
		holder.txtTitle.setText("");
		if (rowItem.isEnableDel()) {
			holder.cb_note_del.setVisibility(View.VISIBLE);
		} else {
			holder.cb_note_del.setVisibility(View.INVISIBLE);
		}

		// The listener captures this call's position and is replaced whenever the row is rebound,
		// so a tick is stored against the item the row currently shows.
		holder.cb_note_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked())
					checkboxState[position] = true;
				else
					checkboxState[position] = false;
			}
		});
		return convertView;
	}

}
