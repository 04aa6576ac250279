// Stand-in for the app's backend (stubs/server): its state in memory and every answer built from it.
package ru.devcm.livetv.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One account with its profiles, devices, sessions, favorites, reminders and positions, over the
 * channels, films, series and services of data.json. Nothing is ever paid: the account has no money,
 * the bank declines every card, and only free content counts as purchased.
 */
final class Backend {
    private static final Gson GSON = new Gson();
    /** The owner of a session that has not logged in or has logged out. */
    private static final JsonObject GUEST = o("id", 0);
    private static final int SESSION_MISSING = 1000023, WRONG_CREDENTIALS = 1000010, NOT_FOUND = 1000002,
            WRONG_CODE = 1000011, WRONG_PIN = 1000012, NO_MONEY = 2000035, PROMO_INVALID = 2000050, NEED_UPGRADE = 1000052;

    private final String base, initialPin;
    private final JsonObject data, account;
    private final Map<Integer, JsonObject> channels = new LinkedHashMap<>(), items = new LinkedHashMap<>(),
            services = new LinkedHashMap<>(), profiles = new LinkedHashMap<>(), karaoke = new LinkedHashMap<>();
    /** Seasons and episodes by id; each keeps its parent ids. */
    private final Map<Integer, JsonObject> seasons = new LinkedHashMap<>(), episodes = new LinkedHashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>(), tickets = new LinkedHashMap<>();
    private final Map<String, String> logins = new HashMap<>(), codes = new HashMap<>(), devicesByRealUid = new HashMap<>();
    private final List<JsonObject> devices = new ArrayList<>(), history = new ArrayList<>(), bankCards = new ArrayList<>();
    /** The other accounts of data.json by their e-mail; cards the bank registered, by order, until their ticket is confirmed. */
    private final Map<String, JsonObject> others = new HashMap<>(), registeredCards = new HashMap<>();
    private final Set<String> declinedOrders = new LinkedHashSet<>();
    /** Favorites, reminders and positions by owner (an account's id or the guest's); answer() picks those of the request's session. */
    private Set<String> favorites, reminders;
    private Map<String, JsonObject> positions;
    private final Map<Integer, Set<String>> favoritesOf = new HashMap<>(), remindersOf = new HashMap<>();
    private final Map<Integer, Map<String, JsonObject>> positionsOf = new HashMap<>();
    private final Map<Integer, Integer> previewSeconds = new HashMap<>();
    /** Diagnostic reports the help screen uploaded to the support host. */
    private final List<JsonObject> diagnostics = new ArrayList<>();
    private final Random random = new Random();
    private final Map<String, Function<StubServer.Req, Object>> routes = new LinkedHashMap<>();
    private int nextId = 5000, currentPaymentMethod = 2, spyEvents;

