package com.zaltavia.android.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.e0_2;

/**
 * One holder type shared by both list adapters; child views are reached through itemView.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(@e0_2 View itemView) {
        super(itemView);
    }
}
