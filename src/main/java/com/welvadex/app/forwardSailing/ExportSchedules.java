/*
 * Shows an ad carousel and a two-tab pager, both driven by extras from the launching intent. The
 * "mainid" and "changeid" integer lists go straight into ViewPagerAdapter together with the tab
 * titles. The "blank" extra chooses the carousel content: "0" gives one placeholder image, and any
 * other value gives one flipper page per image URL. A click on the carousel opens the link of the
 * page currently shown in a browser.
 */
package com.welvadex.app.forwardSailing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.welvadex.app.forwardSailing.InternetConnect.ConnectionDetector;
import com.welvadex.app.forwardSailing.adapter.ViewPagerAdapter;
import com.welvadex.app.forwardSailing.slidingTab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ExportSchedules extends AppCompatActivity {

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ViewFlipper vw;
    // table agents
    List<String> lstAgents, lstLines, lstFrom, lstPort;
    /**
     * Read from the "mainid" and "changeid" extras and passed as they are to the tab adapter.
     */
    ArrayList<Integer> lstMainid, lstChangeid;

    // New DataType
    String[] strImage, strLink, strId;
    // link of the ad that was clicked
    String currentLink;
    JSONParser jsonParser = new JSONParser();
    /**
     * iBlank is 0 when the "blank" extra is "0" and 1 otherwise; the click handler reads strLink
     * only when it is non-zero.
     */
    int productCount, iBlank;

    // Titles of the Tabs
    CharSequence Titles[] = {"Vessel", "Line & Agents"};
    // Number of Tabs
    int Numboftabs = 2;
    ViewPagerAdapter adapter;

    // Declaring Your ViewPager
    ViewPager pager;
    // Declaring The SlidingTabLayout
    SlidingTabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_schedules);
        // Ads View Flipper
        // View Flipper (Default add image) or Current Ads Show Using "View
        // Flipper"
        vw = (ViewFlipper) findViewById(R.id.viewflipper);
        Intent in = getIntent();
        // These unchecked casts need the extras to hold ArrayList<Integer>. "mainid" must be
        // present, because its size is logged right away.
        lstMainid = (ArrayList) in.getSerializableExtra("mainid");
        lstChangeid = (ArrayList) in.getSerializableExtra("changeid");
        Log.w("list line", lstMainid.size() + "");
        // The "blank" extra must be present. Only the exact string "0" selects the placeholder
        // branch; for example "1" takes the ads branch.
        if( in.getStringExtra("blank").equals("0")){
            iBlank=0;
            LayoutInflater vi = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.image, null);
            ImageView im = (ImageView) v.findViewById(R.id.img_ad);
            Glide.with(getApplicationContext()).load(R.mipmap.no_ads).into(im);
            vw.addView(v);

        }else{
            iBlank=1;
            // strImage, strLink and strId are parallel arrays, so strLink needs at least as many
            // entries as strImage.
            strImage=in .getStringArrayExtra("image");
            strLink=in .getStringArrayExtra("link");
            strId=in .getStringArrayExtra("id");
            for (int i = 0; i < strImage.length; i++) {
                LayoutInflater vi = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.image, null);
                ImageView im = (ImageView) v.findViewById(R.id.img_ad);
                Glide.with(getApplicationContext()).load(strImage[i])
                        .placeholder(R.mipmap.no_ads).into(im);
                // Adding at index i keeps flipper child order equal to array order, which the
                // click handler depends on.
                vw.addView(v, i);

            }
        }


        // on ads click
        vw.setOnClickListener(new View.OnClickListener() {
            // Handles Ads View Flipper Clicks Event
            @Override
            public void onClick(View v) {
                if (iBlank != 0) {
                    Log.w("sfsf", vw.getDisplayedChild() + "");
                    // The shown child's index selects the link: if the third ad is showing, the
                    // index is 2 and strLink[2] is opened.
                    currentLink = strLink[vw.getDisplayedChild()];
                    if (!(currentLink.startsWith("http://") || currentLink
                            .startsWith("https://")))
                        currentLink = "http://" + currentLink;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(currentLink));
                    startActivity(browserIntent);

                }
            }
        });


        // Creating The ViewPagerAdapter and Passing Fragment Manager,
        // Titles fot the Tabs and Number Of Tabs.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), Titles,
                Numboftabs,lstMainid,lstChangeid);

        // Assigning ViewPager View and setting the adapter
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        vw = (ViewFlipper) findViewById(R.id.viewflipper);

        // Setting Custom Color for the Scroll bar indicator of the Tab View
        tabs.setDistributeEvenly(true);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab position gets the same accent colour.
                return getResources().getColor(R.color.colorAccent);
            }
        });

        // Called last, once the pager has its adapter and the tab strip settings are applied.
        tabs.setViewPager(pager);

    }



}
