// Stand-in for the game's world ranking server, which cannot be had here. It answers the two
// scripts the game posts to, set_record.php and paginar.php, from records kept in memory: one row
// per user, best record first, pages of 10 rows, and an empty body for a page with no rows.
// Run it with: java stubs/server/ranking/RankingServer.java PORT
package ranking;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingServer {

    private static final int PAGE = 10;

    private static class Row {
        final int id;
        String name;
        long record;

        Row(int id, String name, long record) {
            this.id = id;
            this.name = name;
            this.record = record;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    private int nextId = 1;
    private final HttpServer server;

    public RankingServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/set_record.php", exchange -> answer(exchange, setRecord(form(exchange))));
        server.createContext("/paginar.php", exchange -> answer(exchange, page(Integer.parseInt(form(exchange).get("pos")))));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Keeps the user's best record (a new user, id -1, gets the next id) and answers the page
     * that starts at the user's own row.
     */
    private synchronized String setRecord(Map<String, String> form) {
        int id = Integer.parseInt(form.get("id_usu"));
        String name = form.get("usu_nombre");
        long record = Long.parseLong(form.get("record"));
        Row row = null;
        for (Row r : rows) {
            if (r.id == id) row = r;
        }
        if (row == null) {
            row = new Row(id == -1 ? nextId : id, name, record);
            nextId = Math.max(nextId, row.id + 1);
            rows.add(row);
        } else {
            row.name = name;
            row.record = Math.max(row.record, record);
        }
        rows.sort(Comparator.comparingLong((Row r) -> r.record).reversed());
        return page(rows.indexOf(row) + 1);
    }

    /**
     * Up to 10 rows from position pos, counting from 1, as a JSON array; "" when there are none.
     */
    private synchronized String page(int pos) {
        StringBuilder json = new StringBuilder();
        for (int i = Math.max(pos, 1) - 1; i < rows.size() && i < pos - 1 + PAGE; i++) {
            Row r = rows.get(i);
            json.append(json.length() == 0 ? "[" : ",")
                .append("{\"ID_USU\":").append(r.id)
                .append(",\"USU_NOMBRE\":\"").append(r.name.replace("\\", "\\\\").replace("\"", "\\\""))
                .append("\",\"RECORD\":").append(r.record)
                .append(",\"rownum\":").append(i + 1).append('}');
        }
        return json.length() == 0 ? "" : json.append(']').toString();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.ISO_8859_1),
                         URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=ISO-8859-1");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        new RankingServer(port);
        System.out.println("Ranking stand-in listening on http://127.0.0.1:" + port + "/");
    }
}
