// Starts and stops the stand-ins for the app's servers: the web server (Api, HTTP on 127.0.0.1:80,
// reached through the hosts file stubs/hosts) and the mail server (GreenMail SMTP on the host and
// port that model.Mail reads from mail.smtp.host / mail.smtp.port, default 127.0.0.1:3025).
// Data is read from standins.data (default stubs/server/data); what the app sends is kept under
// standins.dir (default target/stand-ins, emptied on start) and can be read back from here.
package stubs;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

public final class StandIns {

    /** One request that the web server stored: upload_file, save_multiple_corr_pre, document_signature, privatelibtemplate. */
    public static final class Received {
        public final String action;
        public final Map<String, String> fields;
        public final File file;

        Received(String action, Map<String, String> fields, File file) {
            this.action = action;
            this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
            this.file = file;
        }
    }

    /** A private library: its admin (1) and user (2) credentials and its uploaded templates. */
    public static final class Library {
        public final String id;
        public String name, username1, password1, username2, password2;
        public final List<Template> templates = new ArrayList<>();

        Library(String id, String name, String username1, String password1, String username2, String password2) {
            this.id = id;
            this.name = name;
            this.username1 = username1;
            this.password1 = password1;
            this.username2 = username2;
            this.password2 = password2;
        }

        boolean accepts(String user, String pass, boolean admin, boolean member) {
            return (admin && username1.equals(user) && password1.equals(pass))
                    || (member && username2.equals(user) && password2.equals(pass));
        }

        Template template(String id) {
            for (Template t : templates) {
                if (t.id.equals(id)) {
                    return t;
                }
            }
            return null;
        }
    }

    /** A template uploaded to a private library: its template_unique_id, the upload's fields and the XML file. */
    public static final class Template {
        public final String id;
        public final Map<String, String> fields;
        public final File xml;

        Template(String id, Map<String, String> fields, File xml) {
            this.id = id;
            this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
            this.xml = xml;
        }
    }

    private static HttpServer http;
    private static GreenMail smtp;
    private static Api api;
    private static File store;

    private StandIns() {
    }

    /** Starts both stand-ins with a fresh store (stops running ones first). */
    public static synchronized void start() throws Exception {
        stop();
        File data = new File(System.getProperty("standins.data", "stubs/server/data"));
        store = new File(System.getProperty("standins.dir", "target/stand-ins"));
        delete(store);
        store.mkdirs();
        api = new Api(data, store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", api);
        http.start();
        smtp = new GreenMail(new ServerSetup(Integer.parseInt(System.getProperty("mail.smtp.port", "3025")),
                System.getProperty("mail.smtp.host", "127.0.0.1"), ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        for (String line : Files.readAllLines(new File(data, "accounts.txt").toPath())) {
            if (line.startsWith("smtp|")) {
                String[] f = line.split("\\|");
                smtp.setUser(f[1], f[1], f[2]);
            }
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (smtp != null) {
            smtp.stop();
            smtp = null;
        }
    }

    /** The folder that holds what was uploaded. */
    public static File store() {
        return store;
    }

    public static List<Received> received() {
        synchronized (api) {
            return new ArrayList<>(api.received);
        }
    }

    public static List<Received> received(String action) {
        List<Received> list = new ArrayList<>();
        for (Received r : received()) {
            if (r.action.equals(action)) {
                list.add(r);
            }
        }
        return list;
    }

    public static List<Library> libraries() {
        synchronized (api) {
            return new ArrayList<>(api.libraries);
        }
    }

    /** The mails the SMTP stand-in received, oldest first. */
    public static MimeMessage[] mails() {
        return smtp.getReceivedMessages();
    }

    private static void delete(File f) {
        File[] kids = f.listFiles();
        if (kids != null) {
            for (File k : kids) {
                delete(k);
            }
        }
        f.delete();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-ins running: web server http://127.0.0.1:80, SMTP "
                + System.getProperty("mail.smtp.host", "127.0.0.1") + ":" + System.getProperty("mail.smtp.port", "3025")
                + ", store " + store.getAbsolutePath() + ". Ctrl-C stops them.");
        Runtime.getRuntime().addShutdownHook(new Thread(StandIns::stop));
        Thread.currentThread().join();
    }
}
