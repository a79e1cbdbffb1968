/*
 * Base list adapter that keeps its own copy of the rows and binds them through
 * CommonAdapter$ViewHolder. getView picks a layout id, either the fixed one or one from
 * MultiItemTypeSupport per position. It then gets or creates a holder for that layout and hands
 * holder, item and position to the subclass's convert. Every method that changes the rows calls
 * notifyDataSetChanged so the list redraws, and out-of-range positions are ignored and return
 * null.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {


    public Context context;
    /**
     * Rows are copied in, so the caller's list and this one are separate after construction.
     */
    private List items = new ArrayList();
    private int layoutId;
    private MultiItemTypeSupport multiItemSupport;

    public CommonAdapter(Context context, List items, int layoutId) {
        this.context = context;
        if (items != null)
            this.items.addAll(items);
        this.layoutId = layoutId;
    }

    public CommonAdapter(Context context, List items,
                         int layoutId, MultiItemTypeSupport multiItemSupport) {
        this(context, items, layoutId);
        this.multiItemSupport = multiItemSupport;
    }

    /**
     * Leaves layoutId at 0, so this constructor expects multiItemSupport to supply every layout
     * id.
     */
    public CommonAdapter(Context context, List items, MultiItemTypeSupport multiItemSupport) {
        this.context = context;
        if (items != null)
            this.items.addAll(items);
        this.multiItemSupport = multiItemSupport;
    }

    /**
     * Reuses the holder tagged on convertView when it was built for the same layout id, and
     * updates its position. A different layout id, or no convertView, gets a fresh holder. The
     * item count is recorded only when a holder is created.
     */
    private static CommonAdapter$ViewHolder getViewHolder(Context context, View convertView,
                                            ViewGroup parent, int layoutId, int count, int position) {
        CommonAdapter$ViewHolder holder = null;
        if (convertView == null) {
            holder = new CommonAdapter$ViewHolder(context, parent, layoutId, count, position);
        } else {
            holder = (CommonAdapter$ViewHolder) convertView.getTag();
            if (holder.layoutId != layoutId) {
                holder = new CommonAdapter$ViewHolder(context, parent, layoutId, count, position);
            } else {
                holder.position = position;
            }
        }
        return holder;
    }

    public abstract void convert(CommonAdapter$ViewHolder helper, T item, int position);


    public Object removeItem(int position) {
        Object removed = null;
        if (items != null && position < items.size() && position >= 0) {
            removed = items.remove(position);
            notifyDataSetChanged();
        }
        return removed;
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public Object setItem(int position, Object object) {
        Object previous = null;
        if (items != null && position < items.size() && position >= 0) {
            previous = items.set(position, object);
            notifyDataSetChanged();
        }
        return previous;
    }


    /**
     * Acts only when every old item is present: the old items are removed and the new ones are
     * appended at the end, not put in their place. Example: [a, b, c] with old [b] and new [x]
     * becomes [a, c, x]. Old [d] leaves the rows unchanged and triggers no redraw.
     */
    public void swapItems(List oldItems, List newItems) {
        if (items != null && oldItems != null) {
            if (items.containsAll(oldItems)) {
                items.removeAll(oldItems);
                items.addAll(newItems);
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Without multiItemSupport, an in-range position reports type 1 and a position past the
        // end reports 0. With it, the type comes from multiItemSupport.
        return multiItemSupport != null ?
                (position < items.size() ?
                        multiItemSupport.getItemViewType(position, items.get(position)) : 0)
                :
                (
                        position < items.size() ? 1 : 0
                );
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int count = getCount();
        CommonAdapter$ViewHolder holder = null;
        if (multiItemSupport != null) {
            holder = getViewHolder(context, convertView,
                    parent, multiItemSupport.getItemLayoutId(position, items.get(position)),
                    count, position);
        } else {
            holder = getViewHolder(context, convertView,
                    parent, layoutId, count, position);
        }
        // getItem returns null for a position past the end, so convert can receive a null item.
        convert(holder, (T) getItem(position), position);
        return holder.getView();
    }

    @Override
    public int getViewTypeCount() {
        return multiItemSupport != null ? multiItemSupport.getViewTypeCount() : 1;
    }

    public List getItems() {
        // Returns a read-only view over the live rows: it reflects later changes, and writing
        // through it throws UnsupportedOperationException.
        return items == null ? null : Collections.unmodifiableList(items);
    }

    /**
     * A null source is ignored and leaves the rows as they were; otherwise all rows are replaced
     * by the source's elements.
     */
    public void setItems(List src) {
        if (src != null) {
            if (items != null) {
                items.clear();
            } else {
                items = new ArrayList();
            }
            items.addAll(src);
            notifyDataSetChanged();
        }
    }

    public void resetItems(List src) {
        if (src != null) {
            if (items != null) {
                items.clear();
            } else {
                items = new ArrayList();
            }
            items.addAll(src);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds to the end; an empty source still triggers a redraw.
     */
    public void appendItems(List src) {
        if (src != null) {
            if (items == null) {
                items = new ArrayList();
            }
            items.addAll(src);
            notifyDataSetChanged();
        }
    }
}
