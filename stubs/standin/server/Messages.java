// Stand-in for the app's cloud back end: the message centre, feedback, push bindings and burial-point events.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each user's messages, newest first, by source ("IOT-EQU" device messages, "IOT-SYS" system
 * messages such as home invitations), with their read flags and invitation answers; the user's
 * do-not-disturb setting; the feedback the user sent; the push binding of each user (alias) and
 * the burial-point events the app reported.
 */
public final class Messages {
    private static final Map<String, List<Message>> MESSAGES = new HashMap<>();
    private static final Map<String, Map<String, Object>> MUTE = new HashMap<>();
    private static final Map<String, List<JsonObject>> FEEDBACK = new HashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);
    /** The Basic credentials of the app's push key and master secret (PushHelper), placeholders both sides share. */
    private static final String PUSH_AUTH = "Basic " + Base64.getEncoder()
            .encodeToString("YOUR_APP_KEY:YOUR_MASTER_SECRET".getBytes(StandardCharsets.UTF_8));
    private static final Map<String, JsonObject> PUSH = new ConcurrentHashMap<>();
    private static final List<JsonObject> EVENTS = new CopyOnWriteArrayList<>();

    private Messages() {
    }

    /** One message as the message centre lists it; from and the invitation answer stay on the server. */
    static final class Message {
        String messageId;
        int readFlag;
        Body messageBody = new Body();
        transient String from;
        transient Map<String, String> status;
    }

    static final class Body {
        Map<String, String> notification = new LinkedHashMap<>();
        String extras;
    }

    /**
     * Puts a message in the user's message centre, as the push service does when a device or the
     * home service sends one; extras are the push's extra fields (pushType, homegroupId, ...).
     * Returns the message id.
     */
    public static synchronized String deliver(String uid, String from, String title, String content,
                                              Map<String, String> extras) {
        Message message = new Message();
        message.messageId = String.valueOf(IDS.incrementAndGet());
        message.from = from;
        message.messageBody.notification.put("title", title);
        message.messageBody.notification.put("content", content);
        message.messageBody.extras = new Gson().toJson(extras);
        MESSAGES.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, message);
        return message.messageId;
    }

    /** The push device id (cur_token) the user's alias is bound to; null if none. */
    public static String pushDevice(String uid) {
        JsonObject android = PUSH.get(uid);
        return android == null ? null : android.get("cur_token").getAsString();
    }

    /** "topic:sub_action" of each burial-point event of the user, in the order they arrived. */
    public static List<String> events(String uid) {
        List<String> actions = new ArrayList<>();
        for (JsonObject event : EVENTS) {
            JsonObject msg = event.getAsJsonObject("msgJson");
            if (msg.has("uid") && uid.equals(msg.get("uid").getAsString())) {
                actions.add(event.get("topic").getAsString() + ":" + (msg.has("sub_action") ? msg.get("sub_action").getAsString() : ""));
            }
        }
        return actions;
    }

    static void install(StandInServer server) {
        // The push service answers {status, msg}, status 0 when bound.
        server.route("/push/bind", call -> {
            JsonObject body = call.json();
            Map<String, Object> reply = new LinkedHashMap<>();
            if (!PUSH_AUTH.equals(call.headers.get("authorization"))) {
                reply.put("status", 401);
                reply.put("msg", "unauthorized");
            } else if (!body.has("alias") || !body.has("android") || !body.getAsJsonObject("android").has("cur_token")) {
                reply.put("status", 400);
                reply.put("msg", "alias and android.cur_token required");
            } else {
                PUSH.put(body.get("alias").getAsString(), body.getAsJsonObject("android"));
                reply.put("status", 0);
                reply.put("msg", "bound");
            }
            return new StandInServer.Raw(reply);
        });
        server.route("/mc/v5/app/burialpoint/sendMsg", call -> {
            if (call.param("topic") == null || call.param("msgJson") == null) {
                throw new StandInServer.Refusal(1103, "topic and msgJson required");
            }
            JsonObject event = new JsonObject();
            event.addProperty("topic", call.param("topic"));
            event.add("msgJson", JsonParser.parseString(call.param("msgJson")));
            EVENTS.add(event);
            return null;
        });
        server.route("/mc/v5/app/messagecenter/list", call -> {
            List<Message> all = of(Accounts.uidOf(call), param(call, "from", "IOT-EQU"));
            int pageNum = Integer.parseInt(param(call, "pageNum", "1"));
            int pageSize = Integer.parseInt(param(call, "pageSize", "20"));
            return StandInServer.page(all, pageNum, pageSize, m -> m);
        });
        server.route("/mc/v5/app/messagecenter/assemble/list", call -> {
            String uid = Accounts.uidOf(call);
            List<Map<String, Object>> counts = new ArrayList<>();
            for (String from : new String[]{"IOT-EQU", "IOT-SYS"}) {
                Map<String, Object> count = new LinkedHashMap<>();
                count.put("from", from);
                count.put("unreadCount", of(uid, from).stream().filter(m -> m.readFlag == 0).count());
                counts.add(count);
            }
            return counts;
        });
        server.route("/mc/v5/app/messagecenter/getDetail",
                call -> find(Accounts.uidOf(call), call.param("messageId")));
        server.route("/mc/v5/app/messagecenter/setMessageReaded", call -> {
            for (Message message : named(Accounts.uidOf(call), call.param("messageIds"))) {
                message.readFlag = 1;
            }
            return null;
        });
        server.route("/mc/v5/app/messagecenter/delete", call -> {
            String uid = Accounts.uidOf(call);
            List<Message> gone = named(uid, call.param("messageIds"));
            synchronized (Messages.class) {
                of(uid, null).removeAll(gone);
            }
            return null;
        });
        server.route("/mc/v5/app/messagecenter/getMessageStatus", call -> {
            Message message = find(Accounts.uidOf(call), call.param("messageId"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("messageid", message.messageId);
            reply.put("status", message.status);
            return reply;
        });
        server.route("/mc/v5/app/messagecenter/setMessageStatus", call -> {
            Message message = find(Accounts.uidOf(call), call.param("messageid"));
            JsonObject status = call.json().getAsJsonObject("status");
            Map<String, String> answer = new LinkedHashMap<>();
            for (String name : new String[]{"reject_reason", "action", "accept_member_name"}) {
                answer.put(name, status.has(name) ? status.get(name).getAsString() : "");
            }
            answer.put("types", answer.get("action"));
            message.status = answer;
            return null;
        });
        server.route("/mc/v5/app/messagecenter/getMute", call -> mute(Accounts.uidOf(call)));
        server.route("/mc/v5/app/messagecenter/setMute", call -> {
            Map<String, Object> mute = mute(Accounts.uidOf(call));
            JsonObject body = call.json();
            mute.put("muteFlag", body.get("muteFlag").getAsInt());
            mute.put("muteSetting", new Gson().fromJson(body.get("muteSetting"), List.class));
            return null;
        });
        server.route("/bugu/ccrm/userApi/insertFeedback", call -> {
            String uid = Accounts.uidOf(call);
            String desc = call.param("desc");
            if (desc == null || desc.trim().isEmpty()) {
                throw new StandInServer.Refusal(1103, "请输入反馈内容");
            }
            synchronized (Messages.class) {
                FEEDBACK.computeIfAbsent(uid, k -> new ArrayList<>()).add(call.json());
            }
            return null;
        });
    }

    private static String param(StandInServer.Call call, String name, String otherwise) {
        String value = call.param(name);
        return value == null ? otherwise : value;
    }

    /** The user's messages from one source (all of them when from is null), newest first. */
    private static synchronized List<Message> of(String uid, String from) {
        List<Message> all = MESSAGES.computeIfAbsent(uid, k -> new ArrayList<>());
        if (from == null) {
            return all;
        }
        List<Message> some = new ArrayList<>();
        for (Message message : all) {
            if (from.equals(message.from)) {
                some.add(message);
            }
        }
        return some;
    }

    /** The messages a comma-separated id list names; "-1" names all of the user's messages. */
    private static synchronized List<Message> named(String uid, String ids) {
        List<Message> all = of(uid, null);
        if ("-1".equals(ids)) {
            return new ArrayList<>(all);
        }
        List<String> wanted = Arrays.asList(String.valueOf(ids).split(","));
        List<Message> some = new ArrayList<>();
        for (Message message : all) {
            if (wanted.contains(message.messageId)) {
                some.add(message);
            }
        }
        return some;
    }

    private static synchronized Message find(String uid, String id) throws StandInServer.Refusal {
        for (Message message : of(uid, null)) {
            if (message.messageId.equals(id)) {
                return message;
            }
        }
        throw new StandInServer.Refusal(1103, "消息不存在");
    }

    private static synchronized Map<String, Object> mute(String uid) {
        return MUTE.computeIfAbsent(uid, k -> {
            Map<String, Object> mute = new LinkedHashMap<>();
            mute.put("muteFlag", 0);
            mute.put("muteSetting", new ArrayList<String>());
            return mute;
        });
    }
}
