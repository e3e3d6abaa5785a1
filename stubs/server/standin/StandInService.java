// StandInService: a stand-in for the winter sports festival's SOAP 1.1 web service (.NET ASMX
// "service.asmx", namespace http://tempuri.org/), for tests and the local start. It answers the
// app's SOAP calls on loopback, plus the pictures and web pages the answers point to, from the
// data in stubs/server/data.txt (path overridable with -Dstandin.data=...). Plain JDK 17 only;
// parsing is done with regular expressions so the class also loads in Robolectric's sandbox.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

public final class StandInService {
    private static final String ENV = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
            + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>";
    private static final String END = "</soap:Body></soap:Envelope>";
    private static final String XML = "text/xml; charset=utf-8", HTML = "text/html; charset=utf-8",
            TEXT = "text/plain; charset=utf-8";
    private static final Pattern BODY = Pattern.compile(
            "<(?:[\\w.-]+:)?Body\\b[^>]*>\\s*<(?:[\\w.-]+:)?([\\w.-]+)[^>]*>", Pattern.DOTALL);
    private static final Pattern PARAM = Pattern.compile(
            "<(?:[\\w.-]+:)?([\\w.-]+)\\b[^>]*?(?:/>|>([^<]*)</(?:[\\w.-]+:)?\\1\\s*>)", Pattern.DOTALL);
    private static final Pattern ENTITY = Pattern.compile("&(#[xX][0-9a-fA-F]+|#[0-9]+|amp|lt|gt|quot|apos);");
    private static final DateTimeFormatter GUEST_DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    private static final Map<String, List<Map<String, String>>> DATA = new HashMap<>();
    private static final Set<String> PICTURES = new HashSet<>();
    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();
    /** Guest book, oldest first: {id, date, name, e-mail, message}. Guarded by itself. */
    private static final List<String[]> GUESTS = new ArrayList<>();
    private static String base, address;
    private StandInService() {}

