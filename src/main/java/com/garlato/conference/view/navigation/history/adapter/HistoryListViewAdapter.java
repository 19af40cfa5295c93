package com.garlato.conference.view.navigation.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garlato.conference.R;
import com.garlato.conference.model.pojo.History;

import java.util.ArrayList;

public class HistoryListViewAdapter extends ArrayAdapter<History> {
    public HistoryListViewAdapter(Context context, ArrayList<History> value) {
        // Resource id 0 is never used because getView inflates adapter_listview itself.
        super(context, 0,value);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)     {
        // Get the data item for this position
        History h = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_listview, parent, false);
        }
        // Lookup view for data population

        TextView tvname = (TextView) convertView.findViewById(R.id.textViewNameConference);
        TextView tvDuration = (TextView) convertView.findViewById(R.id.textViewDateConference);
        TextView tvSchedule = (TextView) convertView.findViewById(R.id.textViewScheduleConference);

        // Rows are recycled, so visibility is set on every bind rather than relying on the
        // inflated layout's default.
        tvSchedule.setVisibility(View.VISIBLE);
        // Populate the data into the template view using the data object

        tvname.setText(h.getSubjectInvoice());
        // A stored number of "postpaid" is shown as "Postpaid"; a null invoice number throws here.
        if(h.getNumberInvoice().equals("postpaid"))
            tvDuration.setText("Postpaid");
        else
            tvDuration.setText(h.getNumberInvoice());
        tvSchedule.setText(h.getScheduleInvoice());

        // The duration text is still filled, but this row hides it on every bind.
        tvDuration.setVisibility(View.GONE);
        // Return the completed view to render on screen
        return convertView;
    }
}
