// Stand-in server for the outside hosts that can't be had (the backend, the face-image store, the Qiniu upload
// host), written from the app's callers; its data is in stubs/server/seed.json (README).
package detectiveserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's outside hosts, on 127.0.0.1: the backend under /detective-server/, the face-image
 * store (POST /img/upload, GET /faces/NAME) and the Qiniu upload host (form upload on /, mkblk/bput/mkfile,
 * stored files served back by GET /KEY). Every answer is computed from the request and an in-memory copy of
 * the seed file (stubs/server/seed.json, or the system property detectiveserver.seed).
 */
public class StandInServer {
    private static final String API = "/detective-server/";
    private static final String AK = "standin-access-key";
    private static final String BUCKET = "talleno-detective-";
    private static final Charset U8 = StandardCharsets.UTF_8, L1 = StandardCharsets.ISO_8859_1;
    private static final String[] TYPE_DESC = {"全国管理员", "省管理员", "市管理员", "区管理员", "社区用户"};

    private final HttpServer http;
    private final ExecutorService pool;
    private final JSONObject db;
    private final File base;
    private final byte[] secret = new byte[20];
    /** Qiniu block contexts (mkblk/bput) to the bytes of their block so far. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    private StandInServer(int port) throws IOException {
        File seed = new File(System.getProperty("detectiveserver.seed", "stubs/server/seed.json")).getAbsoluteFile();
        base = seed.getParentFile();
        db = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), U8), Feature.OrderedField);
        new SecureRandom().nextBytes(secret);
        for (String k : new String[]{"tokens", "remarks", "pushSettings", "files", "uploads"}) {
            if (db.getJSONObject(k) == null) db.put(k, new JSONObject());
        }
        JSONObject files = db.getJSONObject("files");
        for (String biz : new String[]{"image", "video", "voice"}) {
            JSONObject bucket = files.getJSONObject(biz);
            if (bucket == null) files.put(biz, bucket = new JSONObject());
            for (Map.Entry<String, Object> e : bucket.entrySet()) e.setValue(read((String) e.getValue()));
        }
        // An alert lies in the area of its community (unitId), and takes its place when it has none.
        for (JSONObject a : all("alerts")) {
            JSONObject c = first("communities", x -> x.getString("unit_id").equals(a.getString("unitId")));
            if (c == null) continue;
            a.put("tcode", c.getString("tcode"));
            if (a.get("lat") == null) a.put("lat", c.get("lat"));
            if (a.get("lng") == null) a.put("lng", c.get("lng"));
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with a fresh copy of the seed on port (0 = a free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live store: the seed's collections as changed by the requests so far. */
    public JSONObject data() {
        return db;
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    /** One request: query and form fields together in q. */
    private final class Req {
        final String method, path, host;
        final Map<String, String> q = new HashMap<>();
        final com.sun.net.httpserver.Headers h;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            h = ex.getRequestHeaders();
            String hs = h.getFirst("Host");
            host = hs != null ? hs : url().substring(7, url().length() - 1);
            body = readAll(ex.getRequestBody());
            fields(ex.getRequestURI().getRawQuery());
            String ct = h.getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) fields(new String(body, U8));
        }

