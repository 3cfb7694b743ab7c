// A working replacement of the bank's server for this project: the HTTP side on
// 127.0.0.1 (JDK HttpServer), the token check, the file GETs, and the small API tests use.
// Not the bank's own code.
package bankserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()} (port: system property bank.port, else 8090; seed: bank.seed, else
 * stubs/server/seed.json from the working directory, images beside it in files/), or run main.
 */
public class BankServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path filesDir;
    private final State state;
    private final Bank bank;

    private BankServer(int port, Path seed) throws IOException {
        state = State.load(seed);
        filesDir = seed.toAbsolutePath().getParent().resolve("files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        bank = new Bank(state, "http://127.0.0.1:" + http.getAddress().getPort());
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "bankserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (IOException gone) {
                // the client went away (or the server is stopping): nothing to answer
            } catch (Throwable t) {
                t.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
    }

    /** A fresh server, seeded and listening. */
    public static BankServer start() {
        try {
            int port = Integer.parseInt(System.getProperty("bank.port", "8090"));
            Path seed = Paths.get(System.getProperty("bank.seed", "stubs/server/seed.json"));
            BankServer s = new BankServer(port, seed);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException("bank server did not start: " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BankServer s = start();
        System.out.println("bank server on " + s.baseUrl());
    }

    // ---- read access for tests

    /** http://127.0.0.1:port */
    public String baseUrl() { return bank.base; }

    /** The latest SMS code sent to the phone, or null. */
    public synchronized String smsCode(String phone) { return state.smsCodes.get(phone); }

    /**
     * The live state (users, subjects, settings). Read it inside {@code synchronized (server)} if the
     * app may be calling at the same time.
     */
    public State state() { return state; }

    public synchronized Integer userId(String username) {
        State.User u = state.userByName(username);
        return u == null ? null : u.userId;
    }

    public synchronized double availableBalance(int userId) { return state.user(userId).available; }

    public synchronized double frozenBalance(int userId) { return state.user(userId).frozen; }

    public synchronized double needMoney(int subjectId) { return state.subject(subjectId).needMoney; }

    public synchronized int subjectStatus(int subjectId) { return state.subject(subjectId).status; }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            byte[] body = method.equals("GET") ? file(name) : null;
            if (body == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk")
                    ? "application/vnd.android.package-archive" : "application/octet-stream";
            send(ex, 200, type, body);
            return;
        }
        if (!method.equals("POST")) { send(ex, 405, "text/plain", new byte[0]); return; }

        byte[] raw = readAll(ex.getRequestBody());
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ctype.toLowerCase().startsWith("multipart/form-data")) multipart(raw, ctype, fields, files);
        else form(new String(raw, StandardCharsets.UTF_8), fields);

        Object answer;
        synchronized (this) {
            answer = tokenRight(fields) ? call(path.substring(1), fields, files) : Bank.fail("签名错误");
        }
        if (answer == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** the call's answer, or null when there is no such call */
    private Object call(String name, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        switch (name) {
            case "getsmscode": return bank.getsmscode(p);
            case "checkname": return bank.checkname(p);
            case "register": return bank.register(p);
            case "login": return bank.login(p);
            case "ResetPassword": return bank.ResetPassword(p);
            case "cleanGusture": return bank.cleanGusture(p);
            case "changePassword": return bank.changePassword(p);
            case "UploadAvatar": return bank.UploadAvatar(p, files);
            case "GetAuthStatus": return bank.GetAuthStatus(p);
            case "idcardrenzheng": return bank.idcardrenzheng(p);
            case "mailrenzheng": return bank.mailrenzheng(p);
            case "GetHuanXunInfo": return bank.GetHuanXunInfo(p);
            case "SaveIPS": return bank.SaveIPS(p);
            case "Recharge": return bank.Recharge(p);
            case "Withdrawal": return bank.Withdrawal(p);
            case "BuySubject": return bank.BuySubject(p);
            case "MyAsset": return bank.MyAsset(p);
            case "FundList": return bank.FundList(p);
            case "home": return bank.home(p);
            case "subjectlist": return bank.subjectlist(p);
            case "SearchSubject": return bank.SearchSubject(p);
            case "detailUrl": return bank.detailUrl(p);
            case "CheckSubjectDetail": return bank.CheckSubjectDetail(p);
            case "BorrowMoney": return bank.BorrowMoney(p);
            case "MySubject": return bank.MySubject(p);
            case "Bill": return bank.Bill(p);
            case "CheckNewMessage": return bank.CheckNewMessage(p);
            case "MessageList": return bank.MessageList(p);
            case "ReadMessage": return bank.ReadMessage(p);
            case "GetAppVersion": {
                byte[] apk = file(state.settings.download);
                return bank.GetAppVersion(p, apk == null ? 0 : apk.length);
            }
            default: return null;
        }
    }

    /** token = lower-case hex MD5 of "k1=v1&k2=v2..." over the other text fields sorted by key */
    static boolean tokenRight(Map<String, String> fields) {
        String token = fields.get("token");
        if (token == null) return false;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (e.getKey().equals("token")) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(sb.toString()).equals(token);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** an uploaded file or one from files/, by plain name */
    private byte[] file(String name) throws IOException {
        if (name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) return null;
        synchronized (this) {
            byte[] up = state.uploads.get(name);
            if (up != null) return up;
        }
        Path f = filesDir.resolve(name);
        return Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
    }

    private static void form(String body, Map<String, String> out) throws IOException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** multipart/form-data: text parts to fields, parts with a filename to files */
    private static void multipart(byte[] body, String ctype, Map<String, String> fields, Map<String, byte[]> files) {
        String boundary = null;
        for (String part : ctype.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start = skipLine(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int dataStart = headerEnd + 4;
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = param(headers, "name"), filename = param(headers, "filename");
                byte[] data = java.util.Arrays.copyOfRange(body, Math.min(dataStart, end), end);
                if (name != null) {
                    if (filename != null) files.put(name, data);
                    else fields.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    /** a parameter of the Content-Disposition header, e.g. name="file" */
    private static String param(String headers, String key) {
        for (String line : headers.split("\r?\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) return part.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int skipLine(byte[] b, int i) {
        while (i < b.length && b[i] != '\n') i++;
        return i + 1;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
