/*
 * Stand-in for the app's book server, which can't be had. It serves, on 127.0.0.1, the paths the
 * app calls (chapter index, catalogue, chapter show and content, read record, discount tiers,
 * batch purchase, shelf (adding and removing), ad reward, promo channels, recommendations, book detail, recharge, orders, coupons,
 * support contacts, VIP page and gifts, month cards, feedback) with the JSON shapes the app's
 * entry classes read, computed from the data file books.json beside it and from per-user state
 * kept in memory: the user is the "uid" request header. The port comes from the system property
 * bookserver.port (0, the default, picks a free port). Payment is billing and is not rebuilt:
 * /pay/order records an unpaid order and answers the pay parameters, and nothing credits coins;
 * every balance starts at 0 and only test code adds to it, through credit(uid, coins).
 */
package bookserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executors;

public class BookServer {

    public static final String PORT_PROPERTY = "bookserver.port";

    private static final int OK = 10000;
    private static final int FAILED = 10001;
    private static final int CANNOT_AFFORD = 10006;
    private static final int MUST_BUY = 10007;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final JsonObject config;
    private final Map<Integer, JsonObject> books = new LinkedHashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final List<String> failing = new ArrayList<>();
    private final HttpServer http;
    private final byte[] image;
    private int nextOrder = 1;

    /** Per-user state; a uid without a profile in the data file is a guest. */
    private static class User {
        final int uid;
        final JsonObject profile;
        int coins;
        int arch;
        boolean autoBuy;
        final Set<Integer> shelf = new LinkedHashSet<>();
        final Map<Integer, Integer> readRecord = new HashMap<>();
        final Map<Integer, Set<Integer>> bought = new HashMap<>();
        final Set<Integer> gifts = new HashSet<>();
        final List<Card> cards = new ArrayList<>();
        final List<Map<String, String>> feedback = new ArrayList<>();
        final List<Map<String, String>> orders = new ArrayList<>();
        /** Reward videos rewarded (the ad service itself is not rebuilt). */
        int rewards;

        User(int uid, JsonObject profile) {
            this.uid = uid;
            this.profile = profile;
        }
    }

    /** A bought month card: its order id, its offer, the day it started and the days claimed. */
    private static class Card {
        final String orderId;
        final JsonObject offer;
        final LocalDate start;
        final Set<Integer> claimed = new TreeSet<>();

        Card(String orderId, JsonObject offer, LocalDate start) {
            this.orderId = orderId;
            this.offer = offer;
            this.start = start;
        }
    }

    private BookServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(resource("books.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        try (InputStream in = resource("placeholder.png")) {
            image = in.readAllBytes();
        }
        config = data.getAsJsonObject("config");
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject book = e.getAsJsonObject();
            if (book.has("generate")) {
                // A long book is made from one rule: count chapters whose name and text carry the
                // chapter's number.
                JsonObject rule = book.getAsJsonObject("generate");
                JsonArray chapters = new JsonArray();
                for (int i = 1; i <= rule.get("count").getAsInt(); i++) {
                    JsonObject chapter = new JsonObject();
                    chapter.addProperty("name", String.format(rule.get("name").getAsString(), i));
                    chapter.addProperty("text", String.format(rule.get("text").getAsString(), i));
                    chapters.add(chapter);
                }
                book.add("chapters", chapters);
            }
            books.put(book.get("id").getAsInt(), book);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "bookserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = BookServer.class.getResourceAsStream(name);
        if (in == null) throw new IOException("bookserver/" + name + " is not on the class path");
        return in;
    }

    /** Starts a server on the port given by the system property bookserver.port (0 = a free port). */
    public static BookServer start() throws IOException {
        return new BookServer(Integer.getInteger(PORT_PROPERTY, 0));
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Book server at " + start().url());
    }

    /** The server's base URL, e.g. http://127.0.0.1:NNNN; its images are served under it too. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- test-only access to the state ----

    /** Test code only: adds coins to a user's balance (nothing else credits coins). */
    public synchronized void credit(int uid, int coins) {
        user(uid).coins += coins;
    }

    /** Test code only: gives the user the month card with this id, starting today; returns its order id. */
    public synchronized String giveMonthCard(int uid, int cardId) {
        Card card = new Card(newOrderId(), find(data.getAsJsonArray("month_cards"), "id", String.valueOf(cardId)), LocalDate.now());
        user(uid).cards.add(card);
        return card.orderId;
    }

    public synchronized int coins(int uid) {
        return user(uid).coins;
    }

