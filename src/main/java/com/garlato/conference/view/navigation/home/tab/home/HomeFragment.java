/*
 * Loads the signed-in user's conferences into a list and walks a tapped row through a chain of
 * HTTP calls that ends by opening ConferenceActivity. getData reads the stored profile token,
 * fetches the prepaid and postpaid conferences, fills valueList, which the adapter displays, and
 * switches between the list and an empty-state layout. Tapping a prepaid row calls getConfig, then
 * getToken, then getControlSession; a postpaid row skips getConfig and goes straight to getToken.
 * Every request runs on the shared Volley queue, and all callbacks share the single progress
 * dialog field, which each flow shows at its start and hideDialog closes on success or failure.
 * Callbacks look rows up by list position, so they read valueList as it is when the response
 * arrives.
 */
package com.garlato.conference.view.navigation.home.tab.home;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.garlato.conference.model.pojo.ConferenceHome;
import com.garlato.conference.model.pojo.Profil;
import com.garlato.conference.view.account.LoginActivity;
import com.garlato.conference.view.navigation.home.tab.home.adapter.HomeListViewAdapter;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.SelectPackageActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_detail.ConferenceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    /**
     * Starts SelectPackageActivity; it is wired in onCreateView.
     */
    private Button btCreateNew;
    /**
     * Profile database; getData also clears its profiles when the server reports an ended session.
     */
    private DatabaseHandler dataSource;
    /**
     * Loaded once per view creation, before getData runs, and read by getData to pick the bearer
     * token.
     */
    private ArrayList<Profil> valuesProfil;
    /**
     * Set inside getData and read later by that request's getHeaders, so the header carries
     * whatever value the field holds when Volley sends the request.
     */
    private String token;
    private ListView listView;
    /**
     * Backing list shared with the adapter. It lives as long as the fragment instance, so code
     * that refills it must clear it first or rows would repeat.
     */
    private ArrayList<ConferenceHome> valueList = new ArrayList<>();
    private HomeListViewAdapter adapter;
    /**
     * Holds only the most recently shown progress dialog; hideDialog closes whichever one this
     * field points to at that moment.
     */
    private ProgressDialog loading;
    /**
     * Empty-state layout, shown instead of the list when getData ends with no rows.
     */
    private LinearLayout linearLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The refresh action reloads the whole list from the server and shows the loading
            // dialog again.
            case R.id.action_refresh2:
                getData();

                return true;
        }
        // Any other item id goes to the superclass, which lets the activity or other fragments
        // handle it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // onCreateView can run again on the same fragment instance, for example when it returns
        // from the back stack, and the list field still holds the earlier rows.
        valueList.clear();
        dataSource = new DatabaseHandler(getActivity());
        // The profiles must be loaded before getData below, because getData takes its token from
        // them.
        valuesProfil = (ArrayList<Profil>) dataSource.getAllProfils();
        listView = (ListView)view.findViewById(R.id.listView);
        linearLayout = (LinearLayout)view.findViewById(R.id.linearLayoutHistory);

        // The adapter has to exist before getData, which calls notifyDataSetChanged on it right
        // away.
        adapter = new HomeListViewAdapter(getActivity(), valueList);
        listView.setAdapter(adapter);
        getData();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {

                // Only the exact status text "On Going" skips the dialog; any other status first
                // asks the user to confirm.
                if(valueList.get(position).getStatus().equals("On Going")){
                    // Postpaid rows already carry their conference id and room password, so they
                    // skip getConfig. The loading dialog is shown here because getToken never
                    // shows one itself.
                    if(valueList.get(position).getConference_type().equals("Postpaid")){
                        loading = ProgressDialog.show(getActivity(),"Please wait","Processing...",false,false);
                        // "0" is the transaction id argument for this path, since no config lookup
                        // supplies one.
                        getToken("0",valueList.get(position).getConferenceID(),valueList.get(position).getRoom_password(),position );
                    }else{
                        // The prepaid path looks up the conference id and password by invoice
                        // number; getConfig shows its own loading dialog.
                        getConfig(valueList.get(position).getNumberInvoice()+"",position);
                        Log.d("HASIL","INVOICE "+valueList.get(position).getIdConf()+" "+valueList.get(position).getNumberInvoice());
                    }
                }else{
                    // The dialog has only a positive button, so backing out or tapping outside it
                    // does nothing further.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle("Notification");
                    builder.setMessage("Schedule can change into current time in Modify Schedule");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Here the type is lowercased before the comparison, while the "On
                            // Going" branch above compares against "Postpaid" exactly; both
                            // branches then run the same token or config chain.
                            if(valueList.get(position).getConference_type().toLowerCase().equals("postpaid")){
                                loading = ProgressDialog.show(getActivity(),"Please wait","Processing...",false,false);
                                getToken("0",valueList.get(position).getConferenceID(),valueList.get(position).getRoom_password(),position );
                                Log.d("RESPON"," INVOICE "+valueList.get(position).getNumberInvoice()+" "+valueList.get(position).getIdConf());
                            }else{

                                getConfig(valueList.get(position).getNumberInvoice()+"",position);
                            }
                        }
                    });

                    // display dialog
                    builder.show();
                }

            }});
        btCreateNew = (Button)view.findViewById(R.id.buttonHomeCreateNew);
        btCreateNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go = new Intent(getActivity(), SelectPackageActivity.class);
                startActivity(go);
            }
        });

        return view;
    }
    /**
     * Every caller runs after a dialog has been shown and assigned, so loading is non-null here;
     * the isShowing check makes a second call harmless.
     */
    private void hideDialog() {
        if (loading.isShowing())
            loading.dismiss();
    }
    /**
     * Empties the list and refreshes the adapter first, so the old rows disappear while the
     * request is in flight.
     */
    private void getData() {
        valueList.clear();
        adapter.notifyDataSetChanged();
        // With several stored profiles, the last one's token wins; with none, the field keeps its
        // earlier value, which starts out null.
        for (Profil p : valuesProfil) {
            token=p.getToken();
        }
        loading = ProgressDialog.show(getActivity(),"Please wait","Getting user data...",false,false);
        RequestQueue requestQueue = AppController.getmInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, APIConfig.API_LOCAL_GET_HOME,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Once the fragment is detached there is no activity left for the dialog,
                        // a toast or the next screen.
                        if (getActivity() == null) return;
                        // The dialog is closed before parsing, so the catch below has no need to
                        // close it.
                        hideDialog();
                        try {
                            JSONObject jObj = new JSONObject(response);
                            Log.d("RESPON",""+response);
                            boolean error = jObj.getBoolean("error");
                            String id = "";
                            String id_conference = "";
                            String id_invoice="";
                            String name="";
                            String admin_name="";
                            String admin_phone = "";
                            String admin_email="";
                            String schedule="";
                            String duration="";
                            String timestamp="";
                            String person="";
                            String price="";
                            String pay="";
                            String tax="";
                            String json="";
                            String body="";
                            String respon="";
                            String payment_code="";
                            String type="";
                            String schedule_status="";
                            String room_password = "";
                            String payment_type="";

                            // An error flag of false means success; the rows come from two arrays
                            // under "data".
                            if (!error) {
                                JSONObject data = jObj.getJSONObject("data");
                                JSONArray conference = data.getJSONArray("conference");
                                JSONArray conferencePostpaid = data.getJSONArray("conferencePostpaid");


                                // Every key read below is required. A missing key aborts the whole
                                // parse, and the catch shows the rows added so far.
                                for (int i = 0; i < conference.length(); i++) {

                                    JSONObject getValue = conference.getJSONObject(i);
                                    id = getValue.getString("id");
                                    getValue.getString("user_id");
                                    id_conference = getValue.getString("id_conference");
                                    id_invoice = getValue.getString("id_invoice");
                                    name = getValue.getString("name");
                                    admin_name = getValue.getString("admin_name");
                                    admin_phone = getValue.getString("admin_phone");
                                    admin_email = getValue.getString("admin_email");
                                    schedule = getValue.getString("schedule");
                                    duration= getValue.getString("duration");
                                    timestamp = getValue.getString("timestamp");
                                    person = getValue.getString("person");
                                    pay = getValue.getString("pay");
                                    tax = getValue.getString("tax");
                                    price = getValue.getString("price");
                                    json = getValue.getString("json");
                                    body = getValue.getString("body");
                                    respon = getValue.getString("respon");
                                    payment_code = getValue.getString("payment_code");
                                    type = getValue.getString("type");
                                    schedule_status = getValue.getString("schedule_status");
                                    room_password = getValue.getString("room_password");
                                    payment_type = getValue.getString("payment_type");
                                    // The last argument tags each row from the first array as
                                    // "Prepaid".
                                    valueList.add(new ConferenceHome(id, id_invoice, name, admin_name,
                                            admin_phone, admin_email,
                                            schedule, duration, timestamp,
                                            person, pay, tax, price, json,
                                            body, respon, payment_code, type,
                                            schedule_status, room_password, payment_type,id_conference,"Prepaid"));
                                }

                                // Postpaid rows are appended after all prepaid ones. For example,
                                // 2 prepaid and 1 postpaid give prepaid rows at positions 0 and 1
                                // and the postpaid row at 2, and those positions are what the
                                // click handler and later callbacks use.
                                for (int i = 0; i < conferencePostpaid.length(); i++) {

                                    JSONObject getValue = conferencePostpaid.getJSONObject(i);
                                    id = getValue.getString("id");
                                    getValue.getString("user_id");
                                    id_conference = getValue.getString("id_conference");
                                    id_invoice = getValue.getString("id_invoice");
                                    name = getValue.getString("name");
                                    admin_name = getValue.getString("admin_name");
                                    admin_phone = getValue.getString("admin_phone");
                                    admin_email = getValue.getString("admin_email");
                                    schedule = getValue.getString("schedule");
                                    duration= getValue.getString("duration");
                                    timestamp = getValue.getString("timestamp");
                                    person = getValue.getString("person");
                                    pay = getValue.getString("pay");
                                    tax = getValue.getString("tax");
                                    price = getValue.getString("price");
                                    json = getValue.getString("json");
                                    body = getValue.getString("body");
                                    respon = getValue.getString("respon");
                                    payment_code = getValue.getString("payment_code");
                                    type = getValue.getString("type");
                                    schedule_status = getValue.getString("schedule_status");
                                    room_password = getValue.getString("room_password");
                                    payment_type = getValue.getString("payment_type");
                                    valueList.add(new ConferenceHome(id, id_invoice, name, admin_name,
                                            admin_phone, admin_email,
                                            schedule, duration, timestamp,
                                            person, pay, tax, price, json,
                                            body, respon, payment_code, type,
                                            schedule_status, room_password, payment_type,id_conference,"Postpaid"));
                                }
                            } else{
                                // The server's error flag is taken as an expired session: profiles
                                // are deleted, the "session" flag in the "DATA" preferences is set
                                // to false, and the user is sent to login.
                                Toast.makeText(getActivity(), "Failed getting user data, session end!", Toast.LENGTH_SHORT).show();
                                dataSource.hapusDbaseProfil();
                                SharedPreferences preferences2 = getActivity().getSharedPreferences("DATA", getActivity().MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences2.edit();
                                editor.putBoolean("session", false);
                                editor.commit();
                                dataSource.hapusDbaseProfil();
                                //relogin
                                Intent gLogin =new Intent(getActivity(),LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK removes the existing back stack, so
                                // pressing Back on the login screen does not return here.
                                gLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(gLogin);
                                // The code after this block still runs for the finishing activity
                                // and updates the list and empty-state views.
                                getActivity().finish();
                            }
                            adapter.notifyDataSetChanged();
                            // An empty list swaps the ListView for the empty-state layout; any row
                            // at all shows the list.
                            if(valueList.size()==0&&valueList.isEmpty()){
                                listView.setVisibility(View.GONE);
                                linearLayout.setVisibility(View.VISIBLE);
                            }else{
                                listView.setVisibility(View.VISIBLE);
                                linearLayout.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // List and empty-state visibility are left as they were, so after a
                            // parse error the rows added so far appear in whatever view was
                            // already visible.
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error callback can arrive after the fragment has detached; without an
                // activity there is nowhere to show the toast.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Can't connect to Server", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                // No query or form parameters are sent; the request is identified only by the
                // bearer header.
                return new HashMap<>();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // With a token "abc", the header value is "Bearer abc".
                String gettoken="Bearer "+token;
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", gettoken);
                return params;
            }
        };
        // A 15000 ms timeout, one retry and a multiplier of 1.0: Volley adds timeout times
        // multiplier on the retry, so the second attempt waits 30000 ms, about 45 s in all before
        // the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    //manage conference
    private void getConfig(final String numberInvoice, final int position){
        // The dialog opened here stays up through getToken and is closed by getControlSession or
        // by whichever step fails.
        loading = ProgressDialog.show(getActivity(),"Please wait","Processing...",false,false);
        RequestQueue requestQueue = AppController.getmInstance().getRequestQueue();
        // The invoice number is appended directly to the base URL with no separator or encoding
        // added here, so the base constant must end where the invoice belongs.
        String absoluteUrl = APIConfig.API_LOCAL_GET_CONFIG + numberInvoice;
        Log.d("HASIL","CEK "+numberInvoice);
        Log.d("HASIL","CEK "+absoluteUrl);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, absoluteUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                Log.d("RESPON", "hasil " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A missing "error" key throws and lands in the catch, like any other
                    // malformed response.
                    boolean error = jObj.getBoolean("error");
                    // Check for error node in json
                    if (!error) {
                        JSONObject dataObject = jObj.getJSONObject("data");

                        // The id is read only to require its presence; a missing key aborts
                        // through the catch.
                        dataObject.getString("id");
                        String transactionid = dataObject.getString("transaction_id");
                        String conferenceid = dataObject.getString("conference_id");
                        String password = dataObject.getString("password");

                        Log.d("OUTPUT URL", conferenceid);
                        // Only conference_id and password from this response go on to build the
                        // account body; the dialog stays open for the next step.
                        getToken(transactionid,conferenceid,password,position);
                    } else {
                        // A true error flag here is shown to the user as unfinished payment, and
                        // the chain stops.
                        hideDialog();
                        Toast.makeText(getActivity(), "Failed open room, complete payment first!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Both failure paths close the dialog, because no later step will run to close
                    // it.
                    Toast.makeText(getActivity(), "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                    hideDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Can't connect to Server", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // Volley sends getParams as a form body only for methods that carry a body, and
                // this request is a GET.
                params.put("grant_type", "client_credentials");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // An empty header map means no Authorization header goes with the config lookup.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
    //get Token

    private void getToken(final String transactionid,final String conferenceid,final String password, final int position){
        RequestQueue requestQueue = AppController.getmInstance().getRequestQueue();
        String absoluteUrl = APIConfig.API_GET_TOKEN;
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, absoluteUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                // response

                try {
                    JSONObject object = new JSONObject(response);
                    // The access token is the only field read; a response without "access_token"
                    // throws into the catch.
                    String accessToken = object.getString("access_token");

                    // quote escapes and wraps each value, so a password such as ab"c becomes
                    // "ab\"c" and cannot break the JSON. A conference id 123 and password pw give
                    // {"account": {"name": "123","type": "ConferenceID","password": "pw"}}.
                    String body = "{\"account\": {\"name\": "+JSONObject.quote(conferenceid)+",\"type\": \"ConferenceID\",\"password\": "+JSONObject.quote(password)+"}}";

                    Log.d("HASIL","GETTOKEN "+conferenceid);
                    getControlSession(body,accessToken,position,conferenceid,password);

                } catch (JSONException e) {
                    // A malformed token response ends the chain here and closes the dialog the
                    // caller opened.
                    Toast.makeText(getActivity(), "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                    hideDialog();
                }
            }
        }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Can't connect to Server", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }
        ){
            @Override
            protected Map<String,String> getParams() {
                Map<String, String>  params = new HashMap<>();
                // This POST body becomes grant_type=client_credentials, the standard OAuth 2.0
                // client-credentials grant.
                params.put("grant_type", "client_credentials");
                return params;
            }

            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<String,String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                params.put("Accept","*/*");
                // Basic authentication with the client credentials held in APIConfig authorizes
                // the token request; the bearer token it returns is used only by the next step.
                params.put("Authorization", "Basic " + APIConfig.API_TOKEN_PROD);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    //control
    public void getControlSession(final String body, final String accessToken, final int position , final String conferenceid, final String password) {
        RequestQueue requestQueue = AppController.getmInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, APIConfig.API_MANAGE_CONTROL_SESSION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) return;
                        Log.d("Response", "Hasil MA" + response);
                        // The dialog is closed before parsing, so the catch path only has to show
                        // a toast.
                        hideDialog();

                        try {
                            JSONObject jObj = new JSONObject(response);
                            JSONObject profile = jObj.getJSONObject("profile");
                            // A reply without profile or session throws and falls into the catch,
                            // so ConferenceActivity is not started.
                            String resultsession = profile.getString("session");
                            Intent go = new Intent(getActivity(), ConferenceActivity.class);
                            go.putExtra("name", valueList.get(position).getSubjectInvoice());
                            // The "inv" extra is added only when the payment type is exactly
                            // lowercase "prepaid"; the "invoice" extra further down is always set.
                            if(valueList.get(position).getPayment_type().equals("prepaid")){
                                go.putExtra("inv", valueList.get(position).getNumberInvoice());
                            }

                            // The "date" key carries the row's payment type, not a date.
                            go.putExtra("date", valueList.get(position).getPayment_type());
                            go.putExtra("idData", valueList.get(position).getIdConf());
                            // The conference id and password come from the arguments, meaning the
                            // config lookup for prepaid rows or the row itself for postpaid ones,
                            // rather than from valueList.
                            go.putExtra("confid", conferenceid);
                            go.putExtra("confpas", password);
                            go.putExtra("session", resultsession);
                            go.putExtra("tanggal", valueList.get(position).getScheduleInvoice());
                            go.putExtra("durasi", valueList.get(position).getDurationInvoice());
                            go.putExtra("timestamp", valueList.get(position).getTimestampInvoice());
                            go.putExtra("invoice", valueList.get(position).getNumberInvoice());
                            Log.d("session", "session received");
                            startActivity(go);
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Failed, please try again!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                // The error is logged, the dialog closes and a generic retry toast appears;
                // nothing in the chain is retried here beyond Volley's own single retry.
                Log.d("ERROR", "Hasil error => " + error.toString());

                hideDialog();
                Toast.makeText(getActivity(), "Failed, please try again!", Toast.LENGTH_SHORT).show();
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Built from the access token getToken received, not from the user's profile token
                // used by getData.
                final String bearer = "Bearer " + accessToken;
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Accept", "*/*");
                headers.put("Authorization", bearer);
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The sent body is the JSON text alone, even though the Content-Type header says
                // form-urlencoded.

                return body.getBytes();
            }
        };
        // Same timing as the other calls: 15000 ms, then one retry at 30000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
