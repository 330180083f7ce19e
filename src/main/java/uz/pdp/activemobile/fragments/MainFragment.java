/*
 * Home screen with a horizontal carousel of six company items under a dot indicator, and six
 * category cards that each open a detail screen. Tapping a carousel item with id 0–4 stores that
 * id in position and in MainActivity.positionCompany, and restyles the cards. Id 5 opens a product
 * screen instead and leaves position unchanged. Position indexes the parallel operatorKeys and
 * operatorColors lists. Every card click and menu action reads it at click time to build the
 * arguments for the screen it adds on the back stack. The language saved in preferences is applied
 * on create and again on resume, when the card labels are reloaded.
 */
package uz.pdp.activemobile.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import java.util.ArrayList;
import java.util.Locale;

import uz.pdp.activemobile.R;
import uz.pdp.activemobile.activities.MainActivity;
import uz.pdp.activemobile.adapters.MainFragmentAdapter;
import uz.pdp.activemobile.models.MainCompany;
import uz.pdp.activemobile.utils.SharePreference;

public class MainFragment extends Fragment {
    /**
     * Shared scratch field: each click handler and menu action replaces it with a new Bundle
     * before filling it.
     */
    Bundle bundle;
    View network, ussd, tarif, service, daqiqa, sms;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Reassigned by each navigation action; every use begins a fresh transaction and commits it at
     * once.
     */
    private FragmentTransaction transaction;
    private ArrayList<MainCompany> mainCompanies;
    private RecyclerView recycler_view;
    private MainFragmentAdapter adapter;
    private IndefinitePagerIndicator wormDotsIndicator;
    ImageView icon1, icon2, icon3, icon4, icon5, icon6;
    TextView text1, text2, text3, text4, text5, text6, info_text_1, info_text_2;
    /**
     * Index 0–4 into operatorKeys and operatorColors. It starts at 0, so before any carousel tap
     * the cards and menu open screens for the first company.
     */
    private int position = 0;
    /**
     * Filled in onCreateView in carousel id order, so index i in both lists belongs to the
     * carousel item with id i.
     */
    private ArrayList<String> operatorKeys = new ArrayList<>();
    private ArrayList<Integer> operatorColors = new ArrayList<>();

    private DatabaseReference databaseReference;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // The toolbar menu's News and Contacts open for the picked operator: served here.
        setHasOptionsMenu(true);
        // Updating the resource configuration here makes later getString calls, in the click
        // handlers and onResume, resolve in the saved language.
        setLocale();
        icon1 = view.findViewById(R.id.icon1);
        icon2 = view.findViewById(R.id.icon2);
        icon3 = view.findViewById(R.id.icon3);
        icon4 = view.findViewById(R.id.icon4);
        icon5 = view.findViewById(R.id.icon5);
        icon6 = view.findViewById(R.id.icon6);

        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        text4 = view.findViewById(R.id.text4);
        text5 = view.findViewById(R.id.text5);
        text6 = view.findViewById(R.id.text6);

        wormDotsIndicator = view.findViewById(R.id.wormdotsindicator);
        // list with company info
        loadCompaniesData();

        // Appended in id order 0–4 with no sixth entry, matching the rule that id 5 is never
        // stored in position. If the view is created again these calls run again and append copies
        // after index 4; lookups by 0–4 still reach the first five.
        operatorKeys.add("-LD1_AaERV74AKKEIEsF");
        operatorColors.add(getResources().getColor(R.color.ums));
        operatorKeys.add("-LD1_Q-u9Bh0PCVFpOeZ");
        operatorColors.add(getResources().getColor(R.color.uzmobile));
        operatorKeys.add("-LD1_K8RMsZJnkV2PwC-");
        operatorColors.add(getResources().getColor(R.color.ucell));
        operatorKeys.add("-LD1_XsYwmNJE5jtC3VM");
        operatorColors.add(getResources().getColor(R.color.beeline));
        operatorKeys.add("asdsaSAdasd");
        operatorColors.add(getResources().getColor(R.color.perfectum));