    public synchronized int arch(int uid) {
        return user(uid).arch;
    }

    public synchronized Set<Integer> bought(int uid, int bid) {
        return new TreeSet<>(user(uid).bought.getOrDefault(bid, new TreeSet<>()));
    }

    public synchronized List<Integer> shelf(int uid) {
        return new ArrayList<>(user(uid).shelf);
    }

    public synchronized Integer readRecord(int uid, int bid) {
        return user(uid).readRecord.get(bid);
    }

    public synchronized List<Map<String, String>> feedback(int uid) {
        return new ArrayList<>(user(uid).feedback);
    }

    public synchronized List<Map<String, String>> orders(int uid) {
        return new ArrayList<>(user(uid).orders);
    }

    /** Forgets every user's state, so a test starts from the data file alone. */
    public synchronized void reset() {
        users.clear();
        failing.clear();
    }

    /** Test code only: the requests whose path starts with this prefix fail (HTTP 500) until reset(). */
    public synchronized void fail(String pathPrefix) {
        failing.add(pathPrefix);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.matches(".*\\.(png|jpg|gif)")) {
                send(exchange, 200, "image/png", image);
                return;
            }
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            int uid;
            try {
                uid = Integer.parseInt(exchange.getRequestHeaders().getFirst("uid"));
            } catch (NumberFormatException e) {
                uid = 0;
            }
            JsonObject reply;
            synchronized (this) {
                for (String prefix : failing) if (path.startsWith(prefix)) throw new IllegalStateException("failing: " + path);
                reply = route(path, q, user(uid));
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private JsonObject route(String path, Map<String, String> q, User u) {
        String[] p = path.split("/");
        switch (path) {
            case "/chapter/index": return chapterIndex(q);
            case "/chapter/show": return chapterShow(q, u);
            case "/chapter/read_record": return readRecord(q, u);
            case "/chapter/discount": return discount(q, u);
            case "/chapter/batch_read": return batchRead(q, u);
            case "/shelf/add": return shelfAdd(q, u);
            case "/shelf/del": return shelfDel(q, u);
            case "/ad/reward_get": return adRewardGet(u);
            case "/ad/reward_status": return adRewardStatus(u);
            case "/ad/report": return reply(OK, "success", null);
            case "/channel/index": return channel(q);
            case "/recom/getrecom": return recommend(q);
            case "/book/show": return bookShow(q, u);
            case "/pay/index": return payIndex();
            case "/pay/order": return payOrder(q, u);
            case "/pay/recharge_login": return reply(OK, "success", obj("is_recharge_login", guest(u) ? 1 : 0));
            case "/user/coupon_select": return couponSelect(q, u);
            case "/system/config": return reply(OK, "success", obj("config", config.get("contacts")));
            case "/vip/index": return vipIndex(u);
            case "/vip/get_gift": return vipGift(q, u);
            case "/month_card/list": return monthCardList(u);
            case "/month_card/receive": return monthCardReceive(q, u);
            case "/user/feedback": return feedback(q, u);
            default:
                if (p.length == 3 && p[1].equals("catalogue")) return catalogue(integer(p[2]), u);
                if (p.length == 4 && p[1].equals("book") && p[2].equals("info")) return bookInfo(integer(p[3]));
                if (p.length == 4 && p[1].equals("content")) return content(integer(p[2]), integer(p[3]), u);
                return null;
        }
    }

    // ---- reader ----

    private JsonObject chapterIndex(Map<String, String> q) {
        JsonObject book = books.get(integer(q.get("bid")));
        if (book == null) return reply(FAILED, "书籍不存在", null);
        return reply(OK, "success", obj("chapter_list_link", url() + "/catalogue/" + book.get("id").getAsInt(), "book", book(book),
                "book_info", book(book)));
    }

    private JsonObject catalogue(int bid, User u) {
        JsonObject book = books.get(bid);
        if (book == null) return reply(FAILED, "书籍不存在", null);
        JsonArray list = new JsonArray();
        JsonArray chapters = chapters(book);
        for (int num = 0; num < chapters.size(); num++) {
            String text = chapters.get(num).getAsJsonObject().get("text").getAsString();
            list.add(obj("id", String.valueOf(chapterId(bid, num)), "num", String.valueOf(num),
                    "name", chapterName(book, num), "coin", String.valueOf(price(book, num)),
                    "is_buy", owns(u, book, num) ? 1 : 0, "label", price(book, num) > 0 ? "付费" : "免费",
                    "length", String.valueOf(text.length()), "link", contentLink(bid, num)));
        }
        JsonObject reply = reply(OK, "success", null);
        reply.add("chapter_list", list);
        return reply;
    }

    private JsonObject chapterShow(Map<String, String> q, User u) {
        JsonObject book = books.get(integer(q.get("bid")));
        if (book == null) return reply(FAILED, "书籍不存在", null);
        int num = integer(q.get("num"));
        if (num < 0 || num >= chapters(book).size()) return reply(FAILED, "章节不存在", null);
        boolean forceRead = "1".equals(q.get("force_read"));
        if (forceRead) {
            // Buying with the auto-subscribe box ticked keeps buying the next locked chapters.
            u.autoBuy = "1".equals(q.get("auto_buy_status"));
        }
        int bid = book.get("id").getAsInt();
        int cost = userPrice(u, book, num);
        if (!owns(u, book, num) && (forceRead || u.autoBuy) && balance(u) >= cost) {
            spend(u, cost);
            u.bought.computeIfAbsent(bid, k -> new TreeSet<>()).add(num);
        }
        if (owns(u, book, num)) {
            JsonObject current = obj("id", String.valueOf(chapterId(bid, num)), "num", String.valueOf(num),
                    "name", chapterName(book, num), "coin", String.valueOf(price(book, num)), "link", contentLink(bid, num));
            boolean upsell = price(book, num) > 0 && activeCards(u).isEmpty();
            JsonArray cards = data.getAsJsonArray("month_cards");
            return reply(OK, "success", obj("current", current, "book", book(book),
                    "shelf_status", u.shelf.contains(bid) ? 1 : 0, "super_vip", vip(u) ? 1 : 0,
                    "forced_buying", upsell ? book.get("forced_buying").getAsInt() : 0,
                    "month_card_img", config.get("month_card_img"),
                    "month_card_id", cards.get(0).getAsJsonObject().get("id"),
                    "ad_chapter", book.get("ad_chapter"), "user_coin", String.valueOf(u.coins)));
        }
        int code = balance(u) >= cost ? MUST_BUY : CANNOT_AFFORD;
        int vipCoin = vipPrice(price(book, num));
        JsonObject noLook = obj("bid", String.valueOf(bid), "num", String.valueOf(num),
                "coin", String.valueOf(price(book, num)), "vip_coin", String.valueOf(vipCoin),
                "is_vip_user", vip(u) ? 1 : 0, "user_coin", String.valueOf(u.coins), "user_arch", u.arch,
                "chapter_name", chapterName(book, num), "chapter_link", contentLink(bid, num),
                "is_auto_buy", u.autoBuy ? 1 : 0, "discount", number(bestDiscount()),
                "discount_desc", vip(u) ? "VIP会员价" + vipCoin + "书币" : "开通VIP本章仅需" + vipCoin + "书币");
        return reply(code, code == MUST_BUY ? "本章为付费章节" : "余额不足，请充值", noLook);
    }

    private JsonObject content(int bid, int num, User u) {
        JsonObject book = books.get(bid);
        if (book == null || num < 0 || num >= chapters(book).size()) return reply(FAILED, "章节不存在", null);
        String[] paragraphs = chapters(book).get(num).getAsJsonObject().get("text").getAsString().split("\n");
        // A locked chapter is served as a preview: its first paragraph only.
        int shown = owns(u, book, num) ? paragraphs.length : 1;
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < shown; i++) {
            body.append("<p>").append(paragraphs[i]).append("</p>");
        }
        JsonObject reply = reply(OK, "success", null);
        reply.add("chapter_info", obj("id", String.valueOf(chapterId(bid, num)), "bid", String.valueOf(bid),
                "num", String.valueOf(num), "name", chapterName(book, num), "body", body.toString()));
        return reply;
    }

