// Stand-in for the shop's payment server (billing): a local HTTP server answering unpaid unless a test's answerPaid(true) says otherwise.
package es.telretor.myjobsitesupport.paymentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PaymentServer {

    private final HttpServer server;
    private volatile boolean paid;

    private PaymentServer(HttpServer server) {
        this.server = server;
    }

    /** Serves POST /confirm_payment on 127.0.0.1:port (0 picks a free port, see getPort()). */
    public static PaymentServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PaymentServer paymentServer = new PaymentServer(http);
        http.createContext("/confirm_payment", paymentServer::confirmPayment);
        http.start();
        return paymentServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests: whether the charges that follow are paid. */
    public void answerPaid(boolean paid) {
        this.paid = paid;
    }

    private void confirmPayment(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        int code = 200;
        String answer;
        String amount = form.get("amount");
        if (!"POST".equals(exchange.getRequestMethod()) || amount == null || !amount.matches("\\d+") || form.get("token") == null) {
            code = 400;
            answer = json(false, "A charge needs an amount in cents and a card token");
        } else if (paid) {
            answer = json(true, String.format(Locale.US, "Payment of $%.2f received", Long.parseLong(amount) / 100.0));
        } else {
            answer = json(false, "Payment not made");
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String json(boolean status, String msg) {
        return "{\"status\":" + status + ",\"msg\":\"" + msg + "\"}";
    }
}
