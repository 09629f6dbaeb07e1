// Stand-in for the app's backend, for local runs and tests: the endpoints, with the paths, verbs,
// headers and JSON names of the app's Retrofit interfaces (news.molo.api.network.api).
package news.molo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import news.molo.stub.StubServer.HttpError;
import news.molo.stub.StubServer.Part;
import news.molo.stub.StubServer.Reply;
import news.molo.stub.StubServer.Req;
import news.molo.stub.Store.Article;
import news.molo.stub.Store.Client;
import news.molo.stub.Store.Event;
import news.molo.stub.Store.Tag;
import news.molo.stub.Store.User;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

final class Api {
    private final Store st;

    private Api(Store st) { this.st = st; }

    static void register(StubServer s, Store st) {
        Api a = new Api(st);
        // token
        s.on("POST", "token/", a::tokenCreate);
        s.on("POST", "token/refresh/", a::tokenRefresh);
        s.on("POST", "token/verify/", a::tokenVerify);
        // areas
        s.on("GET", "area/", a::areaList);
        s.on("POST", "area/", a::areaCreate);
        s.on("GET", "area/closest/", a::areaClosest);
        // articles
        s.on("GET", "articles/", r -> a.page(r, a.articles(r, st.articles.values(), true), x -> st.articleJson(x, a.client(r))));
        s.on("POST", "articles/", r -> a.create(r, st.articles, new Article(), a::fillArticle));
        s.on("GET", "articles/{id}/", a::articleRead);
        s.on("PUT", "articles/{id}/", r -> a.update(r, st.articles, a::fillArticle, st::articleJson));
        s.on("DELETE", "articles/{id}/", r -> a.delete(r, st.articles));
        s.on("GET", "articles/{id}/similar/", a::articleSimilar);
        s.on("POST", "articles/{id}/picture-upload/", r -> a.upload(r, a.own(r, st.articles)));
        // events
        s.on("GET", "events/", r -> a.page(r, a.events(r, st.events.values(), true), x -> st.eventJson(x, a.client(r))));
        s.on("POST", "events/", r -> a.create(r, st.events, new Event(), a::fillEvent));
        s.on("GET", "events/{id}/", a::eventRead);
        s.on("GET", "events/{id}/retrieve/", a::eventRead);
        s.on("PUT", "events/{id}/", r -> a.update(r, st.events, a::fillEvent, st::eventJson));
        s.on("DELETE", "events/{id}/", r -> a.delete(r, st.events));
        s.on("GET", "events/{id}/similar/", a::eventSimilar);
        s.on("POST", "events/{id}/picture-upload/", r -> a.upload(r, a.own(r, st.events)));
        // catalogue
        s.on("GET", "organizations/", a::organizations);
        s.on("GET", "organizations/{id}/", r -> st.orgJson(a.found(st.orgs.get(r.id())), a.client(r)));
        s.on("GET", "tags/get-all-article-tags/", r -> a.tagList(st.articleTags, a.client(r).articleTags));
        s.on("GET", "tags/get-all-event-tags/", r -> a.tagList(st.eventTags, a.client(r).eventTags));
        s.on("GET", "categories/", a::categories);
        s.on("POST", "AI/generate-article-tags/", a::aiTags);
        s.on("GET", "general/appurls/", a::appUrls);
        s.on("POST", "general/flag-article/", r -> a.flag(r, "article", "article_id", st.articles.keySet()));
        s.on("POST", "general/flag-event/", r -> a.flag(r, "event", "event_id", st.events.keySet()));
        s.on("POST", "contact/feedback/", r -> a.contact(r, "feedback"));
        s.on("POST", "contact/participate/", r -> a.contact(r, "participate"));
        // users
        s.on("POST", "users/", a::userCreate);
        s.on("GET", "users/activate/", a::userActivate);
        s.on("GET", "users/redirect-user-into-app/", a::redirectIntoApp);
        s.on("GET", "users/get-user-details/", r -> st.userJson(a.requireUser(r)));
        s.on("PUT", "users/update-user/", a::userUpdate);
        s.on("DELETE", "users/delete/", r -> { st.deleteUser(a.requireUser(r)); return new Reply(204, null); });
        s.on("POST", "users/picture-upload/", a::userPicture);
        s.on("POST", "users/request-password-reset/", a::requestReset);
        s.on("POST", "users/reset-password-with-token/", a::resetWithToken);
        s.on("POST", "users/change-password/", a::changePassword);
        s.on("GET", "users/device/", a::device);
        s.on("GET", "users/summary/", a::summary);
        s.on("GET", "users/push/", a::pushGet);
        s.on("POST", "users/push/", a::pushSet);
        s.on("GET", "users/location/", a::locationGet);
        s.on("POST", "users/location/", a::locationSet);
        s.on("POST", "users/organizations/", a::userOrganizations);
        s.on("GET", "users/article-tags/", r -> a.idList(a.client(r).articleTags));
        s.on("POST", "users/article-tags/", r -> a.setTags(r, a.client(r).articleTags, st.articleTags));
        s.on("GET", "users/event-tags/", r -> a.idList(a.client(r).eventTags));
        s.on("POST", "users/event-tags/", r -> a.setTags(r, a.client(r).eventTags, st.eventTags));
        s.on("GET", "users/articles/", r -> { User u = a.requireUser(r);
            return a.page(r, a.articles(r, a.owned(u, st.articles), false), x -> st.articleJson(x, a.client(r))); });
        s.on("GET", "users/events/", r -> { User u = a.requireUser(r);
            return a.page(r, a.events(r, a.owned(u, st.events), false), x -> st.eventJson(x, a.client(r))); });
        // per-client lists: bookmarks and archives (newest mark first)
        s.on("GET", "users/article-bookmarks/", r -> a.page(r, a.marked(a.client(r).articleBookmarks, st.articles), x -> st.articleShortJson(x, a.client(r))));
        s.on("PUT", "users/article-bookmarks/{id}/", r -> a.mark(r, a.client(r).articleBookmarks, st.articles.keySet(), r.id()));
        s.on("DELETE", "users/article-bookmarks/{id}/", r -> a.unmark(a.client(r).articleBookmarks, r.id()));
        s.on("GET", "users/article-archive/", r -> a.page(r, a.marked(a.client(r).articleArchive, st.articles), x -> st.articleShortJson(x, a.client(r))));
        s.on("PUT", "users/article-archive/{id}/", r -> a.mark(r, a.client(r).articleArchive, st.articles.keySet(), r.id()));
        s.on("DELETE", "users/article-archive/{id}/", r -> a.unmark(a.client(r).articleArchive, r.id()));
        s.on("GET", "users/event-bookmarks/", r -> a.page(r, a.marked(a.client(r).eventBookmarks, st.events), x -> st.eventJson(x, a.client(r))));
        s.on("POST", "users/event-bookmarks/", r -> a.mark(r, a.client(r).eventBookmarks, st.events.keySet(), a.bodyId(r, "id")));
        s.on("PUT", "users/event-bookmarks/{id}/", r -> a.mark(r, a.client(r).eventBookmarks, st.events.keySet(), r.id()));
        s.on("DELETE", "users/event-bookmarks/{id}/", r -> a.unmark(a.client(r).eventBookmarks, r.id()));
        s.on("GET", "users/event-archive/", r -> a.page(r, a.marked(a.client(r).eventArchive, st.events), x -> st.eventJson(x, a.client(r))));
        s.on("PUT", "users/event-archive/{id}/", r -> a.mark(r, a.client(r).eventArchive, st.events.keySet(), r.id()));
        s.on("DELETE", "users/event-archive/{id}/", r -> a.unmark(a.client(r).eventArchive, r.id()));
    }

