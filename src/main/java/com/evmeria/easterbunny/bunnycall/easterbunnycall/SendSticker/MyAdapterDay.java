/*
 * Binds a list of pixModel entries to rows that show each entry's image in a circular view. A tap
 * saves the row's layout position in prefs under "key_position" and opens ShareActivity, which
 * reads that key to choose the full sticker. The list order therefore decides which sticker opens
 * for each thumbnail.
 */
package com.evmeria.easterbunny.bunnycall.easterbunnycall.SendSticker;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeria.easterbunny.bunnycall.easterbunnycall.R;
import com.evmeria.easterbunny.bunnycall.easterbunnycall.Util.utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyAdapterDay extends RecyclerView.Adapter<MyAdapterDay.ViewHolder> {

    private List<pixModel> listItems;
    utils prefs;
    private Context mContext;

    Intent mIntent;


    public MyAdapterDay(List<pixModel> listItems, Context mContext) {
        this.listItems = listItems;
        this.mContext = mContext;

        // prefs carries the tapped position over to ShareActivity.
        prefs = new utils(mContext);
    }

    @Override
    public MyAdapterDay.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_day, parent, false);
        return new MyAdapterDay.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final pixModel listItem = listItems.get(position);

        // getPhoto yields a drawable resource id, which is set directly on the image.
        holder.sticker.setImageResource(listItem.getPhoto());


        // Every bind replaces the holder's listener, so a recycled holder never keeps a listener
        // from the row it showed before.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

                // pos comes from getLayoutPosition when the click happens, not from the position
                // captured at bind time.
                prefs.saveInPref("key_position",pos);
                mContext.startActivity(new Intent(mContext, ShareActivity.class));
            }
        });


    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Registers itself as the row's click listener and forwards each click, with the current
     * layout position, to whichever ItemClickListener the last bind set.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView daytxt;
        CircleImageView sticker;


        ItemClickListener itemClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            sticker = itemView.findViewById(R.id.sticker);
            itemView.setOnClickListener(this);
        }


        public void onClick(View v) {

            itemClickListener.onItemClick(v, getLayoutPosition());

        }

        public void setItemClickListener(ItemClickListener ic) {
            this.itemClickListener = ic;
        }
    }
}
