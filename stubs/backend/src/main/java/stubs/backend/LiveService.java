// Stand-in for the app's cloud backend (not the real service): see the class comment below.
package stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend.ApiException;
import stubs.backend.Backend.Call;

/**
 * Part of the backend stand-in (see Backend): what the live home (home style 0) and the screens
 * reached from it ask for. The device list (/datacenter/api/v1/equipment/common/manage/list) is
 * the product lines the operator offers, each marked bound and counted from the user's devices
 * in {@link BoundDevices}; the tool strip (/appcenter/api/v1/homepage/config/v2), the help types
 * and help articles are the operator's, held in memory (defaults below, changed with
 * {@link #addTool}, {@link #addHelp}); feedback (/data-center/question/...) is kept per user, and
 * the operator answers it with {@link #answer}, which makes it count as unread until read.
 */
public class LiveService {

    private final Backend backend;
    /** equipType, name, subtitle: the product lines shown on the live home, in this order. */
    private final List<Object[]> productLines = new ArrayList<>();
    private final List<Map<String, Object>> tools = new ArrayList<>();
    private final List<Map<String, Object>> helpTypes = new ArrayList<>();
    private final List<Map<String, Object>> helps = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> questions = new HashMap<>();
    private final List<String> avatarUrls = new ArrayList<>();
    private int nextHelpId = 1;
    private long nextQuestionId = 5000001;

    LiveService(Backend backend) {
        this.backend = backend;
        productLines.add(new Object[] {1, "Body scale"});
        productLines.add(new Object[] {10, "Skipping rope"});
        productLines.add(new Object[] {17, "Skipping rope JFL"});
        productLines.add(new Object[] {14, "NYC"});
        productLines.add(new Object[] {16, "Smart ruler"});
        productLines.add(new Object[] {6, "Thermometer"});
        productLines.add(new Object[] {11, "Gateway"});
        productLines.add(new Object[] {13, "EvveVo lamp"});
        addTool("Drink", "", "smart://tool?innerJump=1&page=drinkToolPage");
        addTool("Period", "", "smart://tool?innerJump=1&page=menstruationToolPage");
        addTool("Mood", "", "smart://tool?innerJump=1&page=feelToolPage");
        addTool("Sleep", "", "smart://tool?innerJump=1&page=sleepToolPage");
        // A link without innerJump opens in the app's web view; a path is served by this server.
        addTool("Health tips", "", "/pages/health-tips");
        backend.config.setPage("health-tips", "<h1>Health tips</h1><p>Drink water, sleep well, move every day.</p>");
        addHelpType(1, "Device connection");
        addHelpType(2, "Measurement");
        addHelpType(3, "Account");
        addHelp(1, "The device is not found", "<h1>The device is not found</h1><p>Turn Bluetooth and location on and keep the device close.</p>");
        addHelp(3, "I forgot my password", "<h1>I forgot my password</h1><p>Use \"Forgot password\" on the login screen.</p>");

        backend.route("GET", "/datacenter/api/v1/equipment/common/manage/list", true, this::deviceList);
        backend.route("GET", "/data-center/saas/avatar/list", true, call -> avatars());
        backend.route("POST", "/appcenter/api/v1/homepage/config/v2", true, call -> homeInfo());
        backend.route("GET", "/data-center/question/type/list", true, call -> copy(helpTypes));
        backend.route("GET", "/data-center/help/page", true, this::helpPage);
        backend.route("POST", "/data-center/question/ask", true, this::ask);
        backend.route("GET", "/data-center/question/page", true, this::questionPage);
        backend.route("GET", "/data-center/question/unread/number", true, this::unread);
        backend.route("GET", "/data-center/question/read", true, this::read);
    }

    /**
     * The operator adds a tool to the home's strip; urlAddress goes to the app's DeepLinkRouter
     * (a path starting with / is answered as a link to this server).
     */
    public synchronized void addTool(String title, String icon, String urlAddress) {
        Map<String, Object> tool = new LinkedHashMap<>();
        tool.put("title", title);
        tool.put("icon", icon);
        tool.put("urlAddress", urlAddress);
        tools.add(tool);
    }

    public synchronized void addHelpType(int type, String name) {
        Map<String, Object> helpType = new LinkedHashMap<>();
        helpType.put("type", type);
        helpType.put("name", name);
        helpType.put("iconUrl", "");
        helpTypes.add(helpType);
    }

    /** The operator adds a help article of a type; its page is served under /pages/help-{id}. */
    public synchronized void addHelp(int helpType, String title, String html) {
        int id = nextHelpId++;
        backend.config.setPage("help-" + id, html);
        Map<String, Object> help = new LinkedHashMap<>();
        help.put("id", id);
        help.put("title", title);
        help.put("helpType", helpType);
        helps.add(help);
    }

    /** The operator answers a user's feedback; it stays unread for the user until opened. */
    public synchronized void answer(String userId, String id, String answer, List<String> picUrls) {
        for (Map<String, Object> question : questions.getOrDefault(userId, new ArrayList<>())) {
            if (question.get("id").equals(id)) {
                question.put("stateName", "2");
                question.put("answer", answer);
                question.put("answerPicUrls", new ArrayList<>(picUrls));
                question.put("answerTime", now());
                question.put("read", false);
            }
        }
    }

