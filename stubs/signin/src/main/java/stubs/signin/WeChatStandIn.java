// Stand-in for the WeChat app's side of WeChat sign-in (not WeChat): see the class comment below.
package stubs.signin;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * WeChat sign-in happens in the WeChat app, which can't be had here: the app's SendAuth.Req goes
 * nowhere. This stand-in plays WeChat's answer: it hands the app a SendAuth.Resp the way WeChat
 * does, through the WeChat SDK's own channel (MMessageActV2) to the app's wxapi.WXEntryActivity,
 * whose code then calls the app's backend. The auth code it hands out names the WeChat account
 * ("wx-code-" + account); the backend's replacement takes it as that account's id.
 */
public class WeChatStandIn {

    /** What the SDK's handleIntent checks to know an intent came from WeChat. */
    static final String WX_TOKEN = "com.tencent.mm.openapi.token";

    /** The user agrees in WeChat: answers a SendAuth.Req sent with this state. Returns the code. */
    public static String agree(Context context, String state, String wechatAccount) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = state;
        // The code is readable and the same for every sign-in of an account, whereas the codes
        // WeChat itself hands out are opaque and single-use.
        resp.code = "wx-code-" + wechatAccount;
        deliver(context, resp);
        return resp.code;
    }

    /** The user cancels in WeChat. */
    public static void cancel(Context context, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.state = state;
        deliver(context, resp);
    }

    static void deliver(Context context, SendAuth.Resp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", WX_TOKEN);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        MMessageActV2.send(context, args);
    }
}
