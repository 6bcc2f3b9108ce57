/*
 * Lists LoadFor names in the spinnertext layout, one row per entry, and wires each row's click
 * straight to the static itemSelectedInterface instead of the list's own item click. The listener
 * is shared by every SearchAdapter, so whichever screen set it last gets the taps.
 */
package com.welvadex.app.forwardSailing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvadex.app.forwardSailing.R;
import com.welvadex.app.forwardSailing.model.LoadFor;

import java.util.ArrayList;

/**
 * Suggestion rows of the load-for search. A tapped row is reported to itemSelectedInterface with
 * its position and load name.
 */
public class SearchAdapter extends BaseAdapter {

    /**
     * Must be set before any row is tapped, since the click handler calls it without a check.
     */
    public static ItemSelectedInterface itemSelectedInterface;

    private LayoutInflater mInflater;
    private ArrayList<LoadFor> loadList;

    public SearchAdapter(Context context, ArrayList<LoadFor> loadList) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loadList = loadList;
    }

    @Override
    public int getCount() {
        return loadList.size();
    }

    @Override
    public Object getItem(int position) {
        return loadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spinnertext, null);
        }
        final String loadName = loadList.get(position).getName();
        ((TextView) convertView.findViewById(R.id.text1)).setText(loadName);
        // A new listener is attached on each bind, so a recycled row reports its current position
        // and name, not those of the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemSelectedInterface.selectedRow(position, loadName);
            }
        });
        return convertView;
    }

    public interface ItemSelectedInterface {
        void selectedRow(int id, String loadName);
    }
}
