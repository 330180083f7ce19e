/*
 * Shows one node of an operator's database entry as a list of dialable rows. onCreateView retitles
 * the toolbar, builds the path operators/<operatorKey>/<node> and attaches a value listener that
 * rebuilds the adapter from every child on each change. onDestroyView detaches that listener, and
 * onDestroy puts back the home title. Subclasses only change node and title in their constructors,
 * so both are set before onCreateView reads them.
 */
package uz.pdp.activemobile.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import uz.pdp.activemobile.R;
import uz.pdp.activemobile.activities.MainActivity;
import uz.pdp.activemobile.adapters.ServicePagerAdapter;
import uz.pdp.activemobile.models.ServicePagerData;

/**
 * Lists one operator's USSD codes in its colour; a tap dials one. The arguments must hold
 * "operatorKey" and "operatorColor". TarifFragment, ServiceFragment and SmsListFragment list
 * their own node of the operator the same way.
 */
public class UssdFragment extends Fragment {
    private RecyclerView list;
    private DatabaseReference databaseReference;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private ValueEventListener listener;
    /** The operator's node that is listed, and the toolbar title. */
    String node = "ussd";
    /**
     * Package-private so that subclass constructors can overwrite it before the view is made.
     */
    int title = R.string.ussd_kodlar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_network_fragment, container, false);
        ((MainActivity) getActivity()).changeToolbar(getResources().getString(title));
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // Missing arguments make getArguments() null and throw here. A missing operatorKey gives
        // null, and the path then reads operators/null/<node>. A missing operatorColor reads as 0,
        // a fully transparent colour.
        final String operatorKey = getArguments().getString("operatorKey");
        final Integer operatorColor = getArguments().getInt("operatorColor");

        databaseReference = database.getReference("operators/" + operatorKey + "/" + node);
        // Keeps a local copy of this node in sync even while no listener is attached, so reopening
        // the screen can show rows at once.
        databaseReference.keepSynced(true);
        // addValueEventListener returns the listener it was given. Keeping it lets onDestroyView
        // remove exactly this one.
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A fresh list and adapter on every delivery. The first snapshot and each later
                // edit replace the whole list, in the node's child order.
                ArrayList<ServicePagerData> rows = new ArrayList<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    rows.add(ds.getValue(ServicePagerData.class));
                }
                list.setAdapter(new ServicePagerAdapter(rows, operatorColor));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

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
        ((MainActivity) getActivity()).changeToolbar("USSD Active Mobile");
    }
}
