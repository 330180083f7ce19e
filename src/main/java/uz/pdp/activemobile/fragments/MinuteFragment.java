/*
 * Shows the minute packages of one operator as tabbed pages, one tab per category under
 * "operators/<operatorKey>/minut", and a button that dials that operator's remaining-minutes USSD
 * code. onCreateView styles the button from MainActivity.positionCompany and then attaches two
 * live listeners. The first watches all operators and keeps the current balance code in a local
 * list that the button reads. The second watches the minute path and rebuilds the pager on every
 * change, trying to keep the open page. Page and tab selections write the index to
 * MainActivity.minuteTabState, which onCreate sets to 0 and onDestroy sets to -1; onPause and
 * onResume add and remove an extra no-op listener on the minute path, and onDestroyView detaches
 * them all.
 */
package uz.pdp.activemobile.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import uz.pdp.activemobile.adapters.ServicePagerAdapter;
import uz.pdp.activemobile.adapters.ServicePagerFragmentAdapter;
import uz.pdp.activemobile.models.OperatorData;
import uz.pdp.activemobile.models.ServiceData;
import uz.pdp.activemobile.models.ServicePagerData;
import uz.pdp.activemobile.utils.RunUssd;

public class MinuteFragment extends Fragment {

    private ViewPager pager;
    private TabLayout tab;
    private FirebaseDatabase database=FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    /**
     * Kept so the same instances can be handed back to removeEventListener, which needs the object
     * that addValueEventListener returned.
     */
    private ValueEventListener operatorsListener, minuteListener, pauseListener;
    private ArrayList<ServicePagerAdapter> adapters =new ArrayList<>();
    private ServicePagerFragmentAdapter pagerAdapter;
    Button control_btn;
    private ArrayList<Integer> tabColors =new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts each new fragment on the first tab index before any selection is reported.
        MainActivity.minuteTabState=0;
        tabColors.add(R.color.beeline);
        tabColors.add(R.color.ucell);
        tabColors.add(R.color.perfectum);
        tabColors.add(R.color.ums);
        tabColors.add(R.color.uzmobile);

    }

    /** Takes back the listener that the last pause added, so pauses don't pile them up. */
    @Override
    public void onResume() {
        super.onResume();
        // pauseListener is still null on the first resume, since no pause has run yet;
        // onCreateView has already set databaseReference by then.
        if (pauseListener != null) databaseReference.removeEventListener(pauseListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // databaseReference points at the minute path here, because onCreateView reassigns it
        // last; this listener ignores every event and stays attached until onResume or
        // onDestroyView removes it.
        pauseListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_sms,container,false);

        control_btn=view.findViewById(R.id.control_btn);
        // Company position 4 gets a different toolbar title and no balance button, so its styling
        // branch below only colors a hidden button.
        if (MainActivity.positionCompany==4){
            ((MainActivity)getActivity()).changeToolbar(getResources().getString(R.string.qushimcha_malumotlar));
            control_btn.setVisibility(View.GONE);
        }else {
            ((MainActivity)getActivity()).changeToolbar(getResources().getString(R.string.daqiqa));
        }
        ((MainActivity)getActivity()).changeMenuItem();
        // Each company position from 0 to 4 picks its own background and text color; any other
        // value leaves the layout's default look.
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
        pager=view.findViewById(R.id.pager);
        tab=view.findViewById(R.id.tab);
        tab.setupWithViewPager(pager);
        // Whoever creates this fragment must put "operatorKey" in its arguments, because both
        // database paths below are built from it.
        String operatorKey=getArguments().getString("operatorKey");
        // Holds the balance code of this screen's operator, the child of "operators" under
        // operatorKey, as of the latest snapshot.
        ArrayList<String> networkList = new ArrayList<>();
        databaseReference = database.getReference("operators");
        // keepSynced(true) keeps the local copy of this path updated even while no listener is
        // attached.
        databaseReference.keepSynced(true);
        operatorsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<OperatorData> data = new ArrayList<>();
                networkList.clear();
                for (DataSnapshot s : dataSnapshot.getChildren()) {
                    data.add(s.getValue(OperatorData.class));
                    // Only the child whose key equals operatorKey contributes, so the list ends
                    // with at most one code; clearing it first makes each snapshot replace the
                    // code instead of adding a second one.
                    if (s.getKey().equals(operatorKey)) networkList.add(s.getValue(OperatorData.class).getDaqiqaQoldiq());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Dials the remaining-minutes USSD code of the selected operator
        control_btn.setOnClickListener(v -> {
            if (!networkList.isEmpty()) {
                RunUssd.call(getContext(), networkList.get(0));
            }
        });
        // getInt returns 0 when the key is absent, so a missing color argument tints the tabs with
        // 0.
        Integer operatorColor=getArguments().getInt("operatorColor");
        Integer operatorPosition=getArguments().getInt("position");
        // The field moves from the "operators" path to the minute path here; onPause, onResume and
        // onDestroyView all act on this second path.
        databaseReference=database.getReference("operators/"+operatorKey+"/minut");
        databaseReference.keepSynced(true);
        minuteListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared and refilled on each change, because this same list is passed to the new
                // pager adapter.
                adapters.clear();
                // Read before setAdapter sends the pager back to the first page, so the user's
                // page can be restored below.
                int position=pager.getCurrentItem();
                ArrayList<ServiceData> categories=new ArrayList<>();
                for (DataSnapshot s:dataSnapshot.getChildren()){
                    categories.add(s.getValue(ServiceData.class));
                    // Each category child is read twice: whole, as one ServiceData tab entry, and
                    // child by child, where every grandchild node turns its own children into one
                    // page list. A leaf field such as a name has no children, so its list is empty
                    // and adds no adapter; a category with a "name" leaf and one node of three
                    // items yields one adapter with three entries.
                    for (DataSnapshot ds : s.getChildren()){
                        ArrayList<ServicePagerData> dataList = new ArrayList<>();
                        for (DataSnapshot dataSnapshot1 : ds.getChildren()){
                            dataList.add(dataSnapshot1.getValue(ServicePagerData.class));
                        }
                        if (!dataList.isEmpty()){
                            adapters.add(new ServicePagerAdapter(dataList,operatorColor));
                        }
                    }
                }

                if (pager!=null){
                    pagerAdapter=new ServicePagerFragmentAdapter(view.getContext(),getFragmentManager(),adapters,categories);
                    pager.setAdapter(pagerAdapter);
                    pagerAdapter.notifyDataSetChanged();
                    // Restores the saved index when the new adapter has at least that many pages;
                    // for example, page 1 stays open when the update still has 4 tabs.
                    if (pagerAdapter.getCount()>=position){
                        pager.setCurrentItem(position);
                    }
                }
                tab.setSelectedTabIndicatorColor(operatorColor);
                // Selected and unselected tabs share the operator color, so only the indicator
                // marks the current tab.
                tab.setTabTextColors(operatorColor,operatorColor);
                tab.setBackgroundColor(getResources().getColor(R.color.white));




                // Up to three tabs keep the default mode; from four tabs on, the strip scrolls.
                if (pagerAdapter.getCount()>3){
                    tab.setTabMode(tab.MODE_SCROLLABLE);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // This listener and the tab listener below write the same static field, so a swipe and a
        // tab tap each leave minuteTabState at the shown index.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MainActivity.minuteTabState=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MainActivity.minuteTabState=tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    /** The listeners use this view, so their updates stop with it; a pause always comes first. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fresh reference to "operators" is built because the field now points at the minute
        // path; removal matches the listener instance, so it still comes off.
        database.getReference("operators").removeEventListener(operatorsListener);
        databaseReference.removeEventListener(minuteListener);
        databaseReference.removeEventListener(pauseListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)getActivity()).changeToolbar("USSD Active Mobile");
        ((MainActivity)getActivity()).showMenuItem();
        // -1 is never written by the selection listeners, whose positions start at 0, so it cannot
        // be mistaken for a page index.
        MainActivity.minuteTabState=-1;
    }
}
