/*
 * Shows NewsData items in the shared item_row holder, with the title on the first line and the
 * text below it. The rows have no click action, and no text colour is set here.
 */
package uz.pdp.activemobile.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

import uz.pdp.activemobile.models.NewsData;

/**
 * News rows: the title and the text under it.
 */
public class NewsAdapter extends RecyclerView.Adapter<NetworkPagerAdapter.Holder> {
    private ArrayList<NewsData> list;

    /**
     * The list is held, not copied, and rows are read from it by position.
     */
    public NewsAdapter(ArrayList<NewsData> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public NetworkPagerAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NetworkPagerAdapter.Holder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull NetworkPagerAdapter.Holder holder, int position) {
        holder.name.setText(list.get(position).getTitle());
        holder.text.setText(list.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
