/*
 * Backs an AnimatedExpandableListView with groups from a list of titles and one child per group
 * from a map keyed by the group's position as text. getRealChildView splits the child string by
 * the separator and writes part i into the view fieldIds[i]. The package constructor lets the
 * subclasses reuse that binding with their own layout, separator and field list.
 */
package com.welvadex.app.forwardSailing.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvadex.app.forwardSailing.AnimatedExpandableListView;
import com.welvadex.app.forwardSailing.R;

import java.util.HashMap;
import java.util.List;

/**
 * Export vessels: one group per vessel and one child, "ETA,ETD,CODT,VOY,VIA,EXROT", shown field by
 * field. ExpandableListAdapter1 and ExpandableListAdapter2 show their rows the same way with their
 * own layout, separator and fields.
 */
public class ExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data by group position ("0", "1", ...), so groups with the same title keep their own
    private HashMap<String, String> _listDataChild;
    /**
     * Layout inflated for each child row; it must hold every id in fieldIds.
     */
    private int childLayout;
    /**
     * Passed to String.split, so it is read as a regular expression; "," and ";" match themselves.
     */
    private String separator;
    private int[] fieldIds;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, String> listChildData) {
        this(context, listDataHeader, listChildData, R.layout.custom_list_item, ",",
                new int[]{R.id.tv_eta, R.id.tv_etd, R.id.tv_codt, R.id.tv_voy, R.id.tv_via, R.id.tv_exrot});
    }

    ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, String> listChildData,
                          int childLayout, String separator, int[] fieldIds) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.childLayout = childLayout;
        this.separator = separator;
        this.fieldIds = fieldIds;
    }

    /**
     * childPosition is ignored. Every position from 0 to getGroupCount() - 1 needs an entry in the
     * map.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // every group has a single child
        return this._listDataChild.get(String.valueOf(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 here, since each group has a single child.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Example: "A,B,C,D,E,F" splits into six parts, one per field id. The string must give at
        // least fieldIds.length parts, and split drops trailing empty ones, so "A,B,C,D,E," gives
        // only five.
        String[] fields = ((String) getChild(groupPosition, childPosition)).split(separator);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout root's own layout params are not applied.
            convertView = infalInflater.inflate(childLayout, null);
        }
        for (int i = 0; i < fieldIds.length; i++) {
            ((TextView) convertView.findViewById(fieldIds[i])).setText(fields[i]);
        }
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.custom_list_group, null);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.tv_header);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
