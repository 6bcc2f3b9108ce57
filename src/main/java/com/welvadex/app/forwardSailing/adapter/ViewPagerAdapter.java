/*
 * Supplies the pages of a tabbed pager. Position 0 creates a TabExportVessel given the lstmainid
 * list under key "mainid", and every other position creates a TabExportLine given lstchangeid
 * under "changeid". The tab count and titles come from the constructor, so Titles needs at least
 * NumbOfTabs entries.
 */
package com.welvadex.app.forwardSailing.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.welvadex.app.forwardSailing.tabs.TabExportLine;
import com.welvadex.app.forwardSailing.tabs.TabExportVessel;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {


	CharSequence Titles[]; 
	int NumbOfTabs;
	String mainid;
	ArrayList<Integer> lstmainid, lstchangeid;

	public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[],
                            int mNumbOfTabs, ArrayList<Integer> lstmainid,
                            ArrayList<Integer> lstchangeid) {
		super(fm);
		this.Titles = mTitles;
		this.NumbOfTabs = mNumbOfTabs;
		this.lstmainid = lstmainid;
		this.lstchangeid = lstchangeid;
	}

	@Override
	public Fragment getItem(int position) {

		// A new fragment is built per call, and the lists travel as Serializable bundle arguments;
		// both lists must be non-null because their sizes are logged first.
		if (position == 0) {
			TabExportVessel tab1 = new TabExportVessel();
			Bundle b = new Bundle();
			Log.w("lstmainid line", lstmainid.size() + "");
			b.putSerializable("mainid", lstmainid);
			tab1.setArguments(b);
			return tab1;
		} else {
			TabExportLine tab2 = new TabExportLine();
			Bundle id = new Bundle();
			Log.w("lstchangeid line", lstchangeid.size() + "");
			id.putSerializable("changeid", lstchangeid);
			tab2.setArguments(id);
			return tab2;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return Titles[position];
	} 
 
	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
