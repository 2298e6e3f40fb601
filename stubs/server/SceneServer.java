// The small working replacement of the backend that the SDK's URLs name, for tests and the example.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

/**
 * Endpoints are the path after /index.php/; POST form parameters in, JSON out with status 1 (done)
 * or 0 (refused, with msg). Every endpoint but login/synclogin takes the user from the uid inside
 * the common parameter b. State lives in memory, per instance, seeded from stubs/server/data.json.
 */
public class SceneServer {

    private static final String DATA_PATH = "stubs/server/data.json";
    private static final byte[] KEY = "scene-sdk-key".getBytes(StandardCharsets.UTF_8);
    private static final String UNIT = "金币";
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final JsonObject data;
    private final HttpServer http;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> usersByChannel = new HashMap<>();
    private int nextAddressId = 1;

    private static class User {
        final int uid;
        final List<JsonObject> tasks = new ArrayList<>();
        final Map<Integer, Long> cooldownEnds = new HashMap<>();
        final List<JsonObject> records = new ArrayList<>();
        final List<JsonObject> logs = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        JsonObject address;
        int credits;
        int todayCoin;
        LocalDate coinDay = LocalDate.now();
        int idiomIndex;

        User(int uid) {
            this.uid = uid;
        }
    }

    private SceneServer(JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    public static SceneServer start() {
        try {
            String text = Files.readString(Path.of(DATA_PATH), StandardCharsets.UTF_8);
            SceneServer server = new SceneServer(JsonParser.parseString(text).getAsJsonObject());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else if (!path.startsWith("/index.php/")) {
                reply(exchange, refuse("接口不存在"));
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
            } else {
                String endpoint = path.substring("/index.php/".length());
                reply(exchange, answer(endpoint, parseForm(new String(body, StandardCharsets.UTF_8))));
            }
        } catch (IllegalArgumentException e) {
            exchange.sendResponseHeaders(400, -1);
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String endpoint, Map<String, String> form) {
        if (endpoint.equals("login/synclogin")) {
            return login(form);
        }
        User user = userOf(form.get("b"));
        if (user == null) {
            return refuse("用户不存在");
        }
        switch (endpoint) {
            case "adreport/daily_active":
            case "adreport":
                return done(new JsonObject());
            case "Task/ad_reward":
                return adReward(user);
            case "zpzkw/pgy_award":
                return markClaimable(findTask(user, "id", form.get("task_id"), 0));
            case "seniority/lx_success_report":
                return markClaimable(findTask(user, "logid", form.get("logid"), 102));
            case "seniority/lh_success_report":
                return markClaimable(findTask(user, "pullPkg", form.get("packagename"), 103));
            case "taskcenter/task_index":
                return taskIndex(user);
            case "taskcenter/award":
                return award(user, findTask(user, "id", form.get("task_id"), 0));
            case "Mycenter/mycenter":
                return mycenter(user);
            case "Creditinfo/getCredits": {
                JsonObject out = done(page(user.records, form));
                out.addProperty("credits", user.credits);
                return out;
            }
            case "channeldhzkw/products_online": {
                JsonObject products = new JsonObject();
                products.addProperty("unit", UNIT);
                // the reply for page N holds both kinds' products of pages 1 to N
                int upTo = pageOf(form) * PAGE_SIZE;
                products.add("online", slice(rows("online"), 0, upTo));
                products.add("offline", slice(rows("offline"), 0, upTo));
                return done(products);
            }
            case "channeldhzkw/convert":
                return convert(user, find(rows("offline"), "product_id", form.get("product_id")));
            case "channeldhzkw/logs":
                return done(page(user.logs, form));
            case "channeldhzkw/address":
                return done(user.address); // none yet: status 1 without data
            case "channeldhzkw/address_set":
                return setAddress(user, form);
            case "channeldhzkw/get_product":
                return getProduct(user, form);
            case "channeldhzkw/logs_online":
                return done(page(user.orders, form));
            case "bu/idiom":
                return idiom(user);
            case "bu/submit_idiom":
                return submitIdiom(user, form);
            default:
                return refuse("接口不存在");
        }
    }

    private JsonObject login(Map<String, String> form) {
        String channelUserId = form.get("channel_user_id");
        if (channelUserId == null || channelUserId.isEmpty()) {
            return refuse("缺少用户标识");
        }
        String key = form.getOrDefault("channel_id", "") + "\n" + channelUserId;
        User user = usersByChannel.get(key);
        if (user == null) {
            user = new User(users.size() + 1);
            JsonObject defaults = data.getAsJsonObject("task_defaults");
            for (JsonObject template : rows("tasks")) {
                JsonObject task = template.deepCopy();
                for (Entry<String, JsonElement> field : defaults.entrySet()) {
                    if (!task.has(field.getKey())) {
                        task.add(field.getKey(), field.getValue().deepCopy());
                    }
                }
                user.tasks.add(task);
            }
            users.add(user);
            usersByChannel.put(key, user);
        }
        JsonObject uid = new JsonObject();
        uid.addProperty("uid", user.uid);
        return done(uid);
    }

    /** The user whose uid is in b: URL-safe Base64 of the JSON bytes XOR-ed with KEY. */
    private User userOf(String b) {
        if (b == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.getUrlDecoder().decode(b.trim());
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= KEY[i % KEY.length];
            }
            String json = new String(bytes, StandardCharsets.UTF_8);
            int uid = JsonParser.parseString(json).getAsJsonObject().get("uid").getAsInt();
            return uid >= 1 && uid <= users.size() ? users.get(uid - 1) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- tasks

    private JsonObject adReward(User user) {
        JsonObject task = findTask(user, "action", "38", 0);
        if (task == null || num(task, "task_status") == 4) {
            return refuse("任务已完成");
        }
        int vtimes = num(task, "vtimes") + 1;
        task.addProperty("vtimes", vtimes);
        if (vtimes >= num(task, "num")) {
            task.addProperty("task_status", 4);
        }
        long cooldown = num(task, "cdtime") * 1000L;
        user.cooldownEnds.put(num(task, "id"), System.currentTimeMillis() + cooldown);
        addCoins(user, "看视频奖励", num(task, "amount"));
        return done(new JsonObject());
    }

    private JsonObject markClaimable(JsonObject task) {
        if (task == null) {
            return refuse("任务不存在");
        }
        if (num(task, "task_status") == 4) {
            return refuse("任务已完成");
        }
        task.addProperty("task_status", 3);
        JsonObject logid = new JsonObject();
        logid.add("logid", task.get("logid"));
        return done(logid);
    }

    private JsonObject taskIndex(User user) {
        long now = System.currentTimeMillis();
        for (JsonObject task : user.tasks) {
            long left = user.cooldownEnds.getOrDefault(num(task, "id"), 0L) - now;
            task.addProperty("sy_time", left > 0 ? (int) ((left + 999) / 1000) : 0);
        }
        JsonObject index = new JsonObject();
        index.addProperty("unit", UNIT);
        JsonArray daily = new JsonArray();
        user.tasks.forEach(daily::add);
        index.add("daily", daily);
        return done(index);
    }

    private JsonObject award(User user, JsonObject task) {
        if (task == null) {
            return refuse("任务不存在");
        }
        if (num(task, "task_status") != 3) {
            return refuse(num(task, "task_status") == 4 ? "奖励已领取" : "任务未完成");
        }
        task.addProperty("task_status", 4);
        addCoins(user, "任务奖励", num(task, "amount"));
        return done(amount(num(task, "amount")));
    }

    private JsonObject idiom(User user) {
        List<JsonObject> idioms = rows("idioms");
        JsonObject question = idioms.get(user.idiomIndex++ % idioms.size()).deepCopy();
        question.remove("answer");
        return done(question);
    }

    private JsonObject submitIdiom(User user, Map<String, String> form) {
        JsonObject question = find(rows("idioms"), "id", form.get("id"));
        if (question == null) {
            return refuse("题目不存在");
        }
        String answer = question.get("answer").getAsString();
        boolean right = answer.equals(form.getOrDefault("answer", "").trim());
        int coins = right ? num(question, "amount") : 0;
        if (right) {
            addCoins(user, "成语答题", coins);
        }
        JsonObject result = new JsonObject();
        result.addProperty("right", right);
        result.addProperty("answer", answer);
        result.addProperty("amount", coins);
        return done(result);
    }

    // ---------------------------------------------------------------- coins and exchanges

    private JsonObject mycenter(User user) {
        JsonObject coins = new JsonObject();
        coins.addProperty("credits", user.credits);
        coins.addProperty("todaycoin", todayCoin(user));
        return done(coins);
    }

    private JsonObject convert(User user, JsonObject product) {
        if (product == null) {
            return refuse("商品不存在");
        }
        if (!spend(user, num(product, "product_price"))) {
            return refuse("金币不足");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        JsonObject log = new JsonObject();
        log.add("product_name", product.get("product_name"));
        log.addProperty("code", code.toString());
        log.addProperty("edittime", now());
        user.logs.add(0, log);
        JsonObject result = new JsonObject();
        result.addProperty("code", code.toString());
        return done(result);
    }

    private JsonObject setAddress(User user, Map<String, String> form) {
        String[] fields = {"name", "mobile", "address"};
        for (String field : fields) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                return refuse("请填写完整的收货信息");
            }
        }
        if (user.address == null) {
            user.address = new JsonObject();
            user.address.addProperty("id", nextAddressId++);
        }
        for (String field : fields) {
            user.address.addProperty(field, form.get(field).trim());
        }
        return done(user.address);
    }

    private JsonObject getProduct(User user, Map<String, String> form) {
        JsonObject product = find(rows("online"), "id", form.get("product_id"));
        if (product == null) {
            return refuse("商品不存在");
        }
        JsonObject address = user.address;
        if (address == null || !address.get("id").getAsString().equals(form.get("address_id"))) {
            return refuse("收货地址无效");
        }
        if (!spend(user, num(product, "act_amount"))) {
            return refuse("金币不足");
        }
        JsonObject order = new JsonObject();
        order.add("product_name", product.get("name"));
        order.add("amount", product.get("act_amount"));
        order.addProperty("status", 0);
        order.addProperty("edittime", now());
        order.addProperty("branch", "待发货");
        order.addProperty("adddate", System.currentTimeMillis() / 1000);
        order.add("name", address.get("name"));
        order.add("mobile", address.get("mobile"));
        order.add("address", address.get("address"));
        order.addProperty("ordernum", "");
        user.orders.add(0, order);
        return done(null);
    }

    private boolean spend(User user, int price) {
        if (price > user.credits) {
            return false;
        }
        user.credits -= price; // spending adds no record to the earnings list
        return true;
    }

    private void addCoins(User user, String ctype, int amount) {
        user.credits += amount;
        user.todayCoin = todayCoin(user) + amount;
        JsonObject record = new JsonObject();
        record.addProperty("ctype", ctype);
        record.addProperty("amount", amount);
        record.addProperty("addtime", now());
        user.records.add(0, record);
    }

    private int todayCoin(User user) {
        if (!LocalDate.now().equals(user.coinDay)) {
            user.coinDay = LocalDate.now();
            user.todayCoin = 0;
        }
        return user.todayCoin;
    }

    // ---------------------------------------------------------------- helpers

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        JsonObject files = data.getAsJsonObject("files");
        if (!files.has(name)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = files.get(name).getAsString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        send(exchange, bytes);
    }

    private void reply(HttpExchange exchange, JsonObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static JsonObject done(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        if (data != null) {
            out.add("data", data);
        }
        return out;
    }

    private static JsonObject refuse(String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        out.addProperty("msg", msg);
        return out;
    }

    private static JsonObject amount(int amount) {
        JsonObject out = new JsonObject();
        out.addProperty("amount", amount);
        out.addProperty("unit", UNIT);
        return out;
    }

    /** Rows ten a page, page from 1; a page past the end is empty. */
    private static JsonArray page(List<JsonObject> rows, Map<String, String> form) {
        int page = pageOf(form);
        return slice(rows, (page - 1) * PAGE_SIZE, page * PAGE_SIZE);
    }

    private static int pageOf(Map<String, String> form) {
        try {
            return Math.max(1, Math.min(100000, Integer.parseInt(form.getOrDefault("page", "1").trim())));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JsonArray slice(List<JsonObject> rows, int from, int to) {
        JsonArray out = new JsonArray();
        for (int i = from; i < rows.size() && i < to; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> rows = new ArrayList<>();
        data.getAsJsonArray(name).forEach(row -> rows.add(row.getAsJsonObject()));
        return rows;
    }

    private JsonObject findTask(User user, String field, String value, int action) {
        for (JsonObject task : user.tasks) {
            if ((action == 0 || num(task, "action") == action) && matches(task, field, value)) {
                return task;
            }
        }
        return null;
    }

    private static JsonObject find(List<JsonObject> rows, String field, String value) {
        for (JsonObject row : rows) {
            if (matches(row, field, value)) {
                return row;
            }
        }
        return null;
    }

    private static boolean matches(JsonObject row, String field, String value) {
        return value != null && row.has(field) && value.trim().equals(row.get(field).getAsString());
    }

    private static int num(JsonObject row, String field) {
        return row.get(field).getAsInt();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
