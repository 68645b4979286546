/*
 * Signs and posts JSON requests through one process-wide instance, which holds session identity
 * and a key fetched from a server. generalPost first makes sure the key exists and is younger than
 * 7200 seconds, and updateKeyAndTime fetches a new key and timestamp when needed. generateHead
 * then builds the headers from that timestamp and the stored ids, and the body goes through
 * BLCommonTools.aesNoPadding with the key before the inherited post call. The company, license,
 * session and user setters supply the values placed in every header set.
 */
package cn.com.broadlink.sdk.network;

import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.base.BLBaseHttpAccessor;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLTrustManagerV2;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.TrustManager;

import org.json.JSONObject;

public class BLPrivateDataHttpAccessor extends BLBaseHttpAccessor {

    private static final String FAMILY_TOKEN_KEY = "FAMILY_TOKEN_KEY_PLACEHOLDER";

    /**
     * Seconds a fetched key stays in use before checkLocalKeyIsValid fetches a new one.
     */
    private static final int UPDATE_KEY_TIME_INTERVAL = 7200;

    private String mLoginSession;
    private String mUserId;
    private String mLicenseId;
    private String mCompanyId;
    private String mKey;
    /**
     * Server timestamp, in seconds, from the last successful key fetch. It serves both for the
     * key's age and for the timestamp header.
     */
    private long mLastRequestTime;

    private static BLPrivateDataHttpAccessor instance;

    public static BLPrivateDataHttpAccessor getInstance() {
        // The first call creates the instance under a lock on the class, and later calls get that
        // same object.
        synchronized (BLPrivateDataHttpAccessor.class) {
            if (null == instance) {
                instance = new BLPrivateDataHttpAccessor();
            }
        }

        return instance;
    }

    private BLPrivateDataHttpAccessor() {
    }

    public void setCompanyId(String companyId) {
        this.mCompanyId = companyId;
    }

    public void setLicenseId(String licenseId) {
        this.mLicenseId = licenseId;
    }

    public void setLoginSession(String loginSession) {
        this.mLoginSession = loginSession;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    private boolean checkLocalKeyIsValid() {
        long now = System.currentTimeMillis() / 1000;
        // Example: with mLastRequestTime 1000, a call at now 8199 keeps the key because 7199
        // seconds have passed, while a call at 8200 refreshes it.
        if (null == mKey || now - mLastRequestTime >= UPDATE_KEY_TIME_INTERVAL) {
            int ret = updateKeyAndTime();
            // Only a server code of 0 counts as valid. On any failure, the old key and time stay
            // as they were.
            return 0 == ret;
        }

        return true;
    }

    private Map<String, String> generateHead(String json, Map<String, String> appendHeader) {
        // The token joins body, constant, timestamp and user id in that order before hashing. For
        // example, timestamp 1000 and user u1 hash json + constant + "1000" + "u1".
        String token = json + FAMILY_TOKEN_KEY + String.valueOf(mLastRequestTime) + mUserId;

        Map<String, String> header = new HashMap<String, String>();
        header.put("timestamp", String.valueOf(mLastRequestTime));
        header.put("token", BLCommonTools.md5(token));
        header.put("userid", mUserId);
        header.put("loginsession", mLoginSession);
        header.put("licenseid", mLicenseId);
        // The license id is sent under both licenseid and lid.
        header.put("lid", mLicenseId);
        header.put("companyid", mCompanyId);

        // Extra headers are added last, so one with the same name as a default header replaces it.
        if (null != appendHeader && !appendHeader.isEmpty()) {
            for (String key : appendHeader.keySet()) {
                header.put(key, appendHeader.get(key));
            }
        }

        return header;
    }

    private int updateKeyAndTime() {
        String url = BLApiUrls.Family.URL_KEY_ADN_TIMESTRATRAMP();
        try {
            TrustManager tm = (TrustManager) BLTrustManagerV2.getInstance();
            String retStr = BLBaseHttpAccessor.get(url, null, null,
                    BLBaseHttpAccessor.HTTP_TIMEOUT,
                    new TrustManager[]{tm});
            if (null != retStr) {
                JSONObject json = new JSONObject(retStr);

                // optInt gives 0 when error is absent, so such a reply is taken as success.
                int ret = json.optInt("error");

                if (0 == ret) {
                    mLastRequestTime = json.optLong("timestamp");
                    mKey = json.optString("key");
                }

                // Returns the server's code, or -1 when there is no response body or an exception
                // occurs.
                return ret;
            }
        } catch (Exception e) {
            BLCommonTools.handleError(e);
        }

        return -1;
    }

    public String generalPost(String url,
                              Map<String, String> appendHeader,
                              String json,
                              int soTimeOut) {
        // This check must run before generateHead, because a refresh changes mLastRequestTime,
        // which the token and timestamp header use.
        if (!checkLocalKeyIsValid()) {
            return null;
        }

        Map<String, String> header = generateHead(json, appendHeader);

        BLCommonTools.debug("Json Param: " + json);
        // The body is transformed with the current key turned into bytes, so the body and headers
        // both rest on the same fetched key and time.
        byte[] post = BLCommonTools.aesNoPadding(BLCommonTools.parseStringToByte(mKey), json);

        TrustManager tm = (TrustManager) BLTrustManagerV2.getInstance();
        return post(url, header, post, soTimeOut, new TrustManager[]{tm});
    }
}