    Backend(String base, JsonObject data) {
        this.base = base;
        this.data = data;
        this.account = data.getAsJsonObject("account");
        this.initialPin = account.get("pin").getAsString();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            channels.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("services")) {
            services.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("profiles")) {
            profiles.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("karaoke_items")) {
            karaoke.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("devices")) {
            devices.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("media_items")) {
            JsonObject item = e.getAsJsonObject();
            items.put(item.get("id").getAsInt(), item);
            int seasonNo = 0;
            for (JsonElement s : item.has("seasons") ? item.getAsJsonArray("seasons") : new JsonArray()) {
                JsonObject season = s.getAsJsonObject();
                season.addProperty("series_id", item.get("id").getAsInt());
                season.addProperty("order_number", ++seasonNo);
                seasons.put(season.get("id").getAsInt(), season);
                int episodeNo = 0;
                for (JsonElement name : season.getAsJsonArray("episodes")) {
                    int id = season.get("id").getAsInt() * 100 + ++episodeNo;
                    episodes.put(id, o("id", id, "name", name.getAsString(), "order_number", episodeNo,
                            "season_id", season.get("id").getAsInt(), "series_id", item.get("id").getAsInt()));
                }
            }
        }
        logins.put(account.get("email").getAsString(), account.get("password").getAsString());
        logins.put(account.get("phone").getAsString(), account.get("password").getAsString());
        for (JsonElement e : data.getAsJsonArray("other_accounts")) {
            others.put(e.getAsJsonObject().get("email").getAsString(), e.getAsJsonObject());
            logins.put(e.getAsJsonObject().get("email").getAsString(), e.getAsJsonObject().get("password").getAsString());
        }
        routes();
    }

    // ---------------------------------------------------------------- routing

    private void route(String pattern, Function<StubServer.Req, Object> handler) {
        routes.put(pattern, handler);
    }

    synchronized StubServer.Reply answer(StubServer.Req r) {
        String key = r.method + " " + r.path;
        for (Map.Entry<String, Function<StubServer.Req, Object>> route : routes.entrySet()) {
            Matcher m = Pattern.compile(route.getKey()).matcher(key);
            if (!m.matches()) {
                continue;
            }
            r.groups = new String[m.groupCount() + 1];
            for (int g = 0; g <= m.groupCount(); g++) {
                r.groups[g] = m.group(g);
            }
            boolean open = !r.path.startsWith("user/") || r.path.equals("user/system_info")
                    || r.path.equals("user/update_token") || r.path.equals("user/sessions") && r.method.equals("POST")
                    || r.path.equals("user/accounts") || r.path.startsWith("user/check_login")
                    || r.path.equals("user/send_sms_code");
            if (!open && session(r) == null) {
                return error(401, SESSION_MISSING, "Сессия не найдена", "Требуется вход");
            }
            int owner = session(r) == null ? GUEST.get("id").getAsInt() : session(r).get("account_id").getAsInt();
            favorites = favoritesOf.computeIfAbsent(owner, k -> new LinkedHashSet<>());
            reminders = remindersOf.computeIfAbsent(owner, k -> new LinkedHashSet<>());
            positions = positionsOf.computeIfAbsent(owner, k -> new LinkedHashMap<>());
            Object result = route.getValue().apply(r);
            return result instanceof StubServer.Reply ? (StubServer.Reply) result
                    : new StubServer.Reply(200, "application/json; charset=utf-8",
                            GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        }
        return error(404, NOT_FOUND, "Не найдено", key);
    }

    private void routes() {
        // discovery, device list, IP lookup, analytics, bank
        route("GET discover", r -> o("api_url", base, "img_url", base + "img/", "spy_url", base + "spy/"));
        route("GET android-black-screen/devices", r -> data.get("black_screen_devices"));
        route("GET json", r -> o("as", "AS64500 Stand-in", "city", "Москва", "country", "Россия", "country_code", "RU",
                "isp", "Stand-in", "lat", 55.75, "lon", 37.62, "org", "Stand-in", "query", r.clientIp,
                "region", "MOW", "region_name", "Москва", "status", "success", "timezone", "Europe/Moscow", "zip", "101000"));
        route("POST (=|spy/.*)", r -> {
            spyEvents += r.body.has("events") ? r.body.getAsJsonArray("events").size() : 0;
            return o("success", true, "received", spyEvents);
        });
        route("POST smarttvupload", r -> {
            diagnostics.add(r.body);
            return o("success", true, "received", diagnostics.size());
        });
        route("POST rtk_binding/request", r -> {
            JsonObject auth = r.body.getAsJsonObject("authPay");
            String number = r.s("cardNumber").replaceAll("\\D", "");
            JsonObject card = o("bank_name", "Стенд-банк", "card_number", "**** " + number.substring(Math.max(0, number.length() - 4)),
                    "id", ++nextId, "is_active", true, "is_auth", false, "is_default", false, "phone_number", "",
                    "register_time", now(), "system_reg", "", "type", number.startsWith("4") ? "visa" : number.startsWith("5")
                            ? "mastercard" : number.startsWith("2") ? "mir" : "unknown");
            registeredCards.put(auth.get("orderId").getAsString(), card);
            return o("reqStatus", 0, "reqId", r.s("reqId"), "reqTime", auth.get("reqTime"), "registerStatus", 1,
                    "cardId", "card-" + card.get("id").getAsInt(), "cardInfo", null, "reqUserMsg", null);
        });
        route("POST rtktv/request", r -> {
            declinedOrders.add(r.s("orderId"));
            // The app confirms only a payment the bank accepted, so the declined order's ticket is rejected here.
            tickets.values().stream().filter(t -> t.get("order_id").getAsString().equals(r.s("orderId"))).forEach(this::reject);
            return o("reqStatus", 0, "payId", "pay-" + r.s("orderId"), "reqTime", r.s("reqTime"), "payStatus", 2,
                    "reqUserMsg", "Банк отклонил платёж", "reqNote", null);
        });
        // images and HLS
        route("GET img/(.+)", r -> {
            try {
                return new StubServer.Reply(200, "image/png", Media.png(r.groups[1], r.qInt("w", 320), r.qInt("h", 180)));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        route("GET hls/(channel|asset)/(\\d+)/index\\.m3u8", r -> {
            JsonObject item = r.groups[1].equals("channel") ? channels.get(r.id(2))
                    : rootItem(r.id(2) / 10) != null ? rootItem(r.id(2) / 10) : karaoke.get(r.id(2) / 10);
            boolean channel = r.groups[1].equals("channel"), allowed = item != null && (usage(item).equals("free")
                    || (channel ? previewSeconds.getOrDefault(r.id(2), 0) < 300 : r.id(2) % 10 == 2));
            if (!allowed) {
                return error(item == null ? 404 : 403, NOT_FOUND, "Нет доступа к потоку", r.path);
            }
            return new StubServer.Reply(200, "application/vnd.apple.mpegurl", Media.playlist(r.groups[1].equals("channel"),
                    item.has("duration") ? item.get("duration").getAsInt() : 1).getBytes(StandardCharsets.UTF_8));
        });
        route("GET hls/(channel|asset)/(\\d+)/(\\d+)\\.ts", r -> new StubServer.Reply(200, "video/mp2t",
                Media.segment(Long.parseLong(r.groups[3]), 40 + (r.id(2) * 37) % 180)));
        // sessions and devices
        route("GET itv/lifecheck", r -> o("success", true));
        route("POST itv/devices", r -> {
            String realUid = r.s("real_uid") + "/" + r.s("sn");
            String uid = devicesByRealUid.computeIfAbsent(realUid, k -> UUID.randomUUID().toString());
            if (devices.stream().noneMatch(d -> d.get("uid").getAsString().equals(uid))) {
                devices.add(o("id", ++nextId, "uid", uid, "terminal_name", r.s("terminal_name"), "device_type", "ANDROIDTV"));
            }
            return o("uid", uid);
        });
        route("POST itv/sessions", r -> {
            String uid = r.s("device_uid");
            if (devices.stream().noneMatch(d -> d.get("uid").getAsString().equals(uid))) {
                return error(400, NOT_FOUND, "Устройство не зарегистрировано", uid);
            }
            return newSession(uid, GUEST, "normal");
        });
        route("POST user/sessions", r -> {
            String login = login(r.s("login"));
            // A phone login sends the SMS code issued for that phone in place of the password.
            if (!r.s("password").equals(logins.get(login)) && !(logins.containsKey(login) && code("sms:" + login, r.s("password")))) {
                return error(400, WRONG_CREDENTIALS, "Неверный логин или пароль", r.s("login"));
            }
            JsonObject current = session(r);
            String uid = current == null ? devices.get(0).get("uid").getAsString() : current.get("device_uid").getAsString();
            return others.containsKey(login) ? limitedSession(others.get(login), uid, current) : newSession(uid, account, "normal");
        });
        route("DELETE user/sessions", r -> {
            sessions.values().removeIf(s -> !s.get("session_id").getAsString().equals(r.sessionId));
            session(r).add("account_id", GUEST.get("id"));
            return o("success", true);
        });
        route("POST user/update_token", r -> {
            JsonObject old = sessions.remove(r.s("session_id"));
            if (old == null) {
                return error(401, SESSION_MISSING, "Сессия не найдена", r.s("session_id"));
            }
            old.addProperty("session_id", UUID.randomUUID().toString());
            sessions.put(old.get("session_id").getAsString(), old);
            return o("session_id", old.get("session_id"), "session_state", "normal");
        });
        route("POST user/startup", r -> older(r.s("app_version"), data.get("min_app_version").getAsString())
                ? error(400, NEED_UPGRADE, "Версия приложения устарела. Обновите приложение", r.s("app_version")) : o("success", true));
        route("GET user/system_info", r -> o("account_id", account.get("id"), "client_ip", r.clientIp, "cur_location", 77,
                "cur_sub_location", 1, "current_mrf", account.get("mrf"), "current_timezone", o("description", "Москва",
                        "icon", "", "id", 1, "name", "Europe/Moscow", "offset_sec", 10800), "home_mrf", account.get("mrf"),
                "is_test", account.has("is_test") && account.get("is_test").getAsBoolean(), "location", 77, "san", session(r) == null ? "" : account.get("san").getAsString(),
                "sub_location", 1, "techsupport_info", o("contact", "8 800 000-00-00", "email", "support@example.com",
                        "footer", "Стенд", "qrcode", null), "time_utc", now(), "request_timeout", 30));
        route("GET user/devices", r -> {
            JsonObject other = other(r);
            if (other != null) {
                JsonArray bound = other.getAsJsonArray("devices");
                int limit = other.get("device_limit").getAsInt(), extra = "restricted".equals(session(r).get("state").getAsString()) ? 1 : 0;
                return o("devices", bound, "limit", o("device_limit", limit, "over_limit", Math.max(0, bound.size() + extra - limit)));
            }
            return o("devices", devices, "limit", o("device_limit", 5, "over_limit", Math.max(0, devices.size() - 5)));
        });
        route("DELETE user/devices", r -> {
            boolean removed = other(r) != null ? removeDevice(other(r).getAsJsonArray("devices"), r.s("uid"))
                    : devices.removeIf(d -> d.get("uid").getAsString().equals(r.s("uid")));
            sessions.values().removeIf(s -> s.get("device_uid").getAsString().equals(r.s("uid")));
            return removed ? o("success", true) : error(404, NOT_FOUND, "Устройство не найдено", r.s("uid"));
        });
        route("POST user/push_token", r -> o("success", true));
        // account, login and settings
        route("GET user/check_login", r -> {
            String action = r.q("action");
            if (!r.q("login").matches("(?i)([78])?9\\d{9}|[^@\\s]+@[^@\\s]+\\.[a-z]{2,6}")) {
                return error(400, WRONG_CREDENTIALS, r.q("login").contains("@") ? "Неверный адрес электронной почты"
                        : "Неверный номер телефона", r.q("login"));
            }
            boolean known = logins.containsKey(login(r.q("login")));
            String mode = "auth".equals(action) ? (known ? "authorize" : "register")
                    : known ? "denied" : action.startsWith("add") ? "add" : "change";
            return o("login_mode", mode, "login_type", r.q("login").contains("@") ? "email" : "phone");
        });
        route("POST user/accounts", r -> {
            if (logins.containsKey(login(r.s("login")))) {
                return error(400, 3, "Такой логин уже есть", r.s("login"));
            }
            logins.put(login(r.s("login")), r.s("password"));
            return o("san", account.get("san"), "success", true);
        });
        route("POST user/send_sms_code", r -> issue("sms:" + login(r.s("phone"))));
        route("POST user/send_email_code", r -> issue("email:" + r.s("email")));
        route("POST user/sms_code/validate", r -> checked(code("sms:" + login(r.s("phone")), r.s("code")), o("success", true)));
        route("POST user/email_code/validate", r -> checked(code("email:" + r.s("email"), r.s("code")), o("success", true)));
        route("GET user/account_settings", r -> accountSettings(r));
        route("POST user/email", r -> checked((password(r) || phoneCode(r)) && code("email:" + r.s("email"), r.s("confirmation_code")),
                () -> set("email", r.s("email"))));
        route("DELETE user/email", r -> checked(password(r), () -> set("email", null)));
        // Changing a confirmed phone or the e-mail through the phone sends the code that phone got in place of the password.
        route("POST user/phone", r -> checked((password(r) || phoneCode(r)) && code("sms:" + login(r.s("phone")), r.s("confirmation_code")),
                () -> set("phone", login(r.s("phone")))));
        route("DELETE user/phone", r -> checked(password(r), () -> set("phone", null)));
        route("POST user/password/validate", r -> checked(password(r), o("success", true)));
        route("POST user/password/change", r -> checked(password(r), () -> setPassword(r.s("new_password"))));
        route("POST user/password/reset", r -> checked(account.get("email").isJsonNull() ? false
                : code("email:" + account.get("email").getAsString(), r.s("confirmation_code")), () -> setPassword(r.s("new_password"))));
        route("POST user/(promo_code|ott_tv_code)", r -> error(400, PROMO_INVALID, "Код недействителен", "Код не найден"));
        route("GET user/offer", r -> o("description", "Пользовательское соглашение", "id", 1,
                "text", "Условия использования стенда.", "text_en", "Terms of the stand-in."));
        // profiles and PIN
        route("GET user/profiles", r -> o("total_items", profiles.size(), "current_profile_id", session(r).get("profile_id"),
                "items", profiles.values().stream().map(this::profile).collect(java.util.stream.Collectors.toList())));
        route("POST user/profiles", r -> {
            JsonObject p = o("id", ++nextId, "name", r.s("name"), "type", "default", "default_age_limit_id", 5,
                    "max_age_limit_id", 5, "is_erotic_allowed", false);
            profiles.put(p.get("id").getAsInt(), p);
            return o("id", p.get("id"));
        });
        route("POST user/profiles/switch", r -> {
            JsonObject p = profiles.get(r.i("id"));
            if (p == null) {
                return error(404, NOT_FOUND, "Профиль не найден", r.s("id"));
            }
            if (!"child".equals(p.get("type").getAsString()) && !pin(r.s("pin_code"))) {
                return error(400, WRONG_PIN, "Неверный PIN-код", "Профиль не переключён");
            }
            session(r).addProperty("profile_id", r.i("id"));
            return o("success", true, "notification", null);
        });
        route("POST user/profiles/pin/validate", r -> o("valid", pin(r.s("pin_code"))));
        route("POST user/profiles/pin", r -> checked(pin(r.s("old_pin")), () -> set("pin", r.s("new_pin"))));
        route("DELETE user/profiles/pin", r -> checked(password(r) || phoneCode(r), () -> set("pin", initialPin)));
        route("GET user/profiles/(\\d+)", r -> profiles.containsKey(r.id(1)) ? profile(profiles.get(r.id(1)))
                : error(404, NOT_FOUND, "Профиль не найден", r.groups[1]));
        route("PATCH user/profiles/(\\d+)", r -> {
            JsonObject p = profiles.get(r.id(1));
            if (p == null) {
                return error(404, NOT_FOUND, "Профиль не найден", r.groups[1]);
            }
            for (String f : new String[] {"name", "is_erotic_allowed", "default_age_limit_id", "max_age_limit_id"}) {
                if (r.body.has(f)) {
                    p.add(f, r.body.get(f));
                }
            }
            return o("success", true);
        });
        route("DELETE user/profiles/(\\d+)", r -> {
            JsonObject p = profiles.get(r.id(1));
            if (p == null || p.get("type").getAsString().matches("master|child")) {
                return error(400, NOT_FOUND, "Этот профиль нельзя удалить", r.groups[1]);
            }
            if (!pin(r.s("pin_code"))) {
                return error(400, WRONG_PIN, "Неверный PIN-код", "Профиль не удалён");
            }
            profiles.remove(r.id(1));
            sessions.values().stream().filter(s -> s.get("profile_id").getAsInt() == r.id(1))
                    .forEach(s -> s.addProperty("profile_id", profiles.keySet().iterator().next()));
            return o("success", true);
        });
        route("GET user/age_levels", r -> o("items", data.get("age_levels"), "total_items", data.getAsJsonArray("age_levels").size()));
        // menu and media views
        route("GET (user/menu|menu\\.xml)", r -> o("items", arr(
                o("id", 1, "icon", img("menu_main"), "title", "Главная", "target", target("media_view", "Главная", o("id", 1, "name", null))),
                o("id", 2, "icon", img("menu_tv"), "title", "ТВ", "target", target("tv", "ТВ", o("data", null))),
                o("id", 3, "icon", img("menu_vod"), "title", "Фильмы и сериалы", "target", target("media_view", "Фильмы", o("id", 2, "name", null))),
                o("id", 4, "icon", img("menu_services"), "title", "Сервисы", "target", target("services", "Сервисы", o("type_id", -1))),
                o("id", 5, "icon", img("menu_my"), "title", "Моё", "target", target("screen", "Моё", o("screen_name", "my"))),
                o("id", 6, "icon", img("menu_search"), "title", "Поиск", "target", target("screen", "Поиск", o("screen_name", "search")))),
                "default", 1));
        route("GET user/media_views", r -> o("items", arr(o("id", 1, "name", "Главная"), o("id", 2, "name", "Фильмы"))));
        route("GET user/media_views/alias/item", r -> {
            JsonObject item = items.get(r.qInt("media_item_id", 0));
            List<JsonObject> similar = new ArrayList<>();
            items.values().stream().filter(i -> i != item).forEach(similar::add);
            return o("id", 10, "name", "Похожее", "media_blocks", arr(block("content", "Похожее", similar, "media_item", this::mediaItem, r)));
        });
        route("GET user/media_views/alias/vod_category_(\\d+)", r -> mediaView(r.id(1) == 2 ? 3 : 2, r));
        route("GET user/media_views/alias/popular_services", r -> mediaView(4, r));
        route("GET user/media_views/alias/(.+)", r -> error(404, NOT_FOUND, "Витрина не найдена", r.groups[1]));
        route("GET user/media_views/(\\d+)", r -> mediaView(r.id(1), r));
        // TV
        route("GET (user/channels|channels\\.xml)", r -> {
            List<JsonObject> list = new ArrayList<>();
            List<String> themes = r.query.getOrDefault("themes", new ArrayList<>());
            for (JsonObject c : channels.values()) {
                if (themes.isEmpty() || themes.stream().anyMatch(t -> c.getAsJsonArray("themes").contains(new JsonPrimitive(Integer.parseInt(t))))) {
                    list.add(channel(c, r));
                }
            }
            return o("total_items", list.size(), "items", list);
        });
        route("GET user/channels/(\\d+)", r -> channels.containsKey(r.id(1)) ? channel(channels.get(r.id(1)), r)
                : error(404, NOT_FOUND, "Канал не найден", r.groups[1]));
        route("GET (user/tv_dictionaries|dict\\.xml)", r -> o("channels_themes", data.get("channel_themes"), "epg_genres", data.get("epg_genres")));
        route("GET user/epg", this::epgList);
        route("GET user/epg/(\\d+)", r -> {
            JsonObject e = epgById(r.id(1), r);
            return e == null ? error(404, NOT_FOUND, "Передача не найдена", r.groups[1]) : e;
        });
        route("GET user/channel_preview/(\\d+)", r -> o("left", Math.max(0, 300 - previewSeconds.getOrDefault(r.id(1), 0)), "total", 300));
        route("POST user/channel_preview", r -> {
            previewSeconds.merge(r.i("channel_id"), r.i("duration"), Integer::sum);
            return o("preview_duration", o("left", Math.max(0, 300 - previewSeconds.get(r.i("channel_id"))), "total", 300));
        });
        // films and series
        route("GET user/media_items/(\\d+)", r -> {
            JsonObject full = fullInfo(r.id(1), r);
            return full == null ? error(404, NOT_FOUND, "Не найдено", r.groups[1]) : full;
        });
        route("GET user/vod_dictionaries", r -> {
            int category = r.qInt("category", 1);
            List<JsonObject> genres = new ArrayList<>();
            data.getAsJsonArray("genres").forEach(g -> {
                if (g.getAsJsonObject().get("default_category_id").getAsInt() == category) {
                    genres.add(g.getAsJsonObject());
                }
            });
            Set<String> countries = new LinkedHashSet<>(), years = new LinkedHashSet<>();
            items.values().stream().filter(i -> category(i) == category).forEach(i -> {
                i.getAsJsonArray("countries").forEach(c -> countries.add(c.getAsString()));
                years.add(i.get("year").getAsString());
            });
            String name = "";
            for (JsonElement c : data.getAsJsonArray("categories")) {
                name = c.getAsJsonObject().get("id").getAsInt() == category ? c.getAsJsonObject().get("name").getAsString() : name;
            }
            return o("category_name", name, "vod_genres", genres, "countries", countries, "years", years, "sorts", arr(
                    o("name", "По году", "sort_by", "year", "sort_dir", "desc"), o("name", "По названию", "sort_by", "name", "sort_dir", "asc")));
        });
        route("GET user/media_items", r -> {
            List<String> genres = r.q("genres") == null ? new ArrayList<>() : java.util.Arrays.asList(r.q("genres").split(","));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject i : items.values()) {
                int year = Integer.parseInt(i.get("year").getAsString());
                boolean free = usage(i).equals("free");
                if ((r.q("category_id") == null || category(i) == r.qInt("category_id", 0))
                        && (genres.isEmpty() || genres.stream().anyMatch(g -> i.getAsJsonArray("genres").contains(new JsonPrimitive(Integer.parseInt(g)))))
                        && (r.q("countries") == null || r.q("countries").isEmpty() || i.getAsJsonArray("countries").contains(new JsonPrimitive(r.q("countries"))))
                        && year >= r.qInt("year_ge", year) && year <= r.qInt("year_le", year)
                        && !("true".equals(r.q("filter_purchased")) && !free) && !("true".equals(r.q("filter_not_purchased")) && free)) {
                    list.add(mediaItem(i));
                }
            }
            if (r.q("sort_by") != null) {
                list.sort(java.util.Comparator.comparing(i -> i.get(r.q("sort_by")).getAsString()));
                if ("desc".equalsIgnoreCase(r.q("sort_dir"))) {
                    java.util.Collections.reverse(list);
                }
            }
            return page(list, r, false);
        });
        route("GET user/seasons", r -> {
            List<JsonObject> list = new ArrayList<>();
            seasons.values().stream().filter(s -> s.get("series_id").getAsInt() == r.qInt("series_id", 0))
                    .forEach(s -> list.add(season(s, r)));
            return o("total_items", list.size(), "items", list);
        });
        route("GET user/episodes", r -> {
            List<JsonObject> list = new ArrayList<>();
            episodes.values().stream().filter(e -> e.get("season_id").getAsInt() == r.qInt("season_id", 0))
                    .forEach(e -> list.add(episode(e, r)));
            if ("desc".equalsIgnoreCase(r.q("sort_dir"))) {
                java.util.Collections.reverse(list);
            }
            return o("total_items", list.size(), "items", list);
        });
        route("GET user/karaoke_items/(\\d+)", r -> karaoke.containsKey(r.id(1)) ? karaokeItem(karaoke.get(r.id(1)))
                : error(404, NOT_FOUND, "Не найдено", r.groups[1]));
        route("GET user/content_availability", r -> o("is_purchased", isFree(r.q("content_type"), r.qInt("content_id", 0)),
                "purchase_check_timeout", null));
        route("GET user/search", r -> {
            String query = r.q("query") == null ? "" : r.q("query").toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : allContent(r)) {
                JsonObject inner = c.getAsJsonObject(c.get("type").getAsString());
                if (inner.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query) && typeWanted(r, c)) {
                    found.add(c);
                }
            }
            return page(found, r, true);
        });
        route("GET user/recommendations", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : allContent(r)) {
                if (c.get("type").getAsString().equals("media_item") && typeWanted(r, c)
                        && !positions.containsKey("media_item/" + c.getAsJsonObject("media_item").get("id").getAsInt())) {
                    found.add(c);
                }
            }
            return page(found, r, true);
        });
        // favorites, reminders, positions, my collection
        route("POST user/favorites", r -> {
            favorites.add(r.s("content_type") + "/" + r.i("content_id"));
            return o("content_type", r.s("content_type"), "content_id", r.i("content_id"));
        });
        route("DELETE user/favorites/(\\w+)/(\\d+)", r -> checked(favorites.remove(r.groups[1] + "/" + r.groups[2]), o("success", true)));
        route("POST user/reminders", r -> {
            reminders.add(r.s("content_type") + "/" + r.i("content_id"));
            return o("content_type", r.s("content_type"), "content_id", r.i("content_id"));
        });
        route("DELETE user/reminders/(\\w+)/(\\d+)", r -> checked(reminders.remove(r.groups[1] + "/" + r.groups[2]), o("success", true)));
        route("GET user/reminders/dictionaries", r -> o("items", arr(o("name", "Передачи", "type", "epg", "total_count", reminders.size()))));
        route("GET user/reminders", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String key : reminders) {
                JsonObject c = content(key, r);
                if (c != null && (r.q("content_type") == null || key.startsWith(r.q("content_type") + "/"))) {
                    list.add(c);
                }
            }
            return page(list, r, false);
        });
        route("GET user/media_positions/dictionaries", r -> {
            long vod = positions.keySet().stream().filter(k -> k.startsWith("media_item/")).count();
            return o("items", arr(o("name", "Фильмы и сериалы", "total_count", vod, "type", "media_item"),
                    o("name", "Передачи", "total_count", positions.size() - vod, "type", "epg")));
        });
        route("GET user/media_positions", r -> {
            String types = r.q("content_type"), devices = r.q("device_ids");
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, JsonObject> p : positions.entrySet()) {
                JsonObject c = content(p.getKey(), r);
                if (c == null) {
                    continue;
                }
                boolean typeWanted = types == null || types.isEmpty() || java.util.Arrays.asList(types.split(",")).contains(c.get("type").getAsString());
                if (typeWanted && (devices == null || devices.isEmpty()
                        || java.util.Arrays.asList(devices.split(",")).contains(p.getValue().get("device_id").getAsString()))) {
                    c.add("media_position", p.getValue());
                    list.add(0, c);
                }
            }
            return page(list, r, false);
        });
        route("DELETE user/media_positions/(\\w+)/(\\d+)", r -> checked(positions.remove(r.groups[1] + "/" + r.groups[2]) != null, o("success", true)));
        route("DELETE user/media_positions", r -> {
            positions.clear();
            return o("success", true);
        });
        route("GET user/media_positions/(\\w+)/(\\d+)", r -> {
            JsonObject p = positions.get(r.groups[1] + "/" + r.groups[2]);
            return p != null ? p : o("timepoint", 0, "timestamp", null, "is_viewed", false, "device_id", deviceId(r));
        });
        route("POST user/media_positions", r -> {
            String key = r.s("content_type") + "/" + r.i("content_id");
            JsonObject item = content(key, r);
            int seconds = item == null ? 0 : durationSeconds(item.getAsJsonObject(r.s("content_type")));
            JsonObject p = o("timepoint", r.i("timepoint"), "timestamp", now(), "is_viewed",
                    seconds > 0 && r.i("timepoint") >= seconds * 9 / 10, "device_id", deviceId(r));
            positions.remove(key);
            positions.put(key, p);
            return o("content_type", r.s("content_type"), "content_id", r.i("content_id"), "media_position", p);
        });
        route("GET user/my_collection/dictionary", r -> o("items", arr(
                o("name", "Избранное", "total_count", favorites.size(), "type", "favorites", "filters", new JsonArray()),
                o("name", "Покупки", "total_count", purchasedContent(r).size(), "type", "purchases", "filters", new JsonArray())),
                "sorts", arr(o("name", "По дате добавления", "sort_by", "added", "sort_dir", "desc"))));
        route("GET user/my_collection", r -> {
            List<JsonObject> list = new ArrayList<>();
            if ("purchases".equals(r.q("type"))) {
                list.addAll(purchasedContent(r));
            } else {
                for (String key : favorites) {
                    JsonObject c = content(key, r);
                    if (c != null) {
                        list.add(c);
                    }
                }
            }
            if (!"asc".equalsIgnoreCase(r.q("sort_dir"))) {
                java.util.Collections.reverse(list);
            }
            return page(list, r, false);
        });
        // services
        route("GET user/services/dictionaries", r -> {
            Map<Integer, JsonObject> types = new LinkedHashMap<>();
            services.values().forEach(s -> types.put(s.get("type_id").getAsInt(), o("id", s.get("type_id"), "name", s.get("type_name"))));
            return o("total_items", types.size(), "items", types.values());
        });
        route("GET user/services/tabs", r -> {
            Map<Integer, JsonObject> tabs = new LinkedHashMap<>();
            services.values().forEach(s -> tabs.put(s.get("type_id").getAsInt(), o("name", s.get("type_name"),
                    "target", target("media_view", s.get("type_name").getAsString(), o("id", 100 + s.get("type_id").getAsInt(), "name", null)))));
            return o("total_items", tabs.size(), "items", tabs.values());
        });
        route("GET user/services/(\\d+)", r -> services.containsKey(r.id(1)) ? service(services.get(r.id(1)))
                : error(404, NOT_FOUND, "Сервис не найден", r.groups[1]));
        route("GET user/services/(\\d+)/dictionaries", r -> {
            JsonArray genres = data.getAsJsonArray("genres"), films = new JsonArray(), series = new JsonArray();
            // A genre is listed under the kinds of the service's items that hold it, so the genre the app finds first names its kind.
            for (JsonElement g : genres) {
                items.values().stream().filter(i -> i.has("service_id") && i.get("service_id").getAsInt() == r.id(1) && i.has("genres")
                                && i.getAsJsonArray("genres").contains(g.getAsJsonObject().get("id")))
                        .map(i -> "series".equals(i.get("type").getAsString())).distinct().forEach(isSeries -> (isSeries ? series : films).add(g));
            }
            JsonArray groups = arr(o("name", "Каналы", "type", "channels_themes", "items", held(data.getAsJsonArray("channel_themes"), channels.values(), "themes", r.id(1))),
                    o("name", "Фильмы", "type", "films_genres", "items", films),
                    o("name", "Сериалы", "type", "series_genres", "items", series));
            if (karaoke.values().stream().anyMatch(k -> k.get("service_id").getAsInt() == r.id(1))) {
                groups.add(o("name", "Караоке", "type", "karaoke_genres", "items", held(data.getAsJsonArray("karaoke_genres"), karaoke.values(), "genres", r.id(1))));
            }
            return o("channels_themes", data.get("channel_themes"), "vod_genres", genres, "items", groups, "total_items", groups.size());
        });
        route("GET user/services/(\\d+)/items", r -> {
            List<JsonObject> list = new ArrayList<>();
            String type = r.q("item_type"), ids = null;
            // A genre or theme filter names the kind of items in place of item_type.
            for (String f : new String[] {"films_genres", "series_genres", "karaoke_genres", "channels_themes"}) {
                if (r.q(f) != null) {
                    type = f;
                    ids = r.q(f);
                }
            }
            for (JsonObject c : allContent(r)) {
                JsonObject inner = c.getAsJsonObject(c.get("type").getAsString());
                JsonObject raw = "channel".equals(c.get("type").getAsString()) ? channels.get(inner.get("id").getAsInt())
                        : "karaoke_item".equals(c.get("type").getAsString()) ? karaoke.get(inner.get("id").getAsInt())
                        : items.get(inner.get("id").getAsInt());
                boolean kind = type == null ? !c.get("type").getAsString().equals("epg")
                        : "karaoke_genres".equals(type) ? c.get("type").getAsString().equals("karaoke_item")
                        : "channels_themes".equals(type) ? c.get("type").getAsString().equals("channel")
                        : c.get("type").getAsString().equals("media_item") && inner.get("type").getAsString()
                                .equals("series_genres".equals(type) ? "series" : "film");
                if (raw != null && kind && raw.has("service_id") && raw.get("service_id").getAsInt() == r.id(1) && (ids == null
                        || java.util.Arrays.stream(ids.split(",")).anyMatch(id -> raw.getAsJsonArray(raw.has("themes") ? "themes" : "genres")
                                .contains(new JsonPrimitive(Integer.parseInt(id)))))) {
                    list.add(c);
                }
            }
            return page(list, r, false);
        });
        // payments
        route("GET user/purchases_history", r -> page(history, r, false));
        route("GET user/account_summary", r -> o("bonus_balance", 0, "bonus_level", null, "bonus_type_external_id", null,
                "oss_account_number", account.get("oss_account_number"), "oss_balance", 0, "subs_sum", 0));
        route("GET user/payment_methods", r -> {
            List<JsonObject> methods = new ArrayList<>();
            for (JsonObject m : paymentMethods()) {
                if (r.q("payment_type") == null || m.getAsJsonArray("payment_types").contains(new JsonPrimitive(r.q("payment_type")))) {
                    methods.add(m);
                }
            }
            return o("current_payment_method_id", currentPaymentMethod, "is_account_refill_available", true,
                    "is_card_link_available", true, "items", methods, "refill_amount_max", 1500000,
                    "refill_amount_min", 10000, "total_items", methods.size());
        });
        route("PUT user/payment_methods/(\\d+)/set_default", r -> {
            boolean known = paymentMethods().stream().anyMatch(m -> m.get("id").getAsInt() == r.id(1));
            if (known) {
                currentPaymentMethod = r.id(1);
            }
            return checked(known, o("success", true));
        });
        route("GET user/bank_cards", r -> o("items", bankCards, "total_items", bankCards.size()));
        route("POST user/bank_cards", r -> {
            JsonObject t = ticket("bind", 100, null, null, "Привязка банковской карты", 0);
            return o("notification", null, "order_id", t.get("order_id"), "pay_amount", 100,
                    "req_id", UUID.randomUUID().toString(), "ticket_id", t.get("ticket_id"));
        });
        route("DELETE user/bank_cards/(\\d+)", r -> o("notification", null, "success", bankCards.removeIf(c -> c.get("id").getAsInt() == r.id(1))));
        route("POST user/buy", r -> {
            JsonObject option = r.i("service_id") != null ? services.containsKey(r.i("service_id"))
                    ? service(services.get(r.i("service_id"))).getAsJsonArray("purchase_options").get(0).getAsJsonObject() : null
                    : purchaseOption(r.i("purchase_option_id"), r);
            if (option == null) {
                return error(404, NOT_FOUND, "Вариант покупки не найден", r.s("purchase_option_id"));
            }
            // The bank declines a payment from a bound card.
            if (r.i("bank_card_id") != null) {
                return o("notification", null, "order_id", null, "status", "rejected", "success", false, "ticket_id", null);
            }
            Integer method = r.i("payment_method_id") != null ? r.i("payment_method_id") : method(option);
            if (method != null && method == 2) {
                return error(400, NO_MONEY, "Недостаточно средств на лицевом счёте", "Баланс: 0 ₽");
            }
            JsonObject t = ticket("buy", option.get("amount").getAsInt(), option.get("content_type").getAsString(),
                    option.get("content_id").getAsInt(), option.get("content_name").getAsString(), method);
            return o("notification", null, "order_id", t.get("order_id"), "status", "wait_payment", "success", true,
                    "ticket_id", t.get("ticket_id"));
        });
        route("POST user/account_refill", r -> {
            if (r.i("bank_card_id") != null) {
                return o("notification", null, "order_id", null, "status", "rejected", "success", false, "ticket_id", null);
            }
            // With no bound card named, a new card (method 1) pays.
            JsonObject t = ticket("refill", r.i("amount"), "refill_account", 0, "Пополнение лицевого счёта", 1);
            return o("notification", null, "order_id", t.get("order_id"), "status", "wait_payment", "success", true,
                    "ticket_id", t.get("ticket_id"));
        });
        route("POST user/tickets/([\\w-]+)/confirm", r -> {
            JsonObject t = tickets.get(r.groups[1]);
            if (t == null) {
                return error(404, NOT_FOUND, "Заказ не найден", r.groups[1]);
            }
            // A card the bank registered is bound; no money moves.
            JsonObject card = registeredCards.remove(t.get("order_id").getAsString());
            if (card != null) {
                card.addProperty("is_default", bankCards.isEmpty());
                bankCards.add(card);
                t.addProperty("status", "successful");
                return o("status", "successful", "ticket_id", r.groups[1], "notification", null);
            }
            reject(t);
            return o("status", "rejected", "ticket_id", r.groups[1], "notification", null);
        });
        route("POST user/subscribe_cancel", r -> o("success", false, "notification", null));
    }

    // ---------------------------------------------------------------- state helpers

    private JsonObject session(StubServer.Req r) {
        return r.sessionId == null ? null : sessions.get(r.sessionId);
    }

    private JsonObject newSession(String deviceUid, JsonObject owner, String state) {
        JsonObject s = o("session_id", UUID.randomUUID().toString(), "device_uid", deviceUid,
                "profile_id", profiles.keySet().iterator().next(), "account_id", owner.get("id"), "state", state);
        sessions.put(s.get("session_id").getAsString(), s);
        return o("session_id", s.get("session_id"), "is_restricted", state.equals("restricted"), "session_state", state,
                "state", state, "success", true);
    }

    /**
     * A login to an account with a device limit: a device it lacks takes a free place or, when the session is the one
     * restricted for that account (the devices list's switch), the place of its first mobile device; else it is restricted.
     */
    private JsonObject limitedSession(JsonObject owner, String uid, JsonObject current) {
        JsonArray bound = owner.getAsJsonArray("devices");
        boolean known = false, switching = current != null && current.get("account_id").getAsInt() == owner.get("id").getAsInt()
                && "restricted".equals(current.get("state").getAsString());
        int mobile = -1;
        for (int i = 0; i < bound.size(); i++) {
            known |= bound.get(i).getAsJsonObject().get("uid").getAsString().equals(uid);
            mobile = mobile < 0 && !bound.get(i).getAsJsonObject().get("device_type").getAsString().matches("STB|OTTSTB") ? i : mobile;
        }
        if (!known && (bound.size() < owner.get("device_limit").getAsInt() || switching && mobile >= 0)) {
            if (bound.size() >= owner.get("device_limit").getAsInt()) {
                bound.remove(mobile);
            }
            devices.stream().filter(d -> d.get("uid").getAsString().equals(uid)).forEach(d -> bound.add(d.deepCopy()));
            known = true;
        }
        return newSession(uid, owner, known ? "normal" : "restricted");
    }

    /** The other account a session belongs to, or null for the main account's and anonymous sessions. */
    private JsonObject other(StubServer.Req r) {
        JsonObject s = session(r);
        return s == null ? null : others.values().stream()
                .filter(a -> a.get("id").getAsInt() == s.get("account_id").getAsInt()).findFirst().orElse(null);
    }

    private static boolean removeDevice(JsonArray bound, String uid) {
        for (int i = 0; i < bound.size(); i++) {
            if (bound.get(i).getAsJsonObject().get("uid").getAsString().equals(uid)) {
                bound.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Whether a dotted version is below a minimum, number by number. */
    private static boolean older(String version, String minimum) {
        String[] a = version.split("\\D+"), b = minimum.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private int deviceId(StubServer.Req r) {
        JsonObject s = session(r);
        for (JsonObject d : devices) {
            if (s != null && d.get("uid").getAsString().equals(s.get("device_uid").getAsString())) {
                return d.get("id").getAsInt();
            }
        }
        return 0;
    }

    /** Phone numbers are compared by their digits, e-mails as they are. */
    private static String login(String login) {
        return login == null || login.contains("@") ? login : login.replaceAll("\\D", "");
    }

    /** Issues a new code for a phone or e-mail; the log shows it, as the SMS or letter would. */
    private JsonObject issue(String key) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(key, code);
        System.out.println("Code for " + key + ": " + code);
        return o("resend_after", 60, "success", true);
    }

    private boolean code(String key, String code) {
        return code != null && code.equals(codes.get(key));
    }

    private boolean password(StubServer.Req r) {
        return account.get("password").getAsString().equals(r.s("password"));
    }

    private boolean pin(String pin) {
        return account.get("pin").getAsString().equals(pin);
    }

    private Object checked(boolean ok, Object answer) {
        return ok ? answer : error(400, WRONG_CODE, "Неверные данные", "Проверьте код, пароль или PIN");
    }

    /** As above, the state changing only when the check passes. */
    private Object checked(boolean ok, java.util.function.Supplier<Object> change) {
        return checked(ok, ok ? change.get() : null);
    }

    /** The code the account's own phone got: the app sends it in place of the password to change that phone or the e-mail, or to reset the PIN. */
    private boolean phoneCode(StubServer.Req r) {
        return !account.get("phone").isJsonNull() && code("sms:" + account.get("phone").getAsString(), r.s("password"));
    }

    private JsonObject set(String field, Object value) {
        if (field.equals("email") || field.equals("phone")) {
            JsonElement old = account.get(field);
            logins.remove(old.isJsonNull() ? null : old.getAsString());
            if (value != null) {
                logins.put((String) value, account.get("password").getAsString());
            }
        }
        account.add(field, json(value));
        return o("success", true, "notification", null);
    }

    private JsonObject setPassword(String password) {
        account.addProperty("password", password);
        logins.replaceAll((k, v) -> password);
        return o("success", true);
    }

    private JsonObject accountSettings(StubServer.Req r) {
        boolean email = !account.get("email").isJsonNull(), phone = !account.get("phone").isJsonNull();
        JsonArray actions = arr("reset_password", email ? "change_email" : "add_email", phone ? "delete_phone" : "add_phone");
        if (email) {
            actions.add("delete_email");
        }
        // Only a session logged into the blocked account is blocked; its block screen offers the logout.
        boolean blocked = account.has("blocked") && account.get("blocked").getAsBoolean() && session(r) != null
                && session(r).get("account_id").getAsInt() == account.get("id").getAsInt();
        boolean guest = session(r) == null || session(r).get("account_id").getAsInt() == GUEST.get("id").getAsInt();
        return o("auth_mode", guest ? "anonymous" : "password", "available_actions", actions, "block_screen", blocked ? o("icon", img("blocked"),
                "message", "Аккаунт заблокирован", "submessage", "Обратитесь в службу поддержки: 8 800 000-00-00",
                "available_actions", arr(o("type", "logout", "title", "Выйти"))) : null, "email", account.get("email"),
                "is_account_blocked", blocked, "is_email_confirmed", email, "is_oss", true,
                "oss_account_number", account.get("oss_account_number"), "is_auto_play_enabled", false,
                "phone", account.get("phone"), "btb_type", null, "btb_info", null);
    }

    private JsonObject profile(JsonObject p) {
        JsonObject out = p.deepCopy();
        out.addProperty("is_download_allowed", false);
        out.add("purchase_limits", null);
        out.add("custom_settings", null);
        out.add("icon", o("id", p.get("id"), "image", img("profile_" + p.get("id")), "type", p.get("type")));
        return out;
    }

    private JsonObject ticket(String kind, int amount, String contentType, Integer contentId, String description, int method) {
        String ticketId = UUID.randomUUID().toString();
        JsonObject t = o("ticket_id", ticketId, "order_id", "order-" + ++nextId, "kind", kind, "status", "wait_payment");
        tickets.put(ticketId, t);
        if (!kind.equals("bind")) {
            history.add(o("amount", amount, "content_id", contentId, "content_type", contentType, "currency", "RUB",
                    "current_symbol", "₽", "description", description, "payment_method",
                    paymentMethods().stream().filter(m -> m.get("id").getAsInt() == method).findFirst().orElse(null),
                    "status", "processing", "status_text", "Ожидает оплаты", "text_amount", amount / 100 + " ₽",
                    "ticked_id", ticketId, "timestamp", now()));
        }
        return t;
    }

    /** Rejects a ticket and its history row, as the bank declined it or as no money came. */
    private void reject(JsonObject t) {
        t.addProperty("status", "rejected");
        for (JsonObject p : history) {
            if (p.get("ticked_id").getAsString().equals(t.get("ticket_id").getAsString())) {
                p.addProperty("status", "rejected");
                p.addProperty("status_text", declinedOrders.contains(t.get("order_id").getAsString())
                        ? "Отклонено банком" : "Не оплачено");
            }
        }
    }

    private List<JsonObject> paymentMethods() {
        List<JsonObject> list = new ArrayList<>();
        list.add(o("card_number", null, "description", "Банковская карта", "id", 1, "name", "any_card",
                "payment_types", arr("one_time_payment", "account_refill")));
        list.add(o("card_number", null, "description", "Лицевой счёт (баланс 0 ₽)", "id", 2, "name", "account_prepaid",
                "payment_types", arr("one_time_payment")));
        if (!bankCards.isEmpty()) {
            list.add(o("card_number", bankCards.get(0).get("card_number"), "description", "Привязанная карта", "id", 3,
                    "name", "linked_card", "payment_types", arr("one_time_payment", "account_refill")));
        }
        // Subscriptions are paid through the store.
        list.add(o("card_number", null, "description", "Google Play", "id", 4, "name", "external",
                "payment_types", arr("recurrent_payment")));
        return list;
    }

    /** The method the app picks for an option: the current one where it pays that kind of purchase, else the first that does. */
    private Integer method(JsonObject option) {
        String type = "service".equals(option.get("usage_model").getAsString()) ? "recurrent_payment" : "one_time_payment";
        Integer first = null;
        for (JsonObject m : paymentMethods()) {
            if (m.getAsJsonArray("payment_types").contains(new JsonPrimitive(type))) {
                if (m.get("id").getAsInt() == currentPaymentMethod) {
                    return currentPaymentMethod;
                }
                first = first == null ? m.get("id").getAsInt() : first;
            }
        }
        return first;
    }

    // ---------------------------------------------------------------- content

    private String img(String name) {
        return name + ".png";
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private JsonObject ageLevel(JsonObject raw) {
        int id = raw.has("age_level_id") ? raw.get("age_level_id").getAsInt() : 1;
        for (JsonElement e : data.getAsJsonArray("age_levels")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean isFree(String type, int id) {
        JsonObject raw = "channel".equals(type) ? channels.get(id) : "media_item".equals(type) ? rootItem(id)
                : "karaoke_item".equals(type) ? karaoke.get(id) : null;
        return raw != null && usage(raw).equals("free");
    }

    /** The catalog category of a film (1) or series (2). */
    private static int category(JsonObject raw) {
        return raw.has("seasons") ? 2 : 1;
    }

    private static String usage(JsonObject raw) {
        return raw.has("usage_model") ? raw.get("usage_model").getAsString() : raw.has("service_id") ? "service" : "free";
    }

    /** The film or series an id (film, series, season or episode) belongs to. */
    private JsonObject rootItem(int id) {
        JsonObject part = episodes.containsKey(id) ? episodes.get(id) : seasons.get(id);
        return part != null ? items.get(part.get("series_id").getAsInt()) : items.get(id);
    }

    private List<JsonObject> purchaseOptions(JsonObject raw, String contentType, int contentId) {
        List<JsonObject> list = new ArrayList<>();
        if (raw.has("price")) {
            list.add(option(1000 + raw.get("id").getAsInt(), raw.get("price").getAsInt(), contentType, contentId,
                    raw.get("name").getAsString(), "tvod", null, 2));
        }
        if (raw.has("service_id")) {
            JsonObject s = services.get(raw.get("service_id").getAsInt());
            list.add(option(5000 + s.get("id").getAsInt(), s.get("price").getAsInt(), "service", s.get("id").getAsInt(),
                    s.get("name").getAsString(), "service", s, s.get("period").getAsInt()));
        }
        return list;
    }

    private JsonObject option(int id, int amount, String contentType, int contentId, String name, String usage, JsonObject service,
            int period) {
        String text = amount / 100 + " ₽";
        return o("amount", amount, "android_id", service != null ? "subscription_" + contentId : "", "asset_id", null, "asset_type", null, "content_id", contentId,
                "content_name", name, "content_type", contentType, "currency", "RUB", "external_id", null, "icon", img("option_" + id),
                "id", id, "is_purchased", false, "media_item_type", null, "parent_id", null, "period", period, "portal_id", null,
                "price_desc", text, "purchase_info", o("title", name, "short_description", service != null ? "Подписка" : "Аренда",
                        "full_description", service != null ? "Подписка на " + period + " дн." : "Аренда на " + period + " дн.",
                        "by_period", text + " / " + period + " дн.", "status", null, "action_placeholder", null, "text_amount", text,
                        "trial_amount", null, "trial_by_period", null, "trial_text_amount", null,
                        "trial_short_description", null, "trial_full_description", null),
                "qualities", arr("HD"), "service_consist", null, "service_id", service == null ? null : service.get("id"),
                "service_name", service == null ? null : service.get("name"), "usage_model", usage,
                "action", service != null ? "subscribe" : null, "is_trial", false);
    }

    private JsonObject purchaseOption(Integer id, StubServer.Req r) {
        for (JsonObject raw : items.values()) {
            for (JsonObject opt : purchaseOptions(raw, "media_item", raw.get("id").getAsInt())) {
                if (id != null && opt.get("id").getAsInt() == id) {
                    return opt;
                }
            }
        }
        for (JsonObject raw : channels.values()) {
            for (JsonObject opt : purchaseOptions(raw, "channel", raw.get("id").getAsInt())) {
                if (id != null && opt.get("id").getAsInt() == id) {
                    return opt;
                }
            }
        }
        return null;
    }

    private JsonObject channel(JsonObject c, StubServer.Req r) {
        int id = c.get("id").getAsInt();
        return o("id", id, "number", c.get("number"), "name", c.get("name"), "description", c.get("description"),
                "logo", img("channel_" + id), "full_logo", img("channel_full_" + id), "background", img("channel_bg_" + id),
                "stream_uri", base + "hls/channel/" + id + "/index.m3u8", "is_ott_dvr", true, "is_blocked", !isFree("channel", id),
                "sources", arr(o("url", base + "hls/channel/" + id + "/index.m3u8", "type", "hls", "is_ott_dvr", true,
                        "is_dvr_crypted", false, "npvr_id", "", "is_purchased", isFree("channel", id))),
                "is_barker", false, "is_favorite", favorites.contains("channel/" + id),
                "purchase_options", purchaseOptions(c, "channel", id), "usage_model", usage(c), "poster_bg_color", "#202020",
                "age_level", ageLevel(c), "themes", c.get("themes"), "is_last_seen", false);
    }

    /** Programme slot k of a channel: slots of slot_minutes from the epoch, named in turn from its list. */
    private static long slot(JsonObject c, long time) {
        return time / (c.get("slot_minutes").getAsInt() * 60L);
    }

    private JsonObject epg(JsonObject c, long k, StubServer.Req r) {
        int len = c.get("slot_minutes").getAsInt() * 60, ch = c.get("id").getAsInt();
        JsonArray names = c.getAsJsonArray("programmes");
        int id = ch * 100000 + (int) (k % 100000);
        return o("id", id, "channel_id", ch, "content_id", id, "age_level", ageLevel(c),
                "name", names.get((int) (k % names.size())).getAsString(), "start_time", k * len, "end_time", (k + 1) * len,
                "genre", c.get("genre"), "pause_allowed", true, "description", "Передача канала «" + c.get("name").getAsString() + "».",
                "logo", img("epg_" + id), "media_position", positions.get("epg/" + id), "tstv_allowed", true,
                "is_favorite", favorites.contains("epg/" + id), "has_reminder", reminders.contains("epg/" + id));
    }

    /** Finds the programme with an epg id nearest to now. */
    private JsonObject epgById(int id, StubServer.Req r) {
        JsonObject c = channels.get(id / 100000);
        if (c == null) {
            return null;
        }
        long nowK = slot(c, now()), k = nowK - Math.floorMod(nowK - id % 100000, 100000);
        return epg(c, nowK - k > 50000 ? k + 100000 : k, r);
    }

    private Object epgList(StubServer.Req r) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String v : r.query.getOrDefault("channels_ids", new ArrayList<>())) {
            for (String part : v.split(",")) {
                if (!part.trim().isEmpty()) {
                    ids.add(Integer.parseInt(part.trim()));
                }
            }
        }
        if (ids.isEmpty()) {
            ids.addAll(channels.keySet());
        }
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long start = r.q("start_time") != null ? Long.parseLong(r.q("start_time")) : now();
        long end = r.q("end_time") != null ? Long.parseLong(r.q("end_time")) : r.q("start_time") != null ? start + 86400 : dayStart + 86400;
        int limit = r.qInt("limit", 1000);
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) {
            JsonObject c = channels.get(id);
            if (c == null) {
                continue;
            }
            List<JsonObject> programmes = new ArrayList<>();
            for (long k = slot(c, start); k <= slot(c, end - 1) && programmes.size() < limit; k++) {
                programmes.add(epg(c, k, r));
            }
            out.add(o("channel_id", id, "channel_programs", programmes));
        }
        return o("items", out);
    }

    private JsonObject commonItem(JsonObject raw, JsonObject owner, int id, String type, StubServer.Req r) {
        return o("id", id, "name", raw.get("name"), "type", type, "duration", durationSeconds(owner),
                "order_number", raw.has("order_number") ? raw.get("order_number") : 0, "countries", owner.get("countries"),
                "age_level", ageLevel(owner), "year", owner.get("year"), "logo", img("item_" + id),
                "screenshots", img("shot_" + id), "ratings", o("average", 7.5, "kinopoisk", 7.4, "imdb", 7.1, "tordaria", 7.9),
                "children_amount", raw.has("seasons") ? raw.getAsJsonArray("seasons").size()
                        : raw.has("episodes") ? raw.getAsJsonArray("episodes").size() : 0,
                "purchase_options", purchaseOptions(owner, "media_item", id), "usage_model", usage(owner).equals("free") ? "free" : null,
                "poster_bg_color", "#303030", "media_position", positions.get("media_item/" + id),
                "is_favorite", favorites.contains("media_item/" + id));
    }

    private JsonObject mediaItem(JsonObject raw) {
        return commonItem(raw, raw, raw.get("id").getAsInt(), raw.get("type").getAsString(), null);
    }

    private JsonObject season(JsonObject s, StubServer.Req r) {
        JsonObject series = items.get(s.get("series_id").getAsInt());
        JsonObject out = commonItem(s, series, s.get("id").getAsInt(), "season", r);
        out.add("series_id", s.get("series_id"));
        out.addProperty("is_favorite", favorites.contains("media_item/" + s.get("id").getAsInt()));
        return out;
    }

    private JsonObject episode(JsonObject e, StubServer.Req r) {
        JsonObject series = items.get(e.get("series_id").getAsInt());
        JsonObject out = commonItem(e, series, e.get("id").getAsInt(), "episode", r);
        out.add("season_id", e.get("season_id"));
        out.add("series_id", e.get("series_id"));
        out.addProperty("is_coming_soon", false);
        return out;
    }

    private int durationSeconds(JsonObject item) {
        if (item.has("end_time")) {
            return (int) (item.get("end_time").getAsLong() - item.get("start_time").getAsLong());
        }
        return item.has("duration") && !item.get("duration").isJsonNull() ? item.get("duration").getAsInt() * 60 : 0;
    }

    private JsonObject fullInfo(int id, StubServer.Req r) {
        JsonObject root = rootItem(id);
        if (root == null) {
            return null;
        }
        JsonObject out = episodes.containsKey(id) ? episode(episodes.get(id), r) : seasons.containsKey(id)
                ? season(seasons.get(id), r) : mediaItem(root);
        boolean free = usage(root).equals("free"), playable = !root.has("seasons") || episodes.containsKey(id);
        JsonArray genres = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("genres")) {
            if (root.getAsJsonArray("genres").contains(g.getAsJsonObject().get("id"))) {
                genres.add(g);
            }
        }
        JsonArray contentAssets = new JsonArray();
        if (playable) {
            contentAssets.add(asset(id * 10 + 1, root, free, false));
        }
        JsonObject seriesPos = null;
        if (root.has("seasons")) {
            for (Map.Entry<String, JsonObject> p : positions.entrySet()) {
                JsonObject e = p.getKey().startsWith("media_item/") ? episodes.get(Integer.parseInt(p.getKey().substring(11))) : null;
                if (e != null && e.get("series_id").getAsInt() == root.get("id").getAsInt()) {
                    seriesPos = o("episode_id", e.get("id"), "season_id", e.get("season_id"));
                }
            }
        }
        JsonObject part = episodes.containsKey(id) ? episodes.get(id) : seasons.get(id);
        JsonObject more = o("parent_id", part == null ? null : arr(part.has("season_id") ? part.get("season_id") : part.get("series_id")),
                "grand_parent_id", part != null && part.has("season_id") ? arr(part.get("series_id")) : null,
                "short_description", root.get("description"),
                "persons", arr(o("name", "Иван Режиссёров", "type", "director"), o("name", "Анна Актёрова", "type", "actor")),
                "is_erotic", false, "assets", o("content_assets", contentAssets, "preview_assets", arr(asset(id * 10 + 2, root, true, true))),
                "is_download_possible", false, "start_date", now() - 86400 * 365, "background", img("background_" + id),
                "genres", genres, "is_coming_soon", false, "child_media_positions", new JsonArray(), "end_date", now() + 86400 * 365,
                "has_reminder", false, "is_child", false, "packages", new JsonArray(), "preview_duration", 60,
                "series_position", seriesPos, "rightholder_logo", null, "available_up_to", null, "original_name", root.get("name"));
        more.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private JsonObject karaokeItem(JsonObject k) {
        int id = k.get("id").getAsInt();
        boolean free = usage(k).equals("free");
        JsonArray genres = new JsonArray();
        data.getAsJsonArray("karaoke_genres").forEach(g -> {
            if (k.getAsJsonArray("genres").contains(g.getAsJsonObject().get("id"))) {
                genres.add(g);
            }
        });
        return o("id", id, "name", k.get("name"), "artist", k.get("artist"), "description", k.get("description"), "genres", genres,
                "logo", img("karaoke_" + id), "screenshots", img("karaoke_shot_" + id), "poster_bg_color", "#402040",
                "is_favorite", favorites.contains("karaoke_item/" + id), "purchase_options", purchaseOptions(k, "karaoke_item", id),
                "usage_model", free ? "free" : null, "assets", o("content_assets", arr(asset(id * 10 + 1, k, free, false)),
                        "preview_assets", new JsonArray()));
    }

    private JsonObject asset(int id, JsonObject root, boolean purchased, boolean preview) {
        return o("asset_type", preview ? 2 : 1, "duration", preview ? 60 : durationSeconds(root), "id", id, "ifn", null,
                "is_crypted", false, "is_preview", preview, "is_purchased", purchased, "purchased_till", null,
                "quality", "HD", "sort_order", 1, "transport", "HLS", "type", "hls",
                "url", purchased ? base + "hls/asset/" + id + "/index.m3u8" : null, "is_download_allowed", false);
    }

    private JsonObject service(JsonObject s) {
        int id = s.get("id").getAsInt();
        long channelsCount = channels.values().stream().filter(c -> c.has("service_id") && c.get("service_id").getAsInt() == id).count();
        long itemsCount = items.values().stream().filter(c -> c.has("service_id") && c.get("service_id").getAsInt() == id).count();
        return o("active", false, "android_id", "", "apple_id", "", "category_id", s.get("type_id"), "channels_count", channelsCount,
                "colors", arr("#402060", "#204060"), "description", s.get("description"), "description_short", s.get("motto"),
                "end_time", null, "external_id", "service-" + id, "icon", img("service_icon_" + id), "id", id,
                "image", img("service_" + id), "is_base", false, "is_channel_preview_enabled", true, "is_invisible", false,
                "location_id", 77, "motto", s.get("motto"), "mrf", account.get("mrf"), "name", s.get("name"), "offer_id", "",
                "package_id", "", "portal_id", "", "product_offer_id", 0,
                "purchase_options", arr(option(5000 + id, s.get("price").getAsInt(), "service", id, s.get("name").getAsString(),
                        "service", s, s.get("period").getAsInt())), "real_id", id, "smarttv_id", "", "terminal_type", 0,
                "type", s.get("type"), "subservices", null, "media_items_count", itemsCount, "karaoke_items_count", karaoke.values().stream().filter(k -> k.get("service_id").getAsInt() == id).count(),
                "advertising_image", null, "promo_label_color", null, "promo_label_text", null, "service_rating", null,
                "service_condition", null);
    }

    /** The entries of a dictionary (themes or genres) that some content of the service holds in its field. */
    private static JsonArray held(JsonArray dictionary, Collection<JsonObject> content, String field, int serviceId) {
        JsonArray held = new JsonArray();
        dictionary.forEach(d -> {
            if (content.stream().anyMatch(c -> c.has("service_id") && c.get("service_id").getAsInt() == serviceId && c.has(field)
                    && c.getAsJsonArray(field).contains(d.getAsJsonObject().get("id")))) {
                held.add(d);
            }
        });
        return held;
    }

    /** Every channel, film, series, service and each programme's airing on now or next as BaseContentItem. */
    private List<JsonObject> allContent(StubServer.Req r) {
        List<JsonObject> all = new ArrayList<>();
        channels.values().forEach(c -> all.add(o("type", "channel", "channel", channel(c, r))));
        items.values().forEach(i -> all.add(o("type", "media_item", "media_item", mediaItem(i))));
        services.values().forEach(s -> all.add(o("type", "service", "service", service(s))));
        karaoke.values().forEach(k -> all.add(o("type", "karaoke_item", "karaoke_item", karaokeItem(k))));
        for (JsonObject c : channels.values()) {
            for (long k = slot(c, now()); k < slot(c, now()) + c.getAsJsonArray("programmes").size(); k++) {
                all.add(o("type", "epg", "epg", epg(c, k, r)));
            }
        }
        return all;
    }

    private JsonObject content(String key, StubServer.Req r) {
        String[] parts = key.split("/");
        int id = Integer.parseInt(parts[1]);
        JsonObject inner;
        switch (parts[0]) {
            case "channel":
                inner = channels.containsKey(id) ? channel(channels.get(id), r) : null;
                break;
            case "media_item":
                inner = fullInfo(id, r);
                break;
            case "service":
                inner = services.containsKey(id) ? service(services.get(id)) : null;
                break;
            case "epg":
                inner = epgById(id, r);
                break;
            default:
                inner = null;
        }
        return inner == null ? null : o("type", parts[0], parts[0], inner);
    }

    private List<JsonObject> purchasedContent(StubServer.Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : allContent(r)) {
            JsonObject inner = c.getAsJsonObject(c.get("type").getAsString());
            if (isFree(c.get("type").getAsString(), inner.get("id").getAsInt())) {
                list.add(c);
            }
        }
        return list;
    }

    private static boolean typeWanted(StubServer.Req r, JsonObject c) {
        String types = r.q("content_types");
        return types == null || types.isEmpty() || java.util.Arrays.asList(types.split(",")).contains(c.get("type").getAsString());
    }

    private static JsonObject page(List<JsonObject> all, StubServer.Req r, boolean hasNext) {
        int offset = Math.min(r.qInt("offset", 0), all.size()), limit = r.qInt("limit", all.size());
        List<JsonObject> part = all.subList(offset, Math.min(all.size(), offset + limit));
        JsonObject out = o("items", part, "total_items", all.size());
        if (hasNext) {
            out.addProperty("has_next", offset + part.size() < all.size());
        }
        return out;
    }

    private JsonObject block(String type, String name, List<JsonObject> raws, String itemType, Function<JsonObject, JsonObject> map,
            StubServer.Req r) {
        JsonArray blockItems = new JsonArray();
        raws.forEach(raw -> blockItems.add(o("type", itemType, itemType, map.apply(raw))));
        return o("type", type, "display_type", "block", "name", name, "target", null, "items", blockItems);
    }

    private Object mediaView(int id, StubServer.Req r) {
        List<JsonObject> films = new ArrayList<>(), series = new ArrayList<>(), onAir = new ArrayList<>();
        items.values().forEach(i -> (i.has("seasons") ? series : films).add(i));
        channels.values().forEach(c -> onAir.add(epg(c, slot(c, now()), r)));
        JsonArray blocks = new JsonArray();
        switch (id) {
            case 1:
                blocks.add(block("promo", "Рекомендуем", films.subList(0, 1), "banner", this::banner, r));
                blocks.add(block("channels", "Телеканалы", new ArrayList<>(channels.values()), "channel", c -> channel(c, r), r));
                blocks.add(block("epg_block", "Сейчас в эфире", onAir, "epg", e -> e, r));
                blocks.add(block("content", "Фильмы", films, "media_item", this::mediaItem, r));
                blocks.add(block("service", "Сервисы", new ArrayList<>(services.values()), "service", this::service, r));
                JsonObject more = block("content", "Сериалы", series, "media_item", this::mediaItem, r);
                more.add("target", target("media_view", "Все сериалы", o("id", 3, "name", null)));
                blocks.add(more);
                return o("id", 1, "name", "Главная", "media_blocks", blocks);
            case 2:
            case 3:
                if (id == 2) {
                    blocks.add(block("content", "Фильмы", films, "media_item", this::mediaItem, r));
                }
                blocks.add(block("content", "Сериалы", series, "media_item", this::mediaItem, r));
                return o("id", id, "name", id == 2 ? "Фильмы" : "Сериалы", "media_blocks", blocks);
            case 4:
                blocks.add(block("service", "Популярные сервисы", new ArrayList<>(services.values()), "service", this::service, r));
                return o("id", 4, "name", "Сервисы", "media_blocks", blocks);
            default:
                // A services tab's view: 100 and its type's id.
                List<JsonObject> ofType = services.values().stream().filter(s -> s.get("type_id").getAsInt() == id - 100)
                        .collect(java.util.stream.Collectors.toList());
                if (ofType.isEmpty()) {
                    return error(404, NOT_FOUND, "Витрина не найдена", String.valueOf(id));
                }
                blocks.add(block("service", ofType.get(0).get("type_name").getAsString(), ofType, "service", this::service, r));
                return o("id", id, "name", ofType.get(0).get("type_name"), "media_blocks", blocks);
        }
    }

    private JsonObject banner(JsonObject raw) {
        int id = raw.get("id").getAsInt();
        return o("id", id, "size", "medium", "title", raw.get("name"), "subtitle", raw.get("description"), "icon", null,
                "images", arr(img("banner_" + id)), "target", target("media_item", raw.get("name").getAsString(),
                        o("id", id, "media_item_type", raw.get("type"))), "color", "#304050", "age_level", ageLevel(raw));
    }

    private static JsonObject target(String type, String title, JsonObject link) {
        return o("type", type, "title", title, "link", link);
    }

    // ---------------------------------------------------------------- JSON helpers

    static StubServer.Reply error(int status, int code, String description, String message) {
        return new StubServer.Reply(status, "application/json; charset=utf-8", GSON.toJson(o("error_code", code,
                "description", description, "message", message)).getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object from name, value pairs; nulls are written out, collections become arrays. */
    static JsonObject o(Object... pairs) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            out.add((String) pairs[i], json(pairs[i + 1]));
        }
        return out;
    }

    private static JsonArray arr(Object... values) {
        JsonArray out = new JsonArray();
        for (Object v : values) {
            out.add(json(v));
        }
        return out;
    }

    private static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Collection) {
            JsonArray out = new JsonArray();
            ((Collection<?>) v).forEach(e -> out.add(json(e)));
            return out;
        }
        return GSON.toJsonTree(v);
    }
}
