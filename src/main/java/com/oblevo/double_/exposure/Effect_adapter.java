/*
 * Feeds a RecyclerView with one text row per string in a list. onCreateViewHolder inflates the
 * effect_adapter row layout, onBindViewHolder writes the string at the row's position into its
 * TextView, and getItemCount gives the list size. The list is a static field, so every adapter
 * instance reads the list handed to the most recently constructed one.
 */
package com.oblevo.double_.exposure;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class Effect_adapter extends RecyclerView.Adapter<Effect_adapter.ViewHolder> {

    Context context;
    /**
     * Starts empty, so an adapter shows zero rows until a constructor replaces it. The replacement
     * is the caller's own list object, not a copy.
     */
    public static ArrayList<String> effect_name_list = new ArrayList<String>();


    public Effect_adapter(Context context, ArrayList<String> effect_name_list) {
        this.context = context;
        this.effect_name_list = effect_name_list;
    }

    @Override
    public Effect_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.effect_adapter, parent, false);
        return new Effect_adapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Effect_adapter.ViewHolder holder, int position) {

        String name = effect_name_list.get(position);

        holder.effectname.setText(name);

    }

    @Override
    public int getItemCount() {

        return effect_name_list.size();
    }

    //Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView effectname;


        public ViewHolder.ItemClickListener mListener;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row's TextView is looked up once per holder, so binding only has to set text.
            effectname = itemView.findViewById(R.id.effect_name);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ViewHolder.ItemClickListener itemClickListener) {
            mListener = itemClickListener;

        }

        @Override
        public void onClick(View v) {

        }

        public interface ItemClickListener {
            public void onClickItem(int position);
        }
    }
}