    private JsonObject readRecord(Map<String, String> q, User u) {
        JsonObject book = books.get(integer(q.get("bid")));
        int num = integer(q.get("num"));
        if (book == null || num < 0 || num >= chapters(book).size()) return reply(FAILED, "章节不存在", null);
        u.readRecord.put(book.get("id").getAsInt(), num);
        return reply(OK, "success", null);
    }

    /** Bulk tiers from chapter num on: buy_num chapters (fewer near the end), priced at the tier's discount. */
    private List<JsonObject> tiers(JsonObject book, int num, User u) {
        List<JsonObject> tiers = new ArrayList<>();
        int left = chapters(book).size() - num;
        int previous = 0;
        for (JsonElement e : data.getAsJsonArray("discounts")) {
            int n = Math.min(e.getAsJsonObject().get("buy_num").getAsInt(), left);
            if (num < 0 || n <= previous) continue;
            previous = n;
            int coin = 0;
            int need = 0;
            for (int i = num; i < num + n; i++) {
                if (!owns(u, book, i)) {
                    coin += price(book, i);
                    need++;
                }
            }
            double discount = e.getAsJsonObject().get("discount").getAsDouble();
            tiers.add(obj("buy_num", n, "need_buy_num", need, "coin", coin,
                    "discount_coin", (int) Math.round(coin * discount / 10), "discount", discount));
        }
        return tiers;
    }

