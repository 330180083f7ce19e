/*
 * Binds ContactData items into NetworkPagerAdapter's shared two-line row, with every name painted
 * in the one colour given at construction. The rows have no click action.
 */
package uz.pdp.activemobile.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

import uz.pdp.activemobile.models.ContactData;

/**
 * Contact rows: the name in the operator's colour and the phone under it.
 */
public class ContactAdapter extends RecyclerView.Adapter<NetworkPagerAdapter.Holder> {
    private ArrayList<ContactData> list;
    /**
     * A resolved colour int that is passed straight to setTextColor, not a resource id.
     */
    private Integer colour;

    public ContactAdapter(ArrayList<ContactData> list, Integer colour, Context context) {
        this.list = list;
        this.colour = colour;
    }

    @NonNull
    @Override
    public NetworkPagerAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NetworkPagerAdapter.Holder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull NetworkPagerAdapter.Holder holder, int position) {
        // Rows are read by position from the list passed in, which is held rather than copied.
        holder.name.setText(list.get(position).getName());
        holder.name.setTextColor(colour);
        holder.text.setText(list.get(position).getPhone());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
