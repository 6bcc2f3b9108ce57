/*
 * Lists vessel schedule rows built from six parallel string arrays in the export_vessel_row
 * layout, with the count following the eta array. A recycled row reuses its holder from the view
 * tag, so lookups happen once per inflated row. Each call then sets eta, etd, co, vessel, voy and
 * via from the same index.
 */
package com.welvadex.app.forwardSailing.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvadex.app.forwardSailing.R;

@SuppressWarnings("ALL")
@SuppressLint("InflateParam")
public class VesselAdapter extends BaseAdapter {

    private String[] eta;
    private String[] etd;
    private String[] co;
    private String[] vessel;
    private String[] voy;
    private String[] via;


    private LayoutInflater inflater;

    private Activity context;

    /**
     * Parameters are stored under shorter field names (c_o to co, vessel1 to vessel and so on);
     * every array must be at least as long as eta.
     */
    public VesselAdapter(Activity context, String[] eta, String[] etd, String[] c_o,
                         String[] vessel1, String[] voy1, String[] via1) {
        this.context = context;
        this.eta = eta;
        this.etd = etd;
        this.co = c_o;
        this.vessel = vessel1;
        this.voy = voy1;
        this.via = via1;
    }

    @Override
    public int getCount() {
        // eta alone decides the count, so a shorter etd or via array fails only when its missing
        // index is drawn.
        return eta.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = context.getLayoutInflater();
        final ViewHolder holder;
        // Inflation and the six findViewById calls run only for a new row, since they are the
        // costly part of binding.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.export_vessel_row, null);
            holder = new ViewHolder();
            holder.txtVessel = (TextView) convertView
                    .findViewById(R.id.export_vessel);

            holder.txtEta = (TextView) convertView
                    .findViewById(R.id.export_eta);

            holder.txtEtd = (TextView) convertView
                    .findViewById(R.id.export_etd);

            holder.txtCo = (TextView) convertView
                    .findViewById(R.id.export_c_o);

            holder.txtVoy = (TextView) convertView
                    .findViewById(R.id.export_voy);
            holder.txtVia = (TextView) convertView
                    .findViewById(R.id.export_via_no);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtEta.setText(eta[position]);
        holder.txtEtd.setText(etd[position]);
        holder.txtCo.setText(co[position]);
        holder.txtVessel.setText(vessel[position]);
        holder.txtVoy.setText(voy[position]);
        holder.txtVia.setText(via[position]);
        return convertView;
    }

    /**
     * Holds the text views found once per inflated row so later binds skip the lookups.
     */
    private class ViewHolder {
        private TextView txtVessel;
        private TextView txtEta;
        private TextView txtEtd;
        private TextView txtCo;
        private TextView txtVoy;
        private TextView txtVia;
        private TextView txtExRot;
    }
}
