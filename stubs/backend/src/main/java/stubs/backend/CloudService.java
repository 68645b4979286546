// Stand-in for the thermometer gateway vendor's cloud (not the real service): see the class comment below.
package stubs.backend;

import static stubs.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.backend.Backend.Call;
import stubs.backend.Backend.Raw;

/**
 * Part of the backend stand-in (see Backend): the gateway vendor's cloud that app.thermometer.CloudApi
 * talks to (point CloudApi.baseUrl at Backend.getBaseUrl()). It answers in the cloud's own shapes,
 * {status, msg, data} and {status, report, table}, not in the app's BaseResponse.
 * <ul>
 * <li>POST /appsync/group/opendevprivatedata/privatedata?action=add: a list of uploads, each
 * answered with its family's did and token. An upload without a did registers the devices it names
 * in vtsubtoken (did, token) in the family of the user in the uuid header, made on first use. Every
 * other upload must carry the did and token of a registered device or of a family (its vtsubtoken
 * devices join that family); its dataList (each
 * entry's data is Base64 of JSON, under its mtag: devlist, ble_whitelist, ble_family, or the
 * readings a gateway reports, fw_datatype_ble) is stored.</li>
 * <li>POST /appfront/v1/openwebapi/device/stats: the readings of a thermometer under a family,
 * named "familyDid_shortAddr": the short address is looked up in the family's last ble_whitelist,
 * its mac in the readings reported by the family's gateways; newest first, paged by offset and
 * step, within start..end.</li>
 * </ul>
 */
public class CloudService {

    /** A family: its did and token, and its devices' tokens by did. */
    static class Family {
        final String did;
        final String token;
        final Map<String, String> deviceTokens = new LinkedHashMap<>();

        Family(String did, String token) {
            this.did = did;
            this.token = token;
        }
    }

    /** One stored dataList entry: the family it belongs to, its tag and its decoded data. */
    static class Stored {
        final Family family;
        final String mtag;
        final JsonElement data;

        Stored(Family family, String mtag, JsonElement data) {
            this.family = family;
            this.mtag = mtag;
            this.data = data;
        }
    }

    private final Map<String, Family> familiesByUser = new LinkedHashMap<>();
    private final List<Stored> stored = new ArrayList<>();

    CloudService(Backend backend) {
        backend.route("POST", "/appsync/group/opendevprivatedata/privatedata", false, this::privateData);
        backend.route("POST", "/appfront/v1/openwebapi/device/stats", false, this::stats);
    }

    private synchronized Object privateData(Call call) {
        JsonArray uploads = Backend.GSON.fromJson(new String(call.rawBody, StandardCharsets.UTF_8), JsonArray.class);
        JsonArray answered = new JsonArray();
        for (JsonElement e : uploads) {
            JsonObject upload = e.getAsJsonObject();
            Family family;
            if (str(upload, "did") == null) {
                // A registration: the devices join the family of the user in the uuid header.
                String user = call.headers.get("uuid");
                if (user == null || user.isEmpty()) {
                    return new Raw(status(-1, "uuid missing"));
                }
                family = familiesByUser.computeIfAbsent(user, u -> new Family(
                        UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString().replace("-", "")));
            } else {
                family = familyOf(str(upload, "did"), str(upload, "token"));
                if (family == null) {
                    return new Raw(status(-2, "token invalid"));
                }
            }
            if (upload.has("vtsubtoken") && upload.get("vtsubtoken").isJsonArray()) {
                for (JsonElement d : upload.getAsJsonArray("vtsubtoken")) {
                    JsonObject device = d.getAsJsonObject();
                    family.deviceTokens.put(str(device, "did"), str(device, "token"));
                }
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("did", family.did);
            bean.addProperty("token", family.token);
            answered.add(bean);
            if (upload.has("dataList") && upload.get("dataList").isJsonArray()) {
                for (JsonElement d : upload.getAsJsonArray("dataList")) {
                    JsonObject entry = d.getAsJsonObject();
                    String json = new String(Base64.getDecoder().decode(str(entry, "data")), StandardCharsets.UTF_8);
                    stored.add(new Stored(family, str(entry, "mtag"), new JsonParser().parse(json)));
                }
            }
        }
        JsonObject answer = status(0, "ok");
        answer.add("data", answered);
        return new Raw(answer);
    }

    /** The family a device (its did and token) or a family (its own did and token) belongs to. */
    private Family familyOf(String did, String token) {
        for (Family family : familiesByUser.values()) {
            if (family.did.equals(did) && family.token.equals(token)) {
                return family;
            }
            if (did != null && token != null && token.equals(family.deviceTokens.get(did))) {
                return family;
            }
        }
        return null;
    }

    private synchronized Object stats(Call call) {
        Family family = familyOf(call.headers.get("did"), call.headers.get("token"));
        if (family == null) {
            return new Raw(status(-2, "token invalid"));
        }
        JsonObject query = call.body.getAsJsonArray("device").get(0).getAsJsonObject();
        String subDid = str(query, "did");
        String shortAddr = subDid.substring(subDid.lastIndexOf('_') + 1);
        String start = str(query, "start");
        String end = str(query, "end");
        int offset = query.get("offset").getAsInt();
        int step = query.get("step").getAsInt();
        // The sensor's mac: the family's last whitelist pairs macs (m) and short addresses (s).
        String mac = null;
        for (Stored s : stored) {
            if (s.family == family && "ble_whitelist".equals(s.mtag)) {
                mac = null;
                for (JsonElement entry : s.data.getAsJsonObject().getAsJsonArray("list")) {
                    JsonArray macs = entry.getAsJsonObject().getAsJsonArray("m");
                    JsonArray addrs = entry.getAsJsonObject().getAsJsonArray("s");
                    for (int i = 0; i < macs.size(); i++) {
                        if (addrs.get(i).getAsString().equals(shortAddr)) {
                            mac = macs.get(i).getAsString();
                        }
                    }
                }
            }
        }
        List<JsonObject> values = new ArrayList<>();
        for (Stored s : stored) {
            if (s.family == family && "fw_datatype_ble".equals(s.mtag) && mac != null) {
                JsonObject reading = s.data.getAsJsonObject();
                String time = str(reading, "occurtime");
                if (mac.equalsIgnoreCase(str(reading, "mac").replace(":", ""))
                        && time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
                    JsonObject value = reading.deepCopy();
                    value.addProperty("did", subDid);
                    value.addProperty("datatype", "fw_datatype_ble");
                    value.add("devtype", query.get("devtype"));
                    values.add(value);
                }
            }
        }
        values.sort((a, b) -> str(b, "occurtime").compareTo(str(a, "occurtime")));
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < Math.min(values.size(), offset + step); i++) {
            page.add(values.get(i));
        }
        JsonObject table = new JsonObject();
        table.addProperty("did", subDid);
        table.addProperty("cnt", page.size());
        table.addProperty("total", values.size());
        table.add("values", page);
        JsonArray tables = new JsonArray();
        tables.add(table);
        JsonObject answer = status(0, "ok");
        answer.addProperty("report", str(call.body, "report"));
        answer.add("table", tables);
        return new Raw(answer);
    }

    /** The entries a family holds under a tag, decoded: what a test reads back. */
    public synchronized List<JsonElement> stored(String familyDid, String mtag) {
        List<JsonElement> out = new ArrayList<>();
        for (Stored s : stored) {
            if (s.family.did.equals(familyDid) && mtag.equals(s.mtag)) {
                out.add(s.data.deepCopy());
            }
        }
        return out;
    }

    private static JsonObject status(int status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        return answer;
    }

}
