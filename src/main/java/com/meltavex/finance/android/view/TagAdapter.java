/*
 * Supplies tag data and views to TagFlowLayout: the layout asks for the count, the items and a
 * view per position, and replaceData swaps the list contents and then notifies the registered
 * layout to rebuild its tags.
 */
package com.meltavex.finance.android.view;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter{
    private List dataList;
    private HashSet selectedSet = new HashSet();
    private OnDataChangedListener onDataChangedListener;
    /**
     * The list is held, not copied; replaceData later clears and refills it in place.
     */
    public TagAdapter(List datas){
        dataList = datas;
    }
    public abstract View getView(FlowLayout parent, int position, Object o);
    final void setOnDataChangedListener(OnDataChangedListener listener){
        this.onDataChangedListener = listener;
    }
    public final int getCount() {
        return dataList == null ? 0 : dataList.size();
    }
    public final Object getItem(int position) {
        return dataList.get(position);
    }
    public final void replaceData(List datas) {
        if(datas!=null){
            // Copied first, so that passing the adapter's own list does not lose its items when
            // that list is cleared.
            List copy = new ArrayList(datas);
            if (null != dataList) {
                dataList.clear();
            } else {
                dataList = new ArrayList();
            }
            dataList.addAll(copy);
            // Requires a registered listener, which TagFlowLayout.setAdapter provides.
            onDataChangedListener.onChanged();
        }
    }
    final HashSet getSelectedSet() {
        return selectedSet;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
