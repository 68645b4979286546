// Stand-in for the app's cloud backend (not the real service): see the class comment below.
package stubs.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.backend.Backend.ApiException;
import stubs.backend.Backend.Call;

/**
 * Part of the backend stand-in (see Backend): accounts. Users registered by phone, e-mail or a
 * third-party id (WeChat, Facebook, channel), their passwords, login tokens and the verification
 * codes sent to a phone or e-mail; since no SMS or mail leaves this machine, a code is printed and
 * kept, readable through {@link #lastCode(String)} or GET /stub/code?account=.... Also the family
 * members of each user. All in memory.
 */
public class AccountService {

    public static final int CODE_NOT_REGISTERED = 1001;
    public static final int CODE_WRONG_PASSWORD = 1002;
    public static final int CODE_ALREADY_REGISTERED = 1003;
    public static final int CODE_WRONG_CODE = 1004;
    public static final int CODE_BOUND_ELSEWHERE = 1005;

    /** Code types the app sends: 1 register, 3 reset password, 4 bind or change phone/e-mail. */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_RESET_PASSWORD = 3;
    public static final int TYPE_BIND = 4;

    /** How long a verification code stays good. */
    public static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    public static class User {
        public String userId;
        public String mobile;
        public String email;
        public String passwordHash;
        public String wechatId;
        public String facebookId;
        public String channelId;
        public String registerType;
        public String nickName;
        public String avatar = "";
        public String birthday = "";
        public int sex;
        public int height;
        public int waistline;
        public float weight;
    }

    static class SentCode {
        final String code;
        final int type;
        final long sentAt;

