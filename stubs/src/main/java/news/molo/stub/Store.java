// Stand-in for the app's backend, for local runs and tests: the in-memory data (seeded from
// seed.json on the class path), per-client state, tokens, and the JSON shapes of the app's models.
package news.molo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/** All data of one stub server. Access is serialised by the server (synchronized on this). */
public final class Store {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").withZone(ZoneOffset.UTC);
    static final int ALL = 2, BY_TAG = 1, NONE = 0;

    record Media(byte[] bytes, String type) {}

    static final class Area { int id; String name; double lat, lng; }
    static final class Org { int id; String name, title, description, address, type, image, homepage; }
    static final class Tag { int id; String name, color; }
    static final class Category { int id; String name, title, description; int rank; List<Integer> tags = new ArrayList<>(); }
    static final class User {
        int id, org; Integer area;
        String email, password, username, firstName, lastName, displayName, description, phone, homepage,
                picture, imageSource, town, street, zip, activation;
    }
    /** What articles and events share: an id, the owning user and organization, the picture. */
    static class Posting {
        int id, org, requests; Integer owner;
        String title, content, link, imageUrl, imageSource;
        List<Integer> areas = new ArrayList<>(), tags = new ArrayList<>();
    }
    static final class Article extends Posting {
        Integer source; boolean hot; Instant date = Instant.now();
        String abstr, address;
    }
    static final class Event extends Posting {
        Double lat, lng;
        String location, street, zip, town;
        List<Instant[]> occ = new ArrayList<>();
    }
    /** State of one user (by token) or one anonymous device (by X-Device-ID). */
    static final class Client {
        final LinkedHashSet<Integer> articleBookmarks = new LinkedHashSet<>(), articleArchive = new LinkedHashSet<>(),
                eventBookmarks = new LinkedHashSet<>(), eventArchive = new LinkedHashSet<>(),
                articleTags = new LinkedHashSet<>(), eventTags = new LinkedHashSet<>();
        final Map<Integer, Integer> orgSelection = new HashMap<>(); // org id -> ALL/BY_TAG/NONE; absent = ALL
        String firebaseToken; boolean pushNews, pushOfficial, pushCollective;
        Double lat, lng; Integer area;
        int selection(int orgId) { return orgSelection.getOrDefault(orgId, ALL); }
    }
    record Flag(String kind, int id, String reason, String client, Instant at) {}

    final String host; // http://127.0.0.1:PORT
    final Map<Integer, Area> areas = new LinkedHashMap<>();
    final Map<Integer, Org> orgs = new LinkedHashMap<>();
    final Map<Integer, Tag> articleTags = new LinkedHashMap<>(), eventTags = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Article> articles = new LinkedHashMap<>();
    final Map<Integer, Event> events = new LinkedHashMap<>();
    final Map<String, String> appUrls = new LinkedHashMap<>();
    final Map<String, Client> clients = new HashMap<>();
    final Map<String, Integer> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>(), resetTokens = new HashMap<>();
    final Map<String, Media> media = new HashMap<>();
    final List<Flag> flags = new ArrayList<>();
    final List<JsonObject> contacts = new ArrayList<>();
    int nextId = 1000;
    private final SecureRandom random = new SecureRandom();
    private String seedUser = "";

