/*
 * Feeds a RecyclerView with circular image rows, one per drawable resource id in btn_imagelist.
 * Each bound row sets that id as the background of its CircleImageView, and the row count is the
 * list size. Both lists are static, so constructing any adapter swaps the lists that every
 * instance reads.
 */
package com.oblevo.double_.exposure;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Recycle_adapter extends RecyclerView.Adapter<Recycle_adapter.ViewHolder> {

    Context context;
    public static ArrayList<Integer> btn_imagelist = new ArrayList<Integer>();
    public static ArrayList<Integer> backgrimagelist = new ArrayList<Integer>();

    /**
     * Replaces only btn_imagelist. backgrimagelist keeps whatever list an earlier three-argument
     * construction stored, or else the initial empty one.
     */
    public Recycle_adapter(Context context, ArrayList<Integer> filter_list) {
        this.context = context;
        this.btn_imagelist = filter_list;
    }

/**
 * Stores both lists, but this adapter's binding and row count read only the first, so the second
 * has no effect on what is shown here.
 */
public Recycle_adapter(Context context, ArrayList<Integer> fontimagelist, ArrayList<Integer> backgrimagelist)
{
    this.context = context;
    this.btn_imagelist = fontimagelist;
    this.backgrimagelist = backgrimagelist;
}

    @Override
    public Recycle_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycle_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Recycle_adapter.ViewHolder holder, int position) {

            // Each entry is used directly as a drawable resource id, such as R.drawable.x, so it
            // must resolve in setBackgroundResource.
            Integer name = btn_imagelist.get(position);

        holder.font_imageview.setBackgroundResource(name);

    }

    @Override
    public int getItemCount() {

        return btn_imagelist.size();
    }

    //Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CircleImageView font_imageview;


        public ViewHolder.ItemClickListener mListener;

        public ViewHolder(View itemView) {
            super(itemView);
            font_imageview = itemView.findViewById(R.id.imageview_font);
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
