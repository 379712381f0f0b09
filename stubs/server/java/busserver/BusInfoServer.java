/*
 * Reads the data file once into memory and answers every request from it. start binds the loopback
 * address and registers one context per path. post wraps each handler: a returned Failure or a
 * thrown RuntimeException gives code "1" with a message, and any other value, even null, gives
 * code "0" with that value as data. Every body also gets the request's Host header as "host",
 * which splashAd uses to build its image url and keep removes before recording. Bus places are
 * never stored; places recomputes them from the clock in the data file's time zone on every call,
 * so dynamicLine, stationDynamic and labelPosition change between calls. start must run before
 * port, baseUrl or stop, since server is null until then. The recorded lists are
 * CopyOnWriteArrayList, so callers can read them from their own thread while handlers add to them
 * on the server's thread.
 */
package busserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * STAND-IN: a small working replacement for the app's bus-information server, which is not available.
 * It answers every call of app.net.api.ApiClient as a JSON POST in the envelope {code, data, message}
 * (code "0" success, "1" a request it cannot answer), with the field names of the app's result beans,
 * computed from the data file it ships (stubs/server/bus-data.json: cities, stations with beacon labels,
 * lines with their stations in order, buses whose places follow the clock). Feedback, waiting submits
 * and IoT signals are only recorded and answered with success. It also serves the splash-ad image and
 * the three web pages (help, licence, privacy) as plain pages.
 *
 * Run: mvn -B -q -o test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=busserver.BusInfoServer -Dexec.args=8080
 * and start the app with the system property listen2bus.baseUrl=http://127.0.0.1:8080/
 */
