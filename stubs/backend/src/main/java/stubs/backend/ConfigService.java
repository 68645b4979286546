// Stand-in for the app's cloud backend (not the real service): see the class comment below.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import stubs.backend.Backend.Call;

/**
 * Part of the backend stand-in (see Backend): the app configuration that the operator of the real
 * backend keeps, and the endpoints that serve it (/data-center/api/v2/config/basic, start/page,
 * list, share, about/us). The configuration is held in memory, starts from the defaults below and
 * is changed by the operator through /stub/ (or {@link #set}); every answer is read from what is
 * held then. Also the operator's pages (user agreement, privacy policy) under /pages/.
 */
public class ConfigService {

    private final Backend backend;
    private JsonObject basic = new JsonObject();
    private JsonObject startPage = new JsonObject();
    private JsonArray aboutUs;
    /** Per equipment type: configKey to configValue. */
    private final Map<String, JsonObject> configLists = new HashMap<>();
    /** Per equipment type: the share settings set by the operator. */
    private final Map<String, JsonObject> shares = new HashMap<>();
    private final Map<String, String> pages = new HashMap<>();

    ConfigService(Backend backend) {
        this.backend = backend;
        basic.addProperty("themeColor", "#21B9A1");
        basic.addProperty("startPageFlag", true);
        basic.addProperty("loginUi", 0);
        basic.addProperty("avatarStyleUi", 0);
        basic.addProperty("developType", 0);
        basic.addProperty("deviceLockFlag", true);
        basic.addProperty("aboutUSFlag", true);
        basic.addProperty("helpAndFeedBackFlag", true);
        basic.addProperty("shareFlag", true);
        basic.addProperty("companyName", "");
        basic.addProperty("contactInformation", "");
        basic.addProperty("copyrightInformation", "");
        basic.addProperty("internetContentProvider", "");
        basic.addProperty("internetContentProviderUrl", "");
        basic.addProperty("wechatPublicAccount", "");
        basic.addProperty("fiveStarPraise", "");
        basic.addProperty("equipmentType", "");
        JsonObject thirdLogin = new JsonObject();
        thirdLogin.addProperty("weChatLogin", true);
        thirdLogin.addProperty("weChatId", "wx_stub_app_id");
        thirdLogin.addProperty("faceBookLogin", true);
        thirdLogin.addProperty("faceBookId", "stub_facebook_app_id");
        thirdLogin.addProperty("appleLogin", false);
        thirdLogin.addProperty("appleId", "");
        basic.add("thirdLoginConfig", thirdLogin);
        startPage.addProperty("iconUrl", "");
        startPage.addProperty("logoUrl", "");
        startPage.addProperty("jumpUrl", "");
        pages.put("user-agreement", "<h1>用户协议 / User Agreement</h1>");
        pages.put("privacy-agreement", "<h1>隐私政策 / Privacy Policy</h1>");

        backend.route("GET", "/data-center/api/v2/config/basic", false, call -> basic());
        backend.route("GET", "/data-center/api/v2/config/start/page", false, call -> copy(startPage));
        backend.route("GET", "/data-center/api/v2/config/list", false, call -> configList(call.query.get("equipmentType")));
        backend.route("GET", "/data-center/api/v2/config/share", false, call -> share(call.query.get("equipmentType")));
        backend.route("GET", "/data-center/api/v2/config/about/us", false, this::aboutUs);
    }

    /**
     * Changes a part of the configuration, as the operator does: "basic", "start/page" and
     * "share" merge the fields of a JSON object ("share" for one equipment type), "list" merges
     * configKey/configValue pairs given as a JSON object for one equipment type, "about/us"
     * replaces the list with a JSON array.
     */
    public synchronized void set(String name, String equipmentType, JsonElement json) {
        switch (name) {
            case "basic":
                merge(basic, json.getAsJsonObject());
                break;
            case "start/page":
                merge(startPage, json.getAsJsonObject());
                break;
            case "list":
                merge(configLists.computeIfAbsent(String.valueOf(equipmentType), t -> new JsonObject()), json.getAsJsonObject());
                break;
            case "share":
                merge(shares.computeIfAbsent(String.valueOf(equipmentType), t -> new JsonObject()), json.getAsJsonObject());
                break;
            case "about/us":
                aboutUs = json.getAsJsonArray();
                break;
            default:
                throw new IllegalArgumentException("no configuration named " + name);
        }
    }

    public synchronized void setPage(String name, String html) {
        pages.put(name, html);
    }

