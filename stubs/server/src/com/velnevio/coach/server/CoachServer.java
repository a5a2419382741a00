// Stand-in for the venue's backend: a small in-memory replacement written from the coach app's calls.
// Data is loaded fresh from stubs/server/seed.json at every start;
// JDK HttpServer + Gson, bound to 127.0.0.1. POST /api/<method> with {"data":{...}} and header "token";
// GET /files/<name> serves seed files (stubs/server/files) and uploads.
package com.velnevio.coach.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CoachServer {

    /** One API method: request data and the token's coach in, response data out. */
    interface Handler {
        JsonObject run(JsonObject q, JsonObject coach) throws Exception;
    }

    /** A failure answered as {"code":500,"msg":message}. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Handler> api = new HashMap<>();
    private final File seedFiles;
    private final File uploads;
    private HttpServer http;
    private String fileBase;
    private long nextId = 100000;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        CoachServer server = start(port, new File("stubs/server/seed.json"));
        System.out.println("CoachServer listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with its data loaded fresh from the seed file. */
    public static CoachServer start(int port, File seed) throws IOException {
        CoachServer s = new CoachServer(seed);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.fileBase = "http://127.0.0.1:" + s.port() + "/files/";
        return s;
    }

    public void stop() {
        http.stop(0);
        File[] stored = uploads.listFiles();
        for (File f : stored == null ? new File[0] : stored) f.delete();
        uploads.delete();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The live rows of a seed table ("coaches", "lessons", "works", "dynamics", ...); changes take effect at once. */
    public synchronized List<JsonObject> table(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized JsonObject row(String table, long id) {
        for (JsonObject o : table(table)) if (L(o, "id") == id) return o;
        return null;
    }

    private CoachServer(File seed) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                JsonObject o = r.getAsJsonObject();
                if (o.has("at")) o.addProperty("time", at(S(o, "at")));
                if (o.has("to")) o.addProperty("endTime", at(S(o, "to")));
                rows.add(o);
            }
            db.put(e.getKey(), rows);
        }
        seedFiles = new File(seed.getAbsoluteFile().getParentFile(), "files");
        uploads = Files.createTempDirectory("coach-uploads").toFile();
        register();
    }

    // ---------------------------------------------------------------- http

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            JsonObject res;
            synchronized (this) {
                res = call(path.startsWith("/api/") ? path.substring(5) : path, ex);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject call(String method, HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        Long coachId = token == null ? null : tokens.get(token);
        if (coachId == null && !method.equals("coachLogin")) return obj("code", 401, "msg", "登录已失效");
        JsonObject coach = coachId == null ? null : row("coaches", coachId);
        try {
            if (method.equals("upLoadFileList")) {
                upload(ex);
                return obj("code", 200, "msg", "ok", "data", new JsonObject());
            }
            Handler h = api.get(method);
            if (h == null) throw new Fail("接口不存在：" + method);
            JsonElement body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            JsonElement data = body.isJsonObject() ? body.getAsJsonObject().get("data") : null;
            JsonObject q = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
            return obj("code", 200, "msg", "成功", "data", h.run(q, coach));
        } catch (Fail f) {
            return obj("code", 500, "msg", f.getMessage());
        } catch (NumberFormatException | ParseException e) {
            return obj("code", 500, "msg", "参数格式错误");
        } catch (Exception e) {
            e.printStackTrace();
            return obj("code", 500, "msg", "服务器内部错误");
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(uploads, name);
        if (!f.isFile()) f = new File(seedFiles, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    /** Multipart upload: every part named "file" is stored and recorded as (businessId, fileKey, fileType) → name. */
    private void upload(HttpExchange ex) throws IOException {
        Map<String, String> qs = query(ex.getRequestURI().getRawQuery());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = readAll(ex.getRequestBody());
        String s = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so indexes are byte offsets
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        for (int p = s.indexOf(boundary); p >= 0 && !s.startsWith("--", p + boundary.length()); ) {
            int headStart = p + boundary.length(), headEnd = s.indexOf("\r\n\r\n", headStart);
            int end = s.indexOf("\r\n" + boundary, headEnd + 4);
            if (headEnd < 0 || end < 0) break;
            Matcher m = fileName.matcher(new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8));
            if (m.find()) {
                String original = m.group(1);
                String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "")
                        : "mp4".equals(qs.get("fileType")) ? ".mp4" : ".png";
                String name = next() + ext.toLowerCase();
                Files.write(new File(uploads, name).toPath(), Arrays.copyOfRange(body, headEnd + 4, end));
                table("files").add(obj("businessId", qs.get("businessId"), "fileKey", qs.get("fileKey"),
                        "fileType", qs.get("fileType"), "name", name));
            }
            p = end + 2;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    // ---------------------------------------------------------------- small helpers

    static String S(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long L(JsonObject o, String k) {
        String s = S(o, k).trim();
        return s.isEmpty() ? 0 : new BigDecimal(s).longValue();
    }

    static int I(JsonObject o, String k) {
        return (int) L(o, k);
    }

    static boolean has(JsonObject o, String k) {
        return !S(o, k).trim().isEmpty();
    }

    /** Ids sent as a number, a string or a comma list "3,7". */
    static List<Long> ids(JsonObject o, String k) {
        List<Long> r = new ArrayList<>();
        for (String p : S(o, k).split(",")) if (!p.trim().isEmpty()) r.add(new BigDecimal(p.trim()).longValue());
        return r;
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return table(table).stream().filter(p).collect(Collectors.toList());
    }

    private JsonObject need(String table, long id, String msg) {
        JsonObject o = row(table, id);
        if (o == null) throw new Fail(msg);
        return o;
    }

    static List<JsonObject> sorted(List<JsonObject> l, String k, boolean desc) {
        Comparator<JsonObject> c = Comparator.comparingLong(o -> L(o, k));
        l.sort(desc ? c.reversed() : c);
        return l;
    }

    /** {list, total}: page pageNum (1-based) of pageSize rows, each mapped by f; total counts all rows. */
    static JsonObject page(List<JsonObject> all, JsonObject q, Function<JsonObject, JsonObject> f) {
        int size = I(q, "pageSize") > 0 ? I(q, "pageSize") : Integer.MAX_VALUE;
        long from = (long) (Math.max(1, I(q, "pageNum")) - 1) * size;
        List<JsonObject> list = all.stream().skip(from).limit(size).map(f).collect(Collectors.toList());
        return obj("list", list, "total", all.size());
    }

    static boolean toggle(JsonArray a, long id) {
        JsonPrimitive p = new JsonPrimitive(id);
        if (a.remove(p)) return false;
        a.add(p);
        return true;
    }

    static boolean contains(JsonArray a, long id) {
        return a != null && a.contains(new JsonPrimitive(id));
    }

    static long at(String dayOffsetAndTime) {
        String[] p = dayOffsetAndTime.trim().split(" ");
        String[] hm = p[1].split(":");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, Integer.parseInt(p[0]));
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static String day(long ms) {
        return fmt(ms, "yyyy-MM-dd");
    }

    /** The date part of "yyyy-MM-dd" or "yyyy-MM-dd HH:mm"; "" when absent. */
    static String dateOf(JsonObject q, String k) {
        String s = S(q, k).trim();
        return s.length() >= 10 ? s.substring(0, 10) : s;
    }

    private long next() {
        return ++nextId;
    }

    private String url(String name) {
        return name == null || name.isEmpty() ? "" : fileBase + name;
    }

    // ---------------------------------------------------------------- lookups and beans

    private long venueOf(JsonObject coach) {
        return L(coach, "venueId");
    }

    private JsonObject venue(JsonObject coach) {
        return row("venues", venueOf(coach));
    }

    private boolean classInVenue(long classId, JsonObject coach) {
        JsonObject c = row("classes", classId);
        return c != null && L(c, "venueId") == venueOf(coach);
    }

    private List<JsonObject> members(long classId) {
        return where("members", m -> L(m, "classId") == classId);
    }

    private JsonObject member(long studentId, long classId) {
        for (JsonObject m : table("members")) if (L(m, "studentId") == studentId && L(m, "classId") == classId) return m;
        return null;
    }

    private JsonObject check(long lessonId, long studentId) {
        for (JsonObject r : table("checks")) if (L(r, "lessonId") == lessonId && L(r, "studentId") == studentId) return r;
        return null;
    }

    private List<JsonObject> checks(long lessonId, int... statuses) {
        return where("checks", r -> L(r, "lessonId") == lessonId && Arrays.stream(statuses).anyMatch(s -> s == I(r, "status")));
    }

    private List<JsonObject> lessonsOf(JsonObject coach) {
        return where("lessons", l -> classInVenue(L(l, "classId"), coach));
    }

    private List<JsonObject> codes(String csv) {
        List<JsonObject> r = new ArrayList<>();
        for (long id : ids(obj("v", csv), "v")) if (row("codes", id) != null) r.add(row("codes", id));
        return r;
    }

    /** The coach's common labels of a type (1 daily reward, also the review entries; 2 daily punishment; 3 special reward). */
    private List<JsonObject> common(JsonObject coach, int type) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement id : coach.getAsJsonArray("labels")) {
            JsonObject code = row("codes", id.getAsLong());
            if (code != null && I(code, "type") == type) r.add(labelBean(code));
        }
        return r;
    }

    private JsonObject labelBean(JsonObject code) {
        return obj("codeId", L(code, "id"), "codeName", S(code, "name"), "codeScore", I(code, "score"), "type", I(code, "type"));
    }

    private JsonObject coachBean(JsonObject c, String token) {
        JsonObject v = venue(c);
        return obj("coachId", L(c, "id"), "coachName", S(c, "name"), "coachPhoto", url(S(c, "photo")), "coachSex", I(c, "sex"),
                "venueId", L(c, "venueId"), "venueName", S(v, "name"), "province", S(v, "province"), "city", S(v, "city"), "token", token);
    }

    /**
     * FileDataBeans of a business id: a video (fileType mp4 under key) gives one bean with the cover from key+"Cover"
     * (filePath = the cover when coverAsFilePath, as dynamics use it, else the video); images give one {filePath} each.
     */
    private List<JsonObject> media(String businessId, String key, boolean coverAsFilePath) {
        List<JsonObject> main = where("files", f -> S(f, "businessId").equals(businessId) && S(f, "fileKey").equals(key));
        String cover = "";
        for (JsonObject f : table("files"))
            if (S(f, "businessId").equals(businessId) && S(f, "fileKey").equals(key + "Cover")) cover = url(S(f, "name"));
        for (JsonObject f : main) {
            if (!"mp4".equals(S(f, "fileType"))) continue;
            String video = url(S(f, "name"));
            return new ArrayList<>(Arrays.asList(obj("filePath", coverAsFilePath ? cover : video, "coverPath", cover, "videoPath", video)));
        }
        return main.stream().map(f -> obj("filePath", url(S(f, "name")))).collect(Collectors.toList());
    }

    /** The picture standing for a media list: a video's cover or the first image. */
    static String thumb(List<JsonObject> media) {
        if (media.isEmpty()) return "";
        return has(media.get(0), "videoPath") ? S(media.get(0), "coverPath") : S(media.get(0), "filePath");
    }

    private JsonObject dynamicBean(JsonObject d, JsonObject coach) {
        JsonObject issuer = row("coaches", L(d, "issuerId"));
        List<JsonObject> comments = where("comments", c -> L(c, "dynamicId") == L(d, "id"));
        long replies = comments.stream().mapToLong(c -> where("replies", r -> L(r, "commentId") == L(c, "id")).size()).sum();
        return obj("dynamicId", L(d, "id"), "dynamicInfo", S(d, "info"), "venueName", S(row("venues", L(d, "venueId")), "name"),
                "createTime", L(d, "time"), "coachName", S(issuer, "name"), "coachHead", url(S(issuer, "photo")),
                "comment", comments.size() + replies, "praise", d.getAsJsonArray("praisers").size(),
                "isPraise", contains(d.getAsJsonArray("praisers"), L(coach, "id")) ? 1 : 0, "dynamicType", I(d, "type"),
                "fileDataList", media(S(d, "id"), "community", true), "issuerId", L(d, "issuerId"));
    }

    private JsonObject commentBean(JsonObject c, JsonObject coach) {
        JsonObject author = row("coaches", L(c, "memberId"));
        List<JsonObject> replies = sorted(where("replies", r -> L(r, "commentId") == L(c, "id")), "time", false).stream().map(r -> {
            JsonObject who = row("coaches", L(r, "memberId"));
            return obj("dynamicRepayId", L(r, "id"), "commentDynamicId", L(c, "id"), "memberId", L(r, "memberId"),
                    "targetMemberId", L(r, "targetMemberId"), "commentRepayName", S(who, "name"), "commentRepayHead", url(S(who, "photo")),
                    "commentRepayDetail", S(r, "detail"), "createTime", L(r, "time"));
        }).collect(Collectors.toList());
        return obj("commentDynamicId", L(c, "id"), "dynamicId", L(c, "dynamicId"), "memberId", L(c, "memberId"),
                "commentName", S(author, "name"), "commentHead", url(S(author, "photo")), "commentDetail", S(c, "detail"),
                "createTime", L(c, "time"), "comment", replies.size(), "praise", c.getAsJsonArray("praisers").size(),
                "isPraise", contains(c.getAsJsonArray("praisers"), L(coach, "id")) ? 1 : 0, "dynamicCommentReplyList", replies);
    }

    private JsonObject courseBean(JsonObject l) {
        JsonObject cls = row("classes", L(l, "classId"));
        List<JsonObject> ms = members(L(l, "classId"));
        int remaining = ms.stream().mapToInt(m -> I(m, "courseClassNumber") - I(m, "yyks")).min().orElse(0);
        return obj("id", L(l, "id"), "classId", L(l, "classId"), "className", S(cls, "name"), "classNumber", ms.size(),
                "classHead", url(S(cls, "head")), "courseName", S(l, "courseName"), "venueId", L(cls, "venueId"),
                "beginClassTime", fmt(L(l, "time"), "yyyy-MM-dd HH:mm"), "endClassTime", fmt(L(l, "endTime"), "yyyy-MM-dd HH:mm"),
                "isNotice", I(l, "isNotice"), "isEndNotice", I(l, "isEndNotice"), "remainingCourses", Math.max(0, remaining));
    }

    private JsonObject clockBean(JsonObject l) {
        JsonObject cls = row("classes", L(l, "classId"));
        long notSigned = members(L(l, "classId")).stream().filter(m -> {
            JsonObject r = check(L(l, "id"), L(m, "studentId"));
            return r == null || I(r, "status") == 1;
        }).count();
        return obj("id", L(l, "id"), "className", S(cls, "name"), "venueName", S(row("venues", L(cls, "venueId")), "name"),
                "courseName", S(l, "courseName"), "beginClasstime", fmt(L(l, "time"), "yyyy-MM-dd HH:mm"),
                "onTime", checks(L(l, "id"), 2, 4).size(), "notNoTime", notSigned, "vacate", checks(L(l, "id"), 3).size());
    }

    private JsonObject studentBean(JsonObject s) {
        return obj("studentId", L(s, "id"), "studentName", S(s, "name"), "studentHead", url(S(s, "head")), "headUrl", url(S(s, "head")),
                "studentSex", I(s, "sex"), "totalIntegral", I(s, "totalIntegral"), "surplusIntegral", I(s, "surplusIntegral"),
                "venueId", L(s, "venueId"));
    }

    /** StudentBean of a student in a class (one row per membership). */
    private JsonObject memberBean(long studentId, long classId) {
        JsonObject m = member(studentId, classId);
        return put(studentBean(row("students", studentId)), "classId", classId, "className", S(row("classes", classId), "name"),
                "courseClassNumber", I(m, "courseClassNumber"), "yyks", I(m, "yyks"));
    }

    /** StudentBean of a check record (alreadySign, leaveStudent). */
    private JsonObject checkBean(JsonObject r) {
        List<JsonObject> entries = codes(S(r, "entries"));
        return put(memberBean(L(r, "studentId"), L(r, "classId")), "checkId", S(r, "id"), "checkStatus", I(r, "status"),
                "isComment", I(r, "isComment"), "basicScore", I(r, "basicScore"), "classAwayNumber", I(r, "used"),
                "rewardStatus", entries.stream().mapToInt(c -> I(c, "score")).sum(),
                "beginClassReward", entries.stream().map(c -> S(c, "name")).collect(Collectors.joining(",")));
    }

    /** CheckStudentBean: a student's state on a lesson (no record = status 1). */
    private JsonObject rosterBean(JsonObject lesson, long studentId, long classId) {
        JsonObject s = row("students", studentId), r = check(L(lesson, "id"), studentId);
        return obj("studentId", studentId, "studentName", S(s, "name"), "studentHead", url(S(s, "head")), "classId", classId,
                "checkId", r == null ? "" : S(r, "id"), "checkStatus", r == null ? 1 : I(r, "status"),
                "isComment", I(r, "isComment"), "isEndNotice", I(lesson, "isEndNotice"));
    }

    private JsonObject projectBean(JsonObject p) {
        List<JsonObject> files = media(S(p, "id"), "work", false);
        return obj("workId", L(p, "id"), "workName", S(p, "name"), "workType", I(p, "workType"),
                "typeName", S(row("workTypes", L(p, "workKind")), "typeName"), "workImg", thumb(files), "workInfo", S(p, "info"));
    }

    private JsonObject taskBean(JsonObject w) {
        JsonObject cls = row("classes", L(w, "classId"));
        List<JsonObject> files = media("w" + S(w, "id"), "homework", false);
        return obj("id", L(w, "id"), "studentId", L(w, "studentId"), "studentName", S(row("students", L(w, "studentId")), "name"),
                "classId", L(w, "classId"), "className", S(cls, "name"), "workId", L(w, "workId"),
                "workName", S(row("projects", L(w, "workId")), "name"), "homeWorkFile", thumb(files),
                "fileType", !files.isEmpty() && has(files.get(0), "videoPath") ? "1" : "2", "finishStatus", I(w, "finishStatus"),
                "isRemind", I(w, "isRemind"), "workGrade", I(w, "workGrade"), "workExperiences", S(w, "experiences"),
                "venueName", S(row("venues", L(cls, "venueId")), "name"));
    }

    private JsonObject recordBean(JsonObject r) {
        int total = I(r, "dailyReward") + I(r, "specialReward") - I(r, "dailyPunishment");
        return obj("studentName", S(row("students", L(r, "studentId")), "name"), "className", S(row("classes", L(r, "classId")), "name"),
                "dailyReward", I(r, "dailyReward"), "dailyPunishment", I(r, "dailyPunishment"), "specialReward", I(r, "specialReward"),
                "total", (total > 0 ? "+" : "") + total, "createTime", L(r, "time"));
    }

    // ---------------------------------------------------------------- changes shared by several calls

    /**
     * Creates (or replaces) a student's check record on a lesson and uses up lessons of the membership; the base score is
     * the seed's for the status: 2 signed, 1 late, 0 on leave.
     */
    private void checkIn(JsonObject lesson, long studentId, long classId, int status, int used) {
        JsonObject old = check(L(lesson, "id"), studentId);
        if (old != null) uncheck(old);
        JsonObject m = member(studentId, classId);
        if (m != null) m.addProperty("yyks", I(m, "yyks") + used);
        table("checks").add(obj("id", next(), "lessonId", L(lesson, "id"), "studentId", studentId, "classId", classId, "status", status,
                "used", used, "isComment", 0, "entries", "", "basicScore", status == 2 ? 2 : status == 4 ? 1 : 0,
                "time", System.currentTimeMillis()));
    }

    /** Deletes a check record and gives its lessons back. */
    private void uncheck(JsonObject r) {
        JsonObject m = member(L(r, "studentId"), L(r, "classId"));
        if (m != null) m.addProperty("yyks", Math.max(0, I(m, "yyks") - I(r, "used")));
        table("checks").remove(r);
    }

    /** Adds points to a student and writes a points record. */
    private void award(long studentId, long classId, int reward, int punishment, int special) {
        JsonObject s = row("students", studentId);
        if (s == null) throw new Fail("学生不存在");
        put(s, "surplusIntegral", Math.max(0, I(s, "surplusIntegral") + reward + special - punishment),
                "totalIntegral", I(s, "totalIntegral") + reward + special);
        table("records").add(obj("id", next(), "studentId", studentId, "classId", classId, "time", System.currentTimeMillis(),
                "dailyReward", reward, "dailyPunishment", punishment, "specialReward", special));
    }

    // ---------------------------------------------------------------- the API

    private void on(String method, Handler h) {
        api.put(method, h);
    }

    private void register() {
        // --- login, version, pages
        on("coachLogin", (q, c) -> {
            for (JsonObject x : table("coaches")) {
                if (!S(x, "account").equals(S(q, "account")) || !S(x, "password").equals(S(q, "password"))) continue;
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, L(x, "id"));
                return obj("coachLoginVo", coachBean(x, token));
            }
            throw new Fail("账号或密码错误");
        });
        on("CoachLastVersion", (q, c) -> {
            for (JsonObject v : table("versions"))
                if (L(v, "appType") == L(q, "appType") && L(v, "coachOrStudent") == L(q, "coachOrStudent"))
                    return obj("lastVersion", obj("versionNo", I(v, "versionNo"), "updateStatus", I(v, "updateStatus"),
                            "modifyContent", S(v, "modifyContent"), "url", S(v, "url")));
            return obj();
        });
        on("getInfo", (q, c) -> obj("info", S(venue(c).getAsJsonObject("info"), S(q, "type"))));

        // --- dynamics
        on("getClassRoomDynamicList", (q, c) -> obj("dynamicData", page(sorted(where("dynamics", d -> L(d, "venueId") == venueOf(c)
                && (!has(q, "stringDate") || day(L(d, "time")).equals(dateOf(q, "stringDate")))), "time", true), q, d -> dynamicBean(d, c))));
        on("getClassRoomDynamicDetails", (q, c) -> {
            JsonObject d = need("dynamics", L(q, "dynamicId"), "动态不存在或已删除");
            return obj("dynamic", dynamicBean(d, c), "dynamicComment", sorted(where("comments", x -> L(x, "dynamicId") == L(d, "id")),
                    "time", true).stream().map(x -> commentBean(x, c)).collect(Collectors.toList()));
        });
        on("addDynamicPraise", (q, c) -> {
            toggle(need("dynamics", L(q, "dynamicId"), "动态不存在或已删除").getAsJsonArray("praisers"), L(c, "id"));
            return obj();
        });
        on("addDynamicComment", (q, c) -> {
            need("dynamics", L(q, "dynamicId"), "动态不存在或已删除");
            table("comments").add(obj("id", next(), "dynamicId", L(q, "dynamicId"), "memberId", L(c, "id"), "detail", S(q, "commentDetail"),
                    "time", System.currentTimeMillis(), "praisers", new JsonArray()));
            return obj();
        });
        on("addCommentReply", (q, c) -> {
            need("comments", L(q, "commentDynamicId"), "评论不存在或已删除");
            table("replies").add(obj("id", next(), "commentId", L(q, "commentDynamicId"), "memberId", L(c, "id"),
                    "targetMemberId", L(q, "targetMemberId"), "detail", S(q, "commentRepayDetail"), "time", System.currentTimeMillis()));
            return obj();
        });
        on("addCommentPraise", (q, c) -> {
            toggle(need("comments", L(q, "commentDynamicId"), "评论不存在或已删除").getAsJsonArray("praisers"), L(c, "id"));
            return obj();
        });
        on("addCommentReport", (q, c) -> {
            table("reports").add(obj("commentId", L(q, "commentDynamicId"), "coachId", L(c, "id"), "reason", S(q, "reportReason"),
                    "time", System.currentTimeMillis()));
            return obj();
        });
        on("deleteDynamic", (q, c) -> {
            for (long id : ids(q, "dynamicIds")) {
                table("dynamics").remove(need("dynamics", id, "动态不存在或已删除"));
                for (JsonObject x : where("comments", x -> L(x, "dynamicId") == id)) {
                    table("replies").removeIf(r -> L(r, "commentId") == L(x, "id"));
                    table("comments").remove(x);
                }
                table("files").removeIf(f -> S(f, "businessId").equals(String.valueOf(id)));
            }
            return obj();
        });
        on("getBusinessId", (q, c) -> obj("businessId", String.valueOf(next())));
        on("addClassRoomDynamic", (q, c) -> {
            table("dynamics").add(obj("id", has(q, "dynamicId") ? L(q, "dynamicId") : next(), "venueId", venueOf(c), "issuerId", L(c, "id"),
                    "type", I(q, "dynamicType"), "info", S(q, "dynamicInfo"), "time", System.currentTimeMillis(), "praisers", new JsonArray()));
            return obj();
        });

        // --- lessons, clock-in, attendance, reviews
        on("classCourseList", (q, c) -> obj("checkWorkList", page(sorted(lessonsOf(c), "time", true), q, this::courseBean)));
        on("venueCourseList", (q, c) -> obj("venueCourseList", where("courses", x -> L(x, "venueId") == venueOf(c)).stream()
                .map(x -> obj("courseId", L(x, "id"), "courseName", S(x, "name"))).collect(Collectors.toList())));
        on("addClassCourse", (q, c) -> {
            JsonObject course = need("courses", L(q, "courseId"), "课程不存在");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            table("lessons").add(obj("id", next(), "classId", L(q, "classId"), "courseName", S(course, "name"),
                    "time", f.parse(S(q, "beginClassTime")).getTime(), "endTime", f.parse(S(q, "endClassTime")).getTime(),
                    "isNotice", 0, "isEndNotice", 0, "isExtraCourse", 0));
            return obj();
        });
        on("deleteClassCourse", (q, c) -> {
            for (long id : ids(q, "classCourseIds")) {
                table("lessons").remove(need("lessons", id, "课程不存在或已删除"));
                for (JsonObject r : where("checks", r -> L(r, "lessonId") == id)) uncheck(r);
                table("notices").removeIf(n -> L(n, "lessonId") == id);
            }
            return obj();
        });
        on("courseNotice", (q, c) -> {
            need("lessons", L(q, "classCourseId"), "课程不存在").addProperty("isNotice", 1);
            return obj();
        });
        on("beginClassStudentList", (q, c) -> {
            long classId = L(q, "classId");
            JsonObject lesson = has(q, "classCourseId") ? need("lessons", L(q, "classCourseId"), "课程不存在") : null;
            List<JsonObject> lessons = sorted(where("lessons", l -> L(l, "classId") == classId
                    && (!has(q, "checkDate") || day(L(l, "time")).equals(dateOf(q, "checkDate")))), "time", false);
            return obj("isExtraCourse", I(lesson, "isExtraCourse"),
                    "checkStudent", obj("checkStudentList", page(members(classId), q, m -> rosterBean(lesson, L(m, "studentId"), classId))),
                    "classCourseList", lessons.stream().map(l -> obj("id", L(l, "id"), "courseName", S(l, "courseName"),
                            "beginClassTime", L(l, "time"), "endClassTime", L(l, "endTime"))).collect(Collectors.toList()));
        });
        on("saveBeginStudentCheck", (q, c) -> {
            JsonObject lesson = need("lessons", L(q, "classCourseId"), "课程不存在");
            for (long sid : ids(q, "studentId")) checkIn(lesson, sid, L(q, "classId"), 2, I(q, "classAwayNumber") + 1);
            return obj();
        });
        on("singleStudentCheck", (q, c) -> {
            int status = I(q, "checkStatus");
            checkIn(need("lessons", L(q, "classCourseId"), "课程不存在"), L(q, "studentId"), L(q, "classId"), status,
                    status == 3 ? 0 : Math.max(0, I(q, "classAwayNumber")) + 1);
            return obj();
        });
        on("cancelClock", (q, c) -> {
            uncheck(need("checks", L(q, "checkId"), "打卡记录不存在"));
            return obj();
        });
        on("alreadySign", (q, c) -> obj("alreadySign", page(where("checks", r -> L(r, "lessonId") == L(q, "id")
                && (I(r, "status") == 2 || I(r, "status") == 4) && (I(q, "isComment") != 1 || I(r, "isComment") == 1)), q, this::checkBean)));
        on("leaveStudent", (q, c) -> obj("leaveStudent", page(checks(L(q, "id"), 3), q, this::checkBean)));
        on("noAlreadySignStudentList", (q, c) -> {
            JsonObject lesson = need("lessons", L(q, "id"), "课程不存在");
            List<JsonObject> absent = where("members", m -> L(m, "classId") == L(lesson, "classId")).stream().filter(m -> {
                JsonObject r = check(L(lesson, "id"), L(m, "studentId"));
                return r == null || I(r, "status") == 1;
            }).collect(Collectors.toList());
            return obj("noAlreadySignStudent", page(absent, q, m -> put(memberBean(L(m, "studentId"), L(m, "classId")), "isNotice",
                    where("notices", n -> L(n, "lessonId") == L(lesson, "id") && L(n, "studentId") == L(m, "studentId")).isEmpty() ? 0 : 1)));
        });
        on("signNoticeStudent", (q, c) -> {
            if (where("notices", n -> L(n, "lessonId") == L(q, "id") && L(n, "studentId") == L(q, "studentId")).isEmpty())
                table("notices").add(obj("lessonId", L(q, "id"), "studentId", L(q, "studentId")));
            return obj();
        });
        on("checkManageList", (q, c) -> obj("checkManage", clockBean(need("lessons", L(q, "id"), "课程不存在"))));
        on("checkDateInfo", (q, c) -> {
            String date = has(q, "checkDate") ? dateOf(q, "checkDate") : day(System.currentTimeMillis());
            return obj("checkDateList", page(sorted(lessonsOf(c).stream().filter(l -> day(L(l, "time")).equals(date))
                    .collect(Collectors.toList()), "time", false), q, this::clockBean));
        });
        on("beginReviewAfterClass", (q, c) -> {
            JsonObject lesson = need("lessons", L(q, "classCourseId"), "课程不存在");
            return obj("coachEntry", common(c, 1), "checkWorkVos", obj("checkWorkVosList",
                    page(checks(L(lesson, "id"), 2, 4), q, r -> rosterBean(lesson, L(r, "studentId"), L(r, "classId")))));
        });
        on("ReviewAfterClass", (q, c) -> {
            for (long id : ids(q, "checkId")) put(need("checks", id, "打卡记录不存在"), "isComment", 1, "entries", S(q, "entryIds"));
            return obj();
        });

        // --- classes, students, points, labels
        on("classList", (q, c) -> obj("classList", page(where("classes", x -> L(x, "venueId") == venueOf(c)), q,
                x -> obj("classId", L(x, "id"), "className", S(x, "name"), "venueName", S(venue(c), "name"),
                        "classNumber", members(L(x, "id")).size(), "classHead", url(S(x, "head"))))));
        on("classStudentList", (q, c) -> {
            List<JsonObject> rows = has(q, "classId") ? members(L(q, "classId")) : where("members", m -> classInVenue(L(m, "classId"), c)
                    && S(row("students", L(m, "studentId")), "name").contains(S(q, "keyWords").trim()));
            return obj("classStudentList", page(rows, q, m -> memberBean(L(m, "studentId"), L(m, "classId"))));
        });
        on("classStudentInfo", (q, c) -> {
            long sid = L(q, "studentId"), cid = L(q, "classId");
            List<JsonObject> ranked = members(cid).stream().map(m -> row("students", L(m, "studentId")))
                    .sorted(Comparator.comparingInt((JsonObject s) -> I(s, "totalIntegral")).reversed()).collect(Collectors.toList());
            List<JsonObject> ranks = new ArrayList<>();
            for (JsonObject s : ranked) ranks.add(obj("studentName", S(s, "name"), "studentHead", url(S(s, "head")),
                    "totalIntegral", I(s, "totalIntegral"), "rank", ranks.size() + 1));
            List<JsonObject> works = where("works", w -> L(w, "studentId") == sid && L(w, "classId") == cid);
            return obj("classStudentInfo", put(memberBean(sid, cid), "workcount", works.size(),
                    "ywcwork", works.stream().filter(w -> I(w, "finishStatus") >= 2).count(),
                    "rank", ranked.indexOf(row("students", sid)) + 1), "studentRankList", ranks);
        });
        on("classIntegralRewardAndPunishment", (q, c) -> obj("rewardAndPunishmentList",
                page(members(L(q, "classId")), q, m -> memberBean(L(m, "studentId"), L(m, "classId")))));
        on("integralPunishment", (q, c) -> obj("dailyPunishmentList", common(c, 2)));
        on("integralReward", (q, c) -> obj("dailyRewardList", common(c, 1), "specialRewardList", common(c, 3)));
        on("addIntegralRP", (q, c) -> {
            int[] sum = new int[5];
            for (JsonObject code : codes(S(q, "codeIds"))) sum[I(code, "type")] += I(code, "score");
            award(L(q, "studentId"), L(q, "classId"), sum[1], sum[2], sum[3]);
            return obj();
        });
        on("integralRecordList", (q, c) -> {
            Map<String, List<JsonObject>> months = new LinkedHashMap<>();
            for (JsonObject r : sorted(where("records", r -> L(row("students", L(r, "studentId")), "venueId") == venueOf(c)), "time", true))
                months.computeIfAbsent(fmt(L(r, "time"), "yyyy-MM"), k -> new ArrayList<>()).add(recordBean(r));
            List<JsonObject> list = new ArrayList<>();
            months.forEach((m, node) -> list.add(obj("monthStr", m, "node", node)));
            return obj("monthsList", list);
        });
        on("integralRPLabelManage", (q, c) -> obj("integralRPList", common(c, I(q, "type")), "integralRPAllList",
                where("codes", x -> L(x, "venueId") == venueOf(c) && I(x, "type") == I(q, "type")).stream()
                        .map(this::labelBean).collect(Collectors.toList())));
        on("integralRPLabelManageAdd", (q, c) -> {
            for (long id : ids(q, "codeIds")) if (!contains(c.getAsJsonArray("labels"), id)) c.getAsJsonArray("labels").add(id);
            return obj();
        });
        on("integralRPLabelManageDelete", (q, c) -> {
            for (long id : ids(q, "codeIds")) c.getAsJsonArray("labels").remove(new JsonPrimitive(id));
            return obj();
        });

        // --- projects, publishing, student work
        on("selectWorkTypeList", (q, c) -> obj("workTypes", where("workTypes", x -> L(x, "venueId") == venueOf(c)).stream()
                .map(x -> obj("id", L(x, "id"), "typeName", S(x, "typeName"))).collect(Collectors.toList())));
        on("workList", (q, c) -> obj("workList", page(sorted(where("projects", p -> L(p, "venueId") == venueOf(c)
                && (I(q, "type") != 1 || L(p, "coachId") == L(c, "id"))
                && S(p, "name").contains(S(q, "workName").trim())
                && (!has(q, "workType") || L(p, "workType") == L(q, "workType"))
                && (!has(q, "workKind") || L(p, "workKind") == L(q, "workKind"))), "id", true), q, this::projectBean)));
        on("workDetails", (q, c) -> {
            JsonObject p = need("projects", L(q, "workId"), "项目不存在");
            return obj("workDetails", projectBean(p), "file", media(S(p, "id"), "work", false));
        });
        on("addWork", (q, c) -> {
            table("projects").add(obj("id", has(q, "workId") ? L(q, "workId") : next(), "venueId", venueOf(c), "coachId", L(c, "id"),
                    "name", S(q, "workName"), "workType", I(q, "workType"), "workKind", L(q, "workKind"), "info", S(q, "workInfo")));
            return obj();
        });
        on("publishHomeWork", (q, c) -> {
            JsonObject p = need("projects", L(q, "workId"), "项目不存在");
            for (long cid : ids(q, "classIds")) {
                long pubId = next();
                table("publishes").add(obj("id", pubId, "workId", L(p, "id"), "classId", cid, "coachId", L(c, "id"),
                        "time", System.currentTimeMillis()));
                for (JsonObject m : members(cid))
                    table("works").add(obj("id", next(), "publishId", pubId, "workId", L(p, "id"), "studentId", L(m, "studentId"),
                            "classId", cid, "finishStatus", 1, "isRemind", 0, "workGrade", 0, "awards", "", "experiences", ""));
            }
            return obj();
        });
        on("publishRecordList", (q, c) -> obj("classWorkList", page(sorted(where("publishes", x -> classInVenue(L(x, "classId"), c)
                && (!has(q, "queryTime") || day(L(x, "time")).equals(dateOf(q, "queryTime")))), "time", true), q, x -> {
            JsonObject p = row("projects", L(x, "workId"));
            return obj("workId", L(x, "workId"), "workType", S(p, "workType"), "createTime", L(x, "time"),
                    "typeName", S(row("workTypes", L(p, "workKind")), "typeName"), "workName", S(p, "name"),
                    "coachName", S(row("coaches", L(x, "coachId")), "name"), "className", S(row("classes", L(x, "classId")), "name"));
        })));
        on("getStudentWorkList", (q, c) -> obj("studentWorkList", page(sorted(where("works", w -> classInVenue(L(w, "classId"), c)
                && (!has(q, "finishStatus") || I(w, "finishStatus") == I(q, "finishStatus"))
                && (!has(q, "classId") || L(w, "classId") == L(q, "classId"))), "id", true), q, this::taskBean)));
        on("workNoticeStudent", (q, c) -> {
            for (long id : ids(q, "Ids")) need("works", id, "作业不存在").addProperty("isRemind", 1);
            return obj();
        });
        on("getStudentWorkInfo", (q, c) -> {
            JsonObject w = need("works", L(q, "Id"), "作业不存在");
            List<JsonObject> awards = I(w, "finishStatus") == 3
                    ? codes(S(w, "awards")).stream().map(this::labelBean).collect(Collectors.toList()) : common(c, 1);
            return obj("awardList", awards, "workFile", media("w" + S(w, "id"), "homework", false), "studentWorkInfo", taskBean(w));
        });
        on("gradingPapers", (q, c) -> {
            JsonObject w = need("works", L(q, "Id"), "作业不存在");
            put(w, "finishStatus", 3, "workGrade", I(q, "workGrade"), "awards", S(q, "awards"));
            award(L(w, "studentId"), L(w, "classId"), I(q, "workGrade"), 0, 0);
            return obj();
        });
    }
}