        void fields(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) q.put(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
            }
        }

        String p(String k) {
            return q.get(k);
        }

        int i(String k, int d) {
            try {
                return Integer.parseInt(q.get(k).trim());
            } catch (RuntimeException e) {
                return d;
            }
        }
    }

    /** An answer: status, content type, bytes. */
    private static final class Out {
        final int status;
        final String type;
        final byte[] body;

        Out(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Out json(int status, Object o) {
            return new Out(status, "application/json;charset=UTF-8", JSON.toJSONString(o).getBytes(U8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Out out;
        try {
            Req r = new Req(ex);
            synchronized (db) {
                out = route(r);
            }
        } catch (Exception e) {
            out = Out.json(500, obj("code", 500, "desc", String.valueOf(e), "error", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
        if (out.body.length > 0) ex.getResponseBody().write(out.body);
        ex.close();
    }

    private Out route(Req r) {
        String p = r.path;
        boolean post = r.method.equals("POST");
        if (p.startsWith(API)) {
            String ep = p.substring(API.length()).replaceFirst("^detective-app-api/", "");
            JSONObject o = api(ep, r);
            return o == null ? Out.json(404, env(404, "接口不存在: " + ep, null)) : Out.json(200, o);
        }
        if (post && p.equals("/img/upload")) return faceUpload(r);
        if (post && (p.equals("/") || p.startsWith("/mkblk/") || p.startsWith("/bput/") || p.startsWith("/mkfile/"))) {
            return qiniu(r, p.split("/"));
        }
        if (r.method.equals("GET") && p.startsWith("/faces/") && !p.substring(7).contains("/") && !p.contains("..")) {
            File f = new File(base, p.substring(1));
            if (f.isFile()) return file(read(p.substring(1)), "image/png");
        }
        // Qiniu serves stored files from a bucket's download domain, not from its upload host;
        // here one host does both. The biz query, when given, picks the only bucket to look in;
        // without it, the image, video and voice buckets are tried in that order.
        if (r.method.equals("GET") && p.length() > 1) {
            String key = p.substring(1), biz = r.p("biz");
            for (String b : biz != null ? new String[]{biz} : new String[]{"image", "video", "voice"}) {
                JSONObject bucket = db.getJSONObject("files").getJSONObject(b);
                if (bucket != null && bucket.get(key) != null) {
                    return file((byte[]) bucket.get(key), b.equals("video") ? "video/mp4" : b.equals("voice") ? "audio/wav" : "image/png");
                }
            }
        }
        return Out.json(404, obj("error", "not found: " + p));
    }

    private static Out file(byte[] data, String fallbackType) {
        String t = null;
        try {
            t = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
        } catch (IOException ignored) {
        }
        return new Out(200, t != null ? t : fallbackType, data);
    }

    // ---------------------------------------------------------------- backend

    private JSONObject api(String ep, Req r) {
        switch (ep) {
            case "client/login":
                return login(r);
            case "page/getVersion":
                return version(r);
            case "page/location/getTownByCityCode": {
                JSONObject towns = db.getJSONObject("towns").getJSONObject(r.p("cityCode"));
                List<JSONObject> l = new ArrayList<>();
                if (towns != null) towns.forEach((code, name) -> l.add(obj("cityCode", r.p("cityCode"), "townCode", code, "townName", name)));
                return ok(l);
            }
            case "client/injunctionAccount": {
                JSONObject u = first("users", x -> x.getString("userId").equals(r.p("userId")));
                if (u == null) return ok(confirm("failed", "帐号不存在", null));
                if (u.getIntValue("permission") == 0) return ok(confirm("failed", "超级管理员帐号不能封禁", null));
                u.put("frozen", true);
                db.getJSONObject("tokens").values().removeIf(id -> u.getString("userId").equals(String.valueOf(id)));
                return ok(confirm("success", "帐号已封禁", null));
            }
            default:
        }
        Object uid = r.p("token") == null ? null : db.getJSONObject("tokens").get(r.p("token"));
        JSONObject user = uid == null ? null : first("users", x -> x.getString("userId").equals(String.valueOf(uid)));
        if (user == null) return env(403, "登录已失效，请重新登录", null);
        String userId = user.getString("userId");
        switch (ep) {
            case "client/logout":
                db.getJSONObject("tokens").remove(r.p("token"));
                return ok("success");
            case "client/getPushSetting": {
                JSONObject s = db.getJSONObject("pushSettings").getJSONObject(userId);
                return ok(s != null ? s : obj("partAddressName", new JSONArray(), "exceptAddressName", new JSONArray(),
                        "partAddressCode", new JSONArray(), "exceptAddressCode", new JSONArray(),
                        "addressStatus", -1, "eventStatus", -1, "levelStatus", -1));
            }
            case "client/pushSetting": {
                JSONObject s;
                try {
                    s = JSON.parseObject(new String(r.body, U8));
                } catch (RuntimeException e) {
                    s = null;
                }
                if (s == null) return env(400, "推送设置格式错误", null);
                db.getJSONObject("pushSettings").put(userId, s);
                return ok(s);
            }
            case "client/feedback": {
                String content = r.p("content") == null ? "" : r.p("content").trim();
                if (content.isEmpty()) return env(400, "反馈内容不能为空", null);
                db.getJSONArray("feedback").add(obj("userId", userId, "content", content, "time", now()));
                return ok("success");
            }
            case "qiniu/getUploadToken":
                if (bizType(r.p("biz")) == 0 && !"image".equals(r.p("biz"))) return env(400, "biz 参数错误", null);
                return ok(obj("token", upToken(r.p("biz")), "timestamp", System.currentTimeMillis() / 1000));
            case "qiniu/getFileLists": {
                int type = bizType(r.p("biz"));
                if (type == 0) return env(400, "biz 参数错误", null);
                List<JSONObject> l = find("media", m -> m.getIntValue("type") == type);
                l.sort(Comparator.comparing((JSONObject m) -> m.getLongValue("createTime")).reversed());
                return ok(listData(l.stream().map(m -> media(m, r)).collect(Collectors.toList()), r));
            }
            case "qiniu/deleteFile": {
                JSONObject m = first("media", x -> x.getString("id").equals(r.p("id")) && x.getIntValue("type") == bizType(r.p("biz")));
                if (m == null) return ok(confirm("failed", "文件不存在", null));
                db.getJSONArray("media").remove(m);
                return ok(confirm("success", "删除成功", null));
            }
            case "qiniu/uploadMediaInfo":
                return mediaInfo(r);
            case "application_manager/faceMatching":
                return faceMatch(r);
            case "application_manager/community/getCommunityInfo": {
                List<JSONObject> l = find("communities", c -> has(c.getString("villageName"), r.p("villageName"))
                        && inArea(c.getString("tcode"), r.p("addressCode")) && inScope(user, c.getString("tcode")));
                return ok(listData(l.stream().map(this::community).collect(Collectors.toList()), r));
            }
            case "application_manager/community/getVillageDetailInfoByUnitId": {
                JSONObject c = first("communities", x -> x.getString("unit_id").equals(r.p("unitId")));
                return c == null ? env(400, "小区不存在", null) : ok(community(c));
            }
            case "application_manager/history/getListHistoryDetective": {
                int status = r.i("ensureStatus", -1), grade = r.i("detGrade", 0);
                List<JSONObject> l = find("alerts", a -> inScope(user, a.getString("tcode"))
                        && (status == -1 || a.getIntValue("status") == status)
                        && (grade == 0 || a.getIntValue("detGrade") == grade));
                Comparator<JSONObject> byTime = Comparator.comparing(a -> a.getString("showTime"));
                l.sort(r.i("timeSort", 1) == 0 ? byTime : byTime.reversed());
                return ok(alerts(page(l, r), r));
            }
            case "application_manager/search/searchDetInfo": {
                int mask = r.i("eventType", 63);
                String name = r.p("name");
                List<JSONObject> l = find("alerts", a -> inScope(user, a.getString("tcode"))
                        && (mask & eventBit(a.getIntValue("type"))) != 0
                        && (has(a.getString("name"), name) || has(a.getString("plate"), name) || has(a.getString("carOwner"), name))
                        && inDays(a.getString("showTime"), r) && inArea(a.getString("tcode"), r.p("addressCode")));
                l.sort(Comparator.comparing((JSONObject a) -> a.getString("showTime")).reversed());
                return ok(alerts(page(l, r), r));
            }
            case "application_manager/search/searchPeople": {
                String sex = r.p("sex");
                List<JSONObject> l = find("people", x -> has(x.getString("name"), r.p("name"))
                        && has(x.getString("idCode"), r.p("idCode")) && has(x.getString("tel"), r.p("tel"))
                        && (sex == null || sex.isEmpty() || sex.equals("全部") || sex.equals(x.getString("sex")))
                        && inDays(x.getString("recordTime"), r));
                return ok(listData(l.stream().map(x -> withUrl(x, "faceImage", r)).collect(Collectors.toList()), r));
            }
            case "application_manager/search/searchCar": {
                List<JSONObject> l = find("cars", c -> has(c.getString("carOwner"), r.p("name"))
                        && has(c.getString("plate"), r.p("plate")) && has(c.getString("tel"), r.p("telephone"))
                        && has(c.getString("brand"), r.p("brand")));
                return ok(listData(l.stream().map(c -> withUrl(c, "image", r)).collect(Collectors.toList()), r));
            }
            case "application_manager/addEventRemark": {
                JSONObject a = alert(user, r.p("eventId"));
                String content = r.p("content") == null ? "" : r.p("content").trim();
                if (a == null || content.isEmpty()) {
                    return ok(obj("requestType", "failed", "result", a == null ? "告警不存在" : "备注内容不能为空"));
                }
                int id = 50001;
                for (Object l : db.getJSONObject("remarks").values()) {
                    for (Object x : (JSONArray) l) id = Math.max(id, ((JSONObject) x).getIntValue("id") + 1);
                }
                JSONArray list = db.getJSONObject("remarks").getJSONArray(a.getString("id"));
                if (list == null) db.getJSONObject("remarks").put(a.getString("id"), list = new JSONArray());
                list.add(obj("id", id, "time", now(), "content", content, "name", user.getString("name")));
                return ok(obj("id", String.valueOf(id), "requestType", "addComment", "result", "success"));
            }
            case "application_manager/getEventRemark": {
                JSONObject a = alert(user, r.p("eventId"));
                if (a == null) return env(400, "告警不存在", null);
                JSONArray list = db.getJSONObject("remarks").getJSONArray(a.getString("id"));
                if (list == null) list = new JSONArray();
                return ok(obj("deal_time", a.getString("ensureTime"), "deal_name", a.getString("dealName"), "total", list.size(), "list", list));
            }
            case "application_manager/getUnPendingHistoryDetInfo":
                return ok(find("alerts", a -> a.getIntValue("status") == 0 && inScope(user, a.getString("tcode"))).size());
            case "application_manager/ensureDetInfo": {
                JSONObject a = alert(user, r.p("id"));
                if (a == null) return ok(confirm("failed", "告警不存在", null));
                if (a.getIntValue("status") == 1) {
                    return ok(confirm("repeat", "该告警已由" + a.getString("dealName") + "接警", a.getString("ensureTime")));
                }
                a.put("status", 1);
                a.put("ensureTime", now());
                a.put("dealName", user.getString("name"));    // the login name, as the app shows it
                return ok(confirm("success", "接警成功", a.getString("ensureTime")));
            }
            default:
                return null;
        }
    }

    private JSONObject login(Req r) {
        String pwd = r.p("password") == null ? "" : r.p("password").trim();
        JSONObject u = first("users", x -> x.getString("name").equals(r.p("name")));
        if (u == null || !sentPassword(u.getString("password"), pwd)) return env(400, "用户名或密码错误", null);
        if (u.getBooleanValue("frozen")) return env(400, "该帐号已被封禁", null);
        String token = UUID.randomUUID().toString().replace("-", "");
        db.getJSONObject("tokens").put(token, u.get("userId"));
        JSONObject o = (JSONObject) u.clone();
        o.remove("password");
        String[] c = codes(u.getString("town_code"));
        String[] keys = {"province", "city", "town"};
        for (int i = 0; i < 3; i++) {
            o.put(keys[i] + "_code", c[i]);
            o.put(keys[i] + "_name", areaName(c[i]));
        }
        o.put("token", token);
        o.put("version", r.p("version"));
        o.put("type_desc", TYPE_DESC[Math.min(4, u.getIntValue("permission"))]);
        o.put("imageUrl", url(r, u.getString("imageUrl")));
        return ok(o);
    }

    /** The password as the app sends it: Base64 of the hex MD5 text of the reversed password. */
    private static boolean sentPassword(String plain, String sent) {
        byte[] d = md5(new StringBuilder(plain).reverse().toString().getBytes(U8));
        return sent.equals(Base64.getEncoder().encodeToString(hex(d).getBytes(U8)));
    }

    private JSONObject version(Req r) {
        JSONObject v = db.getJSONObject("version");
        String sent = r.p("versionName") == null ? "0" : r.p("versionName");
        boolean newer = compareVersions(v.getString("version_name"), sent) > 0;
        return ok(obj("has_new_version", newer ? 1 : 0, "version_name", v.getString("version_name"),
                "info", newer ? v.getJSONArray("info") : new JSONArray(), "url", url(r, v.getString("url")),
                "force_update", newer && compareVersions(sent, v.getString("min_version")) < 0 ? 1 : 0));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(num(x, i), num(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        String s = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private JSONObject mediaInfo(Req r) {
        int type = bizType(r.p("biz"));
        String json = r.p("json") == null ? "" : r.p("json").trim();
        if (!json.startsWith("{")) json = dec(json);    // the app URL-encodes the JSON once more
        JSONObject info;
        try {
            info = JSON.parseObject(json);
        } catch (RuntimeException e) {
            info = null;
        }
        if (type == 0 || info == null || info.getString("key") == null) return env(400, "上传信息格式错误", null);
        String key = info.getString("key");
        if (db.getJSONObject("files").getJSONObject(r.p("biz")).get(key) == null) return env(400, "文件未上传: " + key, null);
        int id = 1;
        for (JSONObject m : all("media")) id = Math.max(id, m.getIntValue("id") + 1);
        String size = info.getString("fileSize");
        if (size != null && size.matches("\\d+")) {
            long k = Long.parseLong(size) / 1024;
            size = k > 1024 ? k / 1024 + " M" : k + " K";
        }
        db.getJSONArray("media").add(obj("id", id, "type", type, "fileName", key, "createTime", System.currentTimeMillis(),
                "fileSize", size, "recordTimes", info.getString("recordtimes"), "uploadAddress", info.getString("address"),
                "tid", info.getString("tid")));
        return ok(String.valueOf(id));
    }

    private JSONObject faceMatch(Req r) {
        byte[] img = (byte[]) db.getJSONObject("uploads").get(r.p("imageId"));
        if (img == null) return ok(obj("matchResult", false, "failReason", "图片不存在，请重新上传"));
        String md5 = hex(md5(img));
        for (JSONObject p : all("people")) {
            String face = p.getString("faceImage");
            if (face == null || !md5.equals(hex(md5(read(face))))) continue;
            return ok(obj("matchResult", true, "name", p.getString("name"), "gender", p.getString("sex"),
                    "idCode", p.getString("idCode"), "address", p.getString("address"), "similarity", "1.00",
                    "isBlackList", "黑名单".equals(p.getString("type")), "description", p.getString("description"),
                    "imageUrl", url(r, face)));
        }
        return ok(obj("matchResult", false, "failReason", "人员库中未找到匹配的人员"));
    }

    private JSONObject community(JSONObject c) {
        JSONObject o = (JSONObject) c.clone();
        String[] codes = codes(c.getString("tcode"));
        o.put("provinceName", areaName(codes[0]));
        o.put("cityName", areaName(codes[1]));
        o.put("townName", areaName(codes[2]));
        String unit = c.getString("unit_id");
        o.put("detCount", find("alerts", a -> unit.equals(a.getString("unitId")) && a.getIntValue("type") == 1).size());
        o.put("detCrowdCount", find("alerts", a -> unit.equals(a.getString("unitId")) && a.getIntValue("type") == 3).size());
        return o;
    }

    /** The alert with this id in the user's area, or null. */
    private JSONObject alert(JSONObject user, String id) {
        return first("alerts", x -> x.getString("id").equals(id) && inScope(user, x.getString("tcode")));
    }

    private List<JSONObject> alerts(List<JSONObject> l, Req r) {
        return l.stream().map(a -> withUrl(a, "imageUrl", r)).collect(Collectors.toList());
    }

    private JSONObject media(JSONObject m, Req r) {
        JSONObject o = (JSONObject) m.clone();
        o.put("urlPath", url(r, m.getString("fileName")) + "?biz=" + (m.getIntValue("type") == 1 ? "video" : "voice"));
        return o;
    }

    private JSONObject withUrl(JSONObject x, String field, Req r) {
        JSONObject o = (JSONObject) x.clone();
        o.put(field, url(r, x.getString(field)));
        return o;
    }

    private static JSONObject confirm(String requestType, String result, String ensureTime) {
        return obj("requestType", requestType, "result", result, "ensureTime", ensureTime);
    }

    private static int bizType(String biz) {
        return "video".equals(biz) ? 1 : "voice".equals(biz) ? 2 : 0;
    }

    /** The searchDetInfo eventType bit of an alert type: 2 -> 1, 3 -> 2, 5 -> 4, 1 -> 8, 7 -> 16, 6 -> 32. */
    private static int eventBit(int type) {
        int i = "235176".indexOf((char) ('0' + type));
        return i < 0 ? 0 : 1 << i;
    }

    // ---------------------------------------------------------------- face store and Qiniu

    private Out faceUpload(Req r) {
        Part f = multipart(r).get("file");
        if (f == null || f.filename == null || f.data.length == 0) return Out.json(200, Collections.singletonList(obj("ret", false)));
        String md5 = hex(md5(f.data));
        db.getJSONObject("uploads").put(md5, f.data);
        int w = 0, h = 0;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(f.data));
            if (img != null) {
                w = img.getWidth();
                h = img.getHeight();
            }
        } catch (IOException ignored) {
        }
        JSONObject info = obj("md5", md5, "filename", f.filename, "filesize", f.data.length, "contenttype", f.type,
                "filetype", f.filename.substring(f.filename.lastIndexOf('.') + 1), "width", w, "height", h);
        return Out.json(200, Collections.singletonList(obj("ret", true, "info", info)));
    }

    /** A Qiniu upload token: access key, HMAC-SHA1 of the encoded put policy, the policy {scope, deadline}. */
    private String upToken(String biz) {
        String policy = b64u(obj("scope", BUCKET + biz, "deadline", System.currentTimeMillis() / 1000 + 3600).toJSONString().getBytes(U8));
        return AK + ":" + b64u(hmac(policy)) + ":" + policy;
    }

    /** The biz (bucket) of a token issued here, still valid and allowing key (null: any key), else null. */
    private String checkToken(String token, String key) {
        String[] t = token == null ? new String[0] : token.trim().split(":");
        if (t.length != 3 || !t[0].equals(AK) || !t[1].equals(b64u(hmac(t[2])))) return null;
        JSONObject p = JSON.parseObject(new String(Base64.getUrlDecoder().decode(t[2]), U8));
        String[] scope = p.getString("scope").split(":", 2);
        if (p.getLongValue("deadline") < System.currentTimeMillis() / 1000) return null;
        if (scope.length > 1 && key != null && !scope[1].equals(key)) return null;
        return scope[0].substring(BUCKET.length());
    }

    private Out qiniu(Req r, String[] seg) {
        String auth = r.h.getFirst("Authorization");
        String token = auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
        if (r.path.equals("/")) {
            Map<String, Part> m = multipart(r);
            Part f = m.get("file");
            String key = text(m.get("key")), crc = text(m.get("crc32"));
            if (f == null) return Out.json(400, obj("error", "file is missing"));
            String biz = checkToken(text(m.get("token")), key);
            if (biz == null) return Out.json(401, obj("error", "bad token"));
            if (crc != null && !crc.equals(String.valueOf(crc32(f.data)))) return Out.json(406, obj("error", "crc32 not match"));
            return store(biz, key, f.data);
        }
        if (checkToken(token, null) == null) return Out.json(401, obj("error", "bad token"));
        if (seg[1].equals("mkblk") || seg[1].equals("bput")) {
            // The size in the mkblk path (seg[2]) is never read, so nothing bounds a block here;
            // Qiniu takes that size as the block's declared length, and its blocks hold at most 4
            // MB, with only the last block of a file allowed to be smaller.
            ByteArrayOutputStream b = seg[1].equals("mkblk") ? new ByteArrayOutputStream() : blocks.get(seg[2]);
            if (b == null) return Out.json(400, obj("error", "invalid context"));
            if (seg[1].equals("bput") && Long.parseLong(seg[3]) != b.size()) return Out.json(400, obj("error", "invalid offset"));
            b.write(r.body, 0, r.body.length);
            String ctx = b64u(UUID.randomUUID().toString().getBytes(U8)).replace("=", "");
            blocks.put(ctx, b);
            // This answer has no expired_at field, which Qiniu's mkblk and bput answers carry.
            // Contexts here never expire: they stay in blocks until an mkfile uses them or the
            // server stops.
            return Out.json(200, obj("ctx", ctx, "checksum", b64u(sha1(r.body)), "crc32", crc32(r.body), "offset", b.size(), "host", "http://" + r.host));
        }
        // Only the key segment is read. The mimeType, fname and x: variables that Qiniu would
        // store or pass on are skipped, so a later GET guesses the type from the bytes, or falls
        // back on the type of the biz.
        String key = null;     // mkfile/SIZE[/mimeType/X/fname/X][/key/X][/x:NAME/X]
        for (int i = 3; i + 1 < seg.length; i += 2) {
            if (seg[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), U8);
        }
        String biz = checkToken(token, key);
        if (biz == null) return Out.json(401, obj("error", "bad token"));
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        Set<ByteArrayOutputStream> used = new HashSet<>();
        for (String ctx : new String(r.body, U8).split(",")) {
            ByteArrayOutputStream b = blocks.get(ctx.trim());
            if (b == null) return Out.json(400, obj("error", "invalid context " + ctx));
            all.write(b.toByteArray(), 0, b.size());
            used.add(b);
        }
        if (all.size() != Long.parseLong(seg[2])) return Out.json(400, obj("error", "file size mismatch"));
        blocks.values().removeIf(used::contains);
        return store(biz, key, all.toByteArray());
    }

    private Out store(String biz, String key, byte[] data) {
        // The hash is the URL-safe Base64 of the bare SHA-1 of the data. Qiniu's etag differs: it
        // puts a leading byte before the SHA-1, and for files longer than one 4 MB block it hashes
        // the blocks' SHA-1s instead.
        String hash = b64u(sha1(data));
        // An existing key is overwritten here whatever the scope. Qiniu, given a scope of the
        // bucket alone, refuses a key that already holds other content, with code 614.
        db.getJSONObject("files").getJSONObject(biz).put(key != null ? key : hash, data);
        return Out.json(200, obj("hash", hash, "key", key != null ? key : hash));
    }

    /** One part of a multipart body. */
    private static final class Part {
        String filename, type;
        byte[] data;
    }

    private static Map<String, Part> multipart(Req r) {
        Map<String, Part> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.h.getFirst("Content-Type")));
        if (!bm.find()) return parts;
        String s = new String(r.body, L1), delim = "--" + bm.group(1);
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = s.indexOf("\r\n", pos) + 2, next = s.indexOf("\r\n" + delim, start), split = s.indexOf("\r\n\r\n", start);
            if (next < 0 || split < 0 || split > next) break;
            String head = new String(s.substring(start, split).getBytes(L1), U8);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(head);
            if (name.find()) {
                Part p = new Part();
                p.filename = file.find() ? file.group(1) : null;
                p.type = type.find() ? type.group(1).trim() : null;
                p.data = s.substring(split + 4, next).getBytes(L1);
                parts.put(name.group(1), p);
            }
            pos = next + 2;
        }
        return parts;
    }

    private static String text(Part p) {
        return p == null ? null : new String(p.data, U8);
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject env(int code, String desc, Object data) {
        return obj("code", code, "desc", desc, "data", data);
    }

    private static JSONObject ok(Object data) {
        return env(200, "success", data);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private List<JSONObject> all(String key) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : db.getJSONArray(key)) l.add((JSONObject) o);
        return l;
    }

    private List<JSONObject> find(String key, Predicate<JSONObject> p) {
        return all(key).stream().filter(p).collect(Collectors.toList());
    }

    private JSONObject first(String key, Predicate<JSONObject> p) {
        return all(key).stream().filter(p).findFirst().orElse(null);
    }

    /** Page pageNumber (from 1) of pageSize items; without both, the whole list. */
    private static <T> List<T> page(List<T> l, Req r) {
        int n = r.i("pageNumber", 0), s = r.i("pageSize", 0);
        if (n < 1 || s < 1) return l;
        int from = (int) Math.min(l.size(), (long) (n - 1) * s);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + s)));
    }

    private static JSONObject listData(List<JSONObject> l, Req r) {
        return obj("list", page(l, r), "total", l.size());
    }

    /** Whether value contains q; an empty q matches anything. */
    private static boolean has(String value, String q) {
        return q == null || q.trim().isEmpty() || value != null && value.contains(q.trim());
    }

    /** Whether the day of time lies between startDate and endDate (either may be missing; "2017-9-5" or "2017-09-05"). */
    private static boolean inDays(String time, Req r) {
        long d = day(time), a = day(r.p("startDate")), b = day(r.p("endDate"));
        return (a < 0 || d >= a) && (b < 0 || d >= 0 && d <= b);
    }

    private static long day(String s) {
        Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(s == null ? "" : s);
        return m.find() ? Long.parseLong(m.group(1)) * 10000 + Integer.parseInt(m.group(2)) * 100 + Integer.parseInt(m.group(3)) : -1;
    }

    /** Province, city and town code of a town (district) code. */
    private static String[] codes(String tcode) {
        return tcode == null ? new String[3] : new String[]{tcode.substring(0, 2) + "0000", tcode.substring(0, 4) + "00", tcode};
    }

    /** Whether tcode lies in addressCode "p,c,t", where 000000 (or nothing) means all. */
    private static boolean inArea(String tcode, String addressCode) {
        if (addressCode == null) return true;
        String[] want = addressCode.split(","), have = codes(tcode);
        for (int i = 0; i < Math.min(3, want.length); i++) {
            String w = want[i].trim();
            if (!w.isEmpty() && !w.equals("000000") && !w.equals("null") && !w.equals(have[i])) return false;
        }
        return true;
    }

    /** Whether tcode lies in the user's area: permission 0 all, 1 the province, 2 the city, 3 and up the town. */
    private static boolean inScope(JSONObject user, String tcode) {
        int p = user.getIntValue("permission");
        return p == 0 || Objects.equals(codes(user.getString("town_code"))[Math.min(p, 3) - 1], codes(tcode)[Math.min(p, 3) - 1]);
    }

    private String areaName(String code) {
        String n = code == null ? null : db.getJSONObject("areas").getString(code);
        JSONObject towns = code == null ? null : db.getJSONObject("towns").getJSONObject(code.substring(0, 4) + "00");
        return n != null || towns == null ? n : towns.getString(code);
    }

    /** An absolute URL on this server for a stored relative path, built from the request's Host. */
    private static String url(Req r, String rel) {
        if (rel == null || rel.isEmpty() || rel.startsWith("http")) return rel;
        StringBuilder b = new StringBuilder("http://").append(r.host);
        for (String seg : rel.split("/")) {
            try {
                b.append('/').append(URLEncoder.encode(seg, "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return b.toString();
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private byte[] read(String rel) {
        try {
            return Files.readAllBytes(new File(base, rel).toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] digest(String algorithm, byte[] b) {
        try {
            return MessageDigest.getInstance(algorithm).digest(b);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(byte[] b) {
        return digest("MD5", b);
    }

    private static byte[] sha1(byte[] b) {
        return digest("SHA-1", b);
    }

    private byte[] hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(s.getBytes(U8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long crc32(byte[] b) {
        CRC32 c = new CRC32();
        c.update(b, 0, b.length);
        return c.getValue();
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String b64u(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }
}
