/*
 * Shows a live list of one operator's contacts, read from the Realtime Database under
 * operators/<key>/contacts. The caller passes the key and a colour as arguments before adding the
 * fragment. onCreateView attaches a value listener that rebuilds the adapter on every callback,
 * and onDestroyView detaches that same listener through the shared fields.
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
import uz.pdp.activemobile.adapters.ContactAdapter;
import uz.pdp.activemobile.models.ContactData;

public class ContactFragment extends Fragment {
    private RecyclerView list;
    /**
     * Kept in fields with the listener so onDestroyView can detach exactly the listener that
     * onCreateView added.
     */
    private DatabaseReference databaseReference;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private ValueEventListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

       View view = inflater.inflate(R.layout.fragment_contact,container,false);
       list = view.findViewById(R.id.list);
       list.setLayoutManager(new LinearLayoutManager(getContext()));

       // Both arguments must be set by the caller; a missing operatorColor reads as
       // Bundle.getInt's default of 0.
       final String operatorKey = getArguments().getString("operatorKey");
       final Integer operatorColor = getArguments().getInt("operatorColor");

        // Example: an operatorKey of "k" gives the path "operators/k/contacts".
        databaseReference = database.getReference("operators/" + operatorKey +"/contacts");
        // keepSynced keeps the local cache of this path current, so a reopened screen can fill
        // from the cache first.
        databaseReference.keepSynced(true);

        // Fires once with the current data, then again after every change under the path, until
        // onDestroyView removes it.
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each callback builds a fresh list and a new adapter, so the rows always mirror
                // the whole current snapshot rather than applying changes one by one.
                ArrayList<ContactData> contactData = new ArrayList<>();
                for(DataSnapshot  ds : dataSnapshot.getChildren()){
                    // Firebase maps each child onto ContactData by matching the stored child keys
                    // to the class's properties.
                    ContactData contact = ds.getValue(ContactData.class);
                    contactData.add(contact);
                }
                list.setAdapter(new ContactAdapter(contactData,operatorColor,getContext()));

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
}