    private JsonObject discount(Map<String, String> q, User u) {
        JsonObject book = books.get(integer(q.get("bid")));
        if (book == null) return reply(FAILED, "书籍不存在", null);
        int num = integer(q.get("num"));
        List<JsonObject> tiers = tiers(book, num, u);
        if (tiers.isEmpty()) return reply(FAILED, "没有可购买的章节", null);
        return reply(OK, "success", obj("user_coin", String.valueOf(u.coins), "user_arch", u.arch,
                "chapter_name", chapterName(book, num),
                "vip_desc", "开通VIP，订阅章节享" + number(config.get("vip_discount").getAsDouble() * 10) + "折",
                "jump_desc", "余额不足时可先充值", "discount", tiers));
    }

    private JsonObject batchRead(Map<String, String> q, User u) {
        JsonObject book = books.get(integer(q.get("bid")));
        if (book == null) return reply(FAILED, "书籍不存在", null);
        int num = integer(q.get("num"));
        int buyNum = integer(q.get("buy_num"));
        JsonObject tier = null;
        for (JsonObject t : tiers(book, num, u)) {
            if (t.get("buy_num").getAsInt() == buyNum) tier = t;
        }
        if (tier == null) return reply(FAILED, "没有这个购买档位", null);
        if (tier.get("need_buy_num").getAsInt() == 0) return reply(FAILED, "这些章节都已购买", null);
        int cost = tier.get("discount_coin").getAsInt();
        if (balance(u) < cost) return reply(CANNOT_AFFORD, "余额不足，请充值", null);
        spend(u, cost);
        Set<Integer> bought = u.bought.computeIfAbsent(book.get("id").getAsInt(), k -> new TreeSet<>());
        for (int i = num; i < num + buyNum; i++) {
            if (price(book, i) > 0) bought.add(i);
        }
        return reply(OK, "成功订阅" + tier.get("need_buy_num").getAsInt() + "章", null);
    }

    private JsonObject shelfAdd(Map<String, String> q, User u) {
        JsonObject book = books.get(integer(q.get("bid")));
        if (book == null) return reply(FAILED, "书籍不存在", null);
        if (!u.shelf.add(book.get("id").getAsInt())) return reply(FAILED, "已在书架中", null);
        return reply(OK, "加入书架成功", null);
    }

    private JsonObject shelfDel(Map<String, String> q, User u) {
        if (!u.shelf.remove(integer(q.get("bid")))) return reply(FAILED, "不在书架中", null);
        return reply(OK, "移出书架成功", null);
    }

    /** The reward video offer: on or off, the coupons one gives, and how many are left. */
    private JsonObject adRewardGet(User u) {
        JsonObject reward = config.getAsJsonObject("ad_reward");
        int left = Math.max(0, reward.get("per_user").getAsInt() - u.rewards);
        return reply(OK, "success", obj("sj_ad_off_on", reward.get("on").getAsString(),
                "sj_ad_reward", reward.get("arch").getAsString(), "remain", String.valueOf(left)));
    }

    /** A watched reward video: its coupons, while rewards are left. */
    private JsonObject adRewardStatus(User u) {
        JsonObject reward = config.getAsJsonObject("ad_reward");
        if (u.rewards >= reward.get("per_user").getAsInt()) return reply(FAILED, "奖励已领完", null);
        u.rewards++;
        u.arch += reward.get("arch").getAsInt();
        return reply(OK, "success", obj("arch", reward.get("arch").getAsString()));
    }

    private JsonObject channel(Map<String, String> q) {
        JsonObject channel = find(data.getAsJsonArray("channels"), "id", q.get("cur_channel_id"));
        if (channel == null) return reply(FAILED, "活动不存在", null);
        JsonObject route = obj("route", channel.get("route"));
        if (channel.has("bid")) {
            JsonObject book = books.get(channel.get("bid").getAsInt());
            route.addProperty("bid", channel.get("bid").getAsString());
            route.addProperty("num", channel.get("num").getAsString());
            route.add("name", book.get("name"));
        }
        return reply(OK, "success", route);
    }

