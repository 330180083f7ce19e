/*
 * Feeds the home carousel: each MainCompany becomes an item_company view whose root is the
 * ImageView, showing the company's image over its stroke drawable. A tap passes the bound company,
 * not its position, to the listener given at construction, so the listener alone decides what a
 * pick does.
 */
package uz.pdp.activemobile.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import uz.pdp.activemobile.R;
import uz.pdp.activemobile.models.MainCompany;

/**
 * The operator carousel: each company's text image on its stroke; a tap hands the company to the
 * listener.
 */
public class MainFragmentAdapter extends RecyclerView.Adapter<MainFragmentAdapter.Holder> {
    private ArrayList<MainCompany> list;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(MainCompany mainCompany);
    }

    public MainFragmentAdapter(ArrayList<MainCompany> list, OnItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MainCompany company = list.get(position);
        holder.img.setImageResource(company.getImg());
        holder.img.setBackground(company.getStroke());
        // The lambda captures this bind's company, so a recycled holder gets its click target
        // replaced along with its image.
        holder.img.setOnClickListener(v -> listener.onItemClick(company));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;

        Holder(View itemView) {
            super(itemView);
            // The root view of item_company must itself be an ImageView, or this cast fails.
            img = (ImageView) itemView;
        }
    }
}
