/*
 * Adapts a string array to dialog rows and highlights the rows whose positions are in
 * selectedPositions. Rows are inflated through the owning dialog's mInflater, and the highlight
 * color is read through its mContext.
 */
package com.meltavex.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.renren_framework.R;

import java.util.Set;

class RenrenConceptDialog$RenrenDialogListAdapter extends BaseAdapter {

    private String[] items;
    /**
     * Raw set; contains() is called with an autoboxed int, so it has to hold Integer positions for
     * a match.
     */
    private Set selectedPositions;
    private RenrenConceptDialog dialog;

    RenrenConceptDialog$RenrenDialogListAdapter(RenrenConceptDialog dialog, String[] items, Set selectedPositions) {
      this.dialog = dialog;
      this.items = items;
      this.selectedPositions = selectedPositions;
    }

    @Override
    public int getCount() {
      return items.length;
    }

    @Override
    public Object getItem(int position) {
      return items[position];
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A fresh row is inflated on every call and convertView is ignored, so a highlight from an
      // earlier row can't carry over. The layout root must be a TextView for the casts below.
      View view = dialog.mInflater.inflate(R.layout.share_dialog_item, null);
      ((TextView) view).setText(items[position]);
      if (selectedPositions.size() > 0 && selectedPositions.contains(position)) {
        ((TextView) view).setBackgroundResource(R.drawable.share_dialog_item_selected_shape);
        ((TextView) view).setTextColor(dialog.mContext.getResources().getColorStateList(R.drawable.share_dialog_item_selected_color));
      }
      return view;
    }
}
