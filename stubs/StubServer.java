// Stand-in for the servers the app talks to (user service, booking service, flight search and
// currency rates), none of which can be reached here. It is reached through the JVM's proxy and
// trust-store settings, so the app's URLs stay as written: plain requests arrive with their absolute
// URL, and "CONNECT host:443" is answered by serving TLS from stubs/stub.p12. It works from what it
// is sent: flights come from stubs/flights.txt, rates from the table below, users, bookings and
// mails are kept in memory. Run on its own with `java stubs/StubServer.java PORT`.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer {
    public static final String USER_HOST = "api.booking-service.example";
    public static final String BOOKING_HOST = "api.travel-agency.example";
    public static final String FLIGHT_HOST = "api.flight-search.example";
    public static final String CURRENCY_HOST = "api.currency-converter.example";
    static final String PASSWORD = "stubpass";
    static final Path DIR = Paths.get("stubs");

    /** Units of each currency for one euro. */
    public static final Map<String, Double> RATES = new LinkedHashMap<>();
    static {
        RATES.put("EUR", 1.0);
        RATES.put("XOF", 655.957);
        RATES.put("XAF", 655.957);
        RATES.put("INR", 90.6);
        RATES.put("USD", 1.16);
        RATES.put("GHS", 12.5);
    }

    /** What the booking and user services were sent, in order: form fields, each with its values. */
    public static final List<Map<String, List<String>>> bookings = Collections.synchronizedList(new ArrayList<>());
    public static final List<Map<String, List<String>>> mails = Collections.synchronizedList(new ArrayList<>());
    public static final Map<String, String[]> users = new LinkedHashMap<>();

    private static int port;
    private static SSLContext tls;

    /** Starts the stub once per JVM on a free port and points the JVM's proxies and trust store at it. */
    public static synchronized int start() throws IOException {
        if (port == 0) {
            ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            port = server.getLocalPort();
            useFromThisJvm(port);
            serve(server);
        }
        return port;
    }

    static void useFromThisJvm(int port) {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        System.setProperty("javax.net.ssl.trustStore", DIR.resolve("stub.p12").toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public static void main(String[] args) throws Exception {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("stub on 127.0.0.1:" + server.getLocalPort() + "; give the app's JVM -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
                + server.getLocalPort() + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.getLocalPort()
                + " -Djavax.net.ssl.trustStore=stubs/stub.p12 -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
        serve(server).join();
    }

    static Thread serve(ServerSocket server) {
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> handle(socket), "stub-connection").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return acceptor;
    }

    static void handle(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] request = readHead(in);
            if (request == null) return;
            if (request[0].equals("CONNECT")) {
                String host = request[1].substring(0, request[1].lastIndexOf(':'));
                if (!host.equals(BOOKING_HOST) && !host.equals(USER_HOST)) {
                    s.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    return;
                }
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                SSLSocket secure = (SSLSocket) tls().getSocketFactory().createSocket(s, null, s.getPort(), false);
                secure.setUseClientMode(false);
                String[] inner = readHead(secure.getInputStream());
                if (inner != null) answer(host, inner, secure.getInputStream(), secure.getOutputStream());
                secure.close();
            } else {
                answer(null, request, in, s.getOutputStream());
            }
        } catch (Exception e) {
            System.err.println("stub: " + e);
        }
    }

    /** Reads the request line and headers: method, target, Host and Content-Length. */
    static String[] readHead(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) return null;
        String[] parts = line.split(" ");
        String host = "", length = "0";
        for (String header; (header = readLine(in)) != null && !header.isEmpty(); ) {
            int colon = header.indexOf(':');
            String name = header.substring(0, colon).trim().toLowerCase();
            if (name.equals("host")) host = header.substring(colon + 1).trim();
            if (name.equals("content-length")) length = header.substring(colon + 1).trim();
        }
        return new String[]{parts[0], parts[1], host, length};
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c == -1) return line.size() == 0 ? null : line.toString("ISO-8859-1");
            if (c != '\r') line.write(c);
        }
        return line.toString("ISO-8859-1");
    }

    static void answer(String tunnelHost, String[] request, InputStream in, OutputStream out) throws IOException {
        URI uri = URI.create(request[1]);
        String host = tunnelHost != null ? tunnelHost : uri.getHost() != null ? uri.getHost() : request[2].split(":")[0];
        byte[] body = new byte[Integer.parseInt(request[3])];
        for (int read = 0, n; read < body.length && (n = in.read(body, read, body.length - read)) != -1; ) read += n;
        Map<String, List<String>> form = parseForm(new String(body, StandardCharsets.UTF_8));
        Map<String, List<String>> query = parseForm(uri.getRawQuery());
        String path = uri.getPath();
        String reply = null;
        int status = 200;
        if (host.equals(FLIGHT_HOST) && path.equals("/get_api.php")) {
            reply = searchFlights(query);
        } else if (host.equals(CURRENCY_HOST) && path.equals("/api/v6/convert")) {
            reply = convert(first(query, "q"));
            if (reply == null) {
                status = 400;
                reply = "{\"error\":\"unknown currency pair\"}";
            }
        } else if (host.equals(USER_HOST) && path.equals("/test_android/") && request[0].equals("POST")) {
            reply = form.containsKey("phone_number") ? register(form) : login(form);
        } else if (host.equals(BOOKING_HOST) && path.equals("/test_android/") && request[0].equals("POST")) {
            reply = form.containsKey("mail_body") ? mail(form) : book(form);
        }
        if (reply == null) {
            status = 404;
            reply = "{\"error\":\"not found\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    static Map<String, List<String>> parseForm(String encoded) throws IOException {
        Map<String, List<String>> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return fields;
    }

    static String first(Map<String, List<String>> fields, String name) {
        List<String> values = fields.get(name);
        return values == null || values.get(0).isEmpty() ? null : values.get(0);
    }

    static String message(String text) {
        return "{\"message\":" + quote(text) + "}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    // ---- user service ----

    static synchronized String register(Map<String, List<String>> form) {
        String name = first(form, "username"), password = first(form, "password"), phone = first(form, "phone_number");
        if (name == null || password == null || phone == null) return message("Required field(s) is missing");
        if (users.containsKey(name)) return message("Username already exists");
        String email = first(form, "email");
        users.put(name, new String[]{String.valueOf(users.size() + 1), password, email == null ? "" : email, phone});
        return message("Successfully registered the user");
    }

    static synchronized String login(Map<String, List<String>> form) {
        String name = first(form, "username"), password = first(form, "password");
        if (name == null || password == null) return message("Required field(s) is missing");
        String[] user = users.get(name);
        if (user == null || !user[1].equals(password)) return message("Invalid username or password");
        return "{\"message\":\"Successfully logged in\",\"id\":" + quote(user[0]) + ",\"email\":" + quote(user[2])
                + ",\"phone_number\":" + quote(user[3]) + "}";
    }

    // ---- booking service ----

    static String mail(Map<String, List<String>> form) {
        if (first(form, "user_email") == null || first(form, "mail_body") == null) return message("Required field(s) is missing");
        mails.add(form);
        System.out.println("stub mail to " + first(form, "user_email") + ":\n" + first(form, "mail_body"));
        return message("Email Sent Successfully");
    }

    static String book(Map<String, List<String>> form) {
        for (String field : new String[]{"user_id", "source", "destination", "departure_date", "price", "airline[]"}) {
            if (first(form, field) == null) return message("Required field(s) is missing");
        }
        bookings.add(form);
        return message("Successfully inserted the stop");
    }

    // ---- currency ----

    static String convert(String pair) {
        if (pair == null || !pair.matches("[A-Z]{3}_[A-Z]{3}")) return null;
        Double from = RATES.get(pair.substring(0, 3)), to = RATES.get(pair.substring(4));
        if (from == null || to == null) return null;
        return "{" + quote(pair) + ":" + Math.round(to / from * 10000) / 10000.0 + "}";
    }

    // ---- flight search ----

    /** One daily flight of stubs/flights.txt: the first segment is the option itself, the others its legs. */
    static class Flight {
        String from, to, deptime, duration;
        int economy, business; // business is 0 where the flight has no business class
        List<String[]> segments = new ArrayList<>(); // airline, carrier, to, arrtime
        int fare; // for the passengers asked for
    }

    static List<Flight> flights() throws IOException {
        List<Flight> flights = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("flights.txt"), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(";");
            Flight flight = new Flight();
            flight.from = f[0];
            flight.to = f[1];
            flight.deptime = f[2];
            flight.duration = f[3];
            flight.economy = Integer.parseInt(f[4]);
            flight.business = f[5].equals("-") ? 0 : Integer.parseInt(f[5]);
            for (int i = 6; i < f.length; i++) flight.segments.add(f[i].split(","));
            flights.add(flight);
        }
        return flights;
    }

    /** Flights of a route on a day, priced for the passengers in the class asked for, cheapest first. */
    static List<Flight> find(List<Flight> flights, String from, String to, String seatingClass, int adults, int children, int infants) {
        List<Flight> found = new ArrayList<>();
        for (Flight flight : flights) {
            if (!flight.from.equals(from) || !flight.to.equals(to)) continue;
            int perAdult = "B".equals(seatingClass) ? flight.business : flight.economy;
            if (perAdult == 0) continue;
            flight.fare = adults * perAdult + children * Math.round(perAdult * 0.75f) + infants * Math.round(perAdult * 0.1f);
            found.add(flight);
        }
        return found;
    }

    static String searchFlights(Map<String, List<String>> query) throws IOException {
        String from = first(query, "source"), to = first(query, "destination"), departure = first(query, "dateofdeparture");
        if (from == null || to == null || departure == null) return "{\"data\":{\"onwardflights\":[]},\"error\":\"Required field(s) is missing\"}";
        String seatingClass = first(query, "seatingclass"), back = first(query, "dateofarrival");
        int adults = count(query, "adults", 1), children = count(query, "children", 0), infants = count(query, "infants", 0);
        List<Flight> flights = flights();
        List<Flight> onward = find(flights, from, to, seatingClass, adults, children, infants);
        List<Flight> returns = back == null ? null : find(flights, to, from, seatingClass, adults, children, infants);
        if (returns != null) returns.sort(Comparator.comparingInt(f -> f.fare));
        StringBuilder json = new StringBuilder("{\"data\":{\"onwardflights\":[");
        for (Flight flight : onward) {
            if (returns != null && returns.isEmpty()) break;
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append(option(flight, departure, returns == null ? flight.fare : flight.fare + returns.get(0).fare, true));
            if (returns != null) {
                json.setLength(json.length() - 1);
                json.append(",\"returnfl\":[");
                for (int i = 0; i < returns.size(); i++) json.append(i > 0 ? "," : "").append(option(returns.get(i), back, returns.get(i).fare, false));
                json.append("]}");
            }
        }
        return json.append("]}}").toString();
    }

    static int count(Map<String, List<String>> query, String name, int absent) {
        String value = first(query, name);
        return value == null ? absent : Integer.parseInt(value);
    }

    /** One option as JSON; dates carry the time after a "t", as in 2026-12-20t0640. */
    static String option(Flight flight, String yyyymmdd, int fare, boolean onward) {
        LocalDate day = LocalDate.parse(yyyymmdd, DateTimeFormatter.BASIC_ISO_DATE);
        String[] hm = flight.duration.replaceAll("[^0-9 ]", "").trim().split(" +");
        int dep = Integer.parseInt(flight.deptime.substring(0, 2)) * 60 + Integer.parseInt(flight.deptime.substring(2));
        int arrival = dep + Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
        String[] firstSegment = flight.segments.get(0);
        String[] last = flight.segments.get(flight.segments.size() - 1);
        StringBuilder json = new StringBuilder("{");
        json.append("\"airline\":").append(quote(firstSegment[0]));
        if (onward) json.append(",\"operatingcarrier\":").append(quote(firstSegment[1]));
        json.append(",\"carrierid\":").append(quote(firstSegment[1]))
                .append(",\"origin\":").append(quote(flight.from))
                .append(",\"destination\":").append(quote(flight.to))
                .append(",\"deptime\":").append(quote(time(flight.deptime)))
                .append(",\"arrtime\":").append(quote(time(firstSegment[3])))
                .append(",\"duration\":").append(quote(flight.duration))
                .append(",\"stops\":").append(quote(flight.segments.size() == 1 ? "" : String.valueOf(flight.segments.size() - 1)))
                .append(",\"depdate\":").append(quote(day + "t" + flight.deptime))
                .append(",\"arrdate\":").append(quote(day.plusDays(arrival / (24 * 60)) + "t" + last[3]));
        if (onward) json.append(",\"fare\":{\"totalfare\":").append(fare).append("}");
        json.append(",\"onwardflights\":[");
        for (int i = 1; i < flight.segments.size(); i++) {
            String[] segment = flight.segments.get(i);
            json.append(i > 1 ? "," : "").append("{\"airline\":").append(quote(segment[0]))
                    .append(",\"operatingcarrier\":").append(quote(segment[1]))
                    .append(",\"carrierid\":").append(quote(segment[1]))
                    .append(",\"origin\":").append(quote(flight.segments.get(i - 1)[2]))
                    .append(",\"destination\":").append(quote(segment[2]))
                    .append(",\"arrtime\":").append(quote(time(segment[3]))).append("}");
        }
        return json.append("]}").toString();
    }

    static String time(String hhmm) {
        return hhmm.substring(0, 2) + ":" + hhmm.substring(2);
    }

    static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(DIR.resolve("stub.p12").toFile())) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
        }
        return tls;
    }
}
