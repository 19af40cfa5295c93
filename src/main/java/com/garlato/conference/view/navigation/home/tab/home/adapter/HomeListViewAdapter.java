package com.garlato.conference.view.navigation.home.tab.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garlato.conference.R;
import com.garlato.conference.model.pojo.ConferenceHome;

import java.util.ArrayList;

/**
 * One row per ConferenceHome. The layout resource passed to super is 0 because getView inflates
 * its own row layout instead of relying on ArrayAdapter's default TextView.
 */
public class HomeListViewAdapter extends ArrayAdapter<ConferenceHome> {

    public HomeListViewAdapter(Context context, ArrayList<ConferenceHome> users) {
        super(context, 0, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ConferenceHome home = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Passing parent gives the row correct layout params, while attachToRoot false leaves
            // adding the row to the ListView itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_listview_home, parent, false);
        }
        // Lookup view for data population
        TextView tvName = (TextView) convertView.findViewById(R.id.textViewNameConference);
        TextView tvDate = (TextView) convertView.findViewById(R.id.textViewDateConference);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.textViewStatus);
        // Populate the data into the template view using the data object
        tvName.setText(home.getSubjectInvoice()+" ("+home.getConference_type()+")");
        tvDate.setText(home.getScheduleInvoice());
        tvStatus.setText(home.getStatus());
        // Return the completed view to render on screen
        return convertView;
    }

}
