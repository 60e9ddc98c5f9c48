// Stand-in for the tracking service behind BusTrackApi.API_BASE_URL, which cannot be had here: a small
// HTTP server on loopback that answers the five calls BusTrackApi makes from stubs/tracking-data.json
// (schools with their QR code, shifts, routes and vehicles; parent accounts; each device's observations,
// the last of which a device reports is the next of its list, as a bus moves along its route).
// Start it on its own with: mvn -q compile && mvn -q exec:java -Dexec.mainClass=com.selrivex.trackingservice.TrackingServer -Dexec.args=8080
package com.selrivex.trackingservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class TrackingServer {
    private static final String DIR = "stubs/";
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Integer> observationsAsked = new HashMap<>();
    private final Map<String, String> deviceTokens = new HashMap<>();

    private TrackingServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR + "tracking-data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the port (0: any free one). */
    public static TrackingServer start(int port) throws IOException {
        return new TrackingServer(port);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Tracking service stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getBaseUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith(".png")) {
            send(exchange, 200, Files.readAllBytes(new File(DIR + new File(path).getName()).toPath()));
            return;
        }
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement answer;
        if (path.equals("/route/getListFromQRCode")) {
            answer = shifts(request.get("qrcode").getAsString());
        } else if (path.startsWith("/observation/getByIdMobile/")) {
            answer = observation(path.substring(path.lastIndexOf('/') + 1), request.get("offset").getAsInt());
        } else if (path.equals("/student/parentLoginIn")) {
            answer = parentLogin(request);
        } else if (path.equals("/student/changepassword")) {
            answer = changePassword(request);
        } else if (path.equals("/student/parentlogout")) {
            deviceTokens.remove(request.get("imei").getAsString());
            answer = success("Logged out successfully");
        } else {
            answer = null;
        }
        if (answer == null) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, (answer.isJsonNull() ? "" : answer.toString()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The school's shifts with their routes and its general info; an unknown code: an empty body. */
    private JsonElement shifts(String qrcode) {
        for (JsonElement element : data.getAsJsonArray("schools")) {
            JsonObject school = element.getAsJsonObject();
            if (school.get("qrcode").getAsString().equals(qrcode)) {
                JsonObject generalInfo = school.getAsJsonObject("general_info").deepCopy();
                generalInfo.addProperty("logo", getBaseUrl() + generalInfo.get("logo").getAsString());
                JsonObject answer = new JsonObject();
                answer.add("data", school.get("data"));
                answer.add("general_info", generalInfo);
                return answer;
            }
        }
        return JsonNull.INSTANCE;
    }

    /** The device's next observation, its UTC gps_time moved by the offset (minutes) sent; unknown device: null. */
    private JsonElement observation(String deviceId, int offset) {
        JsonArray observations = data.getAsJsonObject("observations").getAsJsonArray(deviceId);
        if (observations == null) {
            return null;
        }
        int asked = observationsAsked.merge(deviceId, 1, Integer::sum) - 1;
        JsonObject observation = observations.get(asked % observations.size()).getAsJsonObject().deepCopy();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long time = format.parse(observation.get("gps_time").getAsString()).getTime() + offset * 60000L;
            observation.addProperty("gps_time", format.format(time));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        return observation;
    }

    private JsonObject parentLogin(JsonObject request) {
        JsonObject parent = parent(request.get("username").getAsString(), request.get("password").getAsString());
        if (parent == null) {
            return error("Invalid user name or password");
        }
        deviceTokens.put(request.get("imei").getAsString(), request.get("device_token").getAsString());
        JsonArray allVehicleList = new JsonArray();
        for (JsonElement school : data.getAsJsonArray("schools")) {
            for (JsonElement shift : school.getAsJsonObject().getAsJsonArray("data")) {
                for (JsonElement route : shift.getAsJsonObject().getAsJsonArray("route_list")) {
                    if (parent.getAsJsonArray("routes").contains(route.getAsJsonObject().get("route_name"))) {
                        allVehicleList.add(route);
                    }
                }
            }
        }
        JsonObject answer = success("Logged in successfully");
        answer.add("all_vehicle_list", allVehicleList);
        return answer;
    }

    private JsonObject changePassword(JsonObject request) {
        JsonObject parent = parent(request.get("username").getAsString(), request.get("currentpassword").getAsString());
        if (parent == null) {
            return error("Current password is wrong");
        }
        parent.addProperty("password", request.get("newpassword").getAsString());
        return success("Password changed successfully");
    }

    private JsonObject parent(String username, String password) {
        for (JsonElement element : data.getAsJsonArray("parents")) {
            JsonObject parent = element.getAsJsonObject();
            if (parent.get("username").getAsString().equals(username) && parent.get("password").getAsString().equals(password)) {
                return parent;
            }
        }
        return null;
    }

    private static JsonObject success(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", true);
        answer.addProperty("message", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