    // ---- identity ----

    /** Header value without a scheme word ("Bearer x", "JWT x", "Token x" -> x); null when blank. */
    static String bare(String h) {
        if (h == null || h.isBlank()) return null;
        String v = h.trim();
        int sp = v.indexOf(' ');
        return sp > 0 ? v.substring(sp + 1).trim() : v;
    }

    User userOf(Req r) {
        for (String h : new String[]{"Authorization", "X-Device-ID"}) {
            Integer id = st.accessTokens.get(bare(r.header(h)));
            if (id != null && st.users.containsKey(id)) return st.users.get(id);
        }
        return null;
    }

    User requireUser(Req r) {
        User u = userOf(r);
        if (u != null) return u;
        boolean sent = bare(r.header("Authorization")) != null || bare(r.header("X-Device-ID")) != null;
        throw new HttpError(401, sent ? "Given token not valid for any token type" : "Authentication credentials were not provided.");
    }

    /** The state of the logged-in user, else of the anonymous device named by X-Device-ID. */
    Client client(Req r) {
        User u = userOf(r);
        if (u != null) return st.client("u:" + u.id);
        String key = bare(r.header("X-Device-ID"));
        if (key == null) key = bare(r.header("Authorization"));
        return st.client("d:" + (key == null ? "" : key));
    }

    <T> T found(T x) {
        if (x == null) throw new HttpError(404, "Not found.");
        return x;
    }

    // ---- paging ----