    Store(String host) {
        this.host = host;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json missing from the class path");
            seed(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- public hooks for tests ----

    /** The last password-reset token issued for this e-mail (the real backend mails it), or null. */
    public synchronized String resetTokenFor(String email) {
        String found = null;
        for (Map.Entry<String, Integer> e : resetTokens.entrySet()) {
            User u = users.get(e.getValue());
            if (u != null && u.email.equalsIgnoreCase(email)) found = e.getKey();
        }
        return found;
    }

    /** Number of flag reports received (articles and events). */
    public synchronized int flagCount() { return flags.size(); }

    String seedUserHint() { return seedUser; }

    // ---- seeding ----

    private void seed(JsonObject s) {
        Instant now = Instant.now();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (JsonElement e : s.getAsJsonArray("areas")) {
            JsonObject o = e.getAsJsonObject(); Area a = new Area();
            a.id = o.get("id").getAsInt(); a.name = str(o, "name");
            a.lat = o.get("latitude").getAsDouble(); a.lng = o.get("longitude").getAsDouble();
            areas.put(a.id, a);
        }
        for (JsonElement e : s.getAsJsonArray("organizations")) {
            JsonObject o = e.getAsJsonObject(); Org g = new Org();
            g.id = o.get("id").getAsInt(); g.name = str(o, "name"); g.title = str(o, "title"); g.type = str(o, "type");
            g.description = str(o, "description"); g.address = str(o, "address"); g.homepage = str(o, "homepage");
            g.image = putImage("org-" + g.id + ".png", Color.decode(str(o, "color")));
            orgs.put(g.id, g);
        }
        seedTags(s.getAsJsonArray("article_tags"), articleTags);
        seedTags(s.getAsJsonArray("event_tags"), eventTags);
        for (JsonElement e : s.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject(); Category c = new Category();
            c.id = o.get("id").getAsInt(); c.name = str(o, "name"); c.title = str(o, "title");
            c.description = str(o, "description"); c.rank = o.get("rank").getAsInt(); c.tags = ints(o.get("tags"));
            categories.put(c.id, c);
        }
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "email"), str(o, "password"));
            u.username = str(o, "username"); u.firstName = str(o, "first_name"); u.lastName = str(o, "last_name");
            u.displayName = str(o, "display_name"); u.phone = str(o, "phone"); u.area = o.get("area").getAsInt();
            u.description = str(o, "description"); u.town = str(o, "town");
            orgs.get(u.org).name = u.displayName; orgs.get(u.org).title = u.displayName;
            if (seedUser.isEmpty()) seedUser = u.email + " / " + u.password;
        }
        for (JsonElement e : s.getAsJsonArray("app_urls")) {
            JsonObject o = e.getAsJsonObject();
            appUrls.put(str(o, "name"), str(o, "url"));
        }
        for (JsonElement e : s.getAsJsonArray("articles")) {
            JsonObject o = e.getAsJsonObject(); Article a = new Article();
            a.id = o.get("id").getAsInt(); a.title = str(o, "title"); a.abstr = str(o, "abstract"); a.content = str(o, "content");
            a.link = str(o, "link"); a.address = str(o, "address"); a.hot = o.has("is_hot") && o.get("is_hot").getAsBoolean();
            a.date = now.minus(o.get("hours_ago").getAsLong(), ChronoUnit.HOURS).truncatedTo(ChronoUnit.MINUTES);
            a.areas = ints(o.get("area")); a.tags = ints(o.get("tags"));
            a.owner = o.has("owner") ? o.get("owner").getAsInt() : null; // a user's posting: the user's organization
            a.org = a.owner != null ? users.get(a.owner).org : o.get("organization").getAsInt();
            a.requests = o.has("request_count") ? o.get("request_count").getAsInt() : 0;
            a.imageSource = str(o, "image_source");
            a.imageUrl = putImage("article-" + a.id + ".png", tagColor(articleTags, a.tags));
            articles.put(a.id, a);
        }
        for (JsonElement e : s.getAsJsonArray("events")) {
            JsonObject o = e.getAsJsonObject(); Event v = new Event();
            v.id = o.get("id").getAsInt(); v.title = str(o, "title"); v.content = str(o, "content"); v.link = str(o, "link");
            v.location = str(o, "event_location"); v.street = str(o, "street"); v.zip = str(o, "zip_code"); v.town = str(o, "town");
            v.lat = o.get("latitude").getAsDouble(); v.lng = o.get("longitude").getAsDouble();
            v.areas = ints(o.get("area")); v.tags = ints(o.get("tags"));
            v.owner = o.has("owner") ? o.get("owner").getAsInt() : null;
            v.org = v.owner != null ? users.get(v.owner).org : o.get("organization").getAsInt();
            for (JsonElement oc : o.getAsJsonArray("occurrences")) {
                JsonObject x = oc.getAsJsonObject();
                Instant start = today.plusDays(x.get("in_days").getAsLong()).atStartOfDay(ZoneOffset.UTC).toInstant()
                        .plus(x.get("hour").getAsLong(), ChronoUnit.HOURS);
                v.occ.add(new Instant[]{start, start.plus(x.get("hours").getAsLong(), ChronoUnit.HOURS)});
            }
            v.imageSource = str(o, "image_source");
            v.imageUrl = putImage("event-" + v.id + ".png", tagColor(eventTags, v.tags));
            events.put(v.id, v);
        }
    }

    private void seedTags(JsonArray arr, Map<Integer, Tag> into) {
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject(); Tag t = new Tag();
            t.id = o.get("id").getAsInt(); t.name = str(o, "name"); t.color = str(o, "color");
            into.put(t.id, t);
        }
    }

    private static Color tagColor(Map<Integer, Tag> tags, List<Integer> ids) {
        Tag t = ids.isEmpty() ? null : tags.get(ids.get(0));
        return t == null ? Color.GRAY : Color.decode(t.color);
    }

    /** Draws a small placeholder picture in the given colour and serves it under /media/. */
    private String putImage(String name, Color c) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, (x + y) % 24 < 12 ? c.getRGB() : c.brighter().getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return putMedia(name, out.toByteArray(), "image/png");
    }

    String putMedia(String name, byte[] bytes, String type) {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        media.put(safe, new Media(bytes, type));
        return host + "/media/" + safe;
    }

    // ---- users, tokens, clients ----

    /** New user with a personal organization (collective) that carries the user's postings. */
    User newUser(String email, String password) {
        User u = new User();
        u.id = users.keySet().stream().mapToInt(i -> i).max().orElse(0) + 1;
        u.email = email; u.password = password; u.activation = token("act");
        Org g = new Org();
        g.id = nextId++; g.type = "collective"; g.name = email; g.title = email; g.description = "";
        g.address = ""; g.homepage = ""; g.image = "";
        orgs.put(g.id, g);
        u.org = g.id;
        users.put(u.id, u);
        return u;
    }

    void deleteUser(User u) {
        users.remove(u.id);
        orgs.remove(u.org);
        articles.values().removeIf(a -> u.id == (a.owner == null ? -1 : a.owner));
        events.values().removeIf(v -> u.id == (v.owner == null ? -1 : v.owner));
        accessTokens.values().removeIf(id -> id == u.id);
        refreshTokens.values().removeIf(id -> id == u.id);
        resetTokens.values().removeIf(id -> id == u.id);
        clients.remove("u:" + u.id);
    }

    String token(String kind) {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return kind + "-" + java.util.HexFormat.of().formatHex(b);
    }

    Client client(String key) { return clients.computeIfAbsent(key, k -> new Client()); }

    /** Bookmark count of an article (events: kind "e") over all clients. */
    int bookmarkCount(int id, boolean event) {
        int n = 0;
        for (Client c : clients.values()) if ((event ? c.eventBookmarks : c.articleBookmarks).contains(id)) n++;
        return n;
    }

    // ---- JSON shapes (field names as in the app's models) ----

    JsonObject areaJson(Area a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id); o.addProperty("name", a.name);
        o.addProperty("latitude", a.lat); o.addProperty("longitude", a.lng);
        return o;
    }

    JsonObject idName(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id); o.addProperty("name", name);
        return o;
    }

    JsonObject tagJson(Tag t, boolean selected) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id); o.addProperty("name", t.name); o.addProperty("color", t.color);
        o.addProperty("selected", selected);
        return o;
    }

    JsonObject orgJson(Org g, Client c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id); o.addProperty("name", g.name); o.addProperty("title", g.title);
        o.addProperty("description", g.description); o.addProperty("address", g.address);
        o.addProperty("type", g.type); o.addProperty("image", g.image); o.addProperty("homepage", g.homepage);
        int sel = c == null ? ALL : c.selection(g.id);
        if (sel == NONE) o.add("is_selected", null); else o.addProperty("is_selected", sel == ALL);
        return o;
    }

    JsonObject articleJson(Article a, Client c) {
        JsonObject o = new JsonObject();
        Org g = orgs.get(a.org);
        o.addProperty("id", a.id); o.addProperty("title", a.title); o.addProperty("abstract", a.abstr);
        o.addProperty("content", a.content); o.addProperty("date", ISO.format(a.date));
        o.addProperty("image_url", a.imageUrl); o.addProperty("image_source", a.imageSource);
        JsonArray ar = new JsonArray(), named = new JsonArray(), tags = new JsonArray();
        for (int id : a.areas) { ar.add(id); Area x = areas.get(id); if (x != null) named.add(idName(x.id, x.name)); }
        for (int id : a.tags) { Tag t = articleTags.get(id); if (t != null) tags.add(tagJson(t, c != null && c.articleTags.contains(id))); }
        o.add("area", ar); o.add("areas", named); o.add("tags", tags);
        o.addProperty("address", a.address); o.addProperty("link", a.link == null || a.link.isBlank() ? null : a.link);
        o.addProperty("is_hot", a.hot); o.addProperty("organization", a.org);
        o.addProperty("organization_type", g == null ? "collective" : g.type);
        o.addProperty("organization_name", g == null ? "" : g.name);
        o.addProperty("request_count", a.requests); o.addProperty("source", a.source);
        o.addProperty("archived", c != null && c.articleArchive.contains(a.id));
        o.addProperty("bookmarked", c != null && c.articleBookmarks.contains(a.id));
        o.addProperty("bookmarked_count", bookmarkCount(a.id, false));
        return o;
    }

    /** The short article shape of the bookmark and archive lists. */
    JsonObject articleShortJson(Article a, Client c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id); o.addProperty("title", a.title); o.addProperty("abstract", a.abstr);
        o.addProperty("date", ISO.format(a.date)); o.addProperty("image_url", a.imageUrl);
        o.addProperty("archived", c.articleArchive.contains(a.id)); o.addProperty("bookmarked", c.articleBookmarks.contains(a.id));
        return o;
    }

    /** The next occurrence that has not ended (or the last one), used as the event's date. */
    static Instant[] currentOccurrence(Event v) {
        Instant now = Instant.now();
        Instant[] pick = null;
        for (Instant[] oc : v.occ) if (!oc[1].isBefore(now) && (pick == null || oc[0].isBefore(pick[0]))) pick = oc;
        if (pick != null) return pick;
        for (Instant[] oc : v.occ) if (pick == null || oc[0].isAfter(pick[0])) pick = oc;
        return pick == null ? new Instant[]{now, now} : pick;
    }

    JsonObject eventJson(Event v, Client c) {
        JsonObject o = new JsonObject();
        Org g = orgs.get(v.org);
        Instant[] cur = currentOccurrence(v);
        o.addProperty("id", v.id); o.addProperty("title", v.title); o.addProperty("content", v.content);
        o.addProperty("start_date", ISO.format(cur[0]));
        o.addProperty("event_location", v.location); o.addProperty("street", v.street);
        o.addProperty("zip_code", v.zip); o.addProperty("town", v.town);
        o.addProperty("latitude", v.lat); o.addProperty("longitude", v.lng);
        o.addProperty("link", v.link == null || v.link.isBlank() ? null : v.link);
        o.addProperty("image_url", v.imageUrl); o.addProperty("image_source", v.imageSource);
        JsonArray ar = new JsonArray(), tags = new JsonArray(), occ = new JsonArray();
        for (int id : v.areas) ar.add(id);
        for (int id : v.tags) { Tag t = eventTags.get(id); if (t != null) tags.add(tagJson(t, c != null && c.eventTags.contains(id))); }
        for (Instant[] oc : v.occ) {
            JsonObject x = new JsonObject();
            x.addProperty("start_datetime", ISO.format(oc[0])); x.addProperty("end_datetime", ISO.format(oc[1]));
            occ.add(x);
        }
        o.add("area", ar); o.add("tags", tags); o.add("occurrences_list", occ);
        o.addProperty("organization", v.org);
        o.addProperty("organization_type", g == null ? "collective" : g.type);
        o.addProperty("organization_name", g == null ? "" : g.name);
        o.addProperty("request_count", v.requests);
        o.addProperty("archived", c != null && c.eventArchive.contains(v.id));
        o.addProperty("bookmarked", c != null && c.eventBookmarks.contains(v.id));
        o.addProperty("bookmarked_count", bookmarkCount(v.id, true));
        return o;
    }

    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id); o.addProperty("username", u.username); o.addProperty("email", u.email);
        o.addProperty("first_name", u.firstName); o.addProperty("last_name", u.lastName);
        o.addProperty("display_name", u.displayName); o.addProperty("description", u.description);
        o.addProperty("picture", u.picture); o.addProperty("image_source", u.imageSource);
        o.addProperty("homepage", u.homepage); o.addProperty("phone", u.phone);
        Area a = u.area == null ? null : areas.get(u.area);
        o.add("area", a == null ? null : idName(a.id, a.name));
        o.addProperty("town", u.town); o.addProperty("street", u.street); o.addProperty("zip", u.zip);
        return o;
    }

    // ---- small helpers ----

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Ints from a number, an array of numbers, or a string like "1, 2" / "[1,2]". */
    static List<Integer> ints(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) { for (JsonElement x : e.getAsJsonArray()) out.addAll(ints(x)); return out; }
        if (e.isJsonObject()) { if (e.getAsJsonObject().has("id")) out.addAll(ints(e.getAsJsonObject().get("id"))); return out; }
        return ints(e.getAsString());
    }

    static List<Integer> ints(String s) {
        List<Integer> out = new ArrayList<>();
        if (s == null) return out;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-?\\d+").matcher(s);
        while (m.find()) out.add(Integer.parseInt(m.group()));
        return out;
    }
}
