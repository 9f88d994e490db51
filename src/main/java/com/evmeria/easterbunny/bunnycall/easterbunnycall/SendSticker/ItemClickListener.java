package com.evmeria.easterbunny.bunnycall.easterbunnycall.SendSticker;

import android.view.View;

/**
 * Lets the adapter hand per-row click handling to its ViewHolder.
 */
public interface ItemClickListener {
    /**
     * Callback invoked when an item view has been clicked.
     *
     * @param v   A view that was clicked.
     * @param pos Layout position of the clicked item.
     */
    void onItemClick(View v, int pos);
}
