// Stands in for the app's PHP API and media hosts: answers /<path>.php?action=<a> from stubs/server/data/<path>/<a>.json
// (or <path>/<a>/<value>.json when a field of the request has that value: the item asked for) and serves stubs/server/media/ files,
// drawing each QR code picture (/uploads/qrcode/...) from the share link the data gives for it; the hosts file (stubs/server/hosts) points the app's host names here.
// https on 443 uses stub-tls.p12 (keytool -genkeypair, EC, self-signed, SAN = every https host the code calls),
// which the tests' JVM trusts through -Djavax.net.ssl.trustStore.
package com.garrorex.stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    /** The loopback address it binds (stubserver.host; the hosts file must map the names to it). */
    private static final String HOST = System.getProperty("stubserver.host", "127.0.0.1");

    /** One request as the server received it. */
    public static final class Request {
        public final String method, path, action;
        /** Query and body fields; a file part shows as "file:<filename> (<size> bytes)". */
        public final Map<String, String> fields;
        /** File parts of a multipart body: field name to size in bytes. */
        public final Map<String, Long> files;

        Request(String method, String path, String action, Map<String, String> fields, Map<String, Long> files) {
            this.method = method;
            this.path = path;
            this.action = action;
            this.fields = Collections.unmodifiableMap(fields);
            this.files = Collections.unmodifiableMap(files);
        }

        public String field(String name) {
            return fields.get(name);
        }

        @Override
        public String toString() {
            return method + " " + path + (action == null ? "" : " action=" + action) + (fields.isEmpty() ? "" : " fields=" + fields);
        }
    }

    private static final int MAX_REQUESTS = 500;
    private static final Deque<Request> REQUESTS = new ArrayDeque<>();
    private static final Map<String, UnaryOperator<String>> CHANGES = new ConcurrentHashMap<>();
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_.-]+");
    private static final char[] TLS_PASSWORD = "stubtls".toCharArray();
    private static HttpServer server;
    private static File baseDir;
    private static final java.util.Set<Integer> extraPorts = new java.util.HashSet<>();

    private BackendServer() {
    }

    /** Starts the server once per JVM on 127.0.0.1:80 and, with TLS, :443 (stubserver.port / stubserver.tlsport override). */
    public static synchronized void ensureStarted() {
        if (server != null) {
            return;
        }
        baseDir = findBaseDir();
        int port = Integer.getInteger("stubserver.port", 80);
        int tlsPort = Integer.getInteger("stubserver.tlsport", 443);
        int at = port;
        try {
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            HttpServer s = HttpServer.create(new InetSocketAddress(HOST, port), 50);
            at = tlsPort;
            HttpsServer tls = HttpsServer.create(new InetSocketAddress(HOST, tlsPort), 50);
            tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            start(s, pool);
            start(tls, pool);
            server = s;
            System.setProperty("stubserver.running", String.valueOf(port));
        } catch (IOException e) {
            if (System.getProperty("stubserver.running") != null) {
                throw new IllegalStateException("stubserver: already started in this JVM by another class loader"
                        + " (a second Robolectric sandbox?): keep package com.garrorex.stubserver out of the sandbox", e);
            }
            throw new UncheckedIOException("stubserver: cannot listen on " + HOST + ":" + at, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("stubserver: interrupted while starting", e);
        }
        log("listening on " + HOST + ":" + port + " and https :" + tlsPort + ", data in " + baseDir);
    }

    private static void start(HttpServer s, ExecutorService pool) throws InterruptedException {
        s.setExecutor(pool);
        s.createContext("/", BackendServer::handle);
        // the dispatcher thread takes the daemon flag of the thread that starts it: never hold the JVM open
        Thread starter = new Thread(s::start, "stubserver-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    private static SSLContext tlsContext() {
        File file = new File(baseDir, "stub-tls.p12");
        try (InputStream in = new FileInputStream(file)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, TLS_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, TLS_PASSWORD);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("stubserver: cannot load " + file, e);
        }
    }

    /** Also answers plain http on the given port (e.g. 880 for a SOAP service); once per port. */
    public static synchronized void alsoListen(int port) {
        ensureStarted();
        if (extraPorts.add(port)) {
            try {
                start(HttpServer.create(new InetSocketAddress(HOST, port), 50), Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stubserver");
                    t.setDaemon(true);
                    return t;
                }));
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stubserver: cannot listen on " + HOST + ":" + port, e);
            }
        }
    }

    public static List<Request> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    public static void clearRequests() {
        synchronized (REQUESTS) {
            REQUESTS.clear();
        }
    }

    /** For a test: the answer from data/<item>.json (e.g. "appShuohua/gudong_list/gudong_info/302") goes out changed, until clearChanges(). */
    public static void change(String item, UnaryOperator<String> change) {
        CHANGES.put(item, change);
    }

    public static void clearChanges() {
        CHANGES.clear();
    }

    private static File findBaseDir() {
        String prop = System.getProperty("stubserver.dir");
        if (prop != null && !prop.isEmpty()) {
            return new File(prop).getAbsoluteFile();
        }
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server");
            if (new File(f, "data").isDirectory()) {
                return f;
            }
        }
        throw new IllegalStateException("stubserver: no stubs/server above " + System.getProperty("user.dir")
                + "; set -Dstubserver.dir");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, Long> files = new LinkedHashMap<>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), fields);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && type != null) {
                String lower = type.toLowerCase(Locale.ROOT);
                if (lower.startsWith("multipart/form-data")) {
                    parseMultipart(body, type, fields, files);
                } else if (lower.startsWith("application/x-www-form-urlencoded")) {
                    parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1), fields);
                }
            }
            if (path.endsWith(".php")) {
                String action = fields.get("action");
                record(new Request(method, path, action, fields, files));
                answerApi(ex, path, action, fields);
            } else if (path.endsWith(".asmx")) {
                // SOAP: the method is the SOAPAction's last part; its simple parameters become fields
                String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replaceAll(".*/|\"", "");
                Matcher pm = Pattern.compile("<(\\w+) i:type=\"[^\"]*\">([^<]*)</\\1>").matcher(new String(body, StandardCharsets.UTF_8));
                while (pm.find()) {
                    fields.put(pm.group(1), pm.group(2));
                }
                record(new Request(method, path, action, fields, files));
                File file = new File(new File(baseDir, "data"), path.substring(1, path.length() - 5) + "/" + action + ".xml");
                boolean found = SAFE_NAME.matcher(action).matches() && !path.contains("..") && file.isFile();
                send(ex, found ? 200 : 500, "text/xml; charset=utf-8", found ? Files.readAllBytes(file.toPath())
                        : ("<?xml version=\"1.0\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                        + "<faultcode>soap:Server</faultcode><faultstring>no stand-in data</faultstring></soap:Fault></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
            } else {
                record(new Request(method, path, null, fields, files));
                answerMedia(ex, path);
            }
        } finally {
            ex.close();
        }
    }

    private static void answerApi(HttpExchange ex, String path, String action, Map<String, String> fields) throws IOException {
        String dir = path.substring(1, path.length() - ".php".length());
        String name = action == null || action.isEmpty() ? "index" : action;
        File file = new File(new File(baseDir, "data"), dir + "/" + name + ".json");
        boolean safe = SAFE_NAME.matcher(name).matches() && !dir.contains("..");
        // the item asked for: the first field whose value names a file <action>/<value>.json
        for (Map.Entry<String, String> f : fields.entrySet()) {
            String value = f.getValue();
            File item = new File(new File(baseDir, "data"), dir + "/" + name + "/" + value + ".json");
            if (safe && !"action".equals(f.getKey()) && SAFE_NAME.matcher(value).matches() && !value.startsWith(".") && item.isFile()) {
                file = item;
                break;
            }
        }
        byte[] out;
        if (safe && file.isFile()) {
            out = Files.readAllBytes(file.toPath());
            String item = new File(baseDir, "data").toPath().relativize(file.toPath()).toString().replaceAll("\\.json$", "");
            UnaryOperator<String> change = CHANGES.get(item);
            if (change != null) {
                out = change.apply(new String(out, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            }
        } else {
            String what = dir + "?action=" + (action == null ? "" : action);
            log("no stand-in data for " + what);
            out = ("{\"status\":0,\"info\":\"no stand-in data for " + what.replace("\"", "'") + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, "application/json; charset=utf-8", out);
    }

    private static void answerMedia(HttpExchange ex, String path) throws IOException {
        byte[] qr = path.startsWith("/uploads/qrcode/") ? qrCode(path) : null;
        if (qr != null) {
            send(ex, 200, "image/png", qr);
            return;
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        File media = new File(baseDir, "media");
        File file = SAFE_NAME.matcher(last).matches() ? new File(media, last) : null;
        String ext = last.contains(".") ? last.substring(last.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        if (file == null || !file.isFile()) {
            String fallback = defaultMedia(ext);
            file = fallback == null ? null : new File(media, fallback);
        }
        if (file == null || !file.isFile()) {
            log("no media for " + path);
            send(ex, 404, "text/plain; charset=utf-8", ("no stand-in media for " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        send(ex, 200, contentType(name.substring(name.lastIndexOf('.') + 1)), Files.readAllBytes(file.toPath()));
    }

    /** A QR code picture encodes the share_url of the data's object that names it (ZXing); null when no object does. */
    private static byte[] qrCode(String path) throws IOException {
        Pattern named = Pattern.compile("\\{[^{}]*" + Pattern.quote(path + "\"") + "[^{}]*}");
        Pattern link = Pattern.compile("\"share_url\"\\s*:\\s*\"([^\"]+)\"");
        List<Path> files;
        try (Stream<Path> all = Files.walk(new File(baseDir, "data").toPath())) {
            files = all.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        for (Path f : files) {
            for (Matcher o = named.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)); o.find(); ) {
                Matcher url = link.matcher(o.group());
                if (url.find()) {
                    try {
                        BitMatrix m = new QRCodeWriter().encode(url.group(1), BarcodeFormat.QR_CODE, 240, 240);
                        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
                        for (int y = 0; y < m.getHeight(); y++) {
                            for (int x = 0; x < m.getWidth(); x++) {
                                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                            }
                        }
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        ImageIO.write(img, "png", out);
                        return out.toByteArray();
                    } catch (WriterException e) {
                        throw new IOException(e);
                    }
                }
            }
        }
        return null;
    }

    private static String defaultMedia(String ext) {
        switch (ext) {
            case "mp3": case "aac": case "m4a": case "wav": return "silent.mp3";
            case "jpg": case "jpeg": case "png": case "gif": case "webp": return "placeholder.png";
            case "mp4": return "placeholder.mp4";
            default: return null;
        }
    }

    private static String contentType(String ext) {
        switch (ext.toLowerCase(Locale.ROOT)) {
            case "mp3": return "audio/mpeg";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : out.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private static void record(Request r) {
        log(r.toString());
        synchronized (REQUESTS) {
            REQUESTS.addLast(r);
            while (REQUESTS.size() > MAX_REQUESTS) {
                REQUESTS.removeFirst();
            }
        }
    }

    private static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> fields, Map<String, Long> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) {
            return;
        }
        // ISO-8859-1 keeps one char per byte, so part sizes stay exact
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(bm.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher nm = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (!nm.find()) {
                continue;
            }
            String name = new String(nm.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fm.find()) {
                String fileName = new String(fm.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                files.put(name, (long) content.length());
                fields.put(name, "file:" + fileName + " (" + content.length() + " bytes)");
            } else {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
