// Stand-in for a robot vacuum bound to the robot cloud, which can't be had here: it answers the app's commands over the broker.
package standin.robot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import standin.camera.CameraService;

/**
 * One robot: it records every command the app publishes to ".../notify_app_2_device/THING", keeps
 * its state (mode/status, volume, consumables, saved walls/areas/dot, a small floor plan) and
 * answers on ".../notify_device_2_app/THING" with gzip-compressed JSON messages: 0 work status,
 * 2 map (the format MapImageUtil reads), 4 device info, 6 consumables, 7 path, and upgrade
 * progress ("working_status") after an upgrade is sent to its upgrade topic. Its camera is a device
 * of the camera service stand-in, under the UID its device info reports as "TUTKUUID".
 */
public final class Robot {
    static final String COMMAND_PREFIX = "Grit_Tech/device_change/notify_app_2_device/";
    static final String NOTIFY_PREFIX = "Grit_Tech/device_change/notify_device_2_app/";
    static final int ROWS = 12;
    static final int COLUMNS = 16;

    public final String thingName;
    public final String cameraUid;
    public volatile String firmware = "1.0.0";
    public volatile boolean online = true;
    private final RobotBroker broker;
    private final RobotCloud cloud;
    private final List<JsonObject> commands = new ArrayList<>();
    private int mode = 6;
    private int status = 0;
    private int volume = 50;
    private int fanSuction = 1;
    private long runStart = 0;
    private boolean mapped = true;
    private JsonArray virtualWall;
    private JsonArray whichToClean;
    private JsonArray dotClean;
    private final Map<String, Integer> consumableUse = new LinkedHashMap<>();

    Robot(RobotCloud cloud, RobotBroker broker, String thingName) {
        this.cloud = cloud;
        this.broker = broker;
        this.thingName = thingName;
        cameraUid = "CAMERA-" + thingName;
        CameraService.addDevice(cameraUid, "admin", "CAMERA_PASSWORD_PLACEHOLDER");
        for (String part : new String[]{"Strainer", "MainBrush", "SideBrush", "Sensor"}) {
            consumableUse.put(part, 30);
        }
        broker.subscribe(COMMAND_PREFIX + thingName, (topic, payload) -> onCommand(payload));
        broker.subscribe(RobotCloud.upgradeTopic(thingName), (topic, payload) -> onUpgrade(payload));
    }

    /** The commands received so far, oldest first, as the app sent them. */
    public synchronized List<JsonObject> commands() {
        return new ArrayList<>(commands);
    }

    /** The last command received with this MessageType, or null. */
    public synchronized JsonObject lastCommand(int messageType) {
        for (int i = commands.size() - 1; i >= 0; i--) {
            JsonElement type = commands.get(i).get("MessageType");
            if (type != null && type.getAsInt() == messageType) {
                return commands.get(i);
            }
        }
        return null;
    }

    /** Publishes a status message of its own (e.g. a fault: {"MessageType":1,"ErrCode":"..."}). */
    public void report(JsonObject message) {
        byte[] json = message.toString().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(json);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        broker.publish(NOTIFY_PREFIX + thingName, out.toByteArray());
    }

    private void onCommand(byte[] payload) {
        JsonObject cmd = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
        synchronized (this) {
            commands.add(cmd);
        }
        if (!cmd.has("MessageType")) {
            return;
        }
        switch (cmd.get("MessageType").getAsInt()) {
            case 0x00: // device info
            case 0x0E:
                report(info());
                break;
            case 0x01: // full clean: start / stop / pause / resume
                setWork(0, cmd.get("Status").getAsInt());
                break;
            case 0x02: // docking
                if (mode == 0 && runStart != 0) {
                    cloud.recordRun(thingName, cleanSeconds(), map(true));
                    runStart = 0;
                }
                setWork(4, cmd.get("Status").getAsInt());
                break;
            case 0x0B:
                volume = cmd.get("AudioVolume").getAsInt();
                report(info());
                break;
            case 0x0C:
                fanSuction = cmd.get("FanSuction").getAsInt();
                report(info());
                break;
            case 0x0F:
                virtualWall = saved(cmd);
                report(map(false));
                break;
            case 0x22:
                whichToClean = saved(cmd);
                report(map(false));
                break;
            case 0x11:
                dotClean = JsonParser.parseString(cmd.get("PointInfo").getAsString()).getAsJsonArray();
                report(map(false));
                break;
            case 0x12: // reset map
                mapped = false;
                virtualWall = whichToClean = dotClean = null;
                report(map(false));
                break;
            case 0x13: // states
                report(work());
                report(map(false));
                break;
            case 0x14: // upload map
                report(map(false));
                report(path());
                break;
            case 0x16:
                report(consumables());
                break;
            case 0x17: {
                String[] parts = {"Strainer", "MainBrush", "SideBrush", "Sensor"};
                int type = cmd.get("Type").getAsInt();
                if (type >= 0 && type < parts.length) {
                    consumableUse.put(parts[type], 0);
                }
                report(consumables());
                break;
            }
            default:
                break;
        }
    }

