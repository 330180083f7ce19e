/*
 * Lists every child of the "/products" path in a vertical list that is rebuilt live on each
 * database change, and opens a dialog with a product's picture, name and price when one is tapped.
 * The listener is added in onCreateView and removed in onDestroyView, and onDestroy puts back the
 * default toolbar title.
 */
package uz.pdp.activemobile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import uz.pdp.activemobile.R;
import uz.pdp.activemobile.activities.MainActivity;
import uz.pdp.activemobile.adapters.ProductAdapter;
import uz.pdp.activemobile.models.Product;

public class ProductFragment extends Fragment {
    private RecyclerView list;
    private FirebaseDatabase database=FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private ValueEventListener listener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_product,container,false);
        list=view.findViewById(R.id.list);
        ((MainActivity)getActivity()).changeToolbar(getResources().getString(R.string.elektronika));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        databaseReference=database.getReference("/products");
        // keepSynced(true) keeps the local copy of the products path current even with no listener
        // attached, so a reopened screen can start from cached data.
        databaseReference.keepSynced(true);
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<Product> products=new ArrayList<>();
                for (DataSnapshot s : dataSnapshot.getChildren()){
                    // Each child is mapped to a Product in snapshot order, with no filtering or
                    // sorting.
                    products.add(s.getValue(Product.class));
                }
                // Every data change replaces the whole adapter with a fresh one; the click
                // callback receives the tapped Product.
                list.setAdapter(new ProductAdapter(products, product -> {
                    AlertDialog.Builder builder=new AlertDialog.Builder(view.getContext());
                    View dialogView= LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_product,null,false);
                    ImageView img=dialogView.findViewById(R.id.img);
                    TextView name=dialogView.findViewById(R.id.name);
                    TextView price=dialogView.findViewById(R.id.price);
                    // Picasso loads the product's image in the background, scales it to fit within
                    // 300 by 300 pixels without cropping, and shows the placeholder until it
                    // arrives.
                    Picasso.get()
                            .load(product.getImg())
                            .resize(300,300)
                            .centerInside()
                            .placeholder(R.drawable.placeholder)
                            .into(img);
                    name.setText(product.getName());
                    price.setText(product.getNarx());
                    builder.setView(dialogView);
                    // The OK button only dismisses the dialog; nothing else happens on close.
                    builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
                    builder.show();
                }));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        return view;
    }

    /** The list goes with the view, so its updates stop here. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        databaseReference.removeEventListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)getActivity()).changeToolbar("USSD Active Mobile");
    }
}
