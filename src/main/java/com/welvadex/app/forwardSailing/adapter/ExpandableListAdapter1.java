/*
 * Reuses the parent's row binding with the line layout and a ";" separator: "A;B;C" puts A in
 * tv_agent, B in tv_loadfor and C in tv_cartingpt.
 */
package com.welvadex.app.forwardSailing.adapter;

import android.content.Context;

import com.welvadex.app.forwardSailing.R;

import java.util.HashMap;
import java.util.List;

/**
 * Export lines: one group per "line & agent" and one child, "agent;loadFor;cartingPoint".
 */
public class ExpandableListAdapter1 extends ExpandableListAdapter {

    public ExpandableListAdapter1(Context context, List<String> listDataHeader,
                                  HashMap<String, String> listChildData) {
        super(context, listDataHeader, listChildData, R.layout.custom_list_item_line, ";",
                new int[]{R.id.tv_agent, R.id.tv_loadfor, R.id.tv_cartingpt});
    }
}
