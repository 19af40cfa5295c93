/*
 * Lists the user's invoice history. onCreateView loads the stored profiles, and getData takes a
 * bearer token from them and sends an authorised GET through the app's shared Volley queue. The
 * response is parsed into History objects appended to valueList. The HistoryListViewAdapter holds
 * that same list, so refilling it and calling notifyDataSetChanged redraws the rows; the list or
 * the linearLayout is then shown depending on whether anything arrived. Tapping a row copies that
 * History's fields into intent extras for HistoryDetailActivity.
 */
package com.garlato.conference.view.navigation.history;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garlato.conference.R;
import com.garlato.conference.composer.config.APIConfig;
import com.garlato.conference.composer.singleton.AppController;
import com.garlato.conference.model.database.DatabaseHandler;
import com.garlato.conference.model.pojo.History;
import com.garlato.conference.model.pojo.Invoice;
import com.garlato.conference.model.pojo.Profil;
import com.garlato.conference.view.navigation.MainActivity;
import com.garlato.conference.view.navigation.history.adapter.HistoryListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a {@link Fragment} sub class to manage the history invoice
 */

public class HistoryFragment extends Fragment {

    private ProgressDialog loading;
    /**
     * Created once and handed to the adapter, which reads this same instance. It must be changed
     * in place with clear and add, not replaced, or the adapter would keep showing the old list.
     */
    private ArrayList<History> valueList = new ArrayList<>();
    private HistoryListViewAdapter adapter;

    //UI
    private ListView listView;
    private LinearLayout linearLayout;

    private ArrayList<Invoice> dataList;
    private ArrayList<Profil> valuesProfil;

    private DatabaseHandler dataSource;
    /**
     * Set in getData from the stored profiles and read by getHeaders when Volley builds the
     * request.
     */
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu below is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.dummy, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        ((MainActivity) getActivity()).setTitle("History");

        listView = (ListView)rootView.findViewById(R.id.listViewHistory);
        linearLayout = (LinearLayout)rootView.findViewById(R.id.linearLayoutHistory);
        dataSource = new DatabaseHandler(getActivity());

        dataList = (ArrayList<Invoice>) dataSource.getAllInvoices();
        valuesProfil = (ArrayList<Profil>) dataSource.getAllProfils();
        // The adapter is attached before getData runs, so the callbacks always have an adapter to
        // notify, and the list starts empty.
        adapter = new HistoryListViewAdapter(getActivity(), valueList);
        listView.setAdapter(adapter);

        getData();

