/*
 * Decides at launch whether the sign-in form is shown at all, using the "session" flag in the
 * "DATA" preferences. A sign-in posts email and password as form fields to the backend. The reply
 * is JSON: when its "error" is false, its "data" object becomes the stored profile. After that the
 * flag is set, the conference, invoice and tracking tables are cleared, and MainActivity replaces
 * the whole task. Any other reply only shows a toast and leaves the form in place.
 */
package com.garlato.conference.view.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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

/**
 * The launcher. With the session flag set it goes straight on to MainActivity; else it signs the
 * user in and stores the profile as RegisterActivity does.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText etEmail, etPassword;
    private ProgressDialog loading;
    private DatabaseHandler dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a signed-in user never sees the form; the early return
        // leaves the fields unset, which is fine because no listener was attached.
        if (getSharedPreferences("DATA", MODE_PRIVATE).getBoolean("session", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        setTitle(R.string.activity_login);

        etEmail = (EditText) findViewById(R.id.editTextLoginEmail);
        etPassword = (EditText) findViewById(R.id.editTextLoginPassword);
        dataSource = new DatabaseHandler(this);

        findViewById(R.id.buttonLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = etEmail.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // Both values are trimmed first, so input made only of spaces counts as empty and
                // sends nothing.
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please fill correctly!", Toast.LENGTH_LONG).show();
                } else {
                    loginUser(email, password);
                }
            }
        });

        findViewById(R.id.buttonLoginRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }

    /**
     * Opens a dialog that cannot be cancelled; both the success and the error listener close it
     * through hideDialog.
     */
    private void loginUser(final String email, final String password) {
        loading = ProgressDialog.show(LoginActivity.this, "Please Wait", "Now logging in...", false, false);

        StringRequest strReq = new StringRequest(Request.Method.POST, APIConfig.API_LOCAL_LOGIN,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A non-JSON body or a missing key throws into the catch below, which only
                    // prints the trace and leaves the user on this screen.
                    if (!jObj.getBoolean("error")) {
                        JSONObject user = jObj.getJSONObject("data");
                        // All seven keys must be present in "data", in the order the Profil
                        // constructor takes them, or the whole success path is abandoned.
                        dataSource.tambahProfil(new Profil(
                                user.getString("id"),
                                user.getString("name"),
                                user.getString("email"),
                                user.getString("token"),
                                user.getString("phone"),
                                user.getString("created_at"),
                                user.getString("company")));

                        SharedPreferences.Editor editor = getSharedPreferences("DATA", MODE_PRIVATE).edit();
                        editor.putBoolean("session", true);
                        // commit() writes synchronously, so the flag is on disk before the next
                        // launch reads it.
                        editor.commit();

                        // Runs only after the profile is stored and the flag set, so rows cached
                        // before this sign-in are not shown to the new session.
                        dataSource.hapusDbaseConference();
                        dataSource.hapusDbaseInvoice();
                        dataSource.hapusDbaseTracking();

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // Clearing the task means Back from MainActivity cannot return to this
                        // form.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Login Gagal!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Gagal Terhubung ke Server", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body because getBody is not overridden.
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };

        // 40000 ms timeout and one retry with multiplier 1.0: the retry's timeout grows by 40000 ×
        // 1.0, so it waits 80000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1.0f));
        // Goes through the shared application queue under the tag "req_login".
        AppController.getmInstance().addToRequestQueue(strReq, "req_login");
    }

    private void hideDialog() {
        // loading is assigned in loginUser before the request is queued, so it is set whenever a
        // listener reaches this.
        if (loading.isShowing())
            loading.dismiss();
    }
}
