/*
 * Turns each topic suggestion into a text tag for the topic flow layout. getView casts the item to
 * SearchFragment$SearchRecommond, inflates the tag item layout and sets the suggestion's name as
 * its text.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.view.FlowLayout;
import com.meltavex.finance.android.view.TagAdapter;

import java.util.List;

class SearchFragment$SearchTagAdapter extends TagAdapter {

    private SearchFragment fragment;

    public SearchFragment$SearchTagAdapter(SearchFragment fragment, List datas) {
        super(datas);
        this.fragment = fragment;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        SearchFragment$SearchRecommond data = (SearchFragment$SearchRecommond) o;
        // The view is inflated against the fragment's tagFlowLayout with attachToRoot false, so it
        // takes that parent's layout params but is returned unattached.
        TextView tv = (TextView) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.subboard_search_recomand_item,
                fragment.tagFlowLayout, false);
        tv.setText(data.name);
        return tv;
    }
}
