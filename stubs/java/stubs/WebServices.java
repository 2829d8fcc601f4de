/*
 * Stand-in for the outside web services the app calls: the weather feed
 * (free.worldweatheronline.com), reverse geocoding (maps.googleapis.com) and the background-image
 * service (images.example). A small HTTP server on 127.0.0.1; the JVM's proxy settings point the
 * app's own URLs at it. It answers from the cities in stubs/cities.txt and the pictures in stubs/bg.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WebServices {
    /** The feed's icon address prefix, which the app strips to get the icon's file name. */
    static final String ICONS = "http://www.worldweatheronline.com/images/wsymbols01_png_64/";
    static final File PICTURES = new File("stubs/bg");
    private static final List<String[]> cities = new ArrayList<>();
    private static HttpServer server;

    /** Starts the server, once, and points the JVM's HTTP proxy at it. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        for (String line : Files.readAllLines(Paths.get("stubs/cities.txt")))
            if (!line.isEmpty() && !line.startsWith("#")) cities.add(line.split(";"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", WebServices::answer);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> q = new HashMap<>();
        if (uri.getRawQuery() != null)
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
            }
        String route = uri.getHost() + uri.getPath();
        File picture = new File(PICTURES, new File(uri.getPath()).getName());
        byte[] body = null;
        if (route.equals("free.worldweatheronline.com/feed/weather.ashx"))
            body = feed(q.getOrDefault("q", ""), Integer.parseInt(q.getOrDefault("num_of_days", "1"))).getBytes(StandardCharsets.UTF_8);
        else if (route.equals("maps.googleapis.com/maps/api/geocode/xml"))
            body = geocode(q.get("latlng")).getBytes(StandardCharsets.UTF_8);
        else if (route.equals("images.example/iphone/romantic_apps/Weatherimage.php"))
            body = image(q.getOrDefault("image", "")).getBytes(StandardCharsets.UTF_8);
        else if (route.startsWith("images.example/bg/") && picture.isFile())
            body = Files.readAllBytes(picture.toPath());
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        exchange.close();
    }

    /** The feed: current conditions, then up to five days counted from today; an error for an unknown city. */
    static String feed(String name, int days) {
        String[] c = null;
        for (String[] city : cities) if (city[0].equalsIgnoreCase(name)) c = city;
        if (c == null)
            return "<data><error><msg>Unable to find any matching weather location to the query submitted!</msg></error></data>";
        StringBuilder x = new StringBuilder("<data><current_condition>");
        tag(x, "observation_time", LocalTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)));
        tag(x, "temp_C", c[4]);
        tag(x, "temp_F", fahrenheit(c[4]));
        tag(x, "weatherIconUrl", ICONS + c[12] + ".png");
        tag(x, "weatherDesc", c[13]);
        tag(x, "windspeedMiles", miles(c[5]));
        tag(x, "windspeedKmph", c[5]);
        String[] names = {"winddirDegree", "precipMM", "humidity", "visibility", "pressure", "cloudcover"};
        for (int i = 0; i < names.length; i++) tag(x, names[i], c[6 + i]);
        x.append("</current_condition>");
        for (int j = 0; j < Math.min(days, 5); j++) {
            String[] d = c[14 + j].split(",");
            x.append("<weather>");
            tag(x, "date", LocalDate.now().plusDays(j).toString());
            tag(x, "tempMaxC", d[0]);
            tag(x, "tempMaxF", fahrenheit(d[0]));
            tag(x, "tempMinC", d[1]);
            tag(x, "tempMinF", fahrenheit(d[1]));
            tag(x, "windspeedMiles", miles(d[2]));
            tag(x, "windspeedKmph", d[2]);
            tag(x, "weatherIconUrl", ICONS + d[4] + ".png");
            tag(x, "weatherDesc", d[5]);
            tag(x, "precipMM", d[3]);
            x.append("</weather>");
        }
        return x.append("</data>").toString();
    }

    /**
     * Reverse geocoding, most specific result first: the point, its locality (the nearest city), its
     * country. No result where no city lies within ten degrees, as at sea.
     */
    static String geocode(String latlng) {
        String[] p = latlng.split(",");
        double lat = Double.parseDouble(p[0]), lng = Double.parseDouble(p[1]);
        String[] near = null;
        double best = Double.MAX_VALUE;
        for (String[] c : cities) {
            double dLat = Double.parseDouble(c[1]) - lat;
            double dLng = (Double.parseDouble(c[2]) - lng) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLng * dLng < best) { best = dLat * dLat + dLng * dLng; near = c; }
        }
        if (best > 100) return "<GeocodeResponse><status>ZERO_RESULTS</status></GeocodeResponse>";
        return "<GeocodeResponse><status>OK</status>"
                + result(latlng) + result(near[0], near[3]) + result(near[3]) + "</GeocodeResponse>";
    }

    private static String result(String... components) {
        StringBuilder x = new StringBuilder("<result>");
        // Components carry only long_name, with no short_name or type elements, and results have
        // no formatted_address or geometry, unlike Google's geocoding XML; code that picks a
        // component by type finds nothing here.
        for (String c : components) x.append("<address_component><long_name>").append(c).append("</long_name></address_component>");
        return x.append("</result>").toString();
    }

    /** The address of the background picture of that name, or an empty image when there is none. */
    static String image(String name) {
        return new File(PICTURES, name).isFile()
                ? "<root><image>http://images.example/bg/" + name + "</image></root>"
                : "<root><image/></root>";
    }

    private static void tag(StringBuilder x, String name, String value) {
        x.append('<').append(name).append('>').append(value).append("</").append(name).append('>');
    }

    private static String fahrenheit(String celsius) {
        return String.valueOf(Math.round(Integer.parseInt(celsius) * 9 / 5.0 + 32));
    }

    private static String miles(String kmph) {
        return String.valueOf(Math.round(Integer.parseInt(kmph) / 1.609344));
    }
}
