/*
 * Base RecyclerView adapter for lists that mix row kinds. The subclass maps each position to a
 * view type, maps that type to a layout, then builds and binds the holder for it. RecyclerView
 * calls getItemViewType first, then onCreateViewHolder with that type when no recycled holder
 * fits. onBindViewHolder then adds the optional row click and hands the type and item to bindItem.
 */
package com.zaltavia.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavia.android.callback.PositionCallback;

import java.util.List;

public abstract class MultiTypeListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    public PositionCallback clickListener;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Kept for subclasses; the base code picks a layout only through getLayoutRes.
     */
    public int[] layoutResArray;
    public List<T> items;

    public abstract void bindItem(ItemViewHolder viewHolder, int position, int viewType, T item);

    public abstract ItemViewHolder createViewHolder(View view, int viewType);

    public abstract int getLayoutRes(int viewType);

    /**
     * Must return a stable type for a position, because it is asked again at bind time as well as
     * at creation.
     */
    public abstract int resolveViewType(int position);

    public MultiTypeListAdapter(Context context, int[] layoutResArray, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutResArray = layoutResArray;
        this.items = items;
    }

    public MultiTypeListAdapter(Context context, int[] layoutResArray, List<T> items, PositionCallback clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutResArray = layoutResArray;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (this.clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MultiTypeListAdapter.this.clickListener.onPositionSelected(position);
                }
            });
        }
        // The view type is recomputed from the position rather than read from the holder, so
        // resolveViewType must give the same answer as when the holder was created.
        bindItem(holder, position, getItemViewType(position), this.items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated view gets layout params from parent but is not attached, since RecyclerView
        // attaches it.
        return createViewHolder(this.inflater.inflate(getLayoutRes(viewType), parent, false), viewType);
    }
}