        // Both views start visible while loading. Only the success and error-flag paths later
        // choose between them, so a JSON or network failure leaves both as set here.
        listView.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HistoryDetailActivity.class);
                // Extras are read by position from valueList, which the adapter also displays, so
                // a tapped row and its data match. Duration and timestamp each go under two keys:
                // packageDuration and packageDurationTime, and packageWaktu and packageStartTime.
                // HistoryDetailActivity converts packageDurationTime from milliseconds to minutes.
                intent.putExtra("packageDuration", valueList.get(position).getDurationInvoice());
                intent.putExtra("packagePerson", valueList.get(position).getMemberInvoice());
                intent.putExtra("packagePay", valueList.get(position).getPayInvoice());
                intent.putExtra("packageTax", valueList.get(position).getTaxInvoice());
                intent.putExtra("packagePrice", valueList.get(position).getPriceInvoice());
                intent.putExtra("packageName", valueList.get(position).getNameAdminInvoice());
                intent.putExtra("packageEmail", valueList.get(position).getEmailAdminInvoice());
                intent.putExtra("packageTelepon", valueList.get(position).getPhoneAdminInvoice());
                intent.putExtra("packageTanggal", valueList.get(position).getScheduleInvoice());
                intent.putExtra("packageWaktu", valueList.get(position).getTimestampInvoice());
                intent.putExtra("packageInvoice", valueList.get(position).getNumberInvoice());
                intent.putExtra("packageDurationTime", valueList.get(position).getDurationInvoice());
                intent.putExtra("packageSubject", valueList.get(position).getSubjectInvoice());
                intent.putExtra("packageStartTime", valueList.get(position).getTimestampInvoice());
                intent.putExtra("payment_success", valueList.get(position).getPayment_success());
                intent.putExtra("packageInvoiceType", valueList.get(position).getType());
                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Getting the data from server to the user
     */
    private void getData() {
        // Clearing first keeps a repeated call from adding entries on top of the previous fetch.
        valueList.clear();
        // Each profile overwrites token, so the last stored profile wins. With no profiles, token
        // keeps its earlier value, null on first use, and the header becomes "Bearer null".
        for (Profil prf : valuesProfil) {
            token = prf.getToken();
        }

        // Non-cancelable, so the dialog blocks the screen until a callback calls hideDialog.
        loading = ProgressDialog.show(getActivity(), "Please wait","Getting user data...",
                false,false);

        RequestQueue requestQueue = AppController.getmInstance().getRequestQueue();

        final StringRequest strReq = new StringRequest(Request.Method.GET,
                APIConfig.API_LOCAL_GET_HISTORY, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Once the fragment is detached there is no activity left for the dialog or a toast.
                if (getActivity() == null) return;
                hideDialog();
                Log.d("RESPON", "History " + response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    // A missing "error" key throws here and is handled by the catch, like any
                    // malformed body.
                    boolean error = jObj.getBoolean("error");

                    if (!error) {
                        JSONArray dataArray = jObj.getJSONArray("data");
                        // A missing key in any element throws and stops the loop. Entries added
                        // before that element remain in valueList, and the catch shows them.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject userObj = dataArray.getJSONObject(i);
                            Log.d("RESPON", "Jumlah Array " + dataArray.length());
                            // getString requires id, user_id and id_conference as well, even
                            // though the History built below starts from id_invoice, so an element
                            // without any of them stops the loop.
                            String resId = userObj.getString("id");
                            String resIdUser = userObj.getString("user_id");
                            String resIdConference = userObj.getString("id_conference");
                            String resIdInvoice = userObj.getString("id_invoice");
                            String resName = userObj.getString("name");
                            String resIdUserAdmin = userObj.getString("admin_name");
                            String resPhone = userObj.getString("admin_phone");
                            String resEmail = userObj.getString("admin_email");
                            String resSchedule = userObj.getString("schedule");
                            String resDuration = userObj.getString("duration");
                            String resTimestamp = userObj.getString("timestamp");
                            String resPerson = userObj.getString("person");
                            String resPay = userObj.getString("pay");
                            String resTax = userObj.getString("tax");
                            String resPrice = userObj.getString("price");
                            String resJson = userObj.getString("json");
                            String resBody = userObj.getString("body");
                            String resRespon = userObj.getString("respon");
                            String resPaymentCode = userObj.getString("payment_code");
                            String resPaymentType = userObj.getString("payment_type");
                            String resPaymentSuccess = userObj.getString("payment_success");

                            Log.d("HASIL", "TIPE " + resPaymentType);
                            // The argument order must match the History constructor. Values stay
                            // raw strings; HistoryDetailActivity later parses pay, tax and
                            // duration as numbers.
                            valueList.add(new History(resIdInvoice, resName, resIdUserAdmin,
                                    resPhone, resEmail, resSchedule,
                                    resDuration, resTimestamp, resPerson,
                                    resPay, resTax, resPrice,
                                    resJson, resBody, resRespon, resPaymentCode, resPaymentType, resPaymentSuccess));

                        }
                        Log.d("RESPON", "Jumlah " + valueList.size());

                    } else {
                        // With the error flag set, valueList stays empty after the clear, so the
                        // check below switches to the linearLayout.
                        Toast.makeText(getActivity(),
                                "Failed getting user data!",Toast.LENGTH_SHORT).show();
                    }

                    adapter.notifyDataSetChanged();

                    // An empty result hides the list and shows linearLayout; otherwise the list is
                    // shown and linearLayout hidden.
                    if(valueList.size() == 0 && valueList.isEmpty()) {
                        listView.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // Notifying here shows any rows parsed before the failing element; the
                    // visibility switch above is skipped.
                    adapter.notifyDataSetChanged();
                    // JSON error
                    Toast.makeText(getActivity(), "Json Error : " +e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),
                        "Can't connect to Server",Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Built for each request from the current token field; for example, token "abc"
                // gives the header value "Bearer abc".
                String bearer = "Bearer " +token;

                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", bearer);
                return headers;
            }

        };

        // 20 s initial timeout and one retry. DEFAULT_BACKOFF_MULT is 1.0, so Volley doubles the
        // timeout to 40 s for the retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);
    }

    /**
     * The isShowing check makes calls after dismissal do nothing; loading is always created in
     * getData before the request is queued.
     */
    private void hideDialog() {
        if (loading.isShowing())
            loading.dismiss();
    }
}
