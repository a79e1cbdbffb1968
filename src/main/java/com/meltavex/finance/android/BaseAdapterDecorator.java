/*
 * Wraps another BaseAdapter and forwards every overridden call to it, including observer
 * registration and change notifications, so a subclass can override only the calls it changes.
 * Decorators can be nested, and attachListView stores the same list view on each layer down the
 * chain.
 */
package com.meltavex.finance.android;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class BaseAdapterDecorator extends BaseAdapter {
	
	/**
	 * The wrapped adapter; it may itself be a decorator, which forms a chain.
	 */
	protected final BaseAdapter delegate;
	public AbsListView listView;

	public BaseAdapterDecorator(BaseAdapter delegate) {
		super();
		this.delegate = delegate;
	}
	
	/**
	 * Walks from this decorator inward: with A wrapping B wrapping a plain adapter C, A and B
	 * receive parent, and the loop stops at C because C is not a decorator.
	 */
	public final void attachListView(AbsListView parent) {
		BaseAdapterDecorator decorator = this;
		for(; ;) {
			decorator.listView = parent;
			if(decorator.delegate instanceof BaseAdapterDecorator) {
				decorator = (BaseAdapterDecorator) decorator.delegate;
			} else {
				break;
			}
		}
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return delegate.areAllItemsEnabled();
	}

	@Override
	public int getCount() {
		return delegate.getCount();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return delegate.getDropDownView(position, convertView, parent);
	}

	@Override
	public Object getItem(int position) {
		return delegate.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return delegate.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return delegate.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return delegate.getView(position, convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		return delegate.getViewTypeCount();
	}

	@Override
	public boolean hasStableIds() {
		return delegate.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	@Override
	public boolean isEnabled(int position) {
		return delegate.isEnabled(position);
	}

	@Override
	public void notifyDataSetChanged() {
		delegate.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		delegate.notifyDataSetInvalidated();
	}

	/**
	 * Observers are registered on the delegate, so notifyDataSetChanged on this decorator, which
	 * also forwards there, reaches them.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		delegate.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		delegate.unregisterDataSetObserver(observer);
	}

}