        SentCode(String code, int type, long sentAt) {
            this.code = code;
            this.type = type;
            this.sentAt = sentAt;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, SentCode> codes = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> members = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;
    private long nextMemberId = 2000001;

    AccountService(Backend backend) {
        backend.route("POST", "/data-center/authentication/code/mobile", false, call -> sendCode(call, call.required("mobile")));
        backend.route("POST", "/data-center/authentication/code/email", false, call -> sendCode(call, call.required("email")));

        backend.route("POST", "/user-center/register/api/v1/mobile", false, this::registerMobile);
        backend.route("POST", "/user-center/register/api/v1/email", false, this::registerEmail);
        backend.route("POST", "/user-center/login/api/v1/mobile/password", false, call -> passwordLogin(call, findByMobile(call.required("mobile"))));
        backend.route("POST", "/user-center/login/api/v1/email/password", false, call -> passwordLogin(call, findByEmail(call.required("email"))));
        backend.route("POST", "/user-center/login/api/v1/wechat", false, call -> thirdLogin(call, "wechat", call.required("code")));
        backend.route("POST", "/user-center/login/api/v1/facebook", false, call -> thirdLogin(call, "facebook", call.required("facebookUserId")));
        backend.route("POST", "/user-center/login/api/v1/channel", false, call -> thirdLogin(call, "channel", call.required("thirdUserId")));
        backend.route("GET", "/user-center/v1/channel/check/app/outage", false, call -> 0);

        backend.route("POST", "/user-center/account/api/v1/update/password/mobile/code", false, call -> resetPassword(call, findByMobile(call.required("mobile")), call.required("mobile")));
        backend.route("POST", "/user-center/account/api/v1/update/password/email/code", false, call -> resetPassword(call, findByEmail(call.required("email")), call.required("email")));
        backend.route("POST", "/user-center/account/api/v1/update/password", true, this::updatePassword);
        backend.route("GET", "/user-center/account/api/v1/info", true, this::accountInfo);
        backend.route("POST", "/user-center/account/api/v1/logoff", true, this::logoff);

        backend.route("POST", "/user-center/account/api/v1/bind/mobile", true, call -> bindAccount(call, "mobile", call.required("mobile")));
        backend.route("POST", "/user-center/account/api/v1/mobile/replace", true, call -> bindAccount(call, "mobile", call.required("newMobile")));
        backend.route("POST", "/user-center/account/api/v1/bind/email", true, call -> bindAccount(call, "email", call.required("email")));
        backend.route("POST", "/user-center/account/api/v1/replace/email", true, call -> bindAccount(call, "email", call.required("newEmail")));
        backend.route("POST", "/user-center/account/api/v1/bind/wechat", true, call -> bindThird(call, "wechat", call.required("code")));
        backend.route("POST", "/user-center/account/api/v1/bind/facebook", true, call -> bindThird(call, "facebook", call.required("facebookUserId")));
        backend.route("POST", "/user-center/account/api/v1/unbind/wechat", true, call -> bindThird(call, "wechat", null));
        backend.route("POST", "/user-center/account/api/v1/unbind/facebook", true, call -> bindThird(call, "facebook", null));

        backend.route("POST", "/data-center/family/member/list", true, call -> copyOfMembers(call.userId));
        backend.route("POST", "/data-center/family/member/save", true, this::saveMember);
        backend.route("POST", "/data-center/family/member/update", true, this::updateMember);
        backend.route("POST", "/data-center/family/member/delete", true, this::deleteMember);
    }

    // ---- for tests and runs ----

    /** The last code sent to a phone number or e-mail address, or null. */
    public synchronized String lastCode(String account) {
        SentCode sent = codes.get(account);
        return sent == null ? null : sent.code;
    }

    public synchronized User user(String userId) {
        return users.get(userId);
    }

    /**
     * A family member of the user by id, as the member list gives it; "0" (the user's own entry in
     * the app) is made from the account. Null when there is no such member.
     */
    public synchronized Map<String, Object> member(String userId, String memberId) {
        if ("0".equals(memberId) && users.containsKey(userId)) {
            User user = users.get(userId);
            Map<String, Object> self = new LinkedHashMap<>();
            self.put("id", "0");
            self.put("nickname", user.nickName);
            self.put("avatar", user.avatar);
            self.put("avatarType", "");
            self.put("sex", user.sex);
            self.put("birthday", user.birthday);
            self.put("height", user.height);
            return self;
        }
        for (Map<String, Object> member : memberList(userId)) {
            if (member.get("id").equals(memberId)) {
                return member;
            }
        }
        return null;
    }

    synchronized String userIdForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---- codes ----

    private synchronized Object sendCode(Call call, String account) throws ApiException {
        int type = call.body.has("type") ? call.body.get("type").getAsInt() : 0;
        User owner = account.contains("@") ? findByEmail(account) : findByMobile(account);
        if (type == TYPE_REGISTER && owner != null) {
            throw new ApiException(CODE_ALREADY_REGISTERED, call.msg("该账号已注册", "This account is already registered"));
        }
        if (type == TYPE_RESET_PASSWORD && owner == null) {
            throw new ApiException(CODE_NOT_REGISTERED, call.msg("该账号未注册", "This account is not registered"));
        }
        if (type == TYPE_BIND && owner != null) {
            throw new ApiException(CODE_BOUND_ELSEWHERE, call.msg("该账号已绑定其他用户", "This account is already bound to another user"));
        }
        // four digits: the app's code fields take four (ModifyPhoneOrEmailActivity)
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(account, new SentCode(code, type, System.currentTimeMillis()));
        System.out.println("[backend] verification code for " + account + " (type " + type + "): " + code);
        return true;
    }

    /** Checks and uses up the code last sent to the account for this type. */
    private void useCode(Call call, String account, int type) throws ApiException {
        SentCode sent = codes.get(account);
        String given = call.str("code");
        if (sent == null || sent.type != type || given == null || !sent.code.equals(given.trim())
                || System.currentTimeMillis() - sent.sentAt > CODE_LIFETIME_MS) {
            throw new ApiException(CODE_WRONG_CODE, call.msg("验证码错误或已过期", "Wrong or expired verification code"));
        }
        codes.remove(account);
    }

    // ---- register, login, password ----

    private synchronized Object registerMobile(Call call) throws ApiException {
        String mobile = call.required("mobile");
        String pwd = call.required("pwd");
        if (findByMobile(mobile) != null) {
            throw new ApiException(CODE_ALREADY_REGISTERED, call.msg("该手机号已注册", "This phone number is already registered"));
        }
        useCode(call, mobile, TYPE_REGISTER);
        User user = newUser(call, "mobile", mobile);
        user.mobile = mobile;
        user.passwordHash = hash(pwd);
        return login(user);
    }

    private synchronized Object registerEmail(Call call) throws ApiException {
        String email = call.required("email");
        String pwd = call.required("pwd");
        if (findByEmail(email) != null) {
            throw new ApiException(CODE_ALREADY_REGISTERED, call.msg("该邮箱已注册", "This e-mail is already registered"));
        }
        User user = newUser(call, "email", email);
        user.email = email;
        user.passwordHash = hash(pwd);
        return login(user);
    }

    private synchronized Object passwordLogin(Call call, User user) throws ApiException {
        String pwd = call.required("pwd");
        if (user == null) {
            throw new ApiException(CODE_NOT_REGISTERED, call.msg("该账号未注册", "This account is not registered"));
        }
        if (user.passwordHash == null || !user.passwordHash.equals(hash(pwd))) {
            throw new ApiException(CODE_WRONG_PASSWORD, call.msg("账号或密码错误", "Wrong account or password"));
        }
        return login(user);
    }

    /**
     * Logs in the user bound to a third-party id, registering one at first use. The WeChat
     * stand-in's auth code names the WeChat account, so it is taken as its id.
     */
    private synchronized Object thirdLogin(Call call, String kind, String thirdId) {
        User user = findByThird(kind, thirdId);
        if (user == null) {
            user = newUser(call, kind, thirdId);
            setThird(user, kind, thirdId);
        }
        return login(user);
    }

    private synchronized Object resetPassword(Call call, User user, String account) throws ApiException {
        String pwd = call.required("pwd");
        if (user == null) {
            throw new ApiException(CODE_NOT_REGISTERED, call.msg("该账号未注册", "This account is not registered"));
        }
        useCode(call, account, TYPE_RESET_PASSWORD);
        user.passwordHash = hash(pwd);
        return "";
    }

    /** A user with a password must give it; one without (third-party sign-up) sets a first one. */
    private synchronized Object updatePassword(Call call) throws ApiException {
        User user = users.get(call.userId);
        String pwd = call.required("pwd");
        String oldPwd = call.str("oldPwd");
        if (user.passwordHash != null && (oldPwd == null || !user.passwordHash.equals(hash(oldPwd)))) {
            throw new ApiException(CODE_WRONG_PASSWORD, call.msg("原密码错误", "The old password is wrong"));
        }
        user.passwordHash = hash(pwd);
        return "";
    }

    private synchronized Object logoff(Call call) {
        User user = users.remove(call.userId);
        tokens.values().removeIf(id -> id.equals(user.userId));
        members.remove(user.userId);
        System.out.println("[backend] account " + user.userId + " closed: " + call.str("logOffReason"));
        return "";
    }

    // ---- account info and bindings ----

    private synchronized Object accountInfo(Call call) {
        User user = users.get(call.userId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", Long.parseLong(user.userId));
        info.put("nickName", user.nickName);
        info.put("avatar", user.avatar);
        info.put("birthDay", user.birthday);
        info.put("sex", user.sex);
        info.put("height", user.height);
        info.put("weight", user.weight);
        info.put("waistline", user.waistline);
        info.put("phoneNumber", user.mobile);
        info.put("email", user.email);
        info.put("registerType", user.registerType);
        info.put("textShow", user.mobile != null ? user.mobile : user.email != null ? user.email : user.nickName);
        info.put("bindWechat", user.wechatId != null);
        info.put("bindFacebook", user.facebookId != null);
        info.put("bindApple", false);
        info.put("pwdSet", user.passwordHash != null);
        return info;
    }

    /** Binds or changes the phone or e-mail of the logged-in user, with the code sent to it. */
    private synchronized Object bindAccount(Call call, String kind, String account) throws ApiException {
        User user = users.get(call.userId);
        User owner = kind.equals("mobile") ? findByMobile(account) : findByEmail(account);
        if (owner != null && owner != user) {
            throw new ApiException(CODE_BOUND_ELSEWHERE, call.msg("该账号已绑定其他用户", "This account is already bound to another user"));
        }
        useCode(call, account, TYPE_BIND);
        if (kind.equals("mobile")) {
            user.mobile = account;
        } else {
            user.email = account;
        }
        return true;
    }

    /** Binds a third-party id to the logged-in user, or unbinds it when thirdId is null. */
    private synchronized Object bindThird(Call call, String kind, String thirdId) throws ApiException {
        User user = users.get(call.userId);
        if (thirdId != null) {
            User owner = findByThird(kind, thirdId);
            if (owner != null && owner != user) {
                throw new ApiException(CODE_BOUND_ELSEWHERE, call.msg("该账号已绑定其他用户", "This account is already bound to another user"));
            }
        }
        setThird(user, kind, thirdId);
        return true;
    }

    // ---- family members ----

    private synchronized List<Map<String, Object>> memberList(String userId) {
        return members.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private synchronized List<Map<String, Object>> copyOfMembers(String userId) {
        return new ArrayList<>(memberList(userId));
    }

    private synchronized Object saveMember(Call call) throws ApiException {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("id", String.valueOf(nextMemberId++));
        fillMember(call, member);
        memberList(call.userId).add(member);
        return member;
    }

    private synchronized Object updateMember(Call call) throws ApiException {
        Map<String, Object> member = findMember(call);
        fillMember(call, member);
        return member;
    }

    private synchronized Object deleteMember(Call call) throws ApiException {
        Map<String, Object> member = findMember(call);
        memberList(call.userId).remove(member);
        return true;
    }

    private Map<String, Object> findMember(Call call) throws ApiException {
        String id = call.required("id");
        for (Map<String, Object> member : memberList(call.userId)) {
            if (member.get("id").equals(id)) {
                return member;
            }
        }
        throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("成员不存在", "No such member"));
    }

    private void fillMember(Call call, Map<String, Object> member) throws ApiException {
        member.put("nickname", call.required("nickname"));
        member.put("sex", call.str("sex") == null ? 0 : Integer.parseInt(call.str("sex")));
        member.put("birthday", call.str("birthday"));
        member.put("avatarType", call.str("avatarType"));
        member.put("avatar", "");
        member.put("height", call.str("height") == null ? 0 : (int) Double.parseDouble(call.str("height")));
        member.put("waistline", call.str("waistline") == null ? 0 : (int) Double.parseDouble(call.str("waistline")));
        member.put("weight", call.str("weight") == null ? 0f : Float.parseFloat(call.str("weight")));
    }

    // ---- helpers ----

    private User newUser(Call call, String registerType, String account) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.registerType = registerType;
        String tail = account.length() > 4 ? account.substring(account.length() - 4) : account;
        user.nickName = account.contains("@") ? account.substring(0, account.indexOf('@')) : call.msg("用户", "User") + tail;
        users.put(user.userId, user);
        return user;
    }

    /** A new token for the user; LoginBean carries it as token and userToken. */
    private Map<String, Object> login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.userId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", user.userId);
        bean.put("token", token);
        bean.put("userToken", token);
        bean.put("nickName", user.nickName);
        bean.put("avatar", user.avatar);
        bean.put("birthday", user.birthday);
        bean.put("height", user.height);
        bean.put("weight", user.weight);
        bean.put("mobileBind", user.mobile != null);
        bean.put("pwdSet", user.passwordHash != null);
        return bean;
    }

    private synchronized User findByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    private synchronized User findByEmail(String email) {
        for (User user : users.values()) {
            if (email.equalsIgnoreCase(user.email == null ? "" : user.email)) {
                return user;
            }
        }
        return null;
    }

    private synchronized User findByThird(String kind, String thirdId) {
        for (User user : users.values()) {
            String id = kind.equals("wechat") ? user.wechatId : kind.equals("facebook") ? user.facebookId : user.channelId;
            if (thirdId.equals(id)) {
                return user;
            }
        }
        return null;
    }

    private static void setThird(User user, String kind, String thirdId) {
        if (kind.equals("wechat")) {
            user.wechatId = thirdId;
        } else if (kind.equals("facebook")) {
            user.facebookId = thirdId;
        } else {
            user.channelId = thirdId;
        }
    }

    private static String hash(String pwd) {
        return Backend.md5("pwd:" + pwd);
    }
}
