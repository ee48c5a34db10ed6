/*
 * Generic RecyclerView adapter that splits holder creation into two subclass steps: building the
 * item view, then wrapping it in a holder. Each bind first attaches the click and long-click
 * listeners, then hands the holder, the position and the whole list to the subclass. mData is the
 * caller's own list object, so changes made through the add methods or through getData also show
 * up in the caller's list.
 */
package com.lib.base.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list mData. Subclasses make the item view (onCreateView), wrap it in
 * a holder (createViewHolder) and bind it (onMyBindViewHolder); item clicks and long clicks go to
 * the listeners given.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    /**
     * This is null when the two-argument constructor is given null; getCount then reports 0, but
     * getItem and the add methods need a real list.
     */
    protected List<T> mData;
    private IOnItemCilick mOnItemClick;
    private IOnItemLongCilick mOnItemLongClick;

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public BaseRecyclerAdapter(Context context, List<T> data, IOnItemCilick onItemClick, IOnItemLongCilick onItemLongClick) {
        this(context, data);
        mOnItemClick = onItemClick;
        mOnItemLongClick = onItemLongClick;
    }

    public abstract View onCreateView(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder createViewHolder(View itemView, int viewType);

    /**
     * Receives the full list rather than the item, so a subclass indexes data by position itself.
     */
    public abstract void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<T> data);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view from onCreateView goes straight into createViewHolder, so a subclass can choose
        // both the layout and the holder type by viewType.
        return createViewHolder(onCreateView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (mOnItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time,
                    // because inserts or removals above the item shift it. NO_POSITION means the
                    // holder is being removed or waits for layout, and then the click is dropped.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        mOnItemClick.onItemClick(v, pos);
                    }
                }
            });
        }
        if (mOnItemLongClick != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        mOnItemLongClick.onItemLongClick(v, pos);
                    }
                    // Returning true consumes the long press, so no ordinary click follows it,
                    // even when the holder has no position.
                    return true;
                }
            });
        }
        // This runs after the listeners are set, so a subclass may replace them on
        // holder.itemView.
        onMyBindViewHolder(holder, position, mData);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        // Needs a non-null list and 0 <= position < getCount(); List.get throws otherwise.
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public void setOnItemClick(IOnItemCilick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * Replaces the list (the given list itself is kept, not copied) and redraws.
     */
    public void notifyDataSetChanged(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void addDataNotifyDataSetChanged(T item) {
        // Each add redraws every row through notifyDataSetChanged rather than an insert notice, so
        // no item animation runs.
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addBatchDataNotifyDataSetChanged(List<T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public interface IOnItemCilick {
        void onItemClick(View view, int position);
    }

    public interface IOnItemLongCilick {
        void onItemLongClick(View view, int position);
    }
}
