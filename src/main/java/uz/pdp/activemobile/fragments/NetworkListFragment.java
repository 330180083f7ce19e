/*
 * Shows one list of internet packages in a vertical RecyclerView. getInstance packs the list's
 * NetworkPagerAdapter into the arguments bundle, and onCreateView takes it back out and attaches
 * it.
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

import uz.pdp.activemobile.R;
import uz.pdp.activemobile.adapters.NetworkPagerAdapter;

public class NetworkListFragment extends Fragment {
    private RecyclerView list;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.item_network_fragment,container,false);
        // The adapter travels as a Parcelable, so the fragment works only when built through
        // getInstance or given an "adapter" argument set the same way.
        NetworkPagerAdapter adapter= getArguments().getParcelable("adapter");
        list=view.findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }
    /**
     * The adapter is stored with putParcelable, so NetworkPagerAdapter must implement Parcelable
     * for this to compile.
     */
    public static NetworkListFragment getInstance(NetworkPagerAdapter adapter){
        NetworkListFragment networkListFragment=new NetworkListFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable("adapter",adapter);
        networkListFragment.setArguments(bundle);
        return networkListFragment;
    }
}
