/*
 * Reuses the parent's row binding with the import layout: "A,B,C,D" fills tv_eta, tv_etd, tv_from
 * and tv_igm in that order, and parts past the fourth are not shown.
 */
package com.welvadex.app.forwardSailing.adapter;

import android.content.Context;

import com.welvadex.app.forwardSailing.R;

import java.util.HashMap;
import java.util.List;

/**
 * Import vessels: one group per vessel and one child, "ETA,ETD,from,IGM".
 */
public class ExpandableListAdapter2 extends ExpandableListAdapter {

    public ExpandableListAdapter2(Context context, List<String> listDataHeader,
                                  HashMap<String, String> listChildData) {
        super(context, listDataHeader, listChildData, R.layout.custom_list_item_import, ",",
                new int[]{R.id.tv_eta, R.id.tv_etd, R.id.tv_from, R.id.tv_igm});
    }
}
