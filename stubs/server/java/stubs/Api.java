// Stand-in for the app's web server: the PHP API that the code reaches under the *.example hosts
// (/api/index.php?action=..., /api/api/api/getTemplates.php, /api/guide/userguide.pdf and the
// document files). Accounts, the project/register tree, documents and the public catalogue are read
// from stubs/server/data; what the app sends is kept in memory and under the store folder.
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import static stubs.Json.map;

final class Api implements HttpHandler {

    private static final String NO_LIB = "Private lib not found or username, password is incorrect";

    private final File data;
    private final File store;
    private final List<String[]> accounts = new ArrayList<>();
    private final List<String[]> projects = new ArrayList<>();
    private final List<String[]> categories = new ArrayList<>();
    private final List<String[]> records = new ArrayList<>();
    private final List<String> actionTypes = new ArrayList<>();
    // attachment_id, cat_id, record, file
    private final List<Object[]> documents = new ArrayList<>();
    final List<StandIns.Received> received = new ArrayList<>();
    final List<StandIns.Library> libraries = new ArrayList<>();
    private int nextId = 5000;

    Api(File data, File store) throws IOException {
        this.data = data;
        this.store = store;
        for (String line : Files.readAllLines(new File(data, "accounts.txt").toPath())) {
            if (line.startsWith("web|")) {
                accounts.add(line.split("\\|"));
            }
        }
        for (String line : Files.readAllLines(new File(data, "tree.txt").toPath())) {
            String[] f = line.split("\\|");
            if (f[0].equals("project")) {
                projects.add(f);
            } else if (f[0].equals("category")) {
                categories.add(f);
            } else if (f[0].equals("record")) {
                records.add(f);
            } else if (f[0].equals("document")) {
                documents.add(new Object[] {f[1], f[2], f[3], new File(data, "docs/" + f[4])});
            }
        }
        for (String line : Files.readAllLines(new File(data, "action_types.txt").toPath())) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                actionTypes.add(line);
            }
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            Map<String, Object[]> files = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), p, files);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/api/index.php")) {
                Object[] answer = action(p, files, host == null ? "127.0.0.1" : host);
                send(ex, (Integer) answer[0], "application/json",
                        Json.write(answer[1]).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/api/api/getTemplates.php")) {
                File f = new File(data, "templates/" + p.get("file"));
                if (p.get("file") != null && !p.get("file").contains("/") && f.isFile()) {
                    send(ex, 200, "application/json",
                            Json.write(map("data", Json.fromXml(f))).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "application/json", "{\"error\":\"File not found\"}".getBytes());
                }
            } else if (path.equals("/api/guide/userguide.pdf")) {
                sendFile(ex, new File(data, "userguide.pdf"));
            } else if (path.startsWith("/api/docs/") || path.startsWith("/api/uploads/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                sendFile(ex, new File(path.startsWith("/api/docs/") ? new File(data, "docs") : new File(store, "uploads"), name));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", Json.write(map("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    // One action of /api/index.php: {status, JSON answer}
    private Object[] action(Map<String, String> p, Map<String, Object[]> files, String host) throws IOException {
        String action = p.getOrDefault("action", "");
        String user = p.get("user_id");
        switch (action) {
            case "login": {
                List<Object> result = new ArrayList<>();
                for (String[] a : accounts) {
                    if (a[2].equals(p.get("username")) && a[3].equals(p.get("password"))) {
                        result.add(map("username", a[2], "email", a[4], "id", a[1]));
                    }
                }
                return ok(map("result", result));
            }
            case "candpcategorylist": {
                List<Object> result = new ArrayList<>();
                for (String t : actionTypes) {
                    result.add(map(t, t));
                }
                return ok(map("result", result));
            }
            case "get_project": {
                List<Object> result = new ArrayList<>();
                for (String[] pr : projects) {
                    if (pr[2].equals(user)) {
                        result.add(map("id", pr[1], "project_name", pr[3]));
                    }
                }
                return ok(map("results", result));
            }
            case "get_project_register_cat": {
                List<Object> result = new ArrayList<>();
                for (String[] pr : projects) {
                    if (pr[1].equals(p.get("project_id")) && pr[2].equals(user)) {
                        for (String id : pr[4].split(",")) {
                            String[] c = category(id);
                            result.add(map("id", c[1], "title", c[3]));
                        }
                    }
                }
                return ok(map("results", result));
            }
            case "category_level_wise":
            case "document_category_level_wise": {
                boolean known = account(user) != null;
                String parent = p.getOrDefault("parent_id", "0");
                List<Object> subCats = new ArrayList<>();
                for (String[] c : categories) {
                    if (known && c[2].equals(parent)) {
                        subCats.add(map("id", c[1], "title", c[3], "parent_id", c[2]));
                    }
                }
                if (parent.equals("0")) {
                    return ok(map("result", subCats));
                }
                List<Object> items = new ArrayList<>();
                for (String[] r : records) {
                    if (known && r[2].equals(parent) && r[3].equals(p.getOrDefault("project_id", "0"))
                            && (action.equals("category_level_wise") || !documents(r[2], r[1]).isEmpty())) {
                        items.add(Arrays.asList(map("cat_id", r[2], "record", r[1], "value", r[4])));
                    }
                }
                return ok(map("result", map("sub_cats", subCats, "items", items)));
            }
            case "get_category_document": {
                List<Object> result = new ArrayList<>();
                if (account(user) != null) {
                    for (Object[] d : documents(p.get("cat_id"), p.get("record"))) {
                        File f = (File) d[3];
                        String name = f.getName();
                        result.add(map("doctype", name.substring(name.lastIndexOf('.') + 1), "attachment_id", d[0],
                                "path", "http://" + host + (f.getParentFile().getName().equals("docs") ? "/api/docs/" : "/api/uploads/")
                                        + URLEncoder.encode(name, "UTF-8").replace("+", "%20")));
                    }
                }
                return ok(map("result", result));
            }
            case "getformid": {
                List<Object> forms = new ArrayList<>();
                String[] c = category(p.get("cat_id"));
                if (c != null && account(user) != null) {
                    forms.add(map("defaultform", c[4]));
                }
                return ok(map("results", map("categorydata", forms)));
            }
            case "upload_file": {
                Object[] f = files.get("item_attachment");
                if (account(user) == null || f == null || record(p.get("cat_id"), p.get("record")) == null) {
                    return fail("Upload refused: unknown user, record or no item_attachment");
                }
                String id = String.valueOf(++nextId);
                File file = save("uploads", id + "_" + f[0], (byte[]) f[1]);
                documents.add(new Object[] {id, p.get("cat_id"), p.get("record"), file});
                received.add(new StandIns.Received(action, p, file));
                return ok(map("error", "Success", "attachment_id", id));
            }
            case "save_multiple_corr_pre": {
                if (account(user) == null || record(p.get("cat_id"), p.get("corrpre_item_id")) == null) {
                    return fail("Corrective action refused: unknown user or record");
                }
                received.add(new StandIns.Received(action, p, null));
                return ok(map("error", "Success", "id", String.valueOf(++nextId)));
            }
            case "document_signature": {
                Object[] f = files.get("item_attachment");
                if (account(user) == null || f == null) {
                    return fail("Signature refused: unknown user or no item_attachment");
                }
                File file = save("signatures", (++nextId) + "_" + f[0], (byte[]) f[1]);
                received.add(new StandIns.Received(action, p, file));
                return ok(map("error", "Success", "id", String.valueOf(nextId)));
            }
            case "saveprivatelib": {
                if (library(p.get("libname")) != null) {
                    return ok(map("error", "Private library with this name already exist"));
                }
                StandIns.Library lib = new StandIns.Library(String.valueOf(++nextId), p.get("libname"),
                        p.get("username1"), p.get("password1"), p.get("username2"), p.get("password2"));
                libraries.add(lib);
                return ok(map("error", "Private library created", "id", lib.id));
            }
            case "editeprivatelib": {
                StandIns.Library lib = null;
                for (StandIns.Library l : libraries) {
                    if (l.id.equals(p.get("id"))) {
                        lib = l;
                    }
                }
                StandIns.Library same = library(p.get("libname"));
                if (lib == null) {
                    return ok(map("error", "Private library not found"));
                } else if (same != null && same != lib) {
                    return ok(map("error", "Private library with this name already exist"));
                }
                lib.name = p.get("libname");
                lib.username1 = p.get("username1");
                lib.password1 = p.get("password1");
                lib.username2 = p.get("username2");
                lib.password2 = p.get("password2");
                return ok(map("error", "Private library updated"));
            }
            case "getprivatelib": {
                List<Object> result = new ArrayList<>();
                StandIns.Library lib = library(p.get("libname"));
                boolean admin = !"2".equals(p.get("usertype"));
                if (lib != null && lib.accepts(p.get("username"), p.get("password"), admin, !admin)) {
                    result.add(map("id", lib.id, "name", lib.name, "username1", lib.username1, "password1", lib.password1,
                            "username2", lib.username2, "password2", lib.password2));
                }
                return ok(map("results", result));
            }
            case "deleteprivatelib": {
                StandIns.Library lib = library(p.get("libname"));
                if (lib == null || !lib.accepts(p.get("username"), p.get("password"), true, false)) {
                    return ok(map("error", NO_LIB));
                }
                libraries.remove(lib);
                return ok(map("error", "Private library deleted"));
            }
            case "getprivatelibtemplate": {
                StandIns.Library lib = library(p.get("libname"));
                if (lib == null || !lib.accepts(p.get("username2"), p.get("password2"), false, true)) {
                    return ok(map("error", NO_LIB, "data", ""));
                }
                String filename = p.getOrDefault("filename", "");
                if (!filename.isEmpty()) {
                    StandIns.Template t = lib.template(filename);
                    if (t == null) {
                        return ok(map("error", "Template not found", "data", ""));
                    }
                    try {
                        return ok(map("error", "Success", "data", Json.fromXml(t.xml)));
                    } catch (Exception e) {
                        return ok(map("error", "Template file can not be read: " + e.getMessage(), "data", ""));
                    }
                }
                if (lib.templates.isEmpty()) {
                    return ok(map("error", "No templates uploaded", "data", ""));
                }
                List<Object> list = new ArrayList<>();
                for (StandIns.Template t : lib.templates) {
                    list.add(map("id", t.id, "name", t.fields.get("temp_name"), "type", t.fields.get("temp_type"),
                            "industry", t.fields.get("temp_industry"), "notes", t.fields.get("temp_notes"),
                            "show_footer", t.fields.get("show_footer"), "temp_legalclauses", t.fields.get("temp_legalclauses"),
                            "category_id", t.fields.get("category_id")));
                }
                return ok(map("error", "Success", "data", map("template", list)));
            }
            case "privatelibtemplate": {
                StandIns.Library lib = library(p.get("libname"));
                if (lib == null || !lib.accepts(p.get("username"), p.get("password"), true, true)) {
                    return ok(map("error", NO_LIB));
                }
                StandIns.Template old = lib.template(p.getOrDefault("template_unique_id", ""));
                if ("delete".equals(p.get("actiontype"))) {
                    if (old == null) {
                        return ok(map("error", "Template not found"));
                    }
                    lib.templates.remove(old);
                    return ok(map("error", "Template deleted"));
                }
                Object[] f = files.get("xml_file");
                if (f == null) {
                    return ok(map("error", "No xml_file uploaded"));
                }
                String id = old != null ? old.id : String.valueOf(++nextId);
                lib.templates.remove(old);
                File xml = save("templates", id + ".xml", (byte[]) f[1]);
                lib.templates.add(new StandIns.Template(id, p, xml));
                received.add(new StandIns.Received(action, p, xml));
                return ok(map("error", "Success, template uploaded. template_unique_id=" + id));
            }
            default:
                return fail("Unknown action " + action);
        }
    }

    private static Object[] ok(Object json) {
        return new Object[] {200, json};
    }

    private static Object[] fail(String error) {
        return new Object[] {400, map("error", error)};
    }

    private String[] account(String id) {
        for (String[] a : accounts) {
            if (a[1].equals(id)) {
                return a;
            }
        }
        return null;
    }

    private String[] category(String id) {
        for (String[] c : categories) {
            if (c[1].equals(id)) {
                return c;
            }
        }
        return null;
    }

    private String[] record(String catId, String id) {
        for (String[] r : records) {
            if (r[2].equals(catId) && r[1].equals(id)) {
                return r;
            }
        }
        return null;
    }

    private List<Object[]> documents(String catId, String recordId) {
        List<Object[]> list = new ArrayList<>();
        for (Object[] d : documents) {
            if (d[1].equals(catId) && d[2].equals(recordId)) {
                list.add(d);
            }
        }
        return list;
    }

    private StandIns.Library library(String name) {
        for (StandIns.Library l : libraries) {
            if (l.name.equals(name)) {
                return l;
            }
        }
        return null;
    }

    private File save(String folder, String name, byte[] bytes) throws IOException {
        File f = new File(store, folder + "/" + new File(name).getName());
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return f;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                m.put(k, v);
            }
        }
        return m;
    }

    // multipart/form-data: text parts go into p, file parts into files as {filename, bytes}
    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, Object[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = param(head, "name");
            String filename = param(head, "filename");
            if (filename != null) {
                files.put(name, new Object[] {filename, content});
            } else if (name != null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String param(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        i += key.length() + 4;
        return head.substring(i, head.indexOf('"', i));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "Not found".getBytes());
            return;
        }
        String n = f.getName();
        send(ex, 200, n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
