// Stand-in for the GeneBook app's server, written for GeneBook: the file host under /file/newimages/
// (published files, uploaded images and their sharing).
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * Paths below {@value #ROOT}:
 * <ul>
 * <li>GET &lt;path&gt;: an uploaded image, else the published file files/&lt;path&gt; of the data
 * folder (e.g. common/commonImage/home_entry_image, wiki/getWikiJsonByFatherKey/index)</li>
 * <li>POST personal/uploadPersonalImage/&lt;category&gt;/&lt;customerId&gt;/&lt;table&gt;/&lt;name&gt;
 * (the image as the body, _st header of that customer): keeps it and answers its URL as one line</li>
 * <li>GET personal/openImage|closeImage/&lt;id&gt;/&lt;name&gt;: shares or unshares the caller's
 * images uploaded under that name (or all, when id is the caller's customer id); an unshared
 * image is served only to its owner's session. Answers "0".</li>
 * <li>GET personal/deleteImage/&lt;id&gt;/&lt;name&gt;: deletes them the same way. Answers "0".</li>
 * </ul>
 * The calls that need a session answer 403 without a known _st header. Uploads are kept in memory.
 */
final class FileHost {
    static final String ROOT = "/file/newimages/";

    private static final class Image {
        final String owner;
        final String name;
        final byte[] bytes;
        boolean shared = true;

        Image(String owner, String name, byte[] bytes) {
            this.owner = owner;
            this.name = name;
            this.bytes = bytes;
        }
    }

    private final GeneBookServer server;
    private final File published;
    /** path below ROOT -> image */
    private final Map<String, Image> images = new LinkedHashMap<String, Image>();
    private int next = 1;

    FileHost(GeneBookServer server, File published) {
        this.server = server;
        this.published = published;
    }

    void handle(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        Accounts.Account caller = server.accounts.bySession(exchange.getRequestHeaders().getFirst("_st"));
        if (path.startsWith("personal/uploadPersonalImage/") && parts.length == 6) {
            if (caller == null || !caller.id.equals(parts[3]) || !"POST".equals(exchange.getRequestMethod())) {
                text(exchange, 403, "1");
                return;
            }
            byte[] body = GeneBookServer.readAll(exchange.getRequestBody());
            String stored;
            synchronized (images) {
                stored = "personal/" + parts[2] + "/" + parts[3] + "/" + parts[4] + "/" + parts[5] + "_" + (next++) + ".jpg";
                images.put(stored, new Image(caller.id, parts[5], body));
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            System.out.println("upload " + stored + " (" + body.length + " bytes)");
            text(exchange, 200, "http://" + host + ROOT + stored);
            return;
        }
        if (parts.length == 4 && parts[0].equals("personal")
                && (parts[1].equals("openImage") || parts[1].equals("closeImage") || parts[1].equals("deleteImage"))) {
            if (caller == null) {
                text(exchange, 403, "1");
                return;
            }
            synchronized (images) {
                for (String key : new ArrayList<String>(images.keySet())) {
                    Image image = images.get(key);
                    boolean mine = image.owner.equals(caller.id);
                    if (mine && (parts[2].equals(caller.id) || image.name.equals(parts[2]) || image.name.equals(parts[3]))) {
                        if (parts[1].equals("deleteImage")) {
                            images.remove(key);
                        } else {
                            image.shared = parts[1].equals("openImage");
                        }
                    }
                }
            }
            text(exchange, 200, "0");
            return;
        }
        Image image;
        synchronized (images) {
            image = images.get(path);
        }
        if (image != null && (image.shared || (caller != null && caller.id.equals(image.owner)))) {
            GeneBookServer.send(exchange, 200, "image/jpeg", image.bytes);
            return;
        }
        File file = new File(published, path);
        if (image == null && path.length() > 0 && file.isFile()
                && file.getCanonicalPath().startsWith(published.getCanonicalPath() + File.separator)) {
            GeneBookServer.send(exchange, 200, type(file), Files.readAllBytes(file.toPath()));
            return;
        }
        text(exchange, 404, "no such file");
    }

    /** The published file at this path below the files folder, or null. */
    File published(String path) {
        File file = new File(published, path);
        return file.isFile() ? file : null;
    }

    private static void text(HttpExchange exchange, int status, String line) throws IOException {
        GeneBookServer.send(exchange, status, "text/plain; charset=utf-8", (line + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static String type(File file) throws IOException {
        String type = Files.probeContentType(file.toPath());
        if (type != null) {
            return type;
        }
        byte[] head = new byte[4];
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            int n = in.read(head);
            if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P') {
                return "image/png";
            }
            if (n >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) {
                return "image/jpeg";
            }
            if (n >= 1 && (head[0] == '[' || head[0] == '{')) {
                return "application/json; charset=utf-8";
            }
        }
        return "application/octet-stream";
    }
}
