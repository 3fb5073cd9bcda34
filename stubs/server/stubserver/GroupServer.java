/*
 * Serves the app's HTTP calls from memory. It runs the JDK's HTTP server on a free local port and
 * sends every path to handle. handle decodes the form body and, holding the lock on the group
 * list, reads or changes that list. It answers with a JSON array of the groups that match, or 404
 * with no body for any other path. insert_Group numbers each new group as the list size plus one,
 * starting Is_Reworked at "0".
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's web server, which can't be had here: the JDK's HTTP server on this
 * machine, answering each request that HttpHandler sends from a store of groups that it keeps
 * (cat_id, group_id, group_name, group_link, sort_id, lang_id, Is_Reworked).
 */
public class GroupServer {

    private final HttpServer server;
    private final List<Map<String, String>> groups = new ArrayList<>();

    /** Starts on a free port of this machine; url() is the address to give "valrera.server". */
    public GroupServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        JSONArray answer = new JSONArray();
        synchronized (groups) {
            switch (exchange.getRequestURI().getPath().substring(1)) {
                case "get_Group":
                    for (Map<String, String> group : groups) {
                        if (group.get("cat_id").equals(form.get("cat_id"))
                                && ("0".equals(form.get("lang_id")) || group.get("lang_id").equals(form.get("lang_id")))) {
                            answer.put(new JSONObject(group));
                        }
                    }
                    break;
                case "get_Group_single":
                    Map<String, String> found = find(form.get("group_id"));
                    if (found != null) {
                        answer.put(new JSONObject(found));
                    }
                    break;
                case "IsReworked":
                    Map<String, String> reported = find(form.get("group_id"));
                    if (reported != null) {
                        reported.put("Is_Reworked", Integer.toString(Integer.parseInt(form.get("Is_Reworked")) + 1));
                        answer.put(new JSONObject(reported));
                    }
                    break;
                case "get_LastGroup":
                    Map<String, String> last = null;
                    for (Map<String, String> group : groups) {
                        if (group.get("cat_id").equals(form.get("cat_id")) && (last == null
                                || Integer.parseInt(group.get("sort_id")) > Integer.parseInt(last.get("sort_id")))) {
                            last = group;
                        }
                    }
                    if (last != null) {
                        answer.put(new JSONObject(last));
                    }
                    break;
                case "insert_Group":
                    Map<String, String> group = new HashMap<>(form);
                    group.put("group_id", Integer.toString(groups.size() + 1));
                    group.put("Is_Reworked", "0");
                    groups.add(group);
                    answer.put(new JSONObject(group));
                    break;
                case "get_NewGroup":
                    for (Map<String, String> newer : groups) {
                        if (Integer.parseInt(newer.get("group_id")) > Integer.parseInt(form.get("group_id"))) {
                            answer.put(new JSONObject(newer));
                        }
                    }
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        }
        byte[] response = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, response.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response);
        }
    }

    private Map<String, String> find(String groupId) {
        for (Map<String, String> group : groups) {
            if (group.get("group_id").equals(groupId)) {
                return group;
            }
        }
        return null;
    }
}