    /** A user's feedback as stored (MyFeedbackBean fields plus contact, questionType, read). */
    public synchronized List<Map<String, Object>> questions(String userId) {
        return copy(questions.getOrDefault(userId, new ArrayList<>()));
    }

    /** The member avatars the operator offers, per avatar style ("0"): URLs of images on this server. */
    private synchronized Object avatars() {
        if (avatarUrls.isEmpty()) {
            byte[] png = java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYGAAAAAEAAH2FzhVAAAAAElFTkSuQmCC");
            for (int i = 1; i <= 4; i++) {
                avatarUrls.add(backend.putFile("avatar" + i + ".png", "image/png", png));
            }
        }
        Map<String, Object> byStyle = new LinkedHashMap<>();
        byStyle.put("0", new ArrayList<>(avatarUrls));
        return byStyle;
    }

    /** List of LiveDeviceBean. */
    private synchronized Object deviceList(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        int sort = 0;
        for (Object[] line : productLines) {
            int type = (Integer) line[0];
            int bound = backend.devices.count(call.userId, type);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("equipType", type);
            item.put("equipName", line[1]);
            item.put("equipSubtitle", bound > 0 ? call.msg("已绑定 " + bound + " 台设备", bound + " bound") : call.msg("未绑定", "Not bound"));
            item.put("equipIconUrl", "");
            item.put("equipColor", "");
            item.put("equipBound", bound > 0);
            item.put("sort", sort++);
            list.add(item);
        }
        return list;
    }

    /** HomeInfoBean: only the tool strip. */
    private synchronized Object homeInfo() {
        Map<String, Object> tool = new LinkedHashMap<>();
        List<Map<String, Object>> toolLists = copy(tools);
        for (Map<String, Object> item : toolLists) {
            if (String.valueOf(item.get("urlAddress")).startsWith("/")) {
                item.put("urlAddress", backend.getBaseUrl() + item.get("urlAddress"));
            }
        }
        tool.put("toolLists", toolLists);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("tool", tool);
        return info;
    }

    /** PageData of HelpBean, all types or the one asked for. */
    private synchronized Object helpPage(Call call) {
        String type = call.query.get("helpType");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> help : helps) {
            if (type == null || type.isEmpty() || String.valueOf(help.get("helpType")).equals(type)) {
                Map<String, Object> row = new LinkedHashMap<>(help);
                row.put("problemUrl", backend.getBaseUrl() + "/pages/help-" + help.get("id"));
                rows.add(row);
            }
        }
        return page(call, rows);
    }

    private synchronized Object ask(Call call) throws ApiException {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("id", String.valueOf(nextQuestionId++));
        question.put("description", call.required("questionContent"));
        question.put("contact", call.str("contact"));
        question.put("questionType", call.str("questionType"));
        List<String> urls = new ArrayList<>();
        if (call.body.has("questionUrls") && call.body.get("questionUrls").isJsonArray()) {
            call.body.getAsJsonArray("questionUrls").forEach(u -> urls.add(u.getAsString()));
        }
        question.put("questionUrl", urls);
        question.put("questionTime", now());
        question.put("stateName", "1");
        question.put("answer", null);
        question.put("answerTime", null);
        question.put("answerPicUrls", new ArrayList<String>());
        question.put("read", true);
        questions.computeIfAbsent(call.userId, u -> new ArrayList<>()).add(0, question);
        return true;
    }

    private synchronized Object questionPage(Call call) {
        return page(call, questions(call.userId));
    }

    private synchronized Object unread(Call call) {
        int n = 0;
        for (Map<String, Object> question : questions.getOrDefault(call.userId, new ArrayList<>())) {
            if (Boolean.FALSE.equals(question.get("read"))) {
                n++;
            }
        }
        return n;
    }

    private synchronized Object read(Call call) throws ApiException {
        String id = call.query.get("problemId");
        for (Map<String, Object> question : questions.getOrDefault(call.userId, new ArrayList<>())) {
            if (question.get("id").equals(id)) {
                question.put("read", true);
                return true;
            }
        }
        throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("问题不存在", "No such question"));
    }

    /** PageData: pageNum from 1, pageSize rows. */
    private static Map<String, Object> page(Call call, List<Map<String, Object>> rows) {
        int pageNum = Math.max(1, parse(call.query.get("pageNum"), 1));
        int pageSize = Math.max(1, parse(call.query.get("pageSize"), 10));
        int from = Math.min(rows.size(), (pageNum - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(rows.subList(from, to)));
        page.put("pageNum", pageNum);
        page.put("total", rows.size());
        page.put("lastPage", to >= rows.size());
        return page;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : list) {
            out.add(new LinkedHashMap<>(item));
        }
        return out;
    }

    private static String now() {
        return Backend.now().substring(0, 16);
    }
}