        network = view.findViewById(R.id.card1);
        ussd = view.findViewById(R.id.card2);
        tarif = view.findViewById(R.id.card3);
        service = view.findViewById(R.id.card4);
        daqiqa = view.findViewById(R.id.card5);
        sms = view.findViewById(R.id.card6);

        recycler_view = view.findViewById(R.id.recycler_view);
        // Links the dots to the carousel's scroll position, so the dots track which item is in
        // view.
        wormDotsIndicator.attachToRecyclerView(recycler_view);
        // Horizontal and not reversed, so item 0 sits at the left edge.
        linearLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        // The callback gets the tapped MainCompany. changeUI is told about every id, including 5,
        // before any branch below runs.
        adapter = new MainFragmentAdapter(mainCompanies, mainCompany -> {
            ((MainActivity)getActivity()).changeUI(mainCompany.getId());
            // Id 5 has no key or colour entry, so skipping it keeps the last operator as the
            // target for card clicks while the product screen is open.
            if (mainCompany.getId() != 5) {
                position = mainCompany.getId();
                MainActivity.positionCompany = position;
            }

            // Each branch for ids 0–4 resets all six cards together: background, text colour, icon
            // set and the fifth label. Ids 1 and 3 use myTextColor with the plain icons. Ids 0, 2
            // and 4 use white text with the icons ending in 2. For example, tapping id 2 sets
            // item_background_2, white text, ic_world2 and the other *2 icons, and the label
            // daqiqa.
            if (mainCompany.getId() == 3) {
                network.setBackground(getResources().getDrawable(R.drawable.item_background));
                ussd.setBackground(getResources().getDrawable(R.drawable.item_background));
                tarif.setBackground(getResources().getDrawable(R.drawable.item_background));
                service.setBackground(getResources().getDrawable(R.drawable.item_background));
                daqiqa.setBackground(getResources().getDrawable(R.drawable.item_background));
                sms.setBackground(getResources().getDrawable(R.drawable.item_background));

                text1.setTextColor(getResources().getColor(R.color.myTextColor));
                text2.setTextColor(getResources().getColor(R.color.myTextColor));
                text3.setTextColor(getResources().getColor(R.color.myTextColor));
                text4.setTextColor(getResources().getColor(R.color.myTextColor));
                text5.setTextColor(getResources().getColor(R.color.myTextColor));
                text6.setTextColor(getResources().getColor(R.color.myTextColor));

                icon1.setImageResource(R.drawable.ic_world);
                icon2.setImageResource(R.drawable.ic_ussd_code);
                icon3.setImageResource(R.drawable.ic_tarif_rejalar_icon);
                icon4.setImageResource(R.drawable.ic_xizmatlar_icon);
                icon5.setImageResource(R.drawable.ic_daqiqa_icon);
                icon6.setImageResource(R.drawable.ic_sms_icon);

                // The fifth label must be restored here, because a tap on id 4 replaces it and the
                // change would otherwise persist after switching company.
                text5.setText(getString(R.string.daqiqa));

            } else if (mainCompany.getId() == 2) {
                network.setBackground(getResources().getDrawable(R.drawable.item_background_2));
                ussd.setBackground(getResources().getDrawable(R.drawable.item_background_2));
                tarif.setBackground(getResources().getDrawable(R.drawable.item_background_2));
                service.setBackground(getResources().getDrawable(R.drawable.item_background_2));
                daqiqa.setBackground(getResources().getDrawable(R.drawable.item_background_2));
                sms.setBackground(getResources().getDrawable(R.drawable.item_background_2));

                text1.setTextColor(getResources().getColor(R.color.white));
                text2.setTextColor(getResources().getColor(R.color.white));
                text3.setTextColor(getResources().getColor(R.color.white));
                text4.setTextColor(getResources().getColor(R.color.white));
                text5.setTextColor(getResources().getColor(R.color.white));
                text6.setTextColor(getResources().getColor(R.color.white));

                icon1.setImageResource(R.drawable.ic_world2);
                icon2.setImageResource(R.drawable.ic_ussd_code2);
                icon3.setImageResource(R.drawable.ic_tarif_rejalar_icon2);
                icon4.setImageResource(R.drawable.ic_xizmatlar_icon2);
                icon5.setImageResource(R.drawable.ic_daqiqa_icon2);
                icon6.setImageResource(R.drawable.ic_sms_icon2);

                text5.setText(getString(R.string.daqiqa));

            } else if (mainCompany.getId() == 4) {
                // Only id 4 shows this label on the fifth card; onResume applies the same rule
                // through position == 4.
                text5.setText(getString(R.string.qushimcha_malumotlar));

                network.setBackground(getResources().getDrawable(R.drawable.item_background_3));
                ussd.setBackground(getResources().getDrawable(R.drawable.item_background_3));
                tarif.setBackground(getResources().getDrawable(R.drawable.item_background_3));
                service.setBackground(getResources().getDrawable(R.drawable.item_background_3));
                daqiqa.setBackground(getResources().getDrawable(R.drawable.item_background_3));
                sms.setBackground(getResources().getDrawable(R.drawable.item_background_3));
                text1.setTextColor(getResources().getColor(R.color.white));
                text2.setTextColor(getResources().getColor(R.color.white));
                text3.setTextColor(getResources().getColor(R.color.white));
                text4.setTextColor(getResources().getColor(R.color.white));
                text5.setTextColor(getResources().getColor(R.color.white));
                text6.setTextColor(getResources().getColor(R.color.white));

                icon1.setImageResource(R.drawable.ic_world2);

                icon2.setImageResource(R.drawable.ic_ussd_code2);
                icon3.setImageResource(R.drawable.ic_tarif_rejalar_icon2);
                icon4.setImageResource(R.drawable.ic_xizmatlar_icon2);
                icon5.setImageResource(R.drawable.ic_daqiqa_icon2);
                icon6.setImageResource(R.drawable.ic_sms_icon2);

            } else if (mainCompany.getId() == 0) {
                network.setBackground(getResources().getDrawable(R.drawable.item_background_4));
                ussd.setBackground(getResources().getDrawable(R.drawable.item_background_4));
                tarif.setBackground(getResources().getDrawable(R.drawable.item_background_4));
                service.setBackground(getResources().getDrawable(R.drawable.item_background_4));
                daqiqa.setBackground(getResources().getDrawable(R.drawable.item_background_4));
                sms.setBackground(getResources().getDrawable(R.drawable.item_background_4));
                text1.setTextColor(getResources().getColor(R.color.white));
                text2.setTextColor(getResources().getColor(R.color.white));
                text3.setTextColor(getResources().getColor(R.color.white));
                text4.setTextColor(getResources().getColor(R.color.white));
                text5.setTextColor(getResources().getColor(R.color.white));
                text6.setTextColor(getResources().getColor(R.color.white));

                icon1.setImageResource(R.drawable.ic_world2);
                icon2.setImageResource(R.drawable.ic_ussd_code2);
                icon3.setImageResource(R.drawable.ic_tarif_rejalar_icon2);
                icon4.setImageResource(R.drawable.ic_xizmatlar_icon2);
                icon5.setImageResource(R.drawable.ic_daqiqa_icon2);
                icon6.setImageResource(R.drawable.ic_sms_icon2);

                text5.setText(getString(R.string.daqiqa));

            } else if (mainCompany.getId() == 1) {
                network.setBackground(getResources().getDrawable(R.drawable.item_background_5));
                ussd.setBackground(getResources().getDrawable(R.drawable.item_background_5));
                tarif.setBackground(getResources().getDrawable(R.drawable.item_background_5));
                service.setBackground(getResources().getDrawable(R.drawable.item_background_5));
                daqiqa.setBackground(getResources().getDrawable(R.drawable.item_background_5));
                sms.setBackground(getResources().getDrawable(R.drawable.item_background_5));

                text1.setTextColor(getResources().getColor(R.color.myTextColor));
                text2.setTextColor(getResources().getColor(R.color.myTextColor));
                text3.setTextColor(getResources().getColor(R.color.myTextColor));
                text4.setTextColor(getResources().getColor(R.color.myTextColor));
                text5.setTextColor(getResources().getColor(R.color.myTextColor));
                text6.setTextColor(getResources().getColor(R.color.myTextColor));

                icon1.setImageResource(R.drawable.ic_world);
                icon2.setImageResource(R.drawable.ic_ussd_code);
                icon3.setImageResource(R.drawable.ic_tarif_rejalar_icon);
                icon4.setImageResource(R.drawable.ic_xizmatlar_icon);
                icon5.setImageResource(R.drawable.ic_daqiqa_icon);
                icon6.setImageResource(R.drawable.ic_sms_icon);

                text5.setText(getString(R.string.daqiqa));


            } else if (mainCompany.getId() == 5) {

                // Opens with no arguments and leaves the cards styled for the previous company.
                ProductFragment productFragment = new ProductFragment();
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // add keeps this screen in the container beneath the new one, and addToBackStack
                // lets Back pop the new screen and reveal this one. The fragment's toString names
                // the back-stack entry.
                transaction.add(R.id.container, productFragment);
                transaction.addToBackStack(productFragment.toString());
                transaction.commit();
            }
        });

