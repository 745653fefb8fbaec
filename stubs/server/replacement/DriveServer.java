// A small working replacement for the Google Drive v3 file service (not Google's server), for the
// app-data folder only: list, create (upload: media, multipart or resumable), download
// (alt=media, with Range) and delete, really stored on disk, one space per bearer token (the
// sign-in stand-in issues one token per account). The real google-api-services-drive client talks
// to it when its root URL points here. Plain JDK, 127.0.0.1.
// Start: java stubs/server/replacement/DriveServer.java [port] [data dir]
//   (port: system property drive.server.port or 8086; the app reads drive.root.url)
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class DriveServer {
    private final File root;
    private final Map<String, String[]> pendingUploads = new HashMap<>(); // upload id -> space, metadata
    private HttpServer http;
    private int port;

    public DriveServer(File root) { this.root = root; }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this.port = http.getAddress().getPort();
    }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("drive.server.port", "8086"));
        File dir = new File(args.length > 1 ? args[1] : System.getProperty("drive.server.data", "drive-server-data"));
        System.out.println("drive server on http://127.0.0.1:" + new DriveServer(dir).start(port) + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) {
                send(ex, 401, "{\"error\":{\"code\":401,\"message\":\"Login Required\"}}");
                return;
            }
            // Any bearer token is accepted, and its hash names the folder; Drive answers 401 to a
            // token it did not issue.
            File space = new File(root, hex(auth.substring(7).trim()));
            space.mkdirs();
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = LoginServer.query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding")))
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            String method = ex.getRequestMethod();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));

            // Every stored file in the token's space is listed. The q, spaces, pageSize and fields
            // parameters that Drive honours are ignored, and no nextPageToken is returned.
            if (method.equals("GET") && path.equals("/drive/v3/files")) {
                StringBuilder sb = new StringBuilder("{\"kind\":\"drive#fileList\",\"files\":[");
                File[] metas = space.listFiles((d, n) -> n.endsWith(".properties"));
                Arrays.sort(metas);
                for (int i = 0; i < metas.length; i++)
                    sb.append(i > 0 ? "," : "").append(json(meta(metas[i])));
                send(ex, 200, sb.append("]}").toString());
            } else if (method.equals("POST") && path.equals("/upload/drive/v3/files")) {
                String kind = q.getOrDefault("uploadType", "media");
                if (kind.equals("resumable")) {
                    String id = UUID.randomUUID().toString();
                    pendingUploads.put(id, new String[]{space.getName(), new String(body, StandardCharsets.UTF_8)});
                    ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + port + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + id);
                    send(ex, 200, "");
                } else if (kind.equals("multipart")) {
                    Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                    if (!m.find()) { send(ex, 400, "{}"); return; }
                    List<byte[]> parts = multipart(body, m.group(1));
                    send(ex, 200, json(create(space, new String(parts.get(0), StandardCharsets.UTF_8), parts.get(1))));
                } else {
                    send(ex, 200, json(create(space, "{}", body)));
                }
            } else if (method.equals("PUT") && path.equals("/upload/drive/v3/files") && pendingUploads.containsKey(q.get("upload_id"))) {
                String[] up = pendingUploads.remove(q.get("upload_id"));
                send(ex, 200, json(create(new File(root, up[0]), up[1], body)));
            } else if (path.startsWith("/drive/v3/files/")) {
                String id = path.substring("/drive/v3/files/".length());
                File meta = new File(space, id + ".properties"), data = new File(space, id + ".bin");
                if (!id.matches("[\\w-]+") || !meta.exists()) {
                    send(ex, 404, "{\"error\":{\"code\":404,\"message\":\"File not found: " + id + "\"}}");
                } else if (method.equals("DELETE")) {
                    meta.delete();
                    data.delete();
                    send(ex, 204, "");
                } else if (method.equals("GET") && "media".equals(q.get("alt"))) {
                    download(ex, Files.readAllBytes(data.toPath()));
                } else if (method.equals("GET")) {
                    send(ex, 200, json(meta(meta)));
                } else {
                    // Updating a file, which Drive does with PATCH, is answered with 405 here.
                    send(ex, 405, "{}");
                }
            } else {
                send(ex, 404, "{\"error\":{\"code\":404,\"message\":\"Not found\"}}");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "{\"error\":{\"code\":400,\"message\":\"" + e + "\"}}");
        }
    }

    /** Stores a new file in the space; the metadata gives its name and MIME type. */
    private Properties create(File space, String metadata, byte[] content) throws IOException {
        // Only name and mimeType are read from the metadata; parents such as appDataFolder and
        // other fields are dropped, where Drive keeps them.
        Map<String, String> j = LoginServer.json(metadata);
        Properties p = new Properties();
        p.setProperty("id", UUID.randomUUID().toString().replace("-", ""));
        p.setProperty("name", j.getOrDefault("name", "Untitled"));
        p.setProperty("mimeType", j.getOrDefault("mimeType", "application/octet-stream"));
        p.setProperty("createdTime", Instant.ofEpochMilli(System.currentTimeMillis()).toString());
        Files.write(new File(space, p.getProperty("id") + ".bin").toPath(), content);
        try (OutputStream out = new FileOutputStream(new File(space, p.getProperty("id") + ".properties"))) {
            p.store(out, null);
        }
        return p;
    }

    private static Properties meta(File f) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) { p.load(in); }
        return p;
    }

    private static String json(Properties p) {
        return "{\"kind\":\"drive#file\",\"id\":\"" + p.getProperty("id") + "\",\"name\":\"" + p.getProperty("name").replace("\"", "\\\"")
                + "\",\"mimeType\":\"" + p.getProperty("mimeType") + "\",\"createdTime\":\"" + p.getProperty("createdTime") + "\"}";
    }

    /** Sends the content, or the asked byte range of it as 206 with Content-Range. */
    private static void download(HttpExchange ex, byte[] data) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        // The stored MIME type is not sent back; Drive serves the content with the file's own
        // type.
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (m != null && m.find() && data.length > 0) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? data.length - 1 : (int) Math.min(Long.parseLong(m.group(2)), data.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            data = Arrays.copyOfRange(data, from, to + 1);
            ex.sendResponseHeaders(206, data.length);
        } else {
            ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        }
        ex.getResponseBody().write(data);
        ex.close();
    }

    /** The bodies of the parts of a multipart/related request, in order. */
    private static List<byte[]> multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<byte[]> parts = new ArrayList<>();
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headersEnd);
            parts.add(Arrays.copyOfRange(body, headersEnd + 4, next - 2)); // less the CRLF before the delimiter
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int k = 0; k < b.length; k++) if (a[i + k] != b[k]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static String hex(String token) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.substring(0, 32);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
