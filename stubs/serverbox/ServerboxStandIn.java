/*
 * Stand-in for the Serverbox, the salon's control server, which cannot be had here. One small
 * program, reached on this machine only: it speaks the client's protocol (one line per message,
 * a map encoded by com.cs.shared.comm.CommUtil), tells the clients the database connection and
 * box settings from its properties file, and relays messages between the connected clients.
 * There is no cash drawer, TSE or RKSV signing unit, upload or mail service behind it: those
 * requests are only logged, RKSV requests are answered "ERROR", and nothing is signed.
 *
 * Start: java -cp <compiled stubs> serverbox.ServerboxStandIn [port [settings.properties]]
 */
package serverbox;

import com.cs.shared.comm.CommUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ServerboxStandIn {

    private static final Logger LOG = Logger.getLogger("ServerboxStandIn");

    /** Name the clients address the box by. */
    private static final String BOX = "SERVERBOXX";

    private static final String[] DB_KEYS = {"DB_HOST", "DB_PORT", "DB_NAME", "DB_USER", "DB_PASS"};
    private static final String[] BOXCONFIG_KEYS = {"SYSTEM", "SERIAL", "VERSION", "UPDATEGRUPPE", "ANWID", "GESCH",
        "AKTIV_GESCH"};

    private final Properties settings;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    public ServerboxStandIn(Properties settings) {
        this.settings = settings;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9001;
        Properties settings = new Properties();
        settings.setProperty("BIND_HOST", "127.0.0.1");
        settings.setProperty("DB_HOST", "127.0.0.1");
        settings.setProperty("DB_PORT", "3306");
        settings.setProperty("DB_NAME", "daten");
        settings.setProperty("DB_USER", "privalix");
        settings.setProperty("DB_PASS", "privalix");
        settings.setProperty("SYSTEM", "Privalix Next");
        settings.setProperty("SERIAL", "");
        settings.setProperty("VERSION", "0");
        settings.setProperty("UPDATEGRUPPE", "0");
        settings.setProperty("ANWID", "1");
        settings.setProperty("GESCH", "1");
        settings.setProperty("AKTIV_GESCH", "");
        settings.setProperty("EMAIL_LOGIN", "");
        settings.setProperty("PORTS", "");
        settings.setProperty("TERMINGO_LOGINDATA", "");
        if (args.length > 1) {
            try (Reader reader = Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8)) {
                settings.load(reader);
            }
        }
        new ServerboxStandIn(settings).serve(port);
    }

    public void serve(int port) throws IOException {
        InetAddress bind = InetAddress.getByName(settings.getProperty("BIND_HOST"));
        try (ServerSocket server = new ServerSocket(port, 50, bind)) {
            LOG.info("Serverbox stand-in listening on " + server.getLocalSocketAddress());
            while (true) {
                Client client = new Client(server.accept());
                clients.add(client);
                new Thread(client, "client " + client.id).start();
            }
        }
    }

    private void handle(Client sender, String line) throws Exception {
        Map<String, String> request = CommUtil.Crypt_StringToMap(line);
        String receiver = request.get("EMPFAENGER");
        if (BOX.equals(receiver)) {
            answer(sender, request);
        } else if ("Alle".equals(receiver)) {
            for (Client client : clients) {
                if (client != sender) {
                    client.send(line);
                }
            }
        } else {
            // Addressed to one client, by its net id or by the address of its machine.
            for (Client client : clients) {
                if (client != sender && (client.id.equals(receiver) || client.host.equals(receiver))) {
                    request.put("EMPFAENGER", client.id);
                    client.send(CommUtil.Crypt_MapToString(request));
                }
            }
        }
    }

    private void answer(Client sender, Map<String, String> request) throws IOException {
        String transaction = String.valueOf(request.get("TRANSAKTION"));
        switch (transaction) {
            case "GET_SSL_BOXCONFIG": {
                Map<String, String> reply = reply(sender, request, transaction);
                copySettings(reply, BOXCONFIG_KEYS);
                copySettings(reply, DB_KEYS);
                sender.send(CommUtil.Crypt_MapToString(reply));
                break;
            }
            case "GET_SSL_ROOT_DB_CONNECTION": {
                Map<String, String> reply = reply(sender, request, transaction);
                copySettings(reply, DB_KEYS);
                sender.send(CommUtil.Crypt_MapToString(reply));
                break;
            }
            case "CHECK_SSL_VERBUNDEN":
                sendValue(sender, request, transaction, "VERBUNDEN", "true");
                break;
            case "GET_EMAIL_LOGIN":
                sendValue(sender, request, transaction, "EMAIL_LOGIN", settings.getProperty("EMAIL_LOGIN"));
                break;
            case "GET_SSL_KASSENPORTS":
                sendValue(sender, request, transaction, "PORTS", settings.getProperty("PORTS"));
                break;
            case "GET_TERMINGO_LOGIN":
                sendValue(sender, request, transaction, "TERMINGO_LOGINDATA", settings.getProperty("TERMINGO_LOGINDATA"));
                break;
            case "STORE_TERMINGO_LOGIN":
                settings.setProperty("TERMINGO_LOGINDATA",
                        request.get("TERMINGO_TENANTID") + ";" + request.get("TERMINGO_LOGINHASH"));
                sendValue(sender, request, "STATUS", "STATUS", "OK");
                break;
            case "SET_SSL_SAVE_SERIAL":
                // The real box has the serial checked by the maker; the stand-in cannot, so it
                // takes no serial from a client: only its own settings name one.
                LOG.warning("SET_SSL_SAVE_SERIAL from " + sender.id + ": refused, the stand-in checks no serial");
                break;
            case "STOP_CLIENT":
                sender.close();
                break;
            case "RKSV_SETUP":
            case "RKSV_BELEGE_SIGNIEREN":
            case "RKSV_NULLBELEG_ERSTELLEN":
            case "RKSV_STARTBELEG_ERSTELLEN":
            case "RKSV_DATENEXPORT":
                LOG.warning(transaction + ": no RKSV signing unit behind the stand-in, answered ERROR");
                sendValue(sender, request, "RKSV_STATUS", "STATUS", "ERROR");
                break;
            default:
                // Drawer, TSE signing and export, upload, restart and reset of the box.
                LOG.warning(transaction + " from " + sender.id + ": no device or service behind the stand-in, not carried out");
                break;
        }
    }

    /**
     * Starts a reply to the sender: the same ANWID and GESCH, so that the client takes it as its
     * own.
     */
    private Map<String, String> reply(Client sender, Map<String, String> request, String transaction) {
        Map<String, String> reply = new HashMap<>();
        reply.put("TRANSAKTION", transaction);
        reply.put("ABSENDER", BOX);
        reply.put("EMPFAENGER", request.getOrDefault("ABSENDER", sender.id));
        reply.put("ANWID", request.getOrDefault("ANWID", ""));
        reply.put("GESCH", request.getOrDefault("GESCH", ""));
        return reply;
    }

    private void sendValue(Client sender, Map<String, String> request, String transaction, String key, String value) {
        Map<String, String> reply = reply(sender, request, transaction);
        reply.put(key, value);
        sender.send(CommUtil.Crypt_MapToString(reply));
    }

    private void copySettings(Map<String, String> reply, String[] keys) {
        for (String key : keys) {
            reply.put(key, settings.getProperty(key, ""));
        }
    }

    /** One connected client; its id is what the client itself takes as its net id. */
    private class Client implements Runnable {

        final Socket socket;
        final String id;
        final String host;
        final PrintWriter out;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.id = socket.getRemoteSocketAddress().toString();
            this.host = socket.getInetAddress().getHostAddress();
            this.out = new PrintWriter(socket.getOutputStream(), true);
        }

        void send(String line) {
            out.println(line);
        }

        void close() throws IOException {
            clients.remove(this);
            socket.close();
        }

        @Override
        public void run() {
            LOG.info("Client connected: " + id);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()))) {
                String line;
                while ((line = in.readLine()) != null) {
                    try {
                        handle(this, line);
                    } catch (Exception ex) {
                        LOG.log(Level.WARNING, "Message from " + id + " not understood: " + line, ex);
                    }
                }
            } catch (IOException ex) {
                LOG.log(Level.FINE, "Connection " + id + " ended", ex);
            } finally {
                clients.remove(this);
                LOG.info("Client disconnected: " + id);
            }
        }
    }
}