    /** Answered as HTTP 500 with a SOAP fault whose faultstring is the message. */
    static final class Fault extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Fault(String message) { super(message); }
    }

    /** A list of records, each written as an element named {@code item}. */
    record Items(String item, List<Map<String, Object>> list) {}

    /** Starts the server once (per class loader) and returns http://127.0.0.1:PORT/service.asmx. */
    public static synchronized String start() { return start(0); }

    static synchronized String start(int port) {
        if (address != null) return address;
        System.setProperty("java.awt.headless", "true");
        try {
            load(Paths.get(System.getProperty("standin.data", "stubs/server/data.txt")));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> { // daemon threads: never keep a test JVM alive
                Thread t = new Thread(r, "standin-http"); t.setDaemon(true); return t; }));
            server.createContext("/", StandInService::handle);
            Thread starter = new Thread(server::start); // threads inherit daemon status: the server's dispatcher too
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            return address = base + "/service.asmx";
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in service could not start: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        new CountDownLatch(1).await();
    }

    // ---- data ----

    private static void load(Path file) throws IOException {
        if (!Files.isRegularFile(file))
            throw new IOException("no data file " + file.toAbsolutePath() + " (run from the project root or set -Dstandin.data)");
        DATA.clear();
        PICTURES.clear();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.trim().startsWith("#")) continue;
            String[] f = line.split("\\|");
            Map<String, String> r = new HashMap<>();
            for (int i = 1; i < f.length; i++) {
                String kv = f[i].trim();
                int eq = kv.indexOf('=');
                if (eq < 1) throw new IOException(file + ": bad field '" + kv + "' in line: " + line);
                r.put(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
            }
            DATA.computeIfAbsent(f[0].trim(), k -> new ArrayList<>()).add(r);
            for (String k : new String[] {"pic", "icon", "flag"})
                if (r.containsKey(k)) PICTURES.addAll(Arrays.asList(r.get(k).split(" ")));
            for (String[] g : gallery(r)) PICTURES.addAll(List.of(g[1], g[1] + "_t"));
        }
        synchronized (GUESTS) {
            GUESTS.clear();
            for (Map<String, String> g : all("guest"))
                GUESTS.add(new String[] {g.get("id"), g.get("date"), g.get("name"), g.getOrDefault("email", ""), g.get("msg")});
        }
    }

    private static List<Map<String, String>> all(String type) { return DATA.getOrDefault(type, List.of()); }

    private static Map<String, String> opt(String type, Object id) {
        for (Map<String, String> r : all(type)) if (String.valueOf(id).equals(r.get("id"))) return r;
        return null;
    }

    private static Map<String, String> find(String type, Object id) {
        Map<String, String> r = opt(type, id);
        if (r == null) throw new Fault("No " + type + " with ID " + id);
        return r;
    }

    /** The Turkish or English text of a bilingual field: prefix + "tr" / "en". */
    private static String lang(Map<String, String> r, String prefix, boolean tr) { return r.get(prefix + (tr ? "tr" : "en")); }
    private static String dil(boolean tr) { return tr ? "tr" : "en"; }
    private static String img(String name) { return name == null ? null : base + "/img/" + name + ".png"; }

    /** All pictures of a pic= field as addresses separated by spaces. */
    private static String imgs(String names) {
        if (names == null) return null;
        StringBuilder b = new StringBuilder();
        for (String n : names.split(" ")) b.append(b.length() > 0 ? " " : "").append(img(n));
        return b.toString();
    }

    private static String first(String names) { return names == null ? null : img(names.split(" ")[0]); }

    /** The pics= field as {id, name} pairs. */
    private static List<String[]> gallery(Map<String, String> r) {
        List<String[]> out = new ArrayList<>();
        String p = r.get("pics");
        if (p != null && !p.isBlank())
            for (String s : p.trim().split("\\s+")) out.add(new String[] {s.substring(0, s.indexOf(':')), s.substring(s.indexOf(':') + 1)});
        return out;
    }

    private static Items pL(Map<String, String> r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String[] g : gallery(r)) l.add(m("ID", g[0], "tp", img(g[1] + "_t"), "lp", img(g[1])));
        return new Items("pI", l);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static Items items(String item, String type, Predicate<Map<String, String>> which, Function<Map<String, String>, Map<String, Object>> f) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, String> r : all(type)) if (which.test(r)) l.add(f.apply(r));
        return new Items(item, l);
    }

    private static int n(Map<String, String> r, String key) { return Integer.parseInt(r.get(key)); }

    // ---- parameters ----

    private static String arg(Map<String, String> a, String name) {
        String v = a.get(name);
        if (v == null) throw new Fault("Missing parameter " + name);
        return v;
    }

    private static int num(Map<String, String> a, String name) {
        String v = arg(a, name).trim();
        try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw new Fault("Malformed parameter " + name + ": '" + v + "'"); }
    }

    private static boolean bool(Map<String, String> a, String name) {
        String v = arg(a, name).trim();
        if (v.equalsIgnoreCase("true") || v.equals("1")) return true;
        if (v.equalsIgnoreCase("false") || v.equals("0")) return false;
        throw new Fault("Malformed parameter " + name + ": '" + v + "'");
    }

    // ---- the methods ----

    /** Returns a String (scalar result), a Map (single record) or Items (list); throws Fault. */
    static Object call(String method, Map<String, String> a) {
        switch (method) {
            case "getSL": { boolean tr = bool(a, "dil");
                return items("sI", "sport", r -> true, s -> m("ID", s.get("id"), "p", imgs(s.get("pic")), "t", lang(s, "", tr))); }
            case "getSD": { int id = num(a, "ID"); boolean tr = bool(a, "dil");
                Map<String, String> s = find("sport", id), v = find("venue", s.get("venue"));
                return m("ID", s.get("id"), "p", first(s.get("pic")), "t", lang(s, "", tr), "d", lang(s, "d", tr), "vID", v.get("id"),
                        "vA", lang(v, "", tr), "vR", first(v.get("pic")), "vLa", v.get("lat"), "vLo", v.get("lon")); }
            case "getVL": { boolean tr = bool(a, "dil");
                return items("vI", "venue", r -> true, v -> m("ID", v.get("id"), "p", imgs(v.get("pic")), "t", lang(v, "", tr))); }
            case "getNVD": { int id = num(a, "ID"); boolean tr = bool(a, "dil"); Map<String, String> v = find("venue", id);
                return m("ID", v.get("id"), "p", first(v.get("pic")), "t", lang(v, "", tr), "d", lang(v, "d", tr), "Lat", v.get("lat"),
                        "Log", v.get("lon"), "hyolu", base + "/360/" + id + "?dil=" + dil(tr)); }
            case "getEL": { int cat = num(a, "kategori"); boolean tr = bool(a, "dil");
                return items("eI", "place", r -> r.get("cat").equals(String.valueOf(cat)),
                        p -> m("ID", p.get("id"), "t", lang(p, "", tr), "p", first(p.get("pic")))); }
            case "getED": { int id = num(a, "ID"); boolean tr = bool(a, "dil"); Map<String, String> p = find("place", id);
                return m("ID", p.get("id"), "t", lang(p, "", tr), "d", lang(p, "d", tr), "p", first(p.get("pic")), "Lat", p.get("lat"), "Log", p.get("lon")); }
            case "getSC": { int gun = num(a, "gun"); boolean tr = bool(a, "dil");
                return events(e -> n(e, "day") == gun, tr, false); }
            case "getSCS": { int id = num(a, "ID"); boolean tr = bool(a, "dil"); find("sport", id);
                return events(e -> n(e, "sport") == id, tr, true); }
            case "getSCV": { int id = num(a, "ID"); boolean tr = bool(a, "dil"); find("venue", id);
                return events(e -> n(e, "venue") == id, tr, true); }
            case "getURL1": return base + "/results?dil=" + dil(bool(a, "dil"));
            case "getBRL": { boolean tr = bool(a, "dil"); int id = num(a, "ID"); find("sport", id);
                return base + "/results/" + id + "?dil=" + dil(tr); }
            case "getURL2": return base + "/route?dil=" + dil(bool(a, "dil"));
            case "getURL3": return base + "/360?dil=" + dil(bool(a, "dil"));
            case "getML": return medals(bool(a, "dil"));
            case "getHL": { boolean tr = bool(a, "dil");
                return items("hI", "news", r -> true, h -> m("ID", h.get("id"), "p", first(h.get("pic")), "t", lang(h, "", tr),
                        "ta", h.get("date"), "hg", String.valueOf(!gallery(h).isEmpty()))); }
            case "getHD": { int id = num(a, "ID"); boolean tr = bool(a, "dil"); Map<String, String> h = find("news", id);
                return m("ID", h.get("id"), "t", lang(h, "", tr), "d", lang(h, "d", tr), "ta", h.get("date"), "p", first(h.get("pic")),
                        "link", base + "/news/" + id + "?dil=" + dil(tr), "pL", pL(h)); }
            case "getGCL": { boolean tr = bool(a, "dil");
                return items("gCI", "album", r -> true, g -> m("ID", g.get("id"), "t", lang(g, "", tr), "pL", pL(g))); }
            case "getNL": { boolean tr = bool(a, "dil");
                return items("nI", "number", r -> true, x -> m("ID", x.get("id"), "n", lang(x, "", tr), "t", x.get("no"))); }
            // This stub has no forecast source: each weather line's day offset is added to today's
            // date, so the same file gives dates that move with the calendar, and day 0 is written
            // as MM/dd/yyyy while the other days use ISO form.
            case "getWL": { LocalDate today = LocalDate.now();
                List<Map<String, String>> ws = new ArrayList<>(all("weather"));
                ws.sort(Comparator.comparingInt(w -> n(w, "day")));
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, String> w : ws) {
                    LocalDate d = today.plusDays(n(w, "day"));
                    String ta = n(w, "day") == 0 ? d.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) : d.toString();
                    l.add(m("ID", w.get("id"), "t", w.get("code"), "w", w.get("w"), "mins", w.get("min"), "maxs", w.get("max"), "ta", ta));
                }
                return new Items("wI", l); }
            case "getZLY": { int page = num(a, "sayfa");
                if (page < 1) throw new Fault("Malformed parameter sayfa: '" + page + "'");
                List<Map<String, Object>> l = new ArrayList<>();
                synchronized (GUESTS) {
                    for (long i = GUESTS.size() - 1 - (page - 1L) * 20, k = 0; i >= 0 && k < 20; i--, k++) {
                        String[] g = GUESTS.get((int) i);
                        l.add(m("ID", g[0], "n", g[2], "yor", g[4], "tar", g[1]));
                    }
                }
                return new Items("zIy", l); }
            case "setZD": { String name = arg(a, "adSoyad"), mail = arg(a, "ePosta"), text = arg(a, "mesaj");
                synchronized (GUESTS) {
                    int next = 1;
                    for (String[] g : GUESTS) next = Math.max(next, Integer.parseInt(g[0]) + 1);
                    GUESTS.add(new String[] {String.valueOf(next), LocalDateTime.now().format(GUEST_DATE), name, mail, text});
                }
                return "true"; }
            default: throw new Fault("Unknown method " + method);
        }
    }

    private static Items events(Predicate<Map<String, String>> which, boolean tr, boolean withDay) {
        List<Map<String, String>> es = new ArrayList<>();
        for (Map<String, String> e : all("event")) if (which.test(e)) es.add(e);
        es.sort(Comparator.comparingInt((Map<String, String> e) -> n(e, "day")).thenComparing(e -> e.get("bt")));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, String> e : es) {
            Map<String, String> s = find("sport", e.get("sport")), v = find("venue", e.get("venue"));
            String bt = e.get("bt"), et = e.get("et");
            if (withDay) {
                et = bt + "-" + et;
                bt = String.format(Locale.ROOT, "%02d %s", n(e, "day"), tr ? "Şubat" : "February");
            }
            l.add(m("ID", e.get("id"), "bt", bt, "et", et, "st", lang(e, "st", tr), "vt", lang(v, "", tr), "tt", lang(e, "", tr),
                    "ct", lang(s, "", tr), "pi", img(s.get("icon"))));
        }
        return new Items("cI", l);
    }

    private static Items medals(boolean tr) {
        Comparator<Map<String, String>> order = Comparator.comparingInt((Map<String, String> r) -> -n(r, "gold"))
                .thenComparingInt(r -> -n(r, "silver")).thenComparingInt(r -> -n(r, "bronze"));
        List<Map<String, String>> ms = new ArrayList<>(all("medal"));
        ms.sort(order.thenComparingInt(r -> n(r, "id")));
        List<Map<String, Object>> l = new ArrayList<>();
        int rank = 0;
        for (int i = 0; i < ms.size(); i++) {
            Map<String, String> r = ms.get(i);
            if (i == 0 || order.compare(ms.get(i - 1), r) != 0) rank = i + 1; // equal counts share a rank
            l.add(m("ID", r.get("id"), "t", String.valueOf(rank), "kt", lang(r, "c", tr), "f", img(r.get("flag")),
                    "a", r.get("gold"), "g", r.get("silver"), "b", r.get("bronze")));
        }
        return new Items("mI", l);
    }

    // ---- HTTP ----

    private static void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), verb = x.getRequestMethod();
            if (path.equalsIgnoreCase("/service.asmx") && verb.equals("POST")) {
                soap(x);
            } else if (!verb.equals("GET")) {
                send(x, 405, TEXT, "Method not allowed");
            } else if (path.startsWith("/img/") && path.endsWith(".png")
                    && PICTURES.contains(path.substring(5, path.length() - 4))) {
                send(x, 200, "image/png", png(path.substring(5, path.length() - 4)));
            } else {
                String page = page(path, !"en".equals(query(x.getRequestURI().getRawQuery()).get("dil")));
                if (page == null) send(x, 404, TEXT, "Not found: " + path);
                else send(x, 200, HTML, page);
            }
        } catch (RuntimeException e) {
            send(x, 500, TEXT, "Stand-in error: " + e);
        } finally {
            x.close();
        }
    }

    private static void soap(HttpExchange x) throws IOException {
        String method = null;
        try {
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> args = new HashMap<>();
            Matcher b = BODY.matcher(body);
            if (b.find()) {
                method = b.group(1);
                Matcher p = PARAM.matcher(body).region(b.end(), body.length());
                while (p.find()) args.putIfAbsent(p.group(1), p.group(2) == null ? "" : unescape(p.group(2)));
            } else {
                String action = x.getRequestHeaders().getFirst("SOAPAction");
                if (action != null) method = action.replace("\"", "").trim().replaceAll(".*/", "");
            }
            if (method == null || method.isEmpty()) throw new Fault("No SOAP method in the request");
            StringBuilder sb = new StringBuilder(ENV).append('<').append(method).append("Response xmlns=\"http://tempuri.org/\">");
            el(sb, method + "Result", call(method, args));
            send(x, 200, XML, sb.append("</").append(method).append("Response>").append(END).toString());
        } catch (RuntimeException e) {
            String why = e instanceof Fault ? e.getMessage() : "Server error in " + method + ": " + e;
            send(x, 500, XML, ENV + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(why)
                    + "</faultstring></soap:Fault>" + END);
        }
    }

    /** Writes a value as element {@code name}: text, a record's fields, or a list's items; null is omitted. */
    private static void el(StringBuilder sb, String name, Object v) {
        if (v == null) return;
        if (v instanceof Items it && it.list().isEmpty()) { sb.append('<').append(name).append(" />"); return; }
        sb.append('<').append(name).append('>');
        if (v instanceof Items it) for (Map<String, Object> i : it.list()) el(sb, it.item(), i);
        else if (v instanceof Map<?, ?> rec) rec.forEach((k, val) -> el(sb, (String) k, val));
        else sb.append(esc(v.toString()));
        sb.append("</").append(name).append('>');
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (char c : s.toCharArray()) {
            int k = "&<>\"\r".indexOf(c);
            if (k >= 0) b.append(new String[] {"&amp;", "&lt;", "&gt;", "&quot;", "&#13;"}[k]);
            else if (c >= 0x20 || c == '\t' || c == '\n') b.append(c); // other control characters are not XML
        }
        return b.toString();
    }

    static String unescape(String s) {
        Matcher m = ENTITY.matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            String e = m.group(1);
            String r = switch (e) {
                case "amp" -> "&"; case "lt" -> "<"; case "gt" -> ">"; case "quot" -> "\""; case "apos" -> "'";
                default -> new String(Character.toChars(e.charAt(1) == 'x' || e.charAt(1) == 'X'
                        ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1))));
            };
            m.appendReplacement(b, Matcher.quoteReplacement(r));
        }
        return m.appendTail(b).toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange x, int code, String type, String body) throws IOException { send(x, code, type, body.getBytes(StandardCharsets.UTF_8)); }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = x.getResponseBody()) { o.write(body); }
    }

    /** A PNG of one colour derived from the name; thumbnails (names ending in _t) are smaller. */
    private static byte[] png(String name) {
        // In this stub each picture is a plain block of one colour computed from a hash of its
        // name, 96×64 or 48×32 for a name ending in _t, and each one is made once and cached; the
        // festival's own service sends real photographs.
        return PNGS.computeIfAbsent(name, nm -> {
            int h = nm.hashCode() * 0x9E3779B1, rgb = (h ^ (h >>> 15)) & 0xFFFFFF;
            boolean thumb = nm.endsWith("_t");
            BufferedImage im = new BufferedImage(thumb ? 48 : 96, thumb ? 32 : 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < im.getHeight(); y++) for (int x = 0; x < im.getWidth(); x++) im.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(im, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
            return out.toByteArray();
        });
    }

    // ---- pages ----

    private static String page(String path, boolean tr) {
        String[] p = path.split("/");
        String q = "?dil=" + dil(tr);
        StringBuilder b = new StringBuilder();
        if (path.equals("/results")) {
            for (Map<String, String> s : all("sport"))
                b.append("<h2><a href=\"/results/").append(s.get("id")).append(q).append("\">").append(esc(lang(s, "", tr)))
                        .append("</a></h2>").append(results(s, tr));
            return html(tr ? "Sonuçlar" : "Results", b);
        }
        if (p.length == 3 && p[1].equals("results") && opt("sport", p[2]) != null) {
            Map<String, String> s = opt("sport", p[2]);
            return html(lang(s, "", tr) + (tr ? " – Sonuçlar" : " – Results"), b.append(results(s, tr)));
        }
        if (path.equals("/route") || path.equals("/360")) {
            boolean route = path.equals("/route");
            b.append(route ? "<ol>" : "<ul>");
            for (Map<String, String> v : all("venue")) {
                String name = esc(lang(v, "", tr));
                b.append("<li>").append(route ? name : "<a href=\"/360/" + v.get("id") + q + "\">" + name + "</a>").append("</li>");
            }
            b.append(route ? "</ol>" : "</ul>");
            return html(route ? (tr ? "Servis güzergâhı" : "Shuttle route") : (tr ? "360° tesisler" : "360° venues"), b);
        }
        if (p.length == 3 && p[1].equals("360") && opt("venue", p[2]) != null) {
            Map<String, String> v = opt("venue", p[2]);
            b.append("<ul><li>").append(tr ? "Konum" : "Location").append(": ").append(v.get("lat")).append(", ").append(v.get("lon"))
                    .append("</li></ul>").append(lang(v, "d", tr));
            return html(lang(v, "", tr) + " – 360°", b);
        }
        if (p.length == 3 && p[1].equals("news") && opt("news", p[2]) != null) {
            Map<String, String> h = opt("news", p[2]);
            b.append("<ul><li>").append(h.get("date")).append("</li></ul>").append(lang(h, "d", tr)).append("<ul>");
            for (String[] g : gallery(h))
                b.append("<li><a href=\"/img/").append(g[1]).append(".png\"><img src=\"/img/").append(g[1]).append("_t.png\"></a></li>");
            return html(lang(h, "", tr), b.append("</ul>"));
        }
        return null;
    }

    private static String results(Map<String, String> s, boolean tr) {
        StringBuilder b = new StringBuilder("<table border=\"1\"><tr><th>")
                .append(tr ? "Sıra</th><th>Sporcu</th><th>Ülke</th><th>Derece" : "Rank</th><th>Athlete</th><th>Country</th><th>Result")
                .append("</th></tr>");
        for (Map<String, String> r : all("result")) {
            if (!s.get("id").equals(r.get("sport"))) continue;
            String who = r.containsKey("athlete") ? r.get("athlete") : lang(r, "a", tr);
            b.append("<tr><td>").append(esc(r.get("rank"))).append("</td><td>").append(esc(who)).append("</td><td>")
                    .append(esc(lang(r, "c", tr))).append("</td><td>").append(esc(r.get("score"))).append("</td></tr>");
        }
        return b.append("</table>").toString();
    }

    private static String html(String title, CharSequence body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }
}
