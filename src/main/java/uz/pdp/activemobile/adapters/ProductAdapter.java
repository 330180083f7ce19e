/*
 * Lists Product items in the shared item_row holder, with the name above the price text. A tap on
 * a row hands its Product to the listener supplied at construction; the image URL is not read
 * here.
 */
package uz.pdp.activemobile.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

import uz.pdp.activemobile.models.Product;

/**
 * Product rows: the name and the price; a tap hands the product to the listener.
 */
public class ProductAdapter extends RecyclerView.Adapter<NetworkPagerAdapter.Holder> {
    private ArrayList<Product> list;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Product product);
    }

    public ProductAdapter(ArrayList<Product> list, OnItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NetworkPagerAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NetworkPagerAdapter.Holder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull NetworkPagerAdapter.Holder holder, int position) {
        Product product = list.get(position);
        holder.name.setText(product.getName());
        // narx is already text, so it goes to setText as it is.
        holder.text.setText(product.getNarx());
        // Set on every bind, so a recycled row always reports the product it now shows.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(product));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
