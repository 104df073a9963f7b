package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the publisher's server, a small JDK program. It serves, from a folder:
 * GET /catalog, the folios of the folder (each subfolder that holds a Folio.xml) as JSON, with the
 * signed-in reader's entitlements; GET /folios/ID/archive, the folio's folder as a zip, which a
 * folio that is not free gets only with an entitled reader's token; GET /folios/ID/preview.png;
 * POST /signin (user, password) and /signout. Readers and the folios they are entitled to are the
 * lines "user:password:id,id" of users.txt in the folder. Requests carry the token as
 * "Authorization: Token ...".
 *
 * java -cp target/classes publisher.PublisherServer FOLDER [PORT]
 */
public class PublisherServer {
    private final File _folder;
    private final HttpServer _server;
    private final Map<String, String> _users = new ConcurrentHashMap<String, String>();

    public PublisherServer(File folder, int port) throws IOException {
        _folder = folder;
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        _server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, String.valueOf(e));
            }
        });
        _server.start();
    }

    public static void main(String[] args) throws IOException {
        PublisherServer server = new PublisherServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + args[0] + " at " + server.getUrl());
    }

    public String getUrl() {
        return "http://localhost:" + _server.getAddress().getPort();
    }

    public void stop() {
        _server.stop(0);
    }

    private void handle(HttpExchange exchange) throws Exception {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        String user = token == null ? null : _users.get(token.replaceFirst("^Token ", ""));
        if (path.length == 2 && path[1].equals("catalog")) {
            StringBuilder json = new StringBuilder("[");
            for (File folio : folios()) {
                Element element = manifest(folio);
                String id = element.getAttribute("id");
                json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(quote(id));
                for (String name : new String[] {"title", "number", "date", "productId", "price"}) {
                    json.append(",\"").append(name).append("\":").append(element.hasAttribute(name) ? quote(element.getAttribute(name)) : "null");
                }
                json.append(",\"free\":").append("true".equals(element.getAttribute("free")))
                        .append(",\"entitlementType\":").append(entitled(user, id) ? "\"entitled\"" : "null")
                        .append(",\"preview\":").append(quote(getUrl() + "/folios/" + folio.getName() + "/preview.png?v="
                                + new File(folio, "preview.png").lastModified())).append("}");
            }
            send(exchange, 200, json.append("]").toString());
        } else if (path.length == 4 && path[1].equals("folios") && new File(_folder, path[2] + "/Folio.xml").isFile()) {
            File folio = new File(_folder, path[2]);
            if (path[3].equals("preview.png")) {
                exchange.sendResponseHeaders(200, new File(folio, path[3]).length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(new File(folio, path[3]).toPath(), out);
                }
            } else if (!path[3].equals("archive")) {
                send(exchange, 404, "Not found");
            } else if (!"true".equals(manifest(folio).getAttribute("free")) && !entitled(user, path[2])) {
                send(exchange, 403, "Not entitled to " + path[2]);
            } else {
                ByteArrayOutputStream archive = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(archive)) {
                    zip(folio, "", zip);
                }
                send(exchange, 200, archive.toByteArray());
            }
        } else if (path.length == 2 && path[1].equals("signin")) {
            Map<String, String> form = form(exchange);
            String[] account = account(form.get("user"));
            if (account == null || !account[1].equals(form.get("password"))) {
                send(exchange, 401, "Unknown user or wrong password");
            } else {
                String newToken = UUID.randomUUID().toString();
                _users.put(newToken, account[0]);
                send(exchange, 200, newToken);
            }
        } else if (path.length == 2 && path[1].equals("signout")) {
            if (token != null) {
                _users.remove(token.replaceFirst("^Token ", ""));
            }
            send(exchange, 200, "");
        } else {
            send(exchange, 404, "Not found");
        }
    }

    private List<File> folios() {
        File[] folios = _folder.listFiles(file -> new File(file, "Folio.xml").isFile());
        Arrays.sort(folios);
        return Arrays.asList(folios);
    }

    private static Element manifest(File folio) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(folio, "Folio.xml")).getDocumentElement();
    }

    /**
     * @return user, password and entitlements of the reader in users.txt, or null
     */
    private String[] account(String user) throws IOException {
        for (String line : Files.readAllLines(new File(_folder, "users.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] account = line.split(":", 3);
            if (account.length == 3 && account[0].equals(user)) {
                return account;
            }
        }
        return null;
    }

    private boolean entitled(String user, String folioId) throws IOException {
        String[] account = user == null ? null : account(user);
        return account != null && Arrays.asList(account[2].split(",")).contains(folioId);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        return form;
    }

    private static void zip(File folder, String prefix, ZipOutputStream zip) throws IOException {
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                zip(file, prefix + file.getName() + "/", zip);
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    in.transferTo(zip);
                }
                zip.closeEntry();
            }
        }
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
