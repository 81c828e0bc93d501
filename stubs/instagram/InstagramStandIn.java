// Stand-in for Instagram (www.instagram.com, i.instagram.com) and for the app's config and video hosts
// (app-config.example, videos.example), which can't be reached here. A small JDK-only server on
// 127.0.0.1 (https on 443, http on 80) that builds every answer from data.json beside this file, in the
// JSON and HTML shapes that the app's Api/InstagramAPI.kt and Helpers/Helper_IG*.kt read. The hosts file
// beside it points those host names here (-Djdk.net.hosts.file).
package instagram;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class InstagramStandIn implements HttpHandler {
    private static final String MEDIA = "https://www.instagram.com/media/";
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final Pattern POST_PATH = Pattern.compile("/p/([^/]+)/?"), USER_INFO_PATH = Pattern.compile("/api/v1/users/([^/]+)/info/"), PROFILE_PATH = Pattern.compile("/([^/]+)/?");

    private record Reply(int status, String type, byte[] body) {}

    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> usersById = new HashMap<>(), usersByName = new HashMap<>();
    private final List<Map<String, Object>> posts = new ArrayList<>(); // newest first
    private final Map<String, Map<String, Object>> postsById = new HashMap<>(), postsByCode = new HashMap<>();

    /** Starts the stand-in once per JVM; later calls (also from other class loaders of the same JVM) do nothing. */
    public static synchronized void start() {
        // A JVM-wide mark, since each Robolectric sandbox loads its own copy of this class
        if (System.getProperty("standin.started") != null) return;
        try {
            InstagramStandIn handler = new InstagramStandIn(Path.of("stubs/instagram/data.json"));
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Path.of(System.getProperty("standin.keystore", "target/standin/keystore.p12")))) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            for (HttpServer server : List.of(https, http)) {
                server.createContext("/", handler);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "instagram-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
            }
            // Started from a daemon thread, so the servers' own threads are daemons and never keep the JVM alive
            Thread starter = new Thread(() -> {
                https.start();
                http.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty("standin.started", "true");
        } catch (java.net.BindException e) {
            // Another run of the stand-in on this machine holds the ports: its answers come from the same data
            System.err.println("Instagram stand-in: ports 443/80 in use, using the server that holds them");
            System.setProperty("standin.started", "true");
        } catch (Exception e) {
            throw new IllegalStateException("The Instagram stand-in could not start", e);
        }
    }

    private InstagramStandIn(Path dataFile) throws IOException {
        // All answers come from this one read of data.json and nothing a request does changes it,
        // so likes, follows and posts stay as the file gives them, unlike Instagram, whose data
        // changes as accounts act.
        data = map(Json.parse(Files.readString(dataFile)));
        for (Map<String, Object> u : maps(data.get("users"))) {
            usersById.put(str(u, "id"), u);
            usersByName.put(str(u, "username"), u);
        }
        posts.addAll(maps(data.get("posts")));
        // Each series makes "count" posts from one template: ids counting up, times going back by "step"
        for (Map<String, Object> series : maps(data.get("postSeries"))) {
            List<Object> types = list(series.get("types"));
            for (int i = 0; i < num(series, "count", 0); i++) {
                Map<String, Object> p = new LinkedHashMap<>(series);
                p.put("id", String.valueOf(num(series, "firstId", 0) + i));
                p.put("code", String.format("%s%02d", series.get("codePrefix"), i + 1));
                p.put("type", types.get(i % types.size()));
                p.put("caption", String.format(str(series, "caption"), i + 1));
                p.put("time", num(series, "time", 0) - i * num(series, "step", 0));
                posts.add(p);
            }
        }
        posts.sort(Comparator.comparing((Map<String, Object> p) -> num(p, "time", 0)).reversed());
        for (Map<String, Object> p : posts) {
            postsById.put(str(p, "id"), p);
            postsByCode.put(str(p, "code"), p);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            exchange.getResponseBody().write(reply.body);
        } finally {
            exchange.close();
        }
    }

    private Reply route(HttpExchange exchange) throws Exception {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String viewer = viewer(exchange.getRequestHeaders().get("Cookie"));
        switch (host) {
            case "app-config.example":
                return path.equals("/instagramstoriesindex.php/config") ? json(200, data.get("appConfig")) : notFound();
            case "videos.example":
                return list(data.get("videoHostFiles")).contains(path) ? video() : notFound();
            case "www.instagram.com", "i.instagram.com":
                break;
            default:
                return notFound();
        }
        if (path.startsWith("/media/")) return media(path.substring(7), query);
        if (path.equals("/graphql/query/")) {
            if (viewer == null) return loginRequired();
            return graphql(query.get("query_hash"), map(Json.parse(query.getOrDefault("variables", "{}"))), viewer);
        }
        if (path.equals("/api/v1/feed/liked/")) return viewer == null ? loginRequired() : liked(query.get("max_id"), viewer);
        if (path.equals("/accounts/login/")) return loginPage();
        Matcher m = USER_INFO_PATH.matcher(path);
        if (m.matches()) return viewer == null ? loginRequired() : userInfo(usersById.get(m.group(1)));
        m = POST_PATH.matcher(path);
        if (m.matches()) return postPage(postsByCode.get(m.group(1)), viewer);
        m = PROFILE_PATH.matcher(path);
        if (m.matches() && usersByName.containsKey(m.group(1))) return profilePage(usersByName.get(m.group(1)), viewer);
        return notFound();
    }

    /** The logged-in account's id when the cookies carry its ds_user_id and sessionid, else null. */
    private String viewer(List<String> cookieHeaders) {
        Map<String, String> cookies = new HashMap<>();
        for (String header : cookieHeaders == null ? List.<String>of() : cookieHeaders) {
            for (String cookie : header.split(";")) {
                String[] nameValue = cookie.trim().split("=", 2);
                if (nameValue.length == 2) cookies.put(nameValue[0], nameValue[1]);
            }
        }
        List<Object> accounts = new ArrayList<>(list(data.get("otherAccounts")));
        accounts.add(data.get("account"));
        for (Object a : accounts) {
            Map<String, Object> account = map(a);
            // A session counts only when both cookies match an account listed in the data, either
            // the main account or one of the other accounts; no login request ever creates one,
            // unlike Instagram, whose servers issue and check the sessionid cookie themselves.
            boolean known = str(account, "userId").equals(cookies.get("ds_user_id")) && str(account, "sessionId").equals(cookies.get("sessionid"));
            if (known) return str(account, "userId");
        }
        return null;
    }

    // region graphql, liked feed

    private Reply graphql(String hash, Map<String, Object> variables, String viewer) {
        Map<String, Object> me = usersById.get(viewer);
        switch (queryKind(hash)) {
            case "timelineHash": {
                List<Map<String, Object>> feed = new ArrayList<>();
                for (Map<String, Object> p : posts) {
                    if (p.get("owner").equals(viewer) || list(me.get("follows")).contains(p.get("owner"))) feed.add(p);
                }
                Map<String, Object> user = user(me);
                int size = pageSize(variables.get("fetch_media_item_count"));
                user.put("edge_web_feed_timeline", edge(feed, variables.get("fetch_media_item_cursor"), size, false));
                return json(200, obj("data", obj("user", user), "status", "ok"));
            }
            case "userPostsHash": {
                Map<String, Object> owner = usersById.get(String.valueOf(variables.get("id")));
                Object user = owner == null ? null : obj("edge_owner_to_timeline_media", visible(owner, viewer)
                        ? edge(postsOf(owner), variables.get("after"), pageSize(variables.get("first")), true)
                        : edge(List.of(), null, 0, true));
                return json(200, obj("data", obj("user", user), "status", "ok"));
            }
            case "reelsTrayHash": {
                List<Object> edges = new ArrayList<>();
                for (Object id : list(me.get("follows"))) {
                    Map<String, Object> u = usersById.get(id.toString());
                    if (!list(u.get("stories")).isEmpty()) edges.add(obj("node", reel(u, false)));
                }
                Map<String, Object> tray = obj("edge_reels_tray_to_reel", obj("edges", edges));
                return json(200, obj("data", obj("user", obj("id", viewer, "feed_reels_tray", tray)), "status", "ok"));
            }
            case "reelsFeedHash": {
                List<Object> reels = new ArrayList<>();
                for (Object id : list(variables.get("reel_ids"))) {
                    Map<String, Object> u = usersById.get(id.toString());
                    if (u != null && !list(u.get("stories")).isEmpty() && visible(u, viewer)) reels.add(reel(u, true));
                }
                return json(200, obj("data", obj("reels_media", reels), "status", "ok"));
            }
            default:
                return json(400, obj("message", "invalid query_hash", "status", "fail"));
        }
    }

    /** The config key of the query that a hash names: the current hashes are the app config's, older ones still work. */
    private String queryKind(String hash) {
        Map<String, Object> config = map(map(data.get("appConfig")).get("config"));
        for (String kind : List.of("timelineHash", "userPostsHash", "reelsTrayHash", "reelsFeedHash")) {
            if (config.get(kind).equals(hash) || list(map(data.get("olderHashes")).get(kind)).contains(hash)) return kind;
        }
        return "";
    }

    private Reply liked(String maxId, String viewer) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object id : list(usersById.get(viewer).get("likes"))) all.add(postsById.get(id.toString()));
        List<Map<String, Object>> page = slice(all, maxId, pageSize(null));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> p : page) items.add(likedItem(p));
        boolean more = !page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1;
        Map<String, Object> reply = obj("items", items, "num_results", items.size(), "more_available", more, "status", "ok");
        if (more) reply.put("next_max_id", Long.parseLong(str(page.get(page.size() - 1), "id")));
        return json(200, reply);
    }

    // endregion

    // region pages (HTML with window._sharedData)

    private Reply profilePage(Map<String, Object> u, String viewer) {
        List<Map<String, Object>> own = postsOf(u);
        Map<String, Object> user = user(u);
        user.put("edge_followed_by", obj("count", followers(u)));
        user.put("edge_follow", obj("count", list(u.get("follows")).size()));
        // A private account shows its post count but no posts to those who don't follow it
        Map<String, Object> media = visible(u, viewer) ? edge(own, null, pageSize(null), true) : edge(List.of(), null, 0, true);
        media.put("count", own.size());
        user.put("edge_owner_to_timeline_media", media);
        Map<String, Object> page = obj("logging_page_id", "profilePage_" + u.get("id"), "graphql", obj("user", user));
        Map<String, String> og = new LinkedHashMap<>();
        og.put("title", u.get("fullName") + " (@" + u.get("username") + ") \u2022 Instagram photos and videos");
        og.put("image", str(user, "profile_pic_url"));
        og.put("type", "profile");
        return html(og, obj("entry_data", obj("ProfilePage", List.of(page))));
    }

    private Reply postPage(Map<String, Object> p, String viewer) {
        if (p == null) return notFound();
        // A private account's post, or one the data puts behind the login wall, shows the login page instead
        if (!visible(usersById.get(str(p, "owner")), viewer) || Boolean.TRUE.equals(p.get("loginWall"))) return loginPage();
        Map<String, Object> media = node(p, true);
        Map<String, String> og = new LinkedHashMap<>();
        og.put("title", usersById.get(str(p, "owner")).get("username") + " on Instagram: \u201c" + p.get("caption") + "\u201d");
        og.put("image", str(media, "display_url"));
        og.put("type", Boolean.TRUE.equals(media.get("is_video")) ? "video" : "instapp:photo");
        if (media.get("video_url") != null) og.put("video", str(media, "video_url"));
        return html(og, obj("entry_data", obj("PostPage", List.of(obj("graphql", obj("shortcode_media", media))))));
    }

    private Reply loginPage() {
        return html(Map.of("title", "Login \u2022 Instagram"), obj("entry_data", obj("LoginAndSignupPage", List.of(obj()))));
    }

    private Reply html(Map<String, String> og, Map<String, Object> sharedData) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">\n");
        b.append("<title>").append(escape(og.get("title"))).append("</title>\n");
        og.forEach((property, content) -> b.append("<meta property=\"og:").append(property).append("\" content=\"").append(escape(content)).append("\">\n"));
        b.append("</head><body>\n<script type=\"text/javascript\">window._sharedData = ").append(Json.write(sharedData))
                .append(";</script>\n</body></html>\n");
        return new Reply(200, "text/html; charset=utf-8", b.toString().getBytes(UTF_8));
    }

    // endregion

    // region JSON shapes

    /** The user's info as the app API answers it (older versions' getUserInfo). */
    private Reply userInfo(Map<String, Object> u) {
        if (u == null) return notFound();
        Map<String, Object> user = user(u);
        user.put("pk", u.get("id"));
        user.put("follower_count", followers(u));
        return json(200, obj("status", "ok", "user", user));
    }

    private int followers(Map<String, Object> u) {
        int followers = 0;
        // Followers are counted by scanning every user in the data for a follows entry with this
        // id, so the count only ever covers accounts in data.json, unlike Instagram's, which
        // covers all its accounts.
        for (Map<String, Object> other : usersById.values()) if (list(other.get("follows")).contains(u.get("id"))) followers++;
        return followers;
    }

    private Map<String, Object> user(Map<String, Object> u) {
        return obj("id", u.get("id"), "username", u.get("username"), "full_name", u.get("fullName"),
                "profile_pic_url", image("pp_" + u.get("id"), "profile", 150, 150), "is_private", Boolean.TRUE.equals(u.get("private")));
    }

    /** A page of posts after the post with id {@code after} (the first page when empty), as a graphql edge with page_info. */
    private Map<String, Object> edge(List<Map<String, Object>> all, Object after, int size, boolean userPosts) {
        List<Map<String, Object>> page = slice(all, after == null ? null : after.toString(), size);
        List<Object> edges = new ArrayList<>();
        // The owner's profile pages may leave a carousel's children out ("childrenInPage": false)
        for (Map<String, Object> p : page) edges.add(obj("node", node(p, !userPosts || !Boolean.FALSE.equals(p.get("childrenInPage")))));
        String last = page.isEmpty() ? null : str(page.get(page.size() - 1), "id");
        boolean more = last != null && all.indexOf(page.get(page.size() - 1)) < all.size() - 1;
        return obj("count", all.size(), "page_info", obj("has_next_page", more, "end_cursor", last), "edges", edges);
    }

    private static List<Map<String, Object>> slice(List<Map<String, Object>> all, String after, int size) {
        int from = 0;
        if (after != null && !after.isEmpty()) {
            from = all.size(); // an unknown cursor gives an empty page
            for (int i = 0; i < all.size(); i++) if (str(all.get(i), "id").equals(after)) from = i + 1;
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** A post as a graphql media node (timeline, profile and post pages). */
    private Map<String, Object> node(Map<String, Object> p, boolean withChildren) {
        String id = str(p, "id");
        int w = (int) num(p, "w", 640), h = (int) num(p, "h", 640);
        boolean carousel = p.get("type").equals("carousel");
        List<Object> children = new ArrayList<>();
        for (int i = 0; carousel && i < list(p.get("children")).size(); i++) {
            children.add(obj("node", graphMedia(id + "_" + (i + 1), list(p.get("children")).get(i).toString(), true, w, h)));
        }
        // A carousel's cover is its first child
        Map<String, Object> node = carousel ? new LinkedHashMap<>(map(map(children.get(0)).get("node"))) : graphMedia(id, str(p, "type"), false, w, h);
        if (carousel) {
            node.put("__typename", "GraphSidecar");
            node.put("is_video", false);
            node.remove("video_url");
        }
        node.put("id", id);
        node.put("shortcode", p.get("code"));
        node.put("taken_at_timestamp", p.get("time"));
        node.put("thumbnail_src", node.get("display_url").toString().replaceFirst("\\?w=\\d+&h=\\d+", "?w=320&h=320"));
        List<Object> caption = p.get("caption") == null ? List.of() : List.of(obj("node", obj("text", p.get("caption"))));
        node.put("edge_media_to_caption", obj("edges", caption));
        node.put("owner", user(usersById.get(str(p, "owner"))));
        if (carousel && withChildren) node.put("edge_sidecar_to_children", obj("edges", children));
        return node;
    }

    private Map<String, Object> graphMedia(String name, String type, boolean inCarousel, int w, int h) {
        boolean video = type.equals("video");
        String colour = video ? "video" : inCarousel ? "carousel" : "image";
        Map<String, Object> m = obj("__typename", video ? "GraphVideo" : "GraphImage", "id", name,
                "dimensions", obj("width", w, "height", h), "display_url", image(name, colour, w, h),
                "display_resources", List.of(obj("src", image(name, colour, w / 2, h / 2), "config_width", w / 2, "config_height", h / 2),
                        obj("src", image(name, colour, w, h), "config_width", w, "config_height", h)),
                "is_video", video);
        if (video) m.put("video_url", MEDIA + name + ".mp4");
        return m;
    }

    /** A post as an item of the private API's liked feed. */
    private Map<String, Object> likedItem(Map<String, Object> p) {
        Map<String, Object> owner = usersById.get(str(p, "owner"));
        int w = (int) num(p, "w", 640), h = (int) num(p, "h", 640);
        boolean carousel = p.get("type").equals("carousel");
        List<Object> children = new ArrayList<>();
        for (int i = 0; carousel && i < list(p.get("children")).size(); i++) {
            children.add(apiMedia(p.get("id") + "_" + (i + 1), list(p.get("children")).get(i).toString(), true, w, h));
        }
        Map<String, Object> item = carousel ? new LinkedHashMap<>(map(children.get(0))) : apiMedia(str(p, "id"), str(p, "type"), false, w, h);
        item.put("id", p.get("id") + "_" + owner.get("id"));
        item.put("pk", Long.parseLong(str(p, "id")));
        item.put("code", p.get("code"));
        item.put("taken_at", p.get("time"));
        item.put("user", obj("pk", Long.parseLong(str(owner, "id")), "username", owner.get("username"), "full_name", owner.get("fullName"),
                "profile_pic_url", image("pp_" + owner.get("id"), "profile", 150, 150), "is_private", Boolean.TRUE.equals(owner.get("private"))));
        item.put("caption", p.get("caption") == null ? null : obj("text", p.get("caption")));
        if (carousel) {
            item.put("media_type", 8);
            item.remove("video_versions");
            item.put("carousel_media_count", children.size());
            item.put("carousel_media", children);
        }
        return item;
    }

    private Map<String, Object> apiMedia(String name, String type, boolean inCarousel, int w, int h) {
        boolean video = type.equals("video");
        String colour = video ? "video" : inCarousel ? "carousel" : "image";
        Map<String, Object> m = obj("id", name, "media_type", video ? 2 : 1, "original_width", w, "original_height", h,
                "image_versions2", obj("candidates", List.of(obj("url", image(name, colour, w, h), "width", w, "height", h),
                        obj("url", image(name, colour, w / 2, h / 2), "width", w / 2, "height", h / 2))));
        if (video) m.put("video_versions", List.of(obj("type", 101, "url", MEDIA + name + ".mp4", "width", w, "height", h)));
        return m;
    }

    /** A user's story reel: the tray entry, or with its items for the reels media query. */
    private Map<String, Object> reel(Map<String, Object> u, boolean withItems) {
        long latest = 0;
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> s : maps(u.get("stories"))) {
            latest = Math.max(latest, num(s, "time", 0));
            boolean video = Boolean.TRUE.equals(s.get("video"));
            String id = str(s, "id"), colour = video ? "storyVideo" : "story";
            Map<String, Object> item = obj("__typename", video ? "GraphStoryVideo" : "GraphStoryImage", "id", id, "is_video", video,
                    "taken_at_timestamp", s.get("time"), "display_url", image(id, colour, 360, 640),
                    "display_resources", List.of(obj("src", image(id, colour, 180, 320), "config_width", 180, "config_height", 320),
                            obj("src", image(id, colour, 360, 640), "config_width", 360, "config_height", 640)));
            if (video) item.put("video_resources", List.of(obj("src", MEDIA + id + ".mp4", "config_width", 360, "config_height", 640, "mime_type", "video/mp4")));
            if (s.get("caption") != null) item.put("caption", obj("text", s.get("caption")));
            items.add(item);
        }
        Map<String, Object> reel = obj("id", u.get("id"), "latest_reel_media", latest, "user", user(u), "owner", user(u));
        if (withItems) reel.put("items", items);
        return reel;
    }

    // endregion

    // region media

    private static String image(String name, String colourKind, int w, int h) {
        return MEDIA + name + ".png?w=" + w + "&h=" + h + "&c=" + colourKind;
    }

    /** A PNG of the size in the query, one solid colour: the data's colour for the kind of media. */
    private Reply media(String file, Map<String, String> query) throws Exception {
        if (file.endsWith(".mp4")) return video();
        if (!file.endsWith(".png")) return notFound();
        int w = Integer.parseInt(query.getOrDefault("w", "150")), h = Integer.parseInt(query.getOrDefault("h", "150"));
        BufferedImage png = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Object colour = map(data.get("colors")).getOrDefault(query.get("c"), "808080");
        Arrays.fill(((DataBufferInt) png.getRaster().getDataBuffer()).getData(), Integer.parseInt(colour.toString(), 16));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(png, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** The short video of the data's colour, size and length, made with Debian's ffmpeg on first use. */
    private synchronized Reply video() throws Exception {
        Map<String, Object> v = map(data.get("video"));
        String source = "color=c=" + v.get("color") + ":s=" + v.get("size") + ":d=" + v.get("seconds");
        Path file = Path.of("target/standin", "video-" + v.get("color") + "-" + v.get("size") + "-" + v.get("seconds") + "s.mp4");
        if (!Files.exists(file)) {
            Files.createDirectories(file.getParent());
            Path part = Path.of(file + ".part.mp4");
            Process ffmpeg = new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                    "-f", "lavfi", "-i", source, "-pix_fmt", "yuv420p", "-movflags", "+faststart", part.toString())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // A failed ffmpeg run throws here, and handle turns that into a 500 reply with the
            // exception text; the partial output is not moved, so the next request tries again.
            if (ffmpeg.waitFor() != 0) throw new IOException("ffmpeg could not make " + file);
            Files.move(part, file, StandardCopyOption.REPLACE_EXISTING);
        }
        return new Reply(200, "video/mp4", Files.readAllBytes(file));
    }

    // endregion

    // region helpers

    private boolean visible(Map<String, Object> u, String viewer) {
        return !Boolean.TRUE.equals(u.get("private")) || viewer != null
                && (viewer.equals(u.get("id")) || list(usersById.get(viewer).get("follows")).contains(u.get("id")));
    }

    private List<Map<String, Object>> postsOf(Map<String, Object> u) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> p : posts) if (p.get("owner").equals(u.get("id"))) own.add(p);
        return own;
    }

    private int pageSize(Object asked) {
        return (int) (asked instanceof Number n ? n.longValue() : num(data, "pageSize", 12));
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(body).getBytes(UTF_8));
    }

    private static Reply loginRequired() {
        return json(403, obj("message", "login_required", "status", "fail"));
    }

    private static Reply notFound() {
        return new Reply(404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>Sorry, this page isn't available.</body></html>".getBytes(UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = part.split("=", 2);
            if (nameValue.length == 2) q.put(URLDecoder.decode(nameValue[0], UTF_8), URLDecoder.decode(nameValue[1], UTF_8));
        }
        return q;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put(keysAndValues[i].toString(), keysAndValues[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? List.of() : (List<Object>) o;
    }

    private static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Object x : list(o)) result.add(map(x));
        return result;
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? null : v.toString();
    }

    private static long num(Map<String, Object> m, String key, long fallback) {
        return m.get(key) instanceof Number n ? n.longValue() : fallback;
    }

    // endregion
}
