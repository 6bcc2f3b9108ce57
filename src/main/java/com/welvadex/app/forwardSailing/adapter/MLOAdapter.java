/*
 * Feeds six parallel string arrays into rows of the mlo_row_item layout, one row per index, with
 * the row count taken from the line array. Rows are reused through a holder kept in each view's
 * tag, so the six text-view lookups run once per inflated row and each later call only resets the
 * texts.
 */
package com.welvadex.app.forwardSailing.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvadex.app.forwardSailing.R;

public class MLOAdapter extends BaseAdapter {

	private String[] line, agent, sector, service, port, carting;

	private Activity context;
	private LayoutInflater inflater;

	/**
	 * No array is copied or checked; agent, sector, service, port and carting must each hold at
	 * least line.length entries, or getView throws ArrayIndexOutOfBoundsException for the later
	 * positions.
	 */
	public MLOAdapter(Activity context,String line[], String agent[], String sector[],
                      String service[], String port[], String carting[]) {
		this.line = line;
		this.agent = agent;
		this.sector = sector;
		this.service = service;
		this.port = port;
		this.carting = carting;
		this.context = context;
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
		// The inflater is fetched from the activity on each call and stored in the field, which
		// only getView reads.
		inflater = context.getLayoutInflater();
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mlo_row_item, null);
			holder = new ViewHolder();
			holder.txtLine = (TextView) convertView
					.findViewById(R.id.mlo_line);
			holder.txtAgents = (TextView) convertView
					.findViewById(R.id.mlo_agents);
			holder.txtSectors = (TextView) convertView
					.findViewById(R.id.mlo_sectors);
			holder.txtServices = (TextView) convertView
					.findViewById(R.id.mlo_service);
			holder.txtPorts = (TextView) convertView
					.findViewById(R.id.mlo_ports);
			holder.txtCarting = (TextView) convertView
					.findViewById(R.id.mlo_carting);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtLine.setText(line[position]);
		holder.txtAgents.setText(agent[position]);
		holder.txtSectors.setText(sector[position]);
		holder.txtServices.setText(service[position]);
		holder.txtPorts.setText(port[position]);
		holder.txtCarting.setText(carting[position]);
		return convertView;
	}

	private class ViewHolder {
		private TextView txtLine, txtAgents, txtSectors, txtServices, txtPorts,
				txtCarting;
	}
}