public final class BusInfoServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Minutes a bus waits at its first stop between two trips. */
    private static final int LAYOVER = 10;

    private final JsonObject data;
    private final Clock clock;
    private final ZoneId zone;
    private final Path dir;
    private HttpServer server;

    /** What the app sent that the real server would act on: feedback, waiting submits, IoT signals. */
    public final List<JsonObject> appFeedback = new CopyOnWriteArrayList<>();
    public final List<JsonObject> lineFeedback = new CopyOnWriteArrayList<>();
    public final List<JsonObject> submits = new CopyOnWriteArrayList<>();
    public final List<JsonObject> iotSignals = new CopyOnWriteArrayList<>();

    public BusInfoServer(Path dataFile, Clock clock) throws IOException {
        this.data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        this.clock = clock;
        this.zone = ZoneId.of(data.get("timeZone").getAsString());
        this.dir = dataFile.toAbsolutePath().getParent();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/bus-data.json");
        BusInfoServer s = new BusInfoServer(file, Clock.systemUTC());
        s.start(port);
        System.out.println("Stand-in bus-information server at " + s.baseUrl());
    }

    /** Listens on the loopback address; port 0 takes a free one. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        post("suggest/app", b -> keep(appFeedback, b, !str(b, "content").isEmpty(), "反馈内容不能为空"));
        post("suggest/line", b -> keep(lineFeedback, b, b.has("contents") && b.getAsJsonArray("contents").size() > 0, "请选择反馈内容"));
        post("route/query", this::queryRoute);
        post("station/lines", this::busLine);
        post("waiting/lines", b -> waitingLines(b, this::line));
        post("waiting/submit", b -> keep(submits, b, true, ""));
        post("waiting/dynamic", b -> waitingLines(b, this::dynamicLine));
        post("iot/signal", b -> keep(iotSignals, b, true, ""));
        post("station/dynamic", this::stationDynamic);
        post("label/position", this::labelPosition);
        post("station/near", this::nearStations);
        post("city/support", this::supportCities);
        post("splash/ad", this::splashAd);
        post("line/info", b -> one(findLine(b, "direction"), this::line));
        post("line/dynamic", b -> one(findLine(b, "direction"), this::dynamicLine));
        server.createContext("/splash/", ex -> {
            Path image = dir.resolve(ex.getRequestURI().getPath().substring("/splash/".length())).normalize();
            if (image.startsWith(dir) && Files.isRegularFile(image)) {
                send(ex, 200, "image/png", Files.readAllBytes(image));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        });
        // <base>process-barrier/file/zh_cn/<version>/android/<key>.black (WebFragment)
        server.createContext("/process-barrier/file/", ex -> {
            String path = ex.getRequestURI().getPath();
            String key = path.substring(path.lastIndexOf('/') + 1).replace(".black", "");
            JsonElement page = data.getAsJsonObject("pages").get(key);
            if (page == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "text/html; charset=utf-8", page.getAsString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** One call: a POST with a JSON body, answered with the envelope; the handler returns the data. */
    private void post(String path, Function<JsonObject, Object> handler) {
        server.createContext("/" + path, ex -> {
            Object answer;
            try (InputStreamReader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonObject body = JsonParser.parseReader(in).getAsJsonObject();
                body.addProperty("host", ex.getRequestHeaders().getFirst("Host"));
                answer = handler.apply(body);
            } catch (RuntimeException e) {
                answer = new Failure("请求格式错误：" + e.getMessage());
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            if (answer instanceof Failure) {
                envelope.put("code", "1");
                envelope.put("data", null);
                envelope.put("message", ((Failure) answer).message);
            } else {
                envelope.put("code", "0");
                envelope.put("data", answer);
                envelope.put("message", "成功");
            }
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A call the server cannot answer: code "1" with this message. */
    private static final class Failure {
        final String message;

        Failure(String message) {
            this.message = message;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private Object keep(List<JsonObject> into, JsonObject body, boolean valid, String error) {
        if (!valid) {
            return new Failure(error);
        }
        body.remove("host");
        into.add(body);
        return Collections.singletonMap("count", into.size());
    }

    private Object one(Object found, Function<JsonObject, Object> answer) {
        return found instanceof JsonObject ? answer.apply((JsonObject) found) : found;
    }

    // ---- data -------------------------------------------------------------------------------

    private JsonObject city(String region) {
        for (JsonElement c : data.getAsJsonArray("cities")) {
            if (str(c.getAsJsonObject(), "region").equals(region)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject station(String id) {
        for (JsonElement s : data.getAsJsonArray("stations")) {
            if (str(s.getAsJsonObject(), "stationID").equals(id)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> lines(String region) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement l : data.getAsJsonArray("lines")) {
            if (str(l.getAsJsonObject(), "region").equals(region)) {
                out.add(l.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<String> stationIds(JsonObject line) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : line.getAsJsonArray("stations")) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    /** The line of region, routeCode and the direction field named dirKey, or a Failure. */
    private Object findLine(JsonObject body, String dirKey) {
        if (city(str(body, "region")) == null) {
            return new Failure("不支持的城市：" + str(body, "region"));
        }
        for (JsonObject l : lines(str(body, "region"))) {
            if (str(l, "routeCode").equals(str(body, "routeCode"))
                    && l.get("direction").getAsInt() == body.get(dirKey).getAsInt()) {
                return l;
            }
        }
        return new Failure("没有该线路：" + str(body, "routeCode"));
    }

    /** Metres between two points (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double metres(JsonObject a, JsonObject b) {
        return metres(num(a, "latitude"), num(a, "longitude"), num(b, "latitude"), num(b, "longitude"));
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    // ---- buses along their lines ----------------------------------------------------------------

    /** Where a bus is now: after stop `index` (0-based), `fraction` of the way to the next; layover at the first stop. */
    private static final class Place {
        final JsonObject bus;
        final int index;
        final double fraction;
        final boolean layover;

        Place(JsonObject bus, int index, double fraction, boolean layover) {
            this.bus = bus;
            this.index = index;
            this.fraction = fraction;
            this.layover = layover;
        }
    }

    /**
     * The places of a line's buses from the clock: during the operating times each bus runs the line
     * from its first stop, minutesPerStop per stop, waits LAYOVER minutes and starts again, shifted by
     * its offset in minutes. Outside the operating times no bus runs.
     */
    private List<Place> places(JsonObject line) {
        List<Place> out = new ArrayList<>();
        LocalTime now = clock.instant().atZone(zone).toLocalTime();
        LocalTime start = LocalTime.parse(str(line, "startTime"));
        LocalTime end = LocalTime.parse(str(line, "endTime"));
        if (now.isBefore(start) || now.isAfter(end)) {
            return out;
        }
        int stops = line.getAsJsonArray("stations").size();
        double perStop = num(line, "minutesPerStop");
        double trip = (stops - 1) * perStop;
        double minutes = (now.toSecondOfDay() - start.toSecondOfDay()) / 60.0;
        for (JsonElement e : line.getAsJsonArray("buses")) {
            JsonObject bus = e.getAsJsonObject();
            double phase = (minutes + num(bus, "offset")) % (trip + LAYOVER);
            if (phase >= trip) {
                out.add(new Place(bus, 0, 0, true));
            } else {
                int index = (int) (phase / perStop);
                out.add(new Place(bus, index, (phase - index * perStop) / perStop, false));
            }
        }
        return out;
    }

    /** Metres along the line from its stop `from` to its stop `to` (to >= from). */
    private double along(List<String> ids, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += metres(station(ids.get(i)), station(ids.get(i + 1)));
        }
        return sum;
    }

    private static String routeStationCode(JsonObject line, int index) {
        return String.format("%s-%d-%02d", str(line, "routeCode"), line.get("direction").getAsInt(), index + 1);
    }

    // ---- the answers, with the field names of the app's result beans -------------------------------

    /** BusRoute */
    private Map<String, Object> busRoute(JsonObject line) {
        List<String> ids = stationIds(line);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("direction", line.get("direction").getAsInt());
        r.put("endStationName", str(station(ids.get(ids.size() - 1)), "name"));
        r.put("routeCode", str(line, "routeCode"));
        r.put("routeName", str(line, "routeName"));
        r.put("startStationName", str(station(ids.get(0)), "name"));
        r.put("startTime", str(line, "startTime"));
        r.put("endTime", str(line, "endTime"));
        r.put("stationNumber", ids.size());
        return r;
    }

    /** Line with its RouteStations in order. */
    private Object line(JsonObject line) {
        List<String> ids = stationIds(line);
        List<Map<String, Object>> stations = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            JsonObject s = station(ids.get(i));
            Map<String, Object> rs = new LinkedHashMap<>();
            rs.put("number", i + 1);
            rs.put("routeStationCode", routeStationCode(line, i));
            rs.put("routeStationName", str(s, "name"));
            rs.put("longitude", num(s, "longitude"));
            rs.put("latitude", num(s, "latitude"));
            rs.put("stationID", str(s, "stationID"));
            stations.add(rs);
        }
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("direction", line.get("direction").getAsInt());
        l.put("endTime", str(line, "endTime"));
        l.put("routeCode", str(line, "routeCode"));
        l.put("routeName", str(line, "routeName"));
        l.put("routeType", line.get("routeType").getAsInt());
        l.put("startTime", str(line, "startTime"));
        l.put("routeStations", stations);
        return l;
    }

    /** DynamicLine: the line's buses grouped by the stop they last passed (DynamicLineBus), distance to the next stop. */
    private Object dynamicLine(JsonObject line) {
        List<String> ids = stationIds(line);
        Map<Integer, List<Map<String, Object>>> byStop = new java.util.TreeMap<>();
        for (Place p : places(line)) {
            double segment = along(ids, p.index, p.index + 1);
            Map<String, Object> bus = new LinkedHashMap<>();
            bus.put("adType", p.bus.get("adType").getAsInt());
            bus.put("busCode", str(p.bus, "busCode"));
            bus.put("busName", str(p.bus, "busName"));
            bus.put("distance", round(segment * (1 - p.fraction)));
            bus.put("facility", p.bus.get("facility").getAsInt());
            bus.put("labelMajor", str(p.bus, "label"));
            byStop.computeIfAbsent(p.index, k -> new ArrayList<>()).add(bus);
        }
        List<Map<String, Object>> stops = new ArrayList<>();
        for (Map.Entry<Integer, List<Map<String, Object>>> e : byStop.entrySet()) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("buses", e.getValue());
            s.put("number", e.getKey() + 1);
            s.put("routeStationCode", routeStationCode(line, e.getKey()));
            stops.add(s);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("dynamicStations", stops);
        d.put("direction", line.get("direction").getAsInt());
        d.put("routeCode", str(line, "routeCode"));
        return d;
    }

    /** List<BusRoute> of the region whose name contains routeName. */
    private Object queryRoute(JsonObject body) {
        if (city(str(body, "region")) == null) {
            return new Failure("不支持的城市：" + str(body, "region"));
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject l : lines(str(body, "region"))) {
            if (str(l, "routeName").contains(str(body, "routeName"))) {
                out.add(busRoute(l));
            }
        }
        return out;
    }

    /** BusLine: a platform with the lines that stop there. */
    private Object busLine(JsonObject body) {
        JsonObject s = station(str(body, "stationID"));
        if (s == null || city(str(body, "region")) == null) {
            return new Failure("没有该站台：" + str(body, "stationID"));
        }
        List<Object> routes = new ArrayList<>();
        for (JsonObject l : lines(str(body, "region"))) {
            if (stationIds(l).contains(str(s, "stationID"))) {
                routes.add(busRoute(l));
            }
        }
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("labelMajor", str(s, "label"));
        b.put("latitude", num(s, "latitude"));
        b.put("longitude", num(s, "longitude"));
        b.put("routes", routes);
        b.put("stationCode", str(s, "stationID"));
        b.put("stationID", str(s, "stationID"));
        b.put("stationName", str(s, "name"));
        return b;
    }

    /**
     * BusDynamicLine: per line at the platform, the buses still to come (Bus), nearest first: busStop
     * is the stops between the bus and the platform (0 arriving), -1 a bus waiting at the first stop.
     * A line with no bus still to come is left out (the app shows it as without data).
     */
    private Object stationDynamic(JsonObject body) {
        String id = str(body, "stationID");
        if (station(id) == null || city(str(body, "region")) == null) {
            return new Failure("没有该站台：" + id);
        }
        List<Object> routes = new ArrayList<>();
        for (JsonObject l : lines(str(body, "region"))) {
            List<String> ids = stationIds(l);
            int at = ids.indexOf(id);
            if (at < 0) {
                continue;
            }
            List<Map<String, Object>> buses = new ArrayList<>();
            for (Place p : places(l)) {
                if (!p.layover && p.index >= at) {
                    continue;
                }
                Map<String, Object> bus = new LinkedHashMap<>();
                bus.put("adType", p.bus.get("adType").getAsInt());
                bus.put("busCode", str(p.bus, "busCode"));
                bus.put("busName", str(p.bus, "busName"));
                bus.put("busStop", p.layover ? -1 : at - p.index - 1);
                bus.put("distance", round(along(ids, p.index, at) - (p.layover ? 0 : p.fraction * along(ids, p.index, p.index + 1))));
                bus.put("facility", p.bus.get("facility").getAsInt());
                bus.put("labelMajor", str(p.bus, "label"));
                buses.add(bus);
            }
            if (buses.isEmpty()) {
                continue;
            }
            buses.sort(Comparator.comparingDouble(b -> (Double) b.get("distance")));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("buses", buses);
            r.put("direction", l.get("direction").getAsInt());
            r.put("routeCode", str(l, "routeCode"));
            routes.add(r);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("dynamicRoutes", routes);
        d.put("stationID", id);
        return d;
    }

    /** List of Line or DynamicLine for the items {routeCode, dir} of a RequestWaitingRoute. */
    private Object waitingLines(JsonObject body, Function<JsonObject, Object> answer) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("list")) {
            JsonObject item = e.getAsJsonObject();
            item.add("region", body.get("region"));
            Object line = findLine(item, "dir");
            if (line instanceof Failure) {
                return line;
            }
            out.add(answer.apply((JsonObject) line));
        }
        return out;
    }

    /** Latlng of a beacon label: a platform's, or a bus's place now. */
    private Object labelPosition(JsonObject body) {
        String label = str(body, "label");
        for (JsonElement e : data.getAsJsonArray("stations")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "label").equals(label)) {
                return latlng(num(s, "latitude"), num(s, "longitude"));
            }
        }
        for (JsonObject l : lines(str(body, "region"))) {
            List<String> ids = stationIds(l);
            for (Place p : places(l)) {
                if (str(p.bus, "label").equals(label)) {
                    JsonObject a = station(ids.get(p.index));
                    JsonObject b = station(ids.get(Math.min(p.index + 1, ids.size() - 1)));
                    return latlng(num(a, "latitude") + (num(b, "latitude") - num(a, "latitude")) * p.fraction,
                            num(a, "longitude") + (num(b, "longitude") - num(a, "longitude")) * p.fraction);
                }
            }
        }
        return new Failure("未知标签：" + label);
    }

    private Map<String, Object> latlng(double latitude, double longitude) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("longitude", longitude);
        p.put("latitude", latitude);
        p.put("timestamp", clock.millis());
        p.put("accuracy", 0.0);
        return p;
    }

    /** BusStations: the city's platforms within range metres (1000 when not given), merged by name, nearest first. */
    private Object nearStations(JsonObject body) {
        JsonObject city = city(str(body, "region"));
        if (city == null) {
            return new Failure("不支持的城市：" + str(body, "region"));
        }
        double range = body.has("range") && !body.get("range").isJsonNull() ? num(body, "range") : 1000;
        Map<String, Map<String, Object>> merged = new LinkedHashMap<>();
        for (JsonObject l : lines(str(city, "region"))) {
            for (String id : stationIds(l)) {
                JsonObject s = station(id);
                double d = metres(num(body, "latitude"), num(body, "longitude"), num(s, "latitude"), num(s, "longitude"));
                Map<String, Object> m = merged.computeIfAbsent(str(s, "name"), n -> {
                    Map<String, Object> x = new LinkedHashMap<>();
                    x.put("stationName", n);
                    x.put("stations", new ArrayList<Map<String, Object>>());
                    x.put("distance", Double.MAX_VALUE);
                    return x;
                });
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> platforms = (List<Map<String, Object>>) m.get("stations");
                if (d > range || platforms.stream().anyMatch(p -> id.equals(p.get("stationID")))) {
                    continue;
                }
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("stationID", id);
                p.put("stationName", str(s, "name"));
                p.put("longitude", num(s, "longitude"));
                p.put("latitude", num(s, "latitude"));
                p.put("labelMajor", str(s, "label"));
                p.put("distance", round(d));
                platforms.add(p);
                m.put("distance", Math.min((Double) m.get("distance"), round(d)));
            }
        }
        List<Map<String, Object>> stations = new ArrayList<>();
        for (Map<String, Object> m : merged.values()) {
            if (!((List<?>) m.get("stations")).isEmpty()) {
                stations.add(m);
            }
        }
        stations.sort(Comparator.comparingDouble(m -> (Double) m.get("distance")));
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("name", str(city, "name"));
        b.put("openGuide", city.get("openGuide").getAsBoolean());
        b.put("region", str(city, "region"));
        b.put("shortName", str(city, "shortName"));
        b.put("stations", stations);
        return b;
    }

    private Map<String, Object> cityBean(JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("latitude", num(c, "latitude"));
        m.put("longitude", num(c, "longitude"));
        m.put("name", str(c, "name"));
        m.put("region", str(c, "region"));
        m.put("shortName", str(c, "shortName"));
        return m;
    }

    /** SupportCity: every city, and the one whose area holds the position (null when none). */
    private Object supportCities(JsonObject body) {
        double lat = num(body, "latitude"), lng = num(body, "longitude");
        List<Object> open = new ArrayList<>();
        Object current = null;
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            open.add(cityBean(c));
            JsonObject area = c.getAsJsonObject("area");
            if (lat >= num(area, "south") && lat <= num(area, "north") && lng >= num(area, "west") && lng <= num(area, "east")) {
                current = cityBean(c);
            }
        }
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("currentCity", current);
        s.put("openCitys", open);
        return s;
    }

    /** Advertisement of the region, its url an image this server serves; no ad (null data) when there is none. */
    private Object splashAd(JsonObject body) {
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (str(ad, "region").equals(str(body, "region"))) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("url", "http://" + str(body, "host") + "/splash/" + str(ad, "image"));
                a.put("version", str(ad, "version"));
                return a;
            }
        }
        return null;
    }
}
