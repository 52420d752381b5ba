/*
 * Stand-in for the app's backend (PHP scripts behind five host names, which can't be had here): a small
 * HTTPS server that answers every script the app calls by working on its own data, loaded from
 * stubs/backend/data.json at each start. The SMS gateway is a stand-in too: the code it would send
 * is printed. Run alone: see README.md.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    private static final String RUNNING = "backend.server";
    private static final SecureRandom random = new SecureRandom();

    private final JsonObject data;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Path pics = Path.of("stubs/backend/pics");

    Backend(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend: listening on https://127.0.0.1:" + port());
    }

    private static int port() {
        return Integer.getInteger("backend.port", 443);
    }

    /** Starts the server with fresh data, stopping the one started before it in this JVM. */
    public static synchronized void start() throws Exception {
        stop();
        JsonObject data = JsonParser.parseString(Files.readString(Path.of(System.getProperty("backend.data", "stubs/backend/data.json")))).getAsJsonObject();
        Backend backend = new Backend(data);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend.p12"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", backend::handle);
        server.start();
        System.getProperties().put(RUNNING, server);
    }

    /** Stops the server started before in this JVM, if any. */
    public static synchronized void stop() {
        Object previous = System.getProperties().remove(RUNNING);
        if (previous instanceof HttpsServer) {
            ((HttpsServer) previous).stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        String type = "text/plain; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String script = path.substring(path.lastIndexOf('/') + 1);
            if (path.contains("/picprof/") || path.contains("/pics/")) {
                answer = picture(script, path.contains("/picprof/"));
                type = script.endsWith(".png") ? "image/png" : "image/jpeg";
                if (answer == null) {
                    answer = new byte[0];
                    status = 404;
                }
            } else {
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> form = contentType != null && contentType.startsWith("multipart/")
                        ? multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9)) : form(body);
                synchronized (data) {
                    answer = answer(script, form).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = e.toString().getBytes(StandardCharsets.UTF_8);
            status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private byte[] picture(String name, boolean uploaded) throws IOException {
        if (uploaded) {
            return uploads.get(name);
        }
        Path file = pics.resolve(name);
        return Files.exists(file) ? Files.readAllBytes(file) : null;
    }

    String answer(String script, Map<String, String> f) {
        switch (script) {
            case "codsms.php": {
                String code = String.valueOf(10000 + random.nextInt(90000));
                System.out.println("SMS to " + f.get("phone") + ": " + code);
                return code;
            }
            case "loginuser.php": {
                JsonObject member = member(f.get("phone"));
                return member == null ? "0" : member.toString();
            }
            case "insertuser.php": {
                if (member(f.get("phone")) != null) {
                    return "0";
                }
                JsonObject member = new JsonObject();
                for (String key : new String[]{"adress", "posticode", "melicde", "tavalod", "picurl", "morabiname",
                        "morabiphone", "moaref", "reshte", "ghavanin"}) {
                    member.addProperty(key, "");
                }
                member.addProperty("id", f.get("phone"));
                member.addProperty("fullname", f.get("namefa"));
                member.addProperty("fullnameen", f.get("fullname"));
                member.addProperty("jensiat", f.get("jensiat"));
                member.addProperty("date", today());
                member.addProperty("mojodi", "0");
                member.addProperty("pardakhti", "0");
                list("members").add(member);
                return "1";
            }
            case "upuser.php": {
                JsonObject member = member(f.get("phone"));
                if (member == null) {
                    return "0";
                }
                String melicode = f.get("tmelicod");
                if (first("members", m -> m.get("melicde").getAsString().equals(melicode) && m != member) != null) {
                    return "کاربری با این کد ملی قبلا ثبت نام کرده است";
                }
                String[][] fields = {{"tfulname", "fullname"}, {"tmelicod", "melicde"}, {"ttavalod", "tavalod"},
                        {"tadress", "adress"}, {"tpostcod", "posticode"}, {"treshte", "reshte"}, {"tmorabi", "morabiname"},
                        {"tphonemorabi", "morabiphone"}, {"tmoaref", "moaref"}, {"picurl", "picurl"}};
                for (String[] field : fields) {
                    member.addProperty(field[1], f.get(field[0]));
                }
                member.addProperty("ghavanin", "1");
                return "1";
            }
            case "uploadpicprof.php":
                uploads.put(f.get("name"), f.get("file").getBytes(StandardCharsets.ISO_8859_1));
                return "تصویر بارگذاری شد";
            case "sabtdore.php":
                return register(member(f.get("iduser")), f.get("iddore"), Integer.parseInt(f.get("ghamat")));
            case "seldoreha.php":
                return rows(filter("courses", c -> c.get("model").getAsString().equals(f.get("model"))),
                        "id", "name", "tozihat", "ghamai", "takhfif", "urlpic", "enddate");
            case "doreiduser.php":
                return rows(filter("courses", c -> first("registrations", r -> r.get("iduser").getAsString().equals(f.get("iduser"))
                        && r.get("iddore").getAsString().equals(c.get("id").getAsString())) != null),
                        "id", "name", "tozihat", "ghamai", "takhfif", "urlpic", "enddate", "link");
            case "selshop.php":
                return rows(filter("shop", s -> f.get("model").equals("0") || s.get("model").getAsString().equals(f.get("model"))), SHOP);
            case "searchshop.php":
                return rows(filter("shop", s -> s.get("name").getAsString().contains(f.get("search"))), SHOP);
            case "upcard.php": {
                int tedad = Integer.parseInt(f.get("tedad"));
                JsonObject row = first("cards", c -> c.get("iduser").getAsString().equals(f.get("iduser"))
                        && c.get("idcala").getAsString().equals(f.get("idcala")));
                if (row == null && tedad > 0) {
                    row = new JsonObject();
                    row.addProperty("cardid", String.valueOf(nextId("cards", "cardid")));
                    row.addProperty("iduser", f.get("iduser"));
                    row.addProperty("idcala", f.get("idcala"));
                    row.addProperty("tedad", 0);
                    list("cards").add(row);
                }
                if (row != null) {
                    row.addProperty("tedad", row.get("tedad").getAsInt() + tedad);
                    if (row.get("tedad").getAsInt() <= 0) {
                        list("cards").remove(row);
                    }
                }
                return "1";
            }
            case "selcard.php": {
                JsonArray answer = new JsonArray();
                for (JsonObject row : filter("cards", c -> c.get("iduser").getAsString().equals(f.get("iduser")))) {
                    JsonObject item = first("shop", s -> s.get("id").getAsString().equals(row.get("idcala").getAsString()));
                    JsonObject line = copy(item, "id", "name", "price", "picurl");
                    line.addProperty("cardid", row.get("cardid").getAsString());
                    line.addProperty("tedad", row.get("tedad").getAsString());
                    answer.add(line);
                }
                return answer.size() == 0 ? "0" : answer.toString();
            }
            case "delincard.php":
                list("cards").remove(first("cards", c -> c.get("cardid").getAsString().equals(f.get("id"))));
                return "1";
            case "buy.php": {
                JsonObject member = member(f.get("iduser"));
                int ghamat = Integer.parseInt(f.get("ghamat"));
                if (member.get("mojodi").getAsInt() < ghamat) {
                    return "0";
                }
                member.addProperty("mojodi", String.valueOf(member.get("mojodi").getAsInt() - ghamat));
                for (JsonObject row : filter("cards", c -> c.get("iduser").getAsString().equals(f.get("iduser")))) {
                    JsonObject bought = new JsonObject();
                    bought.addProperty("iduser", f.get("iduser"));
                    bought.addProperty("idcala", row.get("idcala").getAsString());
                    list("bought").add(bought);
                    list("cards").remove(row);
                }
                return "1";
            }
            case "selfiles.php": {
                JsonArray answer = new JsonArray();
                for (JsonObject bought : filter("bought", b -> b.get("iduser").getAsString().equals(f.get("iduser")))) {
                    JsonObject item = first("shop", s -> s.get("id").getAsString().equals(bought.get("idcala").getAsString())
                            && s.get("link").getAsString().length() > 0);
                    if (item != null) {
                        JsonObject line = copy(item, "name", "price", "picurl", "link");
                        line.addProperty("idcala", item.get("id").getAsString());
                        answer.add(line);
                    }
                }
                return answer.size() == 0 ? "0" : answer.toString();
            }
            case "selslidbyid.php":
                return byId("sliders", f.get("id"));
            case "selsub.php":
                return list("subsets").toString();
            case "selsubbyid.php":
                return byId("subsets", f.get("id"));
            case "pmticetuser.php": {
                JsonArray answer = new JsonArray();
                for (JsonObject message : filter("messages", m -> m.get("iduser").getAsString().equals(f.get("iduser")))) {
                    answer.add(copy(message, "pm", "onvan", "date", "send"));
                    message.addProperty("seen", "1");
                }
                return answer.size() == 0 ? "0" : answer.toString();
            }
            case "sendpm.php": {
                JsonObject message = new JsonObject();
                message.addProperty("iduser", f.get("iduser"));
                message.addProperty("pm", f.get("pm"));
                message.addProperty("onvan", f.get("onvan"));
                message.addProperty("send", f.get("sender"));
                message.addProperty("date", today());
                message.addProperty("seen", "1");
                list("messages").add(message);
                return "1";
            }
            case "pmticet.php": {
                JsonObject newest = null;
                for (JsonObject message : unseen(f.get("iduser"))) {
                    newest = message;
                }
                return newest == null ? "0" : copy(newest, "pm", "onvan", "date").toString();
            }
            case "countnewpm.php":
                return String.valueOf(unseen(f.get("iduse")).length);
            case "seladminphone.php":
                return list("admins").toString();
            case "sellocation.php":
                return list("coaches").toString();
            case "dellink.php":
                list("links").remove(first("links", l -> l.get("id").getAsString().equals(f.get("id"))));
                return "1";
            case "sellink.php":
                return list("links").toString();
            case "selmadrak.php":
                return rows(filter("documents", d -> d.get("iduser").getAsString().equals(f.get("iduser"))), "id", "madrakurl");
            default:
                throw new IllegalArgumentException("no script " + script);
        }
    }

    private static final String[] SHOP = {"id", "name", "tozih", "price", "takhfif", "picurl", "mojodi"};

    /** iddore "0" is the membership fee. */
    private String register(JsonObject member, String iddore, int ghamat) {
        boolean fee = iddore.equals("0");
        if (fee ? member.get("pardakhti").getAsString().equals("1")
                : first("registrations", r -> r.get("iduser").getAsString().equals(member.get("id").getAsString())
                && r.get("iddore").getAsString().equals(iddore)) != null) {
            return "4";
        }
        if (member.get("mojodi").getAsInt() < ghamat) {
            return "3";
        }
        member.addProperty("mojodi", String.valueOf(member.get("mojodi").getAsInt() - ghamat));
        if (fee) {
            member.addProperty("pardakhti", "1");
        } else {
            JsonObject registration = new JsonObject();
            registration.addProperty("iduser", member.get("id").getAsString());
            registration.addProperty("iddore", iddore);
            list("registrations").add(registration);
        }
        return "1";
    }

    private JsonObject[] unseen(String iduser) {
        return filter("messages", m -> m.get("iduser").getAsString().equals(iduser)
                && !m.get("send").getAsString().equals("0") && !m.get("seen").getAsString().equals("1"));
    }

    private static String today() {
        PersianCalendar calendar = new PersianCalendar();
        return String.format("%02d/%02d/%d", calendar.getPersianDay(), calendar.getPersianMonth() + 1, calendar.getPersianYear());
    }

    private JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    private JsonObject member(String phone) {
        return first("members", m -> m.get("id").getAsString().equals(phone));
    }

    private JsonObject first(String name, Predicate<JsonObject> test) {
        JsonObject[] found = filter(name, test);
        return found.length == 0 ? null : found[0];
    }

    private JsonObject[] filter(String name, Predicate<JsonObject> test) {
        return list(name).asList().stream().map(JsonElement::getAsJsonObject).filter(test).toArray(JsonObject[]::new);
    }

    private int nextId(String name, String key) {
        return list(name).asList().stream().mapToInt(e -> e.getAsJsonObject().get(key).getAsInt()).max().orElse(0) + 1;
    }

    private String byId(String name, String id) {
        JsonObject found = first(name, o -> o.get("id").getAsString().equals(id));
        return found == null ? "0" : copy(found, "title", "tozihat", "picurl").toString();
    }

    private static String rows(JsonObject[] objects, String... keys) {
        JsonArray answer = new JsonArray();
        for (JsonObject object : objects) {
            answer.add(copy(object, keys));
        }
        return answer.size() == 0 ? "0" : answer.toString();
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Fields of a multipart/form-data body; a file's bytes come as an ISO-8859-1 string. */
    private static Map<String, String> multipart(byte[] body, String boundary) {
        Map<String, String> form = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4, part.length() - 2);
            form.put(key, part.substring(0, split).contains("filename=") ? value
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }
}
