// Stand-in for the robot vacuum's cloud (its login API, AWS Cognito, IoT Core, IoT data and Lambda), which can't be had: loopback only.
package standin.robot;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The robot cloud on this machine. start() makes a throw-away TLS key for loopback, serves over
 * HTTPS on 127.0.0.1: the SDK's HTTP API (/login, /thing/nickname/set|get), Cognito
 * GetCredentialsForIdentity, the IoT data shadow (GET /things/NAME/shadow), the Lambda functions of
 * LambdaFunctionInterface and the history record files; and runs the MQTT broker on
 * 127.0.0.1:443 (the AWS SDK always dials port 443 of the endpoint it is given).
 * <p>
 * Settings it makes: "robot.cloud" (the SDK's HTTP API), the AWS SDK's regions override file
 * (com.amazonaws.regions.RegionUtils.fileOverride: us-east-1's cognito-identity, iotdata and
 * lambda at this server), the JVM's trust store and HttpsURLConnection's default socket factory
 * (this key). The MQTT endpoint it hands out, robot.iot.us-east-1.standin, must resolve to
 * 127.0.0.1: the test JVM runs with -Djdk.net.hosts.file=src/test/resources/robot-hosts.
 * <p>
 * State: an account logs in (any non-empty app id/key/api key) and gets an identity and a token;
 * Cognito gives credentials only for a token it issued to that identity. Things are the robots
 * added with addRobot; nicknames, timed tasks and history runs are kept per thing.
 */
public final class RobotCloud {
    public static final String MQTT_HOST = "robot.iot.us-east-1.standin";
    static final String REGION = "us-east-1";
    private static final char[] PASSWORD = "standin".toCharArray();
    private static RobotCloud running;

    private final Gson gson = new Gson();
    private HttpsServer server;
    private RobotBroker broker;
    private String base;
    private final Map<String, String> identityOfAccount = new ConcurrentHashMap<>();
    private final Map<String, String> identityOfToken = new ConcurrentHashMap<>();
    private final Map<String, Robot> robots = new ConcurrentHashMap<>();
    private final Map<String, String> nicknames = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> autos = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> history = new ConcurrentHashMap<>();
    private final Map<String, String> records = new ConcurrentHashMap<>();
    public volatile String latestFirmware = "1.1.0";
    private int nextId = 1;

    /** Starts the cloud once per JVM (the AWS SDK reads its regions file once) and returns it. */
    public static synchronized RobotCloud start() throws Exception {
        if (running == null) {
            running = new RobotCloud();
            running.open();
        }
        return running;
    }

    /** A robot bound to the cloud under thingName ("midea-888-" + its serial number), online. */
    public synchronized Robot addRobot(String thingName) {
        return robots.computeIfAbsent(thingName, name -> new Robot(this, broker, name));
    }

    /** The history records of a thing (as the history query answers them). */
    public List<JsonObject> history(String thingName) {
        return new ArrayList<>(history.getOrDefault(thingName, new ArrayList<>()));
    }

    static String upgradeTopic(String thingName) {
        return "Grit_Tech/device_upgrade/" + thingName;
    }

    synchronized void recordRun(String thingName, int seconds, JsonObject map) {
        String file = thingName + "-" + (nextId++) + ".json";
        records.put(file, map.toString());
        JsonObject run = new JsonObject();
        run.addProperty("File_Name", file);
        run.addProperty("Timestamp", System.currentTimeMillis() / 1000);
        run.addProperty("Clean_Time_S", seconds);
        run.addProperty("Clean_Area_M2", seconds / 10.0);
        run.addProperty("File_Name_URL", base + "/records/" + file);
        history.computeIfAbsent(thingName, t -> new ArrayList<>()).add(run);
    }

    private void open() throws Exception {
        SSLContext tls = tls();
        broker = new RobotBroker(tls, 443);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::serve);
        server.start();
        base = "https://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("robot.cloud", base);
        File regions = File.createTempFile("robot-regions", ".xml");
        regions.deleteOnExit();
        String host = "127.0.0.1:" + server.getAddress().getPort();
        StringBuilder xml = new StringBuilder("<XmlFile><Regions><Region><Name>" + REGION + "</Name><Domain>amazonaws.com</Domain>");
        for (String service : new String[]{"cognito-identity", "iot", "iotdata", "data.iot", "lambda"}) {
            xml.append("<Endpoint><ServiceName>").append(service).append("</ServiceName><Http>false</Http><Https>true</Https><Hostname>")
                    .append(host).append("</Hostname></Endpoint>");
        }
        xml.append("</Region></Regions></XmlFile>");
        Files.write(regions.toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.getPath());
    }

    /** A new self-signed key for 127.0.0.1 and MQTT_HOST (made with the JDK's keytool), trusted by this JVM. */
    private static SSLContext tls() throws Exception {
        File dir = Files.createTempDirectory("robot-cloud").toFile();
        File keys = new File(dir, "keys.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "robot", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1,dns:" + MQTT_HOST, "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD)).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys.toPath())) {
            keyStore.load(in, PASSWORD);
        }
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("robot", keyStore.getCertificate("robot"));
        File trust = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trust)) {
            trustStore.store(out, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return context;
    }

    /**
     * No request here is checked for a SigV4 signature or any Authorization header, unlike AWS,
     * which refuses unsigned or wrongly signed calls with 403.
     */
    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        Object answer;
        int code = 200;
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        if (target != null && target.endsWith("GetCredentialsForIdentity")) {
            answer = credentials(in);
            if (answer == null) {
                code = 400;
                answer = error("NotAuthorizedException", "Invalid login token.");
            }
        } else if (path.equals("/login")) {
            answer = login(in, exchange.getRequestHeaders().getFirst("x-api-key"));
        } else if (path.startsWith("/thing/nickname/")) {
            answer = nickname(path.endsWith("/set"), in);
        } else if (path.startsWith("/things/") && path.endsWith("/shadow")) {
            Robot robot = robots.get(path.substring("/things/".length(), path.length() - "/shadow".length()));
            if (robot == null) {
                code = 404;
                answer = error("ResourceNotFoundException", "No shadow exists");
            } else {
                // The shadow is built from robot.online and holds only state.reported.connected,
                // unlike AWS IoT, whose GetThingShadow returns the stored document with its
                // metadata, version and timestamp.
                answer = JsonParser.parseString("{\"state\":{\"reported\":{\"connected\":" + robot.online + "}}}");
            }
        } else if (path.startsWith("/2015-03-31/functions/")) {
            answer = lambda(path.split("/")[3], in);
        } else if (path.startsWith("/records/") && records.containsKey(path.substring("/records/".length()))) {
            answer = JsonParser.parseString(records.get(path.substring("/records/".length())));
        } else {
            code = 404;
            answer = error("NotFound", path);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private JsonObject login(JsonObject in, String apiKey) {
        JsonObject answer = new JsonObject();
        String account = text(in, "User_Account");
        if (empty(apiKey) || empty(text(in, "APP_ID")) || empty(text(in, "APP_Key")) || empty(account)) {
            answer.addProperty("Request_Result", "fail");
            answer.addProperty("Fail_Reason", "app or account not given");
            return answer;
        }
        String identity = identityOfAccount.computeIfAbsent(account, a -> REGION + ":" + UUID.randomUUID());
        String token = UUID.randomUUID().toString();
        identityOfToken.put(token, identity);
        answer.addProperty("Request_Result", "success");
        answer.addProperty("Identity_Pool_Id", REGION + ":robot-standin-pool");
        answer.addProperty("Developer_Provider_Name", "login.robot.standin");
        answer.addProperty("End_Point", MQTT_HOST);
        answer.addProperty("Identity_Id", identity);
        answer.addProperty("Token", token);
        answer.addProperty("Token_Duration", 3600);
        answer.addProperty("Region_Info", REGION);
        return answer;
    }

    /** Credentials for the identity when the request carries a token issued to it, else null. */
    private JsonObject credentials(JsonObject in) {
        String identity = text(in, "IdentityId");
        JsonObject logins = in.getAsJsonObject("Logins");
        if (identity == null || logins == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> login : logins.entrySet()) {
            if (identity.equals(identityOfToken.get(login.getValue().getAsString()))) {
                JsonObject credentials = new JsonObject();
                credentials.addProperty("AccessKeyId", "STANDIN" + Math.abs(identity.hashCode()));
                credentials.addProperty("SecretKey", UUID.randomUUID().toString());
                credentials.addProperty("SessionToken", UUID.randomUUID().toString());
                credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
                JsonObject answer = new JsonObject();
                answer.addProperty("IdentityId", identity);
                answer.add("Credentials", credentials);
                return answer;
            }
        }
        return null;
    }

    private JsonObject nickname(boolean set, JsonObject in) {
        String thing = text(in, "Thing_Name");
        JsonObject answer = new JsonObject();
        if (!robots.containsKey(thing) || !identityOfAccount.containsKey(String.valueOf(text(in, "User_Account")))) {
            answer.addProperty("Request_Result", "fail");
            answer.addProperty("Fail_Reason", "unknown thing or account");
            return answer;
        }
        if (set) {
            nicknames.put(thing, text(in, "Nick_Name"));
        } else {
            answer.addProperty("Nick_Name", nicknames.get(thing));
        }
        answer.addProperty("Request_Result", "success");
        return answer;
    }

    private synchronized JsonObject lambda(String function, JsonObject in) {
        String thing = text(in, "Thing_Name");
        JsonObject answer = new JsonObject();
        Robot robot = robots.get(thing);
        if (robot == null) {
            answer.addProperty("Request_Result", "fail");
            answer.addProperty("Fail_Reason", "unknown thing");
            return answer;
        }
        List<JsonObject> things = autos.computeIfAbsent(thing, t -> new ArrayList<>());
        switch (function) {
            case "Midea_User_Add_Auto_By_Thing":
                for (JsonElement auto : in.getAsJsonArray("Auto")) {
                    JsonObject stored = auto.getAsJsonObject().deepCopy();
                    stored.addProperty("Auto_Id", "auto-" + (nextId++));
                    stored.addProperty("Group_Id", "group-" + (nextId++));
                    things.add(stored);
                }
                break;
            case "Midea_User_Update_Auto_By_AutoId":
                for (JsonElement auto : in.getAsJsonArray("Auto")) {
                    int index = indexOf(things, text(auto.getAsJsonObject(), "Auto_Id"));
                    if (index < 0) {
                        answer.addProperty("Request_Result", "fail");
                        answer.addProperty("Fail_Reason", "unknown auto id");
                        return answer;
                    }
                    things.set(index, auto.getAsJsonObject().deepCopy());
                }
                break;
            case "Midea_User_Delete_Auto_By_AutoId":
                for (JsonElement id : in.getAsJsonArray("Delete_Auto_Id")) {
                    int index = indexOf(things, id.getAsString());
                    if (index < 0) {
                        answer.addProperty("Request_Result", "fail");
                        answer.addProperty("Fail_Reason", "unknown auto id");
                        return answer;
                    }
                    things.remove(index);
                }
                break;
            case "Midea_User_Query_Auto_By_Thing": {
                JsonArray groups = new JsonArray();
                for (JsonObject auto : things) {
                    JsonArray group = new JsonArray();
                    group.add(auto);
                    groups.add(group);
                }
                answer.addProperty("Thing_Name", thing);
                answer.add("Auto", groups);
                break;
            }
            case "Midea_Query_History_Map":
                answer.add("History_Map", gson.toJsonTree(history(thing)));
                break;
            case "Midea_Thing_Upgrade_Version_Detection": {
                boolean upgrade = !robot.firmware.equals(latestFirmware);
                answer.addProperty("Upgrade_Flag", upgrade);
                answer.addProperty("Current_Version", robot.firmware);
                answer.addProperty("Upgrade_Version", latestFirmware);
                answer.addProperty("Upgrade_Topic", upgradeTopic(thing));
                JsonObject info = new JsonObject();
                info.addProperty("version", latestFirmware);
                answer.add("Upgrade_Info", info);
                JsonArray description = new JsonArray();
                description.add("firmware " + latestFirmware + " for " + text(in, "APP_Language"));
                answer.add("Upgrade_Description", description);
                break;
            }
            // An unknown function name gets status 200 with a "fail" body in this stub, unlike
            // Lambda, which answers 404 ResourceNotFoundException.
            default:
                answer.addProperty("Request_Result", "fail");
                answer.addProperty("Fail_Reason", "unknown function " + function);
                return answer;
        }
        answer.addProperty("Request_Result", "success");
        return answer;
    }

    private static int indexOf(List<JsonObject> autos, String autoId) {
        for (int i = 0; i < autos.size(); i++) {
            if (autos.get(i).get("Auto_Id").getAsString().equals(autoId)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject error(String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("__type", type);
        error.addProperty("message", message);
        return error;
    }

    private static String text(JsonObject in, String name) {
        JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
