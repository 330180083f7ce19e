/*
 * Lists the news items of one operator, read live from the "news" path, filtered by the company
 * name that the "operator" argument selects and shown last child first. The listener is attached
 * when the view is created and removed in onDestroyView, and onDestroy resets the toolbar title.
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
import java.util.Collections;

import uz.pdp.activemobile.R;
import uz.pdp.activemobile.activities.MainActivity;
import uz.pdp.activemobile.adapters.NewsAdapter;
import uz.pdp.activemobile.models.NewsData;

public class NewsFragment extends Fragment {
    private RecyclerView list;
    private FirebaseDatabase database=FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private ValueEventListener listener;
    private ArrayList<String> operatorList =new ArrayList<>();
    private int operator;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_news,container,false);
        // Order matters here: the "operator" argument is an index into this list, so 0 selects
        // "UMS", 2 selects "UCELL" and 4 selects "PERFECTUM".
        operatorList.add("UMS");
        operatorList.add("UZMOBILE");
        operatorList.add("UCELL");
        operatorList.add("BEELINE");
        operatorList.add("PERFECTUM");
        ((MainActivity)getActivity()).changeToolbar(getResources().getString(R.string.yangiliklar));
        list=view.findViewById(R.id.list);
        operator=getArguments().getInt("operator");
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        databaseReference=database.getReference("news");
        databaseReference.keepSynced(true);
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<NewsData> items=new ArrayList<>();
                for(DataSnapshot s:dataSnapshot.getChildren()){
                    // The company must equal the chosen name exactly, including case; an item
                    // marked "Ucell" would not match "UCELL".
                    if (s.getValue(NewsData.class).getCompany().equals(operatorList.get(operator))){
                        items.add(s.getValue(NewsData.class));
                    }

                }
                // The snapshot gives children in key order, so reversing puts the last key at the
                // top of the list.
                Collections.reverse(items);
                // A new adapter is built on every change instead of updating the old one.
                list.setAdapter(new NewsAdapter(items));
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