    private void onUpgrade(byte[] payload) {
        JsonObject info = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
        for (String step : new String[]{"download", "install", "success"}) {
            JsonObject message = new JsonObject();
            message.addProperty("working_status", step);
            message.addProperty("current_status_percentage", step.equals("download") ? 50 : 100);
            report(message);
        }
        firmware = info.get("version").getAsString();
    }

    private void setWork(int newMode, int newStatus) {
        if (newMode == 0 && newStatus == 1) {
            runStart = System.currentTimeMillis();
            mapped = true;
        }
        mode = newMode;
        status = newStatus;
        report(work());
    }

    private int cleanSeconds() {
        return runStart == 0 ? 0 : (int) ((System.currentTimeMillis() - runStart) / 1000);
    }

    /** The entries the app saved (saveType not 0), as its PointInfo lists them. */
    private static JsonArray saved(JsonObject cmd) {
        JsonArray saved = new JsonArray();
        for (JsonElement entry : JsonParser.parseString(cmd.get("PointInfo").getAsString()).getAsJsonArray()) {
            if (entry.getAsJsonObject().get("saveType").getAsInt() != 0) {
                saved.add(entry);
            }
        }
        return saved;
    }

    private JsonObject work() {
        JsonObject message = new JsonObject();
        message.addProperty("MessageType", 0);
        message.addProperty("mode", mode);
        message.addProperty("Status", status);
        return message;
    }

    private JsonObject info() {
        JsonObject message = new JsonObject();
        message.addProperty("MessageType", 4);
        message.addProperty("FanSuction", fanSuction);
        message.addProperty("AudioVolume", volume);
        message.addProperty("AudioBag", 0);
        message.addProperty("DeviceName", "robot");
        message.addProperty("DeviceSN", thingName);
        message.addProperty("McuVer", firmware);
        message.addProperty("TUTKUUID", cameraUid);
        return message;
    }

    private JsonObject consumables() {
        JsonObject message = new JsonObject();
        message.addProperty("MessageType", 6);
        for (Map.Entry<String, Integer> part : consumableUse.entrySet()) {
            message.addProperty(part.getKey() + "CurUseTime", String.valueOf(part.getValue()));
            message.addProperty(part.getKey() + "TotalTime", "300");
        }
        return message;
    }

    /**
     * A map message: a walled room of ROWS x COLUMNS cells ('2' walls, '1' floor) with the
     * charger at row 10, column 8; all unknown after a map reset. With withPath, also the path.
     */
    JsonObject map(boolean withPath) {
        StringBuilder cells = new StringBuilder();
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                boolean wall = r == 0 || c == 0 || r == ROWS - 1 || c == COLUMNS - 1;
                cells.append(!mapped ? '0' : wall ? '2' : '1');
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("MessageType", 2);
        message.addProperty("BatteryLv", 80);
        message.addProperty("cleanarea", cleanSeconds() / 10);
        message.addProperty("cleantime", cleanSeconds());
        message.addProperty("MapWidth", COLUMNS);
        message.addProperty("MapHeight", ROWS);
        message.addProperty("OriginX", -ROWS / 2);
        message.addProperty("OriginY", -COLUMNS / 2);
        message.addProperty("MapData", cells.toString());
        message.addProperty("ChargerX", mapped ? 10 : -1);
        message.addProperty("ChargerY", mapped ? 8 : -1);
        if (virtualWall != null) {
            message.add("VirtualWall", virtualWall);
        }
        if (whichToClean != null) {
            message.add("WhichToClean", whichToClean);
        }
        if (dotClean != null) {
            message.add("DotClean", dotClean);
        }
        if (withPath) {
            JsonObject path = path();
            message.add("PoseX", path.get("PoseX"));
            message.add("PoseY", path.get("PoseY"));
        }
        return message;
    }

    /** A path message: from the charger along row 10 to column 3, then up to row 4. */
    private JsonObject path() {
        JsonArray poseX = new JsonArray();
        JsonArray poseY = new JsonArray();
        int[][] points = {{10, 8}, {10, 3}, {4, 3}};
        for (int[] point : points) {
            poseX.add(point[0]);
            poseY.add(point[1]);
        }
        JsonObject message = new JsonObject();
        message.addProperty("MessageType", 7);
        message.add("PoseX", poseX);
        message.add("PoseY", poseY);
        return message;
    }
}
