// Stand-in for the app's backend at http://app.example/, which can't be had here: a small working server on this
// machine, reached as the JVM's HTTP proxy (http.proxyHost, http.proxyPort), so that the app's URLs stay as written.
// Users are kept in memory; the offers come from stubs/server/offers.txt. Success is a JSON array, failure an empty body.
// Run it from the project's root: java stubs/server/example/AppServer.java 8080
package example;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

public class AppServer {
    static class User {
        int id;
        String code;
        boolean redeemed;
        Set<String> done = new HashSet<>();
    }

    public final List<String[]> offers = new ArrayList<>(); // idoffer, link, reward, completion code
    final Map<String, User> byEmail = new HashMap<>();
    final Map<String, User> byId = new HashMap<>();
    final Map<String, User> byCode = new HashMap<>();
    final HttpServer server;

    public AppServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/offers.txt"))) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) offers.add(line.trim().split("\\s+"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            byte[] body = answer(query).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String answer(Map<String, String> q) {
        if (q.containsKey("3")) { // sign-up: the email's user, made at its first sign-up
            String email = q.get("3");
            if (email.isEmpty()) return "";
            User u = byEmail.get(email);
            if (u == null) {
                u = new User();
                u.id = byEmail.size() + 1;
                u.code = Integer.toString(u.id * 7919 + 100000, 36).toUpperCase();
                byEmail.put(email, u);
                byId.put("" + u.id, u);
                byCode.put(u.code, u);
            }
            return "[{\"id\":" + u.id + ",\"code\":\"" + u.code + "\"}]";
        }
        User u = byId.get(q.containsKey("4") ? q.get("4") : q.containsKey("7") ? q.get("7") : q.get("1"));
        if (u == null) return "";
        StringBuilder out = new StringBuilder();
        for (String[] o : offers) {
            if (q.containsKey("4") && !u.done.contains(o[0])) { // the offers this user has not completed
                out.append(out.length() == 0 ? "" : ",").append("{\"idoffer\":").append(o[0])
                        .append(",\"link\":\"").append(o[1]).append("\",\"reward\":").append(o[2]).append("}");
            }
            if (q.containsKey("6") && "1".equals(q.get("6")) && o[0].equals(q.get("8")) && o[3].equals(q.get("9"))
                    && u.done.add(o[0])) { // a clicked offer's completion code, once a user
                return "[{\"idoffer\":" + o[0] + ",\"reward\":" + o[2] + "}]";
            }
        }
        if (q.containsKey("4")) return "[" + out + "]";
        User friend = byCode.get(q.get("2"));
        if (friend != null && friend != u && !u.redeemed) { // another user's invite code, once a user
            u.redeemed = true;
            return "[{\"id\":" + friend.id + "}]";
        }
        return "";
    }

    public static void main(String[] args) throws IOException {
        new AppServer(Integer.parseInt(args[0]));
        System.out.println("app.example stand-in on 127.0.0.1:" + args[0]);
    }
}
