/*
 * Binds four parallel string arrays to rows of the export_line_row layout for a list view, one row
 * per index. getView inflates a row only when no recycled view is given. It caches the row's four
 * text views in a holder stored as the view's tag, then fills them from the arrays at that
 * position.
 */
package com.welvadex.app.forwardSailing.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvadex.app.forwardSailing.R;

public class LineAdapter extends BaseAdapter {


	private String[] line;
	private String[] agent;
	private String[] loadFor;
	private String[] cartingPt;
	private Activity context;
	private LayoutInflater inflater;

	/**
	 * The arrays are kept by reference and read by the same index, so each must be at least as
	 * long as line, which sets the row count.
	 */
	public LineAdapter(Activity context,String[] line, String[] agent,
                       String[] loadFor, String cartingPt[]) {
		this.context = context;
		this.line = line;
		this.agent = agent;
		this.loadFor = loadFor;
		this.cartingPt = cartingPt;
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
		// A recycled row already carries its holder, so the lookups are skipped.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.export_line_row, null);
			holder = new ViewHolder();
			holder.txtLine = (TextView) convertView
					.findViewById(R.id.export_line);
			holder.txtAgent = (TextView) convertView
					.findViewById(R.id.export_agents);
			holder.txtLoadFor = (TextView) convertView
					.findViewById(R.id.export_load_for);
			holder.txtCartingPt = (TextView) convertView
					.findViewById(R.id.export_carting_pt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtLine.setText(line[position]);
		holder.txtAgent.setText(agent[position]);
		holder.txtLoadFor.setText(loadFor[position]);
		holder.txtCartingPt.setText(cartingPt[position]);
		return convertView;
	}

	private class ViewHolder {
		private TextView txtLine, txtAgent, txtLoadFor, txtCartingPt;
	}
}
