/*
 * Base RecyclerView adapter for lists whose rows all use one layout. onCreateViewHolder inflates
 * layoutRes and hands the view to the subclass's createViewHolder. onBindViewHolder wires the
 * optional row click, then passes the item at that position to the subclass's three-argument bind.
 */
package com.zaltavia.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavia.android.callback.PositionCallback;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    public PositionCallback clickListener;
    public Context context;
    public LayoutInflater inflater;
    public int layoutRes;
    /**
     * Read on every count and bind, so it must be non-null. Changes show only after RecyclerView's
     * notify calls.
     */
    public List<T> items;

    public BaseListAdapter(Context context, int layoutRes, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.items = items;
    }

    public BaseListAdapter(Context context, int layoutRes, List<T> items, PositionCallback clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public abstract ItemViewHolder createViewHolder(View view);

    public abstract void onBindViewHolder(ItemViewHolder viewHolder, int position, T item);

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position is captured when the row is bound, so a click reports the index as of that
        // bind, not any later move.
        if (this.clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseListAdapter.this.clickListener.onPositionSelected(position);
                }
            });
        }
        onBindViewHolder(holder, position, this.items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent gives the inflated root its layout params. false leaves attaching the
        // view to RecyclerView itself.
        return createViewHolder(this.inflater.inflate(this.layoutRes, parent, false));
    }
}
