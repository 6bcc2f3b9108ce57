/*
 * Shows three parallel string arrays as rows of the nvocc_row_item layout, one row per index of
 * line, reusing inflated rows through a tagged holder that keeps their three text views.
 */
package com.welvadex.app.forwardSailing.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvadex.app.forwardSailing.R;

public class NVOCCAdapter extends BaseAdapter {


	private String[] line;
	private String[] agent;
	private String[] sector;
	private LayoutInflater inflater;
	private Activity context;

	/**
	 * The agents parameter feeds the agent field; agent and sector need at least as many entries
	 * as line.
	 */
	public NVOCCAdapter(Activity context,String[] line, String[] agents, String[] sector) {
		this.context = context;
		this.line = line;
			this.agent=agents;
		this.sector = sector;
	}

	@Override
	public int getCount() {
		return line.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = context.getLayoutInflater();
		ViewHolder holder;
		// Only a fresh row needs inflating and its holder built; a recycled row takes the holder
		// from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.nvocc_row_item, null);
			holder = new ViewHolder();
			holder.txtLine = (TextView) convertView
					.findViewById(R.id.nvocc_line);
			holder.txtAgents = (TextView) convertView
					.findViewById(R.id.nvocc_agents);
			holder.txtSectors = (TextView) convertView
					.findViewById(R.id.nvocc_sectors);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position runs from 0 to line.length - 1, so with three lines the third row reads index 2
		// of each array.
		holder.txtLine.setText(line[position]);
		holder.txtAgents.setText(agent[position]);
		holder.txtSectors.setText(sector[position]);
		return convertView;
	}

	private class ViewHolder {
		private TextView txtLine, txtAgents, txtSectors;
	}
}