        recycler_view.setAdapter(adapter);

        // Each category card follows the same pattern: a new screen, a fresh bundle holding the
        // key and colour at the current position, and an add on the back stack. Because position
        // is read when the card is clicked, the latest carousel tap decides the operator.
        network.setOnClickListener(v -> {
            NetworkFragment networkFragment = new NetworkFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            // Only the network and service screens also receive the numeric position.
            bundle.putInt("position", position);
            networkFragment.setArguments(bundle);

            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, networkFragment);
            transaction.addToBackStack(networkFragment.toString());
            transaction.commit();
        });

        // Receives only the key and colour for the current position.
        ussd.setOnClickListener(v -> {
            UssdFragment ussdFragment = new UssdFragment();
            bundle = new Bundle();

            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            ussdFragment.setArguments(bundle);

            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, ussdFragment);
            transaction.addToBackStack(ussdFragment.toString());
            transaction.commit();
        });

        // Same arguments as the network card, position included.
        service.setOnClickListener(v -> {
            ServiceFragment serviceFragment = new ServiceFragment();
            bundle = new Bundle();

            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            bundle.putInt("position", position);
            serviceFragment.setArguments(bundle);

            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, serviceFragment);
            transaction.addToBackStack(serviceFragment.toString());
            transaction.commit();
        });

        // Receives the key and colour only.
        tarif.setOnClickListener(v -> {
            TarifFragment tarifFragment = new TarifFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            tarifFragment.setArguments(bundle);

            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, tarifFragment);
            transaction.addToBackStack(tarifFragment.toString());
            transaction.commit();
        });

        // Receives the key and colour only.
        sms.setOnClickListener(v -> {
            SmsListFragment smsListFragment = new SmsListFragment();
            bundle = new Bundle();

            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            smsListFragment.setArguments(bundle);

            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, smsListFragment);
            transaction.addToBackStack(smsListFragment.toString());
            transaction.commit();
        });

        // Opens the minutes screen even for id 4, where the card's label reads
        // qushimcha_malumotlar instead of daqiqa.
        daqiqa.setOnClickListener(v -> {
            MinuteFragment minuteFragment = new MinuteFragment();
            bundle = new Bundle();

            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            minuteFragment.setArguments(bundle);

            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, minuteFragment);
            transaction.addToBackStack(minuteFragment.toString());
            transaction.commit();
        });

        return view;
    }

    /**
     * Builds the carousel data: six MainCompany entries whose ids 0–5 equal their list indexes.
     * These ids are the values the click handler branches on and stores in position, so reordering
     * entries here would also require reordering the key and colour lists. Each entry passes the
     * same stroke drawable twice.
     */
    private void loadCompaniesData() {

        mainCompanies = new ArrayList<>();
        // ums company data.
        mainCompanies.add(new MainCompany(0, R.drawable.ums_text_img, getResources().getDrawable(R.drawable.stroke_line_4), getResources().getDrawable(R.drawable.stroke_line_4)));

        // uzmobile company data.
        mainCompanies.add(new MainCompany(1, R.drawable.uzmobile_text_img, getResources().getDrawable(R.drawable.stroke_line_5), getResources().getDrawable(R.drawable.stroke_line_5)));

        // ucell company data.
        mainCompanies.add(new MainCompany(2, R.drawable.ucell_text_img, getResources().getDrawable(R.drawable.stroke_line_2), getResources().getDrawable(R.drawable.stroke_line_2)));

        // beeline company data.
        mainCompanies.add(new MainCompany(3, R.drawable.beeline_text_img, getResources().getDrawable(R.drawable.stroke_line), getResources().getDrawable(R.drawable.stroke_line)));

        // perfectum company data.
        mainCompanies.add(new MainCompany(4, R.drawable.perfectum_text_img, getResources().getDrawable(R.drawable.stroke_line_3), getResources().getDrawable(R.drawable.stroke_line_3)));

        // active mobile company data.
        mainCompanies.add(new MainCompany(5, R.drawable.active_mobile_2, getResources().getDrawable(R.drawable.stroke_line_6), getResources().getDrawable(R.drawable.stroke_line_6)));
    }

    /**
     * Opens News (by position) or Contacts (by key and colour) over this screen for the picked
     * operator, as the cards open their screens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The shared bundle is replaced before the item is checked, even when the item is not
        // handled here.
        Fragment fragment;
        bundle = new Bundle();
        if (item.getItemId() == R.id.news) {
            fragment = new NewsFragment();
            // News is keyed by the numeric position under "operator", not by the operator key.
            bundle.putInt("operator", position);
        } else if (item.getItemId() == R.id.contacts) {
            fragment = new ContactFragment();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
        } else {
            // Unknown items fall through to the default handling, so this fragment does not
            // consume them.
            return super.onOptionsItemSelected(item);
        }
        fragment.setArguments(bundle);
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.addToBackStack(fragment.toString());
        transaction.commit();
        // Returning true marks the News or Contacts item as consumed.
        return true;
    }

    @Override
    public void onResume() {
        // Reapplies the saved language and reloads all six labels, so a language changed elsewhere
        // shows when this screen resumes. The fifth label follows the same id 4 rule as the click
        // handler, using the stored position.
        super.onResume();
        setLocale();
        text1.setText(R.string.internet_paketlar);
        text2.setText(R.string.ussd_kodlar);
        text3.setText(R.string.tarif_rejalari);
        text4.setText(R.string.xizmatlar);
        if (position == 4) text5.setText(R.string.qushimcha_malumotlar);
        else text5.setText(R.string.daqiqa);
        text6.setText(R.string.sms);
    }

    /**
     * Reads the language code from SharePreference, then sets both the default Locale and this
     * Resources configuration. Text already on screen stays until it is set again, which is why
     * onResume reloads the labels after calling this.
     */
    private void setLocale() {
        SharePreference sharePreference = SharePreference.getInstance(getContext());
        String lang = sharePreference.getLang();
        // Example: a saved code of "uz" gives Locale("uz"), so strings come from resources
        // qualified for that language when they exist.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