    <T> JsonObject page(Req r, List<T> all, Function<T, JsonObject> json) {
        Integer l = r.qInt("limit"), o = r.qInt("offset");
        int limit = l == null || l <= 0 ? 10 : Math.min(l, 100), offset = o == null || o < 0 ? 0 : o;
        JsonArray results = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) results.add(json.apply(all.get(i)));
        JsonObject p = new JsonObject();
        p.addProperty("count", all.size());
        p.addProperty("next", offset + limit < all.size() ? pageUrl(r, limit, offset + limit) : null);
        p.addProperty("previous", offset > 0 ? pageUrl(r, limit, Math.max(0, offset - limit)) : null);
        p.add("results", results);
        return p;
    }

    private String pageUrl(Req r, int limit, int offset) {
        Map<String, String> q = new LinkedHashMap<>(r.query);
        q.put("limit", "" + limit);
        q.put("offset", "" + offset);
        return st.host + r.ex.getRequestURI().getRawPath() + "?" + q.entrySet().stream()
                .map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
    }

    // ---- filters ----

    static boolean contains(String hay, String needle) {
        return hay != null && hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    static boolean intersects(Collection<Integer> a, Collection<Integer> b) {
        for (Integer x : a) if (b.contains(x)) return true;
        return false;
    }

    /** Allowed organization types from the news/official/collective flags; null = no flag sent. */
    Set<String> types(Req r) {
        Boolean n = r.qBool("news"), o = r.qBool("official"), c = r.qBool("collective");
        if (n == null && o == null && c == null) return null;
        Set<String> s = new HashSet<>();
        if (Boolean.TRUE.equals(n)) s.add("news");
        if (Boolean.TRUE.equals(o)) s.add("official");
        if (Boolean.TRUE.equals(c)) s.add("collective");
        return s;
    }

    String orgType(int orgId) {
        Store.Org g = st.orgs.get(orgId);
        return g == null ? "collective" : g.type;
    }

    /** [start of date_start's day, end of date_end's day); null bounds are open. */
    Instant[] range(Req r) {
        Instant from = r.q("date_start") == null ? null : day(r.q("date_start"), "date_start");
        Instant to = r.q("date_end") == null ? null : day(r.q("date_end"), "date_end").plusSeconds(86400);
        return new Instant[]{from, to};
    }

    private static Instant day(String v, String name) {
        try {
            return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v).atStartOfDay(ZoneOffset.UTC).toInstant();
        } catch (RuntimeException e) {
            throw HttpError.field(name, "Enter a valid date (yyyy-MM-dd).");
        }
    }

    List<Article> articles(Req r, Collection<Article> src, boolean feed) {
        Client c = client(r);
        String search = r.q("search");
        List<Integer> orgsWanted = Store.ints(r.q("organization"));
        orgsWanted.addAll(Store.ints(r.q("organization_all_tags")));
        List<Integer> tags = Store.ints(r.q("tags"));
        Instant[] rg = range(r);
        Set<String> types = types(r);
        List<Article> out = new ArrayList<>();
        for (Article a : src) {
            if (search != null && !(contains(a.title, search) || contains(a.abstr, search) || contains(a.content, search))) continue;
            if (!orgsWanted.isEmpty() && !orgsWanted.contains(a.org)) continue;
            if (!tags.isEmpty() && !intersects(a.tags, tags)) continue;
            if (rg[0] != null && a.date.isBefore(rg[0]) || rg[1] != null && !a.date.isBefore(rg[1])) continue;
            if (types != null && !types.contains(orgType(a.org))) continue;
            if (feed) {
                if (c.articleArchive.contains(a.id)) continue; // archived articles leave the feed
                int sel = c.selection(a.org); // followed organizations, unless one is asked for by id
                if (orgsWanted.isEmpty() && (sel == Store.NONE || sel == Store.BY_TAG && !intersects(a.tags, c.articleTags))) continue;
            }
            out.add(a);
        }
        Comparator<Article> cmp = switch (ordering(r, "-date")) {
            case "date" -> Comparator.comparing((Article a) -> a.date);
            case "title" -> Comparator.comparing((Article a) -> a.title.toLowerCase(Locale.ROOT));
            case "-title" -> Comparator.comparing((Article a) -> a.title.toLowerCase(Locale.ROOT)).reversed();
            case "request_count" -> Comparator.comparingInt((Article a) -> a.requests);
            case "-request_count" -> Comparator.comparingInt((Article a) -> a.requests).reversed();
            default -> Comparator.comparing((Article a) -> a.date).reversed();
        };
        out.sort(cmp.thenComparingInt(a -> -a.id));
        return out;
    }

    static String ordering(Req r, String dflt) {
        String o = r.q("ordering");
        return o == null ? dflt : o.split(",")[0].trim();
    }

    /** Start of the first occurrence inside the date range, else the event's current occurrence. */
    static Instant when(Event v, Instant[] rg) {
        Instant best = null;
        for (Instant[] oc : v.occ) {
            if (rg[0] != null && oc[1].isBefore(rg[0]) || rg[1] != null && !oc[0].isBefore(rg[1])) continue;
            if (best == null || oc[0].isBefore(best)) best = oc[0];
        }
        return best;
    }

    List<Event> events(Req r, Collection<Event> src, boolean feed) {
        Client c = client(r);
        String search = r.q("search"), town = r.q("town");
        List<Integer> orgsWanted = Store.ints(r.q("organization")), tags = Store.ints(r.q("tags")), areas = Store.ints(r.q("area"));
        Instant[] rg = range(r);
        if (feed && rg[0] == null) rg[0] = Instant.now(); // the feed shows events not yet over
        Set<String> types = types(r);
        List<Event> out = new ArrayList<>();
        Map<Integer, Instant> at = new java.util.HashMap<>();
        for (Event v : src) {
            Instant w = when(v, rg);
            if (w == null && (rg[0] != null || rg[1] != null)) continue;
            at.put(v.id, w == null ? Store.currentOccurrence(v)[0] : w);
            if (search != null && !(contains(v.title, search) || contains(v.content, search) || contains(v.location, search))) continue;
            if (town != null && !contains(v.town, town)) continue;
            if (!orgsWanted.isEmpty() && !orgsWanted.contains(v.org)) continue;
            if (!tags.isEmpty() && !intersects(v.tags, tags)) continue;
            if (!areas.isEmpty() && !intersects(v.areas, areas)) continue;
            if (types != null && !types.contains(orgType(v.org))) continue;
            if (feed && c.eventArchive.contains(v.id)) continue;
            out.add(v);
        }
        Comparator<Event> cmp = switch (ordering(r, "event_date")) {
            case "-event_date" -> Comparator.comparing((Event v) -> at.get(v.id)).reversed();
            case "title" -> Comparator.comparing((Event v) -> v.title.toLowerCase(Locale.ROOT));
            case "-title" -> Comparator.comparing((Event v) -> v.title.toLowerCase(Locale.ROOT)).reversed();
            default -> Comparator.comparing((Event v) -> at.get(v.id));
        };
        out.sort(cmp.thenComparingInt(v -> v.id));
        return out;
    }

    <T> List<T> marked(Set<Integer> ids, Map<Integer, T> all) {
        List<T> out = new ArrayList<>();
        for (Integer id : ids) if (all.containsKey(id)) out.add(0, all.get(id));
        return out;
    }

    Reply mark(Req r, Set<Integer> set, Set<Integer> known, int id) {
        if (!known.contains(id)) throw new HttpError(404, "Not found.");
        set.remove(id);
        set.add(id);
        return new Reply(200, new JsonObject());
    }

    Reply unmark(Set<Integer> set, int id) {
        set.remove(id);
        return new Reply(204, null);
    }

    int bodyId(Req r, String key) {
        List<Integer> ids = Store.ints(r.json().get(key));
        if (ids.isEmpty()) throw HttpError.field(key, "This field is required.");
        return ids.get(0);
    }

    // ---- token ----

    Object tokenCreate(Req r) {
        JsonObject b = r.json();
        String email = required(b, "email"), password = required(b, "password");
        for (User u : st.users.values()) {
            if (u.email.equalsIgnoreCase(email) && u.password.equals(password)) {
                String access = st.token("acc"), refresh = st.token("ref");
                st.accessTokens.put(access, u.id);
                st.refreshTokens.put(refresh, u.id);
                JsonObject o = new JsonObject();
                o.addProperty("refresh", refresh); o.addProperty("access", access); o.addProperty("user_id", u.id);
                return o;
            }
        }
        throw new HttpError(401, "No active account found with the given credentials");
    }

    Object tokenRefresh(Req r) {
        String refresh = required(r.json(), "refresh");
        Integer id = st.refreshTokens.get(refresh);
        if (id == null) throw new HttpError(401, "Token is invalid or expired");
        String access = st.token("acc");
        st.accessTokens.put(access, id);
        JsonObject o = new JsonObject();
        o.addProperty("refresh", refresh); o.addProperty("access", access);
        return o;
    }

    Object tokenVerify(Req r) {
        String t = bare(required(r.json(), "token"));
        if (!st.accessTokens.containsKey(t) && !st.refreshTokens.containsKey(t)) throw new HttpError(401, "Token is invalid or expired");
        return new JsonObject();
    }

    // ---- areas ----

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    Double coord(Req r, String name, double max) {
        String v = r.q(name);
        if (v == null) return null;
        try {
            double d = Double.parseDouble(v.replace(',', '.'));
            if (Math.abs(d) > max) throw new NumberFormatException();
            return d;
        } catch (NumberFormatException e) {
            throw HttpError.field(name, "A valid number is required.");
        }
    }

    Object areaList(Req r) {
        String name = r.q("area");
        Double lat = coord(r, "latitude", 90), lng = coord(r, "longitude", 180);
        List<Store.Area> out = new ArrayList<>();
        for (Store.Area a : st.areas.values()) if (name == null || contains(a.name, name)) out.add(a);
        if (lat != null && lng != null) out.sort(Comparator.comparingDouble(a -> distanceKm(lat, lng, a.lat, a.lng)));
        else out.sort(Comparator.comparing(a -> a.name));
        JsonArray res = new JsonArray();
        out.forEach(a -> res.add(st.areaJson(a)));
        JsonObject o = new JsonObject();
        o.add("results", res);
        return o;
    }

    Object areaClosest(Req r) {
        Double lat = coord(r, "latitude", 90), lng = coord(r, "longitude", 180);
        if (lat == null || lng == null) throw new HttpError(400, "latitude and longitude are required");
        return st.areaJson(closest(lat, lng));
    }

    Store.Area closest(double lat, double lng) {
        return found(st.areas.values().stream().min(Comparator.comparingDouble(a -> distanceKm(lat, lng, a.lat, a.lng))).orElse(null));
    }

    Object areaCreate(Req r) {
        JsonObject b = r.json();
        Store.Area a = new Store.Area();
        a.name = required(b, "name");
        a.lat = number(b, "latitude", 90);
        a.lng = number(b, "longitude", 180);
        a.id = st.nextId++;
        st.areas.put(a.id, a);
        return new Reply(201, st.areaJson(a));
    }

    // ---- articles ----

    Object articleRead(Req r) {
        Article a = found(st.articles.get(r.id()));
        a.requests++;
        return st.articleJson(a, client(r));
    }

    Object articleSimilar(Req r) {
        Article a = found(st.articles.get(r.id()));
        List<Article> out = new ArrayList<>();
        for (Article x : st.articles.values()) if (x.id != a.id && (x.org == a.org || intersects(x.tags, a.tags))) out.add(x);
        out.sort(Comparator.comparingInt((Article x) -> -(int) x.tags.stream().filter(a.tags::contains).count())
                .thenComparing((Article x) -> x.date, Comparator.reverseOrder()));
        Client c = client(r);
        return page(r, out, x -> st.articleJson(x, c));
    }

    <T extends Store.Posting> List<T> owned(User u, Map<Integer, T> all) {
        return all.values().stream().filter(x -> x.owner != null && x.owner == u.id).collect(Collectors.toList());
    }

    /** The posting named by the path, which must belong to the user of the request. */
    <T extends Store.Posting> T own(Req r, Map<Integer, T> all) {
        User u = requireUser(r);
        T x = found(all.get(r.id()));
        if (x.owner == null || x.owner != u.id) throw new HttpError(403, "You do not have permission to perform this action.");
        return x;
    }

    <T extends Store.Posting> Object create(Req r, Map<Integer, T> all, T x, BiConsumer<T, JsonObject> fill) {
        User u = requireUser(r);
        fill.accept(x, r.json());
        x.id = st.nextId++;
        x.owner = u.id;
        x.org = u.org;
        all.put(x.id, x);
        JsonObject o = new JsonObject();
        o.addProperty("id", x.id);
        return new Reply(201, o);
    }

    <T extends Store.Posting> Object update(Req r, Map<Integer, T> all, BiConsumer<T, JsonObject> fill, BiFunction<T, Client, JsonObject> json) {
        T x = own(r, all);
        fill.accept(x, r.json());
        return json.apply(x, client(r));
    }

    Object delete(Req r, Map<Integer, ? extends Store.Posting> all) {
        all.remove(own(r, all).id);
        return new Reply(204, null);
    }

    void fillArticle(Article a, JsonObject b) {
        String title = required(b, "title"), link = link(b);
        List<Integer> areas = known(b, "area", st.areas.keySet()), tags = known(b, "article_tags", st.articleTags.keySet());
        Instant date = b.has("date") && !b.get("date").isJsonNull() ? date(b.get("date"), "date") : a.date;
        a.title = title; a.abstr = Store.str(b, "abstract"); a.content = Store.str(b, "content");
        a.link = link; a.areas = areas; a.tags = tags; a.date = date;
    }

    // ---- events ----

    Object eventRead(Req r) {
        Event v = found(st.events.get(r.id()));
        v.requests++;
        return st.eventJson(v, client(r));
    }

    Object eventSimilar(Req r) {
        Event v = found(st.events.get(r.id()));
        Instant now = Instant.now();
        List<Event> out = new ArrayList<>();
        for (Event x : st.events.values()) {
            if (x.id != v.id && (intersects(x.tags, v.tags) || intersects(x.areas, v.areas)) && !Store.currentOccurrence(x)[1].isBefore(now)) out.add(x);
        }
        out.sort(Comparator.comparing((Event x) -> Store.currentOccurrence(x)[0]));
        Client c = client(r);
        return page(r, out, x -> st.eventJson(x, c));
    }

    void fillEvent(Event v, JsonObject b) {
        String title = required(b, "title"), link = link(b);
        List<Integer> tags = known(b, "event_tags", st.eventTags.keySet()), areas = known(b, "area", st.areas.keySet());
        JsonElement occ = b.get("occurrences");
        if (occ == null || !occ.isJsonArray() || occ.getAsJsonArray().isEmpty()) throw HttpError.field("occurrences", "At least one date is required.");
        List<Instant[]> list = new ArrayList<>();
        for (JsonElement e : occ.getAsJsonArray()) {
            if (!e.isJsonObject()) throw HttpError.field("occurrences", "Invalid occurrence.");
            JsonObject x = e.getAsJsonObject();
            Instant s = date(x.get("event_start_date"), "event_start_date");
            Instant en = x.has("event_end_date") && !x.get("event_end_date").isJsonNull() ? date(x.get("event_end_date"), "event_end_date") : s;
            if (en.isBefore(s)) throw HttpError.field("occurrences", "The end must not be before the start.");
            list.add(new Instant[]{s, en});
        }
        Double lat = b.has("latitude") && !b.get("latitude").isJsonNull() ? number(b, "latitude", 90) : null;
        Double lng = b.has("longitude") && !b.get("longitude").isJsonNull() ? number(b, "longitude", 180) : null;
        if (areas.isEmpty() && lat != null && lng != null && !st.areas.isEmpty()) areas = List.of(closest(lat, lng).id);
        v.title = title; v.link = link; v.tags = tags; v.areas = areas; v.occ = list; v.lat = lat; v.lng = lng;
        v.content = Store.str(b, "content"); v.location = Store.str(b, "event_location");
        v.street = Store.str(b, "street"); v.zip = Store.str(b, "zip_code"); v.town = Store.str(b, "town");
    }

    // ---- uploads ----

    Object upload(Req r, Object target) {
        Map<String, Part> form = r.form();
        Part pic = form.get("picture");
        if (pic == null || pic.data().length == 0) throw HttpError.field("picture", "No file was submitted.");
        String source = form.containsKey("image_source") ? form.get("image_source").text() : "";
        String prefix = target instanceof Article a ? "article-" + a.id : target instanceof Event v ? "event-" + v.id : "user-" + ((User) target).id;
        String url = st.putMedia(prefix + "-" + st.token("p").substring(2, 10) + extension(pic), pic.data(),
                pic.type() == null || pic.type().startsWith("text/") ? "application/octet-stream" : pic.type());
        if (target instanceof Store.Posting x) { x.imageUrl = url; x.imageSource = source; }
        else { ((User) target).picture = url; ((User) target).imageSource = source; }
        JsonObject o = new JsonObject();
        o.addProperty("image_url", url);
        o.addProperty("image_source", source);
        return o;
    }

    private static String extension(Part p) {
        String f = p.filename() == null ? "" : p.filename();
        int dot = f.lastIndexOf('.');
        if (dot >= 0 && f.length() - dot <= 5) return f.substring(dot).toLowerCase(Locale.ROOT);
        String t = p.type() == null ? "" : p.type();
        return t.contains("png") ? ".png" : t.contains("jpeg") || t.contains("jpg") ? ".jpg" : t.contains("webp") ? ".webp" : ".bin";
    }

    Object userPicture(Req r) { return upload(r, requireUser(r)); }

    // ---- catalogue ----

    Object organizations(Req r) {
        String type = r.q("type");
        Client c = client(r);
        JsonArray out = new JsonArray();
        for (Store.Org g : st.orgs.values()) {
            if (type != null && !g.type.equalsIgnoreCase(type)) continue;
            if (ownerOrg(g.id) && !hasPostings(g.id)) continue; // users' own organizations show once they post
            out.add(st.orgJson(g, c));
        }
        return out;
    }

    boolean ownerOrg(int orgId) { return st.users.values().stream().anyMatch(u -> u.org == orgId); }

    boolean hasPostings(int orgId) {
        return st.articles.values().stream().anyMatch(a -> a.org == orgId) || st.events.values().stream().anyMatch(v -> v.org == orgId);
    }

    JsonArray tagList(Map<Integer, Tag> tags, Set<Integer> selected) {
        JsonArray out = new JsonArray();
        tags.values().forEach(t -> out.add(st.tagJson(t, selected.contains(t.id))));
        return out;
    }

    Object categories(Req r) {
        Client c = client(r);
        JsonArray out = new JsonArray();
        st.categories.values().stream().sorted(Comparator.comparingInt(x -> x.rank)).forEach(cat -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", cat.id); o.addProperty("name", cat.name); o.addProperty("title", cat.title);
            o.addProperty("description", cat.description); o.addProperty("rank", cat.rank);
            JsonArray tags = new JsonArray();
            for (int id : cat.tags) {
                Tag t = st.articleTags.get(id);
                if (t == null) continue;
                JsonObject x = new JsonObject();
                x.addProperty("id", t.id); x.addProperty("name", t.name); x.addProperty("color", t.color);
                x.addProperty("is_selected", c.articleTags.contains(t.id));
                tags.add(x);
            }
            o.add("tags", tags);
            out.add(o);
        });
        return out;
    }

    /** Suggests article tags whose name words share a stem (first 5 letters) with words of title and abstract. */
    Object aiTags(Req r) {
        Map<String, Part> f = r.form();
        String title = f.containsKey("title") ? f.get("title").text() : "", abs = f.containsKey("abstract") ? f.get("abstract").text() : "";
        if (title.isBlank() && abs.isBlank()) throw HttpError.field("title", "Title or abstract is required.");
        Set<String> stems = new HashSet<>();
        for (String w : (title + " " + abs).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (w.length() >= 3) stems.add(stem(w));
        List<int[]> scored = new ArrayList<>();
        for (Tag t : st.articleTags.values()) {
            int hits = 0;
            for (String w : t.name.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (w.length() >= 3 && stems.contains(stem(w))) hits++;
            if (hits > 0) scored.add(new int[]{t.id, hits});
        }
        scored.sort((a, b) -> b[1] != a[1] ? b[1] - a[1] : a[0] - b[0]);
        JsonArray out = new JsonArray();
        scored.stream().limit(5).forEach(s -> { JsonObject o = new JsonObject(); o.addProperty("id", s[0]); out.add(o); });
        return out;
    }

    private static String stem(String w) { return w.length() > 5 ? w.substring(0, 5) : w; }

    Object appUrls(Req r) {
        JsonArray res = new JsonArray();
        st.appUrls.forEach((title, url) -> { JsonObject o = new JsonObject(); o.addProperty("title", title); o.addProperty("url", url); res.add(o); });
        JsonObject o = new JsonObject();
        o.add("results", res);
        return o;
    }

    Object flag(Req r, String kind, String key, Set<Integer> known) {
        int id = bodyId(r, key);
        if (!known.contains(id)) throw new HttpError(404, "Not found.");
        String who = bare(r.header("X-Device-ID"));
        st.flags.add(new Store.Flag(kind, id, Store.str(r.json(), "reason"), who == null ? "" : who, Instant.now()));
        return new Reply(201, new JsonObject());
    }

    Object contact(Req r, String kind) {
        String content = r.q("content"), email = r.q("email");
        if (content == null) throw HttpError.field("content", "This field is required.");
        if (email != null && !email.contains("@")) throw HttpError.field("email", "Enter a valid email address.");
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind); o.addProperty("contact_type", r.q("contact_type"));
        o.addProperty("email", email); o.addProperty("content", content);
        st.contacts.add(o);
        return new Reply(201, new JsonObject());
    }

    // ---- users ----

    Object userCreate(Req r) {
        JsonObject b = r.json();
        String email = required(b, "email"), password = required(b, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw HttpError.field("email", "Enter a valid email address.");
        if (st.users.values().stream().anyMatch(u -> u.email.equalsIgnoreCase(email))) throw HttpError.field("email", "user with this email already exists.");
        checkPassword("password", password);
        List<Integer> area = known(b, "area", st.areas.keySet());
        User u = st.newUser(email, password);
        u.firstName = Store.str(b, "first_name"); u.lastName = Store.str(b, "last_name");
        u.displayName = Store.str(b, "display_name").isBlank() ? email.substring(0, email.indexOf('@')) : Store.str(b, "display_name");
        u.username = Store.str(b, "username").isBlank() ? u.displayName : Store.str(b, "username");
        u.phone = Store.str(b, "phone"); u.area = area.isEmpty() ? null : area.get(0);
        st.orgs.get(u.org).name = u.displayName; st.orgs.get(u.org).title = u.displayName;
        System.out.println("[stub] user " + email + " created; activation token " + u.activation);
        return new Reply(201, st.userJson(u));
    }

    Object userActivate(Req r) {
        String t = r.q("token");
        for (User u : st.users.values()) if (t != null && t.equals(u.activation)) return StubServer.detail("Account activated.");
        throw HttpError.field("token", "Invalid activation token.");
    }

    Object redirectIntoApp(Req r) {
        String t = r.q("token");
        if (t == null || !st.resetTokens.containsKey(t)) throw HttpError.field("token", "Invalid or expired token.");
        return Reply.redirect("molo://password-reset?token=" + URLEncoder.encode(t, StandardCharsets.UTF_8));
    }

    Object userUpdate(Req r) {
        User u = requireUser(r);
        JsonObject b = r.json();
        List<Integer> area = b.has("area") ? known(b, "area", st.areas.keySet()) : null;
        if (b.has("display_name") && Store.str(b, "display_name").isBlank()) throw HttpError.field("display_name", "This field may not be blank.");
        if (b.has("first_name")) u.firstName = Store.str(b, "first_name");
        if (b.has("last_name")) u.lastName = Store.str(b, "last_name");
        if (b.has("display_name")) { u.displayName = Store.str(b, "display_name"); st.orgs.get(u.org).name = u.displayName; st.orgs.get(u.org).title = u.displayName; }
        if (b.has("zip")) u.zip = Store.str(b, "zip");
        if (b.has("phone")) u.phone = Store.str(b, "phone");
        if (b.has("description")) u.description = Store.str(b, "description");
        if (b.has("homepage")) u.homepage = Store.str(b, "homepage");
        if (area != null) u.area = area.isEmpty() ? null : area.get(0);
        return st.userJson(u);
    }

    Object requestReset(Req r) {
        String email = required(r.json(), "email");
        for (User u : st.users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                String t = st.token("reset");
                st.resetTokens.put(t, u.id);
                System.out.println("[stub] password reset for " + u.email + ": token " + t);
            }
        }
        return StubServer.detail("If the address is registered, a reset link has been sent.");
    }

    Object resetWithToken(Req r) {
        String t = bare(r.header("Authorization"));
        Integer id = t == null ? null : st.resetTokens.get(t);
        if (id == null || !st.users.containsKey(id)) throw new HttpError(401, "Invalid or expired reset token.");
        String pw = required(r.json(), "new_password");
        checkPassword("new_password", pw);
        st.users.get(id).password = pw;
        st.resetTokens.remove(t);
        return StubServer.detail("Password changed.");
    }

    Object changePassword(Req r) {
        User u = requireUser(r);
        JsonObject b = r.json();
        String pw = required(b, "new_password");
        if (b.has("old_password") && !u.password.equals(Store.str(b, "old_password"))) throw HttpError.field("old_password", "Wrong password.");
        checkPassword("new_password", pw);
        u.password = pw;
        return StubServer.detail("Password changed.");
    }

    static void checkPassword(String field, String pw) {
        if (pw.length() < 8) throw HttpError.field(field, "This password is too short. It must contain at least 8 characters.");
    }

    Object device(Req r) {
        String key = bare(r.header("X-Device-ID"));
        if (key == null) throw new HttpError(400, "X-Device-ID header is required");
        client(r);
        JsonObject o = new JsonObject();
        o.addProperty("device_id", key);
        return o;
    }

    Object summary(Req r) {
        Client c = client(r);
        JsonArray overview = new JsonArray();
        String[][] kinds = {{"news", "Nachrichten"}, {"official", "Behörden"}, {"collective", "Kollektive"}};
        for (String[] k : kinds) {
            int all = 0, byTag = 0, none = 0;
            for (Store.Org g : st.orgs.values()) {
                if (!g.type.equals(k[0]) || ownerOrg(g.id) && !hasPostings(g.id)) continue;
                int s = c.selection(g.id);
                if (s == Store.ALL) all++; else if (s == Store.BY_TAG) byTag++; else none++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("type", k[0]); o.addProperty("name", k[1]);
            o.addProperty("push", k[0].equals("news") ? c.pushNews : k[0].equals("official") ? c.pushOfficial : c.pushCollective);
            o.addProperty("all_tags", all); o.addProperty("by_tag", byTag); o.addProperty("deselected", none);
            overview.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("overview", overview);
        return o;
    }

    Object pushGet(Req r) {
        Client c = client(r);
        JsonObject o = new JsonObject();
        o.addProperty("firebase_token", c.firebaseToken);
        o.addProperty("push_news", c.pushNews); o.addProperty("push_official", c.pushOfficial); o.addProperty("push_collective", c.pushCollective);
        return o;
    }

    Object pushSet(Req r) {
        Client c = client(r);
        JsonObject b = r.json();
        if (b.has("firebase_token")) c.firebaseToken = Store.str(b, "firebase_token");
        if (b.has("push_news")) c.pushNews = bool(b, "push_news");
        if (b.has("push_official")) c.pushOfficial = bool(b, "push_official");
        if (b.has("push_collective")) c.pushCollective = bool(b, "push_collective");
        return pushGet(r);
    }

    Object locationGet(Req r) {
        Client c = client(r);
        if (c.area == null && c.lat == null) throw new HttpError(404, "No location set.");
        JsonObject o = new JsonObject();
        o.addProperty("location_latitude", c.lat); o.addProperty("location_longitude", c.lng); o.addProperty("area", c.area);
        return o;
    }

    Object locationSet(Req r) {
        Client c = client(r);
        JsonObject b = r.json();
        Double lat = b.has("location_latitude") && !b.get("location_latitude").isJsonNull() ? number(b, "location_latitude", 90) : null;
        Double lng = b.has("location_longitude") && !b.get("location_longitude").isJsonNull() ? number(b, "location_longitude", 180) : null;
        List<Integer> area = known(b, "area", st.areas.keySet()); // area 0 (the app's "none") is dropped
        if (area.isEmpty() && (lat == null || lng == null)) throw HttpError.field("area", "An area or coordinates are required.");
        c.lat = lat; c.lng = lng;
        c.area = area.isEmpty() ? closest(lat, lng).id : area.get(0);
        return locationGet(r);
    }

    Object userOrganizations(Req r) {
        Client c = client(r);
        String type = r.q("organization_type");
        JsonObject b = r.json();
        List<Integer> byTag = Store.ints(b.get("organization")), all = Store.ints(b.get("organization_all_tags"));
        for (int id : byTag) found(st.orgs.get(id));
        for (int id : all) found(st.orgs.get(id));
        for (Store.Org g : st.orgs.values()) {
            boolean named = byTag.contains(g.id) || all.contains(g.id);
            if (type != null && !g.type.equalsIgnoreCase(type) && !named) continue;
            c.orgSelection.put(g.id, all.contains(g.id) ? Store.ALL : byTag.contains(g.id) ? Store.BY_TAG : Store.NONE);
        }
        return new Reply(201, b);
    }

    JsonObject idList(Set<Integer> ids) {
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        JsonObject o = new JsonObject();
        o.add("tags", a);
        return o;
    }

    Object setTags(Req r, Set<Integer> target, Map<Integer, Tag> known) {
        List<Integer> ids = known(r.json(), "tags", known.keySet());
        target.clear();
        target.addAll(ids);
        return idList(target);
    }

    // ---- body helpers ----

    static String required(JsonObject b, String key) {
        String v = Store.str(b, key).trim();
        if (v.isEmpty()) throw HttpError.field(key, "This field is required.");
        return v;
    }

    static boolean bool(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e != null && !e.isJsonNull() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()));
    }

    static double number(JsonObject b, String key, double max) {
        try {
            double d = Double.parseDouble(Store.str(b, key).replace(',', '.'));
            if (Math.abs(d) > max) throw new NumberFormatException();
            return d;
        } catch (NumberFormatException e) {
            throw HttpError.field(key, "A valid number is required.");
        }
    }

    /** Ids from a field that must all exist; unknown ids are a 400 like the real validation. */
    static List<Integer> known(JsonObject b, String key, Set<Integer> known) {
        List<Integer> ids = new ArrayList<>(new java.util.LinkedHashSet<>(Store.ints(b.get(key))));
        for (Integer id : ids) if (id != 0 && !known.contains(id)) throw HttpError.field(key, "Invalid pk \"" + id + "\" - object does not exist.");
        ids.remove(Integer.valueOf(0));
        return ids;
    }

    static String link(JsonObject b) {
        String l = Store.str(b, "link").trim();
        if (!l.isEmpty() && !l.matches("(?i)https?://[^\\s/$.?#][^\\s]*")) throw HttpError.field("link", "Enter a valid URL.");
        return l;
    }

    /** Dates as the app's Gson may send them: ISO-8601 (with or without offset), a day, epoch millis, or Gson's default format. */
    static Instant date(JsonElement e, String key) {
        if (e == null || e.isJsonNull()) throw HttpError.field(key, "This field is required.");
        String s = e.getAsString().trim();
        try { return OffsetDateTime.parse(s).toInstant(); } catch (RuntimeException ignored) { }
        try { return Instant.parse(s); } catch (RuntimeException ignored) { }
        try { return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC); } catch (RuntimeException ignored) { }
        try { return LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant(); } catch (RuntimeException ignored) { }
        try { return Instant.ofEpochMilli(Long.parseLong(s)); } catch (RuntimeException ignored) { }
        try {
            return new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US).parse(s.replace('\u202f', ' ')).toInstant();
        } catch (java.text.ParseException ignored) { }
        throw HttpError.field(key, "Datetime has wrong format. Use ISO-8601, e.g. 2026-12-20T18:00:00Z.");
    }
}
