/*
 * Shows one operator's internet packages as tabbed pages, one tab per category under
 * "operators/<operatorKey>/network", plus a button that dials the operator's internet-balance USSD
 * code. onCreateView styles the button from MainActivity.positionCompany and attaches two live
 * listeners. One watches all operators and keeps the network USSD code in a local list that the
 * click handler reads; the other rebuilds the pager on every change and tries to keep the open
 * page. Tab taps and swipes write the index to MainActivity.netWorkTabState, which onCreate sets
 * to 0 and onDestroy sets to -1, and onDestroyView removes both listeners.
 */
package uz.pdp.activemobile.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import uz.pdp.activemobile.R;
import uz.pdp.activemobile.activities.MainActivity;
import uz.pdp.activemobile.adapters.NetworkPagerAdapter;
import uz.pdp.activemobile.adapters.NetworkPagerFragmentAdapter;
import uz.pdp.activemobile.models.NetworkData;
import uz.pdp.activemobile.models.NetworkPagerData;
import uz.pdp.activemobile.models.OperatorData;
import uz.pdp.activemobile.utils.RunUssd;

public class NetworkFragment extends Fragment {
    private TabLayout tab;
    private NetworkPagerFragmentAdapter pagerAdapter;
    ViewPager pager;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    /**
     * Held so onDestroyView can pass the same instances to removeEventListener.
     */
    private ValueEventListener operatorsListener, networkListener;
    private ArrayList<NetworkPagerAdapter> adapters = new ArrayList<>();
    Button control_btn;
    private ArrayList<Integer> tabColors = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts each new fragment on the first tab index before any selection is reported.
        MainActivity.netWorkTabState = 0;
        tabColors.add(R.color.beeline);
        tabColors.add(R.color.ucell);
        tabColors.add(R.color.perfectum);
        tabColors.add(R.color.ums);
        tabColors.add(R.color.uzmobile);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms, container, false);
        ((MainActivity)getActivity()).changeToolbar(getResources().getString(R.string.internet_paketlar));

        control_btn = view.findViewById(R.id.control_btn);
        // Company positions 0 to 4 each choose a background and text color, and any other value
        // keeps the layout's defaults; unlike the minute screen, position 4 keeps its button here.
        if (MainActivity.positionCompany==0){
            control_btn.setBackground(getResources().getDrawable(R.drawable.item_background_4));
            control_btn.setTextColor(getResources().getColor(R.color.white));
        }else if (MainActivity.positionCompany==1){
            control_btn.setBackground(getResources().getDrawable(R.drawable.item_background_5));
            control_btn.setTextColor(getResources().getColor(R.color.myTextColor));
        }else if (MainActivity.positionCompany==2){
            control_btn.setBackground(getResources().getDrawable(R.drawable.item_background_2));
            control_btn.setTextColor(getResources().getColor(R.color.white));
        }else if (MainActivity.positionCompany==3){
            control_btn.setBackground(getResources().getDrawable(R.drawable.item_background));
            control_btn.setTextColor(getResources().getColor(R.color.myTextColor));
        }else if (MainActivity.positionCompany==4){
            control_btn.setBackground(getResources().getDrawable(R.drawable.item_background_3));
            control_btn.setTextColor(getResources().getColor(R.color.white));
        }

        tab = view.findViewById(R.id.tab);
        pager = view.findViewById(R.id.pager);
        tab.setupWithViewPager(pager);
        // Both database paths below are built from this argument, so the creator must supply
        // "operatorKey".
        String operatorKey = getArguments().getString("operatorKey");
        // Holds the balance code of this screen's operator, the child of "operators" under
        // operatorKey, as of the latest snapshot.
        ArrayList<String> networkList = new ArrayList<>();
        databaseReference = database.getReference("operators");
        databaseReference.keepSynced(true);
        operatorsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<OperatorData> data = new ArrayList<>();
                // Cleared first so each snapshot replaces the code; at most one child can match
                // operatorKey, so the list holds zero or one entry, and the button does nothing
                // while it is empty.
                networkList.clear();
                for (DataSnapshot s : dataSnapshot.getChildren()) {
                    data.add(s.getValue(OperatorData.class));
                    if (s.getKey().equals(operatorKey)) networkList.add(s.getValue(OperatorData.class).getNetworkUssd());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Dials the internet-balance USSD code of the selected operator
        control_btn.setOnClickListener(v -> {
            if (!networkList.isEmpty()) {
                RunUssd.call(getContext(), networkList.get(0));
            }
        });
        Integer operatorColor = getArguments().getInt("operatorColor");
        Integer operatorPosition = getArguments().getInt("position");
        ((MainActivity)getActivity()).changeMenuItem();
        // The field moves from "operators" to the network path here, which is why onDestroyView
        // removes operatorsListener through a fresh reference.
        databaseReference = database.getReference("operators/" + operatorKey + "/network");
        databaseReference.keepSynced(true);
        networkListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<NetworkData> categories = new ArrayList<>();
                adapters.clear();
                // Saved before setAdapter sends the pager back to the first page, so it can be
                // restored after the rebuild.
                int position = pager.getCurrentItem();
                for (DataSnapshot s : dataSnapshot.getChildren()) {
                    categories.add(s.getValue(NetworkData.class));
                    // Every grandchild node of a category becomes one page list built from its own
                    // children, and leaf fields yield empty lists that are skipped, so the number
                    // of adapters can differ from the number of categories; for example, two
                    // categories holding one and two item groups give three adapters.
                    for (DataSnapshot ds : s.getChildren()) {
                        ArrayList<NetworkPagerData> dataList = new ArrayList<>();
                        for (DataSnapshot dataSnapshot1 : ds.getChildren()) {
                            dataList.add(dataSnapshot1.getValue(NetworkPagerData.class));
                        }
                        if (!dataList.isEmpty()) {
                            adapters.add(new NetworkPagerAdapter(dataList, operatorColor));
                        }
                    }
                }
                pagerAdapter = new NetworkPagerFragmentAdapter(getContext(), getFragmentManager(), adapters, categories);
                pager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                // Records the pager's item right after the new adapter is set, before the saved
                // index is restored below.
                MainActivity.netWorkTabState=pager.getCurrentItem();

                // Restores the saved index when the new page count is at least that index; with 5
                // pages and index 2, page 2 opens again.
                if (pagerAdapter.getCount() >= position) {
                    pager.setCurrentItem(position);
                }

                tab.setSelectedTabIndicatorColor(operatorColor);
                // The same color serves selected and unselected text, leaving the indicator to
                // mark the current tab.
                tab.setTabTextColors(operatorColor, operatorColor);
                tab.setBackgroundColor(getResources().getColor(R.color.white));
                // Four or more categories switch the strip to scrolling; three or fewer keep the
                // default mode.
                if (pagerAdapter.getCount() > 3) {
                    tab.setTabMode(tab.MODE_SCROLLABLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Both selection listeners write the same field, so either a tap or a swipe records the
        // page shown.
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MainActivity.netWorkTabState=tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MainActivity.netWorkTabState=position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    /** Both listeners use this view, so their updates stop with it. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field no longer points at "operators", so a new reference to that path is built
        // here; removal matches the listener instance.
        database.getReference("operators").removeEventListener(operatorsListener);
        databaseReference.removeEventListener(networkListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)getActivity()).changeToolbar("USSD Active Mobile");
        ((MainActivity)getActivity()).showMenuItem();
        // Set to -1, a value no selection listener writes, since tab positions start at 0.
        MainActivity.netWorkTabState=-1;
    }
}
