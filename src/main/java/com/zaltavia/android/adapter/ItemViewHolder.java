/*
 * Plain view holder that only wraps a row view; both list adapters build rows on it.
 */
package com.zaltavia.android.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
