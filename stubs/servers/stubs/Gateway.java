/*
 * Billing stand-in for the payment gateway (APIConfig.API_TRANSFER, API_CREDITCARD): it answers
 * unpaid. A transfer gets a payment code made from its invoice and amount, to be paid at an ATM
 * that does not exist here; a card payment gets a page that declines it and leads on to the
 * url_failed it was given. It never tells the backend of a payment.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

class Gateway implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/gateway".length());
        Map<String, String> form = Servers.form(Servers.body(exchange));
        String invoice = form.get("invoice");
        if (path.equals("/transfer")) {
            JSONObject reply = new JSONObject();
            try {
                if (invoice == null || !invoice.matches(".*\\d.*") || form.get("amount") == null) {
                    reply.put("message", "Invoice and amount are required");
                } else {
                    String digits = invoice.replaceAll("\\D", "");
                    String code = "8808" + digits.substring(Math.max(0, digits.length() - 8))
                            + (Math.abs(form.get("amount").hashCode()) % 10);
                    reply.put("message", "Sucess").put("payment_code", code).put("invoice", invoice);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            Servers.send(exchange, 200, "application/json", reply.toString());
        } else if (path.equals("/creditcard") && form.get("url_failed") != null) {
            String failed = form.get("url_failed") + "?invoice=" + invoice;
            Servers.send(exchange, 200, "text/html", "<html><body><p>The card payment for invoice " + invoice
                    + " was declined.</p><p><a id=\"next\" href=\"" + failed + "\">Continue</a></p>"
                    + "<script>window.location.href = '" + failed + "';</script></body></html>");
        } else {
            Servers.send(exchange, 404, "text/html", "<html><body><p>Not found</p></body></html>");
        }
    }
}