    /** One pick of the type's list; push_num is the last pick's place, so the next call moves on. */
    private JsonObject recommend(Map<String, String> q) {
        String type = q.getOrDefault("type", "1");
        List<JsonObject> picks = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("recommend")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) picks.add(e.getAsJsonObject());
        }
        if (picks.isEmpty()) return reply(FAILED, "暂无推荐", null);
        String last = q.get("push_num");
        int place = last == null || integer(last) < 0 ? 0 : (integer(last) + 1) % picks.size();
        JsonObject pick = picks.get(place);
        JsonObject book = books.get(pick.get("bid").getAsInt());
        int num = pick.get("num").getAsInt();
        String[] paragraphs = chapters(book).get(num).getAsJsonObject().get("text").getAsString().split("\n");
        StringBuilder body = new StringBuilder();
        for (String paragraph : paragraphs) {
            body.append("<p>").append(paragraph).append("</p>");
        }
        return reply(OK, "success", obj("push_id", book.get("id").getAsString(), "push_num", String.valueOf(place),
                "spic", book.get("spic"), "name", book.get("name"), "descp", book.get("descp"),
                "author", book.get("author"), "is_end", book.get("is_end"), "category_name", book.get("category_name"),
                "next_num", num + 1,
                "chapter", obj("bid", book.get("id").getAsString(), "name", chapterName(book, num), "body", body.toString())));
    }

    private JsonObject bookShow(Map<String, String> q, User u) {
        JsonObject book = books.get(integer(q.get("bid")));
        if (book == null) return reply(FAILED, "书籍不存在", null);
        int bid = book.get("id").getAsInt();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject other : books.values()) {
            if (other != book) others.add(book(other));
        }
        long updated = LocalDateTime.parse(book.get("updated_at").getAsString(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(ZoneId.systemDefault()).toEpochSecond();
        return reply(OK, "success", obj("book_info_link", url() + "/book/info/" + bid, "last_updated_at", updated,
                "last_read_num", u.readRecord.getOrDefault(bid, 0), "first_chapter_link", contentLink(bid, 0),
                "shelf_status", u.shelf.contains(bid) ? 1 : 0, "is_vip_book", 0, "user_info", userInfo(u),
                "book_recommend", others));
    }

    private JsonObject bookInfo(int bid) {
        JsonObject book = books.get(bid);
        if (book == null) return reply(FAILED, "书籍不存在", null);
        JsonObject reply = reply(OK, "success", null);
        reply.add("book_info", book(book));
        return reply;
    }

    // ---- money ----

    private JsonObject payIndex() {
        return reply(OK, "success", obj("recharge_list", data.get("recharge"),
                "wx_pay_status", config.get("wx_pay_status"), "ali_pay_status", config.get("ali_pay_status"),
                "default_type", config.get("default_type").getAsString(), "recharge_tips", config.get("recharge_tips")));
    }

    private JsonObject couponSelect(Map<String, String> q, User u) {
        JsonObject plan = find(data.getAsJsonArray("recharge"), "id", q.get("recharge_file_id"));
        JsonArray useable = new JsonArray();
        JsonArray unuseable = new JsonArray();
        for (JsonObject coupon : coupons(u)) {
            JsonObject view = obj("id", coupon.get("id"), "amount", coupon.get("amount"), "name", coupon.get("name"),
                    "min_limit_desc", "满" + coupon.get("min").getAsInt() + "元可用",
                    "expire_desc", "有效期至" + coupon.get("expire").getAsString(),
                    "type", coupon.get("type"), "type_name", coupon.get("type_name"));
            (usable(coupon, plan) ? useable : unuseable).add(view);
        }
        return reply(OK, "success", obj("useable", useable, "unuseable", unuseable));
    }

    private List<JsonObject> coupons(User u) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == u.uid) mine.add(e.getAsJsonObject());
        }
        return mine;
    }

    private static boolean usable(JsonObject coupon, JsonObject plan) {
        return plan != null && plan.get("amount").getAsInt() >= coupon.get("min").getAsInt() * 100
                && !LocalDate.parse(coupon.get("expire").getAsString()).isBefore(LocalDate.now());
    }

    private JsonObject payOrder(Map<String, String> q, User u) {
        String type = q.getOrDefault("type", "");
        String fileId = q.get("file_id");
        int amount;
        String subject;
        if (type.equals("2")) {
            JsonObject pack = find(data.getAsJsonArray("vip_packages"), "id", fileId);
            if (pack == null) return reply(FAILED, "商品不存在", null);
            amount = pack.get("discount_amount").getAsInt() * 100;
            subject = "VIP " + pack.get("name").getAsString();
        } else if (type.equals("6")) {
            JsonObject card = find(data.getAsJsonArray("month_cards"), "id", q.get("month_card_id"));
            if (card == null || !card.get("file_id").getAsString().equals(fileId)) return reply(FAILED, "商品不存在", null);
            amount = card.get("price").getAsInt() * 100;
            subject = card.get("title").getAsString();
        } else {
            JsonObject plan = find(data.getAsJsonArray("recharge"), "id", fileId);
            if (plan == null || !plan.get("type").getAsString().equals(type)) return reply(FAILED, "商品不存在", null);
            amount = plan.get("amount").getAsInt();
            subject = plan.get("title_1").getAsString();
            String couponId = q.getOrDefault("package_coupon_id", "0");
            if (!couponId.equals("0")) {
                JsonObject coupon = null;
                for (JsonObject c : coupons(u)) {
                    if (c.get("id").getAsString().equals(couponId)) coupon = c;
                }
                if (coupon == null || !usable(coupon, plan)) return reply(FAILED, "优惠券不可用", null);
                amount -= coupon.get("amount").getAsInt() * 100;
            }
        }
        String payType = q.getOrDefault("pay_type", "");
        boolean wx = payType.equals("1") && config.get("wx_pay_status").getAsInt() == 1;
        boolean ali = payType.equals("2") && config.get("ali_pay_status").getAsInt() == 1;
        if (!wx && !ali) return reply(FAILED, "不支持的支付方式", null);

        String orderId = newOrderId();
        Map<String, String> order = new LinkedHashMap<>(q);
        order.put("order_id", orderId);
        order.put("amount", String.valueOf(amount));
        order.put("status", "unpaid");
        u.orders.add(order);

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject pay = new JsonObject();
        if (wx) {
            // WeChat APP-pay parameters, signed as its API signs them: MD5 of the sorted pairs and the key.
            Map<String, String> params = new TreeMap<>();
            params.put("appid", config.get("wx_appid").getAsString());
            params.put("partnerid", config.get("wx_partnerid").getAsString());
            params.put("prepayid", "wx" + timestamp + orderId);
            params.put("noncestr", md5(orderId + timestamp).substring(0, 16));
            params.put("timestamp", timestamp);
            params.put("package", "Sign=WXPay");
            params.put("sign", sign(params));
            pay.add("wx_info", gson.toJsonTree(params));
        } else {
            Map<String, String> params = new TreeMap<>();
            params.put("app_id", config.get("ali_app_id").getAsString());
            // Alipay's own app-pay order string carries a sign_type and an RSA2 or RSA signature
            // made with the merchant's private key, whereas this stub signs these parameters with
            // the same MD5-plus-key scheme it uses for WeChat.
            params.put("method", "alipay.trade.app.pay");
            params.put("charset", "utf-8");
            params.put("timestamp", timestamp);
            params.put("biz_content", gson.toJson(obj("out_trade_no", orderId, "subject", subject,
                    "total_amount", String.format("%d.%02d", amount / 100, amount % 100))));
            params.put("sign", sign(params));
            StringBuilder info = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (info.length() > 0) info.append('&');
                info.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            }
            pay.addProperty("ali_info", info.toString());
        }
        return reply(OK, "下单成功", pay);
    }

    private String sign(Map<String, String> sorted) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return md5(s.append("key=").append(config.get("pay_key").getAsString()).toString()).toUpperCase();
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject vipIndex(User u) {
        JsonArray gifts = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("vip_gifts")) {
            JsonObject gift = e.getAsJsonObject().deepCopy();
            gift.addProperty("is_draw", u.gifts.contains(gift.get("type").getAsInt()) ? 1 : 0);
            gifts.add(gift);
        }
        return reply(OK, "success", obj("userInfo", userInfo(u), "package_vip_files", data.get("vip_packages"),
                "pay_type_status", obj("wx_pay_status", config.get("wx_pay_status"), "ali_pay_status", config.get("ali_pay_status"),
                        "default_type", config.get("default_type"), "recharge_tips", config.get("recharge_tips")),
                "vip_gift", gifts, "vip_rights_list", data.get("vip_rights"), "vip_auto_renew", config.get("vip_auto_renew")));
    }

    private JsonObject vipGift(Map<String, String> q, User u) {
        JsonObject gift = find(data.getAsJsonArray("vip_gifts"), "type", q.get("type"));
        if (gift == null) return reply(FAILED, "礼包不存在", null);
        if (!vip(u)) return reply(FAILED, "开通VIP后才能领取", null);
        if (!u.gifts.add(gift.get("type").getAsInt())) return reply(FAILED, "礼包已领取", null);
        u.arch += gift.get("arch").getAsInt();
        return reply(OK, "领取成功，获得" + gift.get("arch").getAsInt() + "书券", null);
    }

    private JsonObject monthCardList(User u) {
        JsonArray offers = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("month_cards")) {
            JsonObject offer = e.getAsJsonObject().deepCopy();
            boolean owned = false;
            for (Card card : activeCards(u)) {
                owned |= card.offer.get("id").equals(offer.get("id"));
            }
            offer.addProperty("total_arch", totalArch(offer));
            offer.addProperty("is_unlock", owned ? 1 : 0);
            offers.add(offer);
        }
        JsonArray boughtCards = new JsonArray();
        for (Card card : u.cards) {
            int days = card.offer.get("days").getAsInt();
            JsonArray dayList = new JsonArray();
            for (int day = 0; day < days; day++) {
                dayList.add(obj("title", "第" + (day + 1) + "天", "arch", card.offer.get("daily_arch").getAsString(),
                        "is_to_receive", dayStatus(card, day)));
            }
            boughtCards.add(obj("id", card.orderId, "month_card_id", card.offer.get("id"), "template_id", card.offer.get("template_id"),
                    "title", card.offer.get("title"), "start_at", card.start.toString(), "end_at", card.start.plusDays(days - 1).toString(),
                    "total_arch", totalArch(card.offer), "total_value", card.offer.get("total_value"), "month_card_data", dayList));
        }
        return reply(OK, "success", obj("month_card_list", offers, "already_buy_list", boughtCards,
                "arch_expire_date", config.get("arch_expire_days"),
                "month_card_background_image", config.get("month_card_background_image")));
    }

    private static int totalArch(JsonObject offer) {
        return offer.get("days").getAsInt() * offer.get("daily_arch").getAsInt();
    }

    /** 0 = can be claimed (today), 1 = claimed, 2 = not yet, 3 = expired (a past day not claimed). */
    private static int dayStatus(Card card, int day) {
        if (card.claimed.contains(day)) return 1;
        long today = ChronoUnit.DAYS.between(card.start, LocalDate.now());
        return day == today ? 0 : day > today ? 2 : 3;
    }

    private List<Card> activeCards(User u) {
        List<Card> active = new ArrayList<>();
        for (Card card : u.cards) {
            if (ChronoUnit.DAYS.between(card.start, LocalDate.now()) < card.offer.get("days").getAsInt()) active.add(card);
        }
        return active;
    }

    private JsonObject monthCardReceive(Map<String, String> q, User u) {
        Card card = null;
        for (Card c : u.cards) {
            if (c.orderId.equals(q.get("order_id"))) card = c;
        }
        int day = integer(q.get("day"));
        if (card == null || day < 0 || day >= card.offer.get("days").getAsInt()) return reply(FAILED, "没有这张月卡", null);
        switch (dayStatus(card, day)) {
            case 1: return reply(FAILED, "已经领取过了", null);
            case 2: return reply(FAILED, "还没到领取的日子", null);
            case 3: return reply(FAILED, "已过期", null);
            default:
                card.claimed.add(day);
                u.arch += card.offer.get("daily_arch").getAsInt();
                return reply(OK, "领取成功，获得" + card.offer.get("daily_arch").getAsInt() + "书券", null);
        }
    }

    private JsonObject feedback(Map<String, String> q, User u) {
        int type = integer(q.get("type"));
        if (type < 1 || type > 7) return reply(FAILED, "请选择反馈类型", null);
        if (q.getOrDefault("phone", "").trim().isEmpty()) return reply(FAILED, "请输入您的手机号码", null);
        u.feedback.add(new LinkedHashMap<>(q));
        return reply(OK, "感谢您的反馈", null);
    }

    // ---- users, books, chapters ----

    private User user(int uid) {
        User u = users.get(uid);
        if (u == null) {
            JsonObject profile = find(data.getAsJsonArray("users"), "uid", String.valueOf(uid));
            u = new User(uid, profile);
            if (profile != null && profile.has("month_cards")) {
                JsonArray given = profile.getAsJsonArray("month_cards");
                for (int i = 0; i < given.size(); i++) {
                    JsonObject bought = given.get(i).getAsJsonObject();
                    Card card = new Card(uid + "-" + (i + 1), find(data.getAsJsonArray("month_cards"), "id", bought.get("card").getAsString()),
                            LocalDate.now().minusDays(bought.get("days_ago").getAsInt()));
                    for (JsonElement day : bought.getAsJsonArray("claimed")) {
                        card.claimed.add(day.getAsInt());
                    }
                    u.cards.add(card);
                }
            }
            users.put(uid, u);
        }
        return u;
    }

    /** A guest has no profile or no phone: it must log in or bind a phone before paying. */
    private static boolean guest(User u) {
        return u.profile == null || u.profile.get("phone").getAsString().isEmpty();
    }

    private static boolean vip(User u) {
        return u.profile != null && u.profile.has("vip_until")
                && !LocalDate.parse(u.profile.get("vip_until").getAsString()).isBefore(LocalDate.now());
    }

    private JsonObject userInfo(User u) {
        JsonObject p = u.profile;
        return obj("id", String.valueOf(u.uid), "phone", p == null ? "" : p.get("phone").getAsString(),
                "nickname", p == null ? "" : p.get("nickname").getAsString(), "sex", p == null ? "0" : p.get("sex").getAsString(),
                "coin", String.valueOf(u.coins), "auto_buy_status", u.autoBuy ? "1" : "0",
                "vip_desc", vip(u) ? "VIP会员，" + p.get("vip_until").getAsString() + "到期" : "开通VIP，订阅章节享折扣",
                "ad_desc", vip(u) ? "已享阅读免广告" : "开通VIP阅读免广告", "is_vip", vip(u) ? 1 : 0);
    }

    private static JsonArray chapters(JsonObject book) {
        return book.getAsJsonArray("chapters");
    }

    private static String chapterName(JsonObject book, int num) {
        return chapters(book).get(num).getAsJsonObject().get("name").getAsString();
    }

    private static int chapterId(int bid, int num) {
        return bid * 10000 + num + 1;
    }

    private String contentLink(int bid, int num) {
        return url() + "/content/" + bid + "/" + num;
    }

    /** The book as the entry classes read it (BookData): counts and flags as strings. */
    private JsonObject book(JsonObject book) {
        return obj("id", book.get("id").getAsString(), "name", book.get("name"), "author", book.get("author"),
                "actor", book.get("actor"), "descp", book.get("descp"), "is_end", book.get("is_end"), "sex", book.get("sex"),
                "category_name", book.get("category_name"), "spic", book.get("spic"), "word", book.get("word"),
                "chapter_num", String.valueOf(chapters(book).size()), "updated_at", book.get("updated_at"), "status", "1");
    }

    /** The first "free" chapters cost nothing; each later one costs the book's coin price. */
    private static int price(JsonObject book, int num) {
        return num < book.get("free").getAsInt() ? 0 : book.get("coin").getAsInt();
    }

    private int vipPrice(int price) {
        return (int) Math.round(price * config.get("vip_discount").getAsDouble());
    }

    private int userPrice(User u, JsonObject book, int num) {
        return vip(u) ? vipPrice(price(book, num)) : price(book, num);
    }

    private static boolean owns(User u, JsonObject book, int num) {
        return price(book, num) == 0 || u.bought.getOrDefault(book.get("id").getAsInt(), Set.of()).contains(num);
    }

    /** What a user can spend: coins and vouchers (arch) together. */
    private static int balance(User u) {
        return u.coins + u.arch;
    }

    /** Vouchers go first, then coins. */
    private static void spend(User u, int cost) {
        int fromArch = Math.min(u.arch, cost);
        u.arch -= fromArch;
        u.coins -= cost - fromArch;
    }

    private double bestDiscount() {
        double best = 10;
        for (JsonElement e : data.getAsJsonArray("discounts")) {
            best = Math.min(best, e.getAsJsonObject().get("discount").getAsDouble());
        }
        return best;
    }

    private String newOrderId() {
        return String.valueOf(100000 + nextOrder++);
    }

    // ---- JSON helpers ----

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static int integer(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 8.0 as "8", 9.5 as "9.5". */
    private static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v != null) o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    private JsonObject reply(int code, String msg, JsonObject data) {
        return obj("code", code, "msg", msg, "data", data);
    }
}
