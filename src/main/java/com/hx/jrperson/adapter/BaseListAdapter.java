/*
 * Abstract adapter base that keeps its items in a list, answers count and item lookups from it,
 * and notifies the attached view after each change. Subclasses supply the row views, and can use
 * the lazily cached inflater to build them. refreshData swaps in a whole new list, while loadMore,
 * the addItem overloads, the removeItem overloads and clear change the current list in place.
 */
package com.hx.jrperson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> list = new ArrayList<T>();
    protected Context mContext;

    private LayoutInflater mInflater;

    public BaseListAdapter(Context context) {
        super();
        mContext = context;
    }

    /**
     * The inflater is created from the first context passed in and cached. Every later call
     * returns that same instance, whatever context it is given.
     */
    protected LayoutInflater getLayoutInflater(Context context) {
        if (mInflater == null) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return mInflater;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // A position past the end returns null instead of throwing. For example, with 3 items,
        // position 3 gives null.
        return list != null && list.size() > position ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshData(List<T> list) {
    	// The caller's list is kept by reference, so later add, remove and loadMore calls change
    	// that same list. A null list here makes getCount return 0.
    	this.list = list;
        notifyDataSetChanged();
    }

    public void loadMore(List<T> list){
        // Null or empty pages are skipped, but the view is still notified. Non-empty pages are
        // appended to the current list, which must be non-null and support addAll.
        if(list !=null && list !=null &&!list.isEmpty()){
           this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // A null list is replaced by a new empty one, so callers of getData always get a list they
        // can add to.
        if (list == null) {
            list = new ArrayList<T>();
        }
        return list;
    }

    public void addItem(T t) {
        if (list != null) {
            list.add(t);
        }
        notifyDataSetChanged();
    }

    public void addItem(int location, T t) {
        if (list != null) {
            list.add(location, t);
        }
        notifyDataSetChanged();
    }

    public void removeItem(Object t) {
        list.remove(t);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
