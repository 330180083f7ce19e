/*
 * Adapts NetworkPagerData rows to item_row views and also acts as a Parcelable, so a whole page of
 * rows plus its colour can travel in fragment arguments. writeToParcel flattens the colour, then
 * the row count, then each row's name, detail and code. CREATOR reads them back in that order into
 * plain NetworkPagerData rows. Holder is the two-TextView row that the contact, news and product
 * lists reuse.
 */
package uz.pdp.activemobile.adapters;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import uz.pdp.activemobile.R;
import uz.pdp.activemobile.models.NetworkPagerData;
import uz.pdp.activemobile.utils.RunUssd;

/**
 * The rows of one page of packages: the name in the operator's colour and the detail; a tap dials
 * the row's USSD code. It is Parcelable so that NetworkListFragment can take it as an argument.
 */
public class NetworkPagerAdapter extends RecyclerView.Adapter<NetworkPagerAdapter.Holder> implements Parcelable {
    /**
     * The wildcard lets ServicePagerAdapter hand over a ServicePagerData list; rows are only read
     * here.
     */
    private ArrayList<? extends NetworkPagerData> rows;
    private Integer colour;

    public NetworkPagerAdapter(ArrayList<? extends NetworkPagerData> rows, Integer colour) {
        this.rows = rows;
        this.colour = colour;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NetworkPagerData row = rows.get(position);
        holder.name.setText(row.getName());
        holder.name.setTextColor(colour);
        holder.text.setText(row.getDetail());
        // The tap dials the row's code through RunUssd, using the tapped view's context.
        holder.itemView.setOnClickListener(v -> RunUssd.call(v.getContext(), row.getCode()));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads these fields back in exactly this order. The colour is unboxed
        // here, so it must not be null.
        dest.writeInt(colour);
        dest.writeInt(rows.size());
        for (NetworkPagerData row : rows) {
            dest.writeString(row.getName());
            dest.writeString(row.getDetail());
            dest.writeString(row.getCode());
        }
    }

    public static final Creator<NetworkPagerAdapter> CREATOR = new Creator<NetworkPagerAdapter>() {
        @Override
        public NetworkPagerAdapter createFromParcel(Parcel in) {
            int colour = in.readInt();
            ArrayList<NetworkPagerData> rows = new ArrayList<>();
            // The count is written first, so the loop reads exactly that many name, detail and
            // code triples, and a count of 0 leaves the list empty. Java evaluates the three reads
            // left to right, which matches the constructor's order. Subclass rows come back as
            // plain NetworkPagerData, and a ServicePagerAdapter comes back as a
            // NetworkPagerAdapter.
            for (int i = in.readInt(); i > 0; i--) {
                rows.add(new NetworkPagerData(in.readString(), in.readString(), in.readString()));
            }
            return new NetworkPagerAdapter(rows, colour);
        }

        @Override
        public NetworkPagerAdapter[] newArray(int size) {
            return new NetworkPagerAdapter[size];
        }
    };

    /** A row of item_row made for parent: a name and a text under it. The other lists use it too. */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView name, text;

        public Holder(ViewGroup parent) {
            // Inflated against parent without attaching it, so the RecyclerView adds the row
            // itself, using the parent's layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
            name = itemView.findViewById(R.id.name);
            text = itemView.findViewById(R.id.text);
        }
    }
}