    /** ConfigBean; the agreement links point at this server's pages unless the operator set others. */
    private synchronized JsonObject basic() {
        JsonObject config = copy(basic);
        if (!config.has("userAgreement")) {
            config.addProperty("userAgreement", backend.getBaseUrl() + "/pages/user-agreement");
        }
        if (!config.has("privacyAgreement")) {
            config.addProperty("privacyAgreement", backend.getBaseUrl() + "/pages/privacy-agreement");
        }
        return config;
    }

    /** List of ConfigListBean for one equipment type. */
    private synchronized JsonArray configList(String equipmentType) {
        JsonArray list = new JsonArray();
        JsonObject values = configLists.get(String.valueOf(equipmentType));
        if (values != null) {
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("configKey", e.getKey());
                item.addProperty("configValue", e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                item.addProperty("configDesc", "");
                list.add(item);
            }
        }
        return list;
    }

    /** ShareConfigBean: the sharing channels follow the sign-in channels the basic config enables. */
    private synchronized JsonObject share(String equipmentType) {
        JsonObject thirdLogin = basic.getAsJsonObject("thirdLoginConfig");
        JsonObject share = new JsonObject();
        share.addProperty("shareTitle", basic.get("companyName").getAsString());
        share.addProperty("shareSubTitle", "");
        share.addProperty("shareUrl", "");
        share.addProperty("weChatShare", basic.get("shareFlag").getAsBoolean() && thirdLogin.get("weChatLogin").getAsBoolean());
        share.addProperty("faceBookShare", basic.get("shareFlag").getAsBoolean() && thirdLogin.get("faceBookLogin").getAsBoolean());
        share.addProperty("appleShare", false);
        share.add("backgroundIconUrl", new JsonArray());
        JsonObject set = shares.get(String.valueOf(equipmentType));
        if (set != null) {
            merge(share, set);
        }
        return share;
    }

    /** List of AboutBean: the operator's list, else rows made from the basic config's contact fields. */
    private synchronized JsonArray aboutUs(Call call) {
        if (aboutUs != null) {
            return aboutUs.deepCopy();
        }
        JsonArray list = new JsonArray();
        String contact = basic.get("contactInformation").getAsString();
        if (!contact.isEmpty()) {
            // jumpType 3: a tap copies desc.
            list.add(aboutRow(call.msg("联系我们", "Contact us"), contact, 3, ""));
        }
        String provider = basic.get("internetContentProvider").getAsString();
        if (!provider.isEmpty()) {
            // jumpType 2: a tap opens jumpUrl outside the app.
            list.add(aboutRow(call.msg("备案号", "ICP licence"), provider, 2, basic.get("internetContentProviderUrl").getAsString()));
        }
        return list;
    }

    /**
     * The operator's side, under /stub/: GET code?account= (the last verification code sent),
     * GET/POST config/{basic,start/page,list,share,about/us}[?equipmentType=], POST page/{name}
     * (HTML), POST file?name= (raw bytes; answers the URL). Pages are read under /pages/{name}.
     * Returns the text to answer with, or null for 404.
     */
    synchronized String admin(Call call) {
        String path = call.path;
        if (path.startsWith("/pages/")) {
            return pages.get(path.substring("/pages/".length()));
        }
        if (path.equals("/stub/code")) {
            return backend.accounts.lastCode(call.query.get("account"));
        }
        if (path.startsWith("/stub/page/") && call.method.equals("POST")) {
            setPage(path.substring("/stub/page/".length()), new String(call.rawBody, StandardCharsets.UTF_8));
            return "ok";
        }
        if (path.equals("/stub/file") && call.method.equals("POST")) {
            return backend.putFile(call.query.getOrDefault("name", "file"),
                    call.headers.getOrDefault("content-type", "application/octet-stream"), call.rawBody);
        }
        if (path.startsWith("/stub/config/")) {
            String name = path.substring("/stub/config/".length());
            String equipmentType = call.query.get("equipmentType");
            if (call.method.equals("POST")) {
                set(name, equipmentType, Backend.GSON.fromJson(new String(call.rawBody, StandardCharsets.UTF_8), JsonElement.class));
            }
            switch (name) {
                case "basic":
                    return basic().toString();
                case "start/page":
                    return startPage.toString();
                case "list":
                    return configList(equipmentType).toString();
                case "share":
                    return share(equipmentType).toString();
                case "about/us":
                    return aboutUs(call).toString();
            }
        }
        return null;
    }

    private static JsonObject aboutRow(String name, String desc, int jumpType, String jumpUrl) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("desc", desc);
        row.addProperty("jumpType", jumpType);
        row.addProperty("jumpUrl", jumpUrl);
        return row;
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }
}
