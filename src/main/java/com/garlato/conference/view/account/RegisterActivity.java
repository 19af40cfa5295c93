/*
 * Registers a new account: the button handler trims and checks the form fields, then registerUser
 * posts them as form parameters through the shared Volley queue behind a blocking progress dialog.
 * A successful JSON reply becomes a Profil handed to dataSource.tambahProfil. The "session"
 * preference is then set and three hapusDbase calls run, after which MainActivity replaces this
 * screen in a fresh task. Network, server-flag and JSON failures each end in a toast, and every
 * path dismisses the dialog through hideDialog.
 */
package com.garlato.conference.view.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garlato.conference.R;
import com.garlato.conference.composer.config.APIConfig;
import com.garlato.conference.composer.singleton.AppController;
import com.garlato.conference.model.database.DatabaseHandler;
import com.garlato.conference.model.pojo.Profil;
import com.garlato.conference.view.navigation.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    private Button btRegister;
    private EditText etNama, etEmail, etPhone, etPassword, etConfirmPassword, etCompany;
    private String editName, editPhone, editMail, editPas, editCPas, editCompany, resNama, resEmail,
            resPhone, resId, resToken, resCreate, resUpdate;
    /**
     * Created in registerUser before the request is queued and dismissed by hideDialog from either
     * Volley callback, so hideDialog can rely on it being non-null.
     */
    private ProgressDialog loading;
    private String email, password;

    /**
     * Opened once in onCreate; the response handler uses it to pass on the profile and to run the
     * hapusDbase calls.
     */
    private DatabaseHandler dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        btRegister = (Button) findViewById(R.id.buttonRegisterRegis);
        etNama = (EditText) findViewById(R.id.editTextRegisterFullName);
        etEmail = (EditText) findViewById(R.id.editTextRegisterEmail);
        etPhone = (EditText) findViewById(R.id.editTextRegisterPhone);
        etPassword = (EditText) findViewById(R.id.editTextRegisterPassword);
        etConfirmPassword = (EditText) findViewById(R.id.editTextRegisterConfirmPassword);
        etCompany = (EditText) findViewById(R.id.editTextRegisterCompany);

        dataSource = new DatabaseHandler(this);

        btRegister.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every input is trimmed first, so a field of only spaces counts as empty. Spaces
                // around the password are dropped before the length check: "  abc12 " becomes
                // "abc12", five characters, and is rejected.
                editName = etNama.getText().toString().trim();
                editPhone = etPhone.getText().toString().trim();
                editMail = etEmail.getText().toString().trim();
                editPas = etPassword.getText().toString().trim();
                editCPas = etConfirmPassword.getText().toString().trim();
                editCompany = etCompany.getText().toString().trim();

                // Name, phone, email, password and confirmation must all be non-empty; company is
                // optional and is sent even when empty.
                if (!editName.isEmpty() && !editPhone.isEmpty() && !editMail.isEmpty() && !editPas.isEmpty() && !editCPas.isEmpty()){
                    // The mismatch check runs before the length check, so a short password that
                    // also differs from its confirmation only reports the mismatch.
                    if (!editPas.equals(editCPas)){
                        Toast.makeText(RegisterActivity.this, "Missmatch password!", Toast.LENGTH_SHORT).show();
                    } else if (editPas.length() < 6){
                        Toast.makeText(RegisterActivity.this, "Minimum 6 character of password!", Toast.LENGTH_SHORT).show();
                    } else {
                        registerUser(editName, editMail, editPas, editPhone, editCompany);
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, "Please fill correctly!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void registerUser(final String name, final String email, final String password, final String phone, final String company) {
        // Tag used to cancel the request
        String tag_string_req = "req_register";

        // The last argument makes the dialog non-cancelable, so the user cannot dismiss it; only
        // hideDialog closes it once Volley answers.
        loading = ProgressDialog.show(RegisterActivity.this,"Please Wait",
                "Now registering...",false,false);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                APIConfig.API_LOCAL_REGISTER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();
                // The response carries the session token, so its body is not logged
                Log.d("Respon", "Register response received");
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getBoolean throws if "error" is missing. The catch below then shows the
                    // JSON error.
                    boolean error = jObj.getBoolean("error");

                    if (!error) {
                        // Each getString below throws if its key is missing, which skips storing
                        // and navigation and lands in the JSON catch.
                        JSONObject user = jObj.getJSONObject("data");
                        resId = user.getString("id");
                        resNama = user.getString("name");
                        resEmail = user.getString("email");
                        resPhone = user.getString("phone");
                        resCreate = user.getString("created_at");
                        resUpdate = user.getString("updated_at");
                        resToken = user.getString("token");
                        String resCompany = user.getString("company");

                        //INSERT TO DBASE
                        dataSource.tambahProfil(new Profil(
                                resId,
                                resNama,
                                resEmail,
                                resToken,
                                resPhone,
                                resCreate,
                                resCompany));

                        // Private "DATA" preferences; commit writes the session flag
                        // synchronously, so it is saved before MainActivity starts.
                        SharedPreferences pref = getSharedPreferences("DATA", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();

                        editor.putBoolean("session", true);
                        editor.commit();

                        dataSource.hapusDbaseConference();
                        dataSource.hapusDbaseInvoice();
                        dataSource.hapusDbaseTracking();

                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
                        // MainActivity cannot return to registration.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                    } else {
                        // Reached when the server answers with "error" set to true; the form keeps
                        // its values so the user can try again.
                        Toast.makeText(getApplicationContext(),
                                "Registrasi Gagal!", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        "Gagal Terhubung ke Server",Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {

            // Volley sends this map form-encoded as the POST body; the values are the trimmed
            // strings captured in onClick.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to register url
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", name);
                params.put("email",email);
                params.put("password",password);
                params.put("phone",phone);
                params.put("company",company);

                return params;
            }

        };

        // 40 s initial timeout and one retry. With a backoff multiplier of 1.0, Volley adds the
        // current timeout to itself, so the retry may wait up to 80 s while the dialog stays up.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,1,1.0f));
        AppController.getmInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * The isShowing check makes a second call, or a call after the dialog has closed, do nothing.
     */
    private void hideDialog() {
        if (loading.isShowing())
            loading.dismiss();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
