// Stand-in for Facebook's sign-in service (not Facebook): see the class comment below.
package stubs.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;

import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * Facebook sign-in happens on Facebook's pages, which can't be had here. The SDK (served) starts
 * its FacebookActivity for a result; this stand-in takes that screen's place: it reads the SDK's
 * LoginClient.Request from the started intent and returns the answer that screen returns, a
 * LoginClient.Result carrying an access token for the permissions asked. The SDK's
 * LoginManager/CallbackManager then hand the app its LoginResult. The token names the Facebook
 * user ("fb-token-" + user id); the backend's replacement takes it as that user's id.
 */
public class FacebookStandIn {

    /** The user signs in on the Facebook screen that the activity started. Returns the token. */
    public static String signIn(Activity activity, String facebookUserId) {
        ShadowActivity shadow = shadowOf(activity);
        Intent started = takeLoginIntent(shadow);
        LoginClient.Request request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // Every permission asked for is granted and none declined or expired, whereas the real
        // Facebook screen lets the user turn some permissions down.
        AccessToken token = new AccessToken("fb-token-" + facebookUserId, request.getApplicationId(), facebookUserId,
                new ArrayList<>(request.getPermissions()), null, null, AccessTokenSource.WEB_VIEW,
                new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000), new Date(), null);
        Bundle extras = new Bundle();
        extras.putParcelable("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token));
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent().putExtras(extras));
        return token.getToken();
    }

    /** The user closes the Facebook screen without signing in. */
    public static void cancel(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(takeLoginIntent(shadow), Activity.RESULT_CANCELED, null);
    }

    private static Intent takeLoginIntent(ShadowActivity shadow) {
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started == null || !started.intent.hasExtra("com.facebook.LoginFragment:Request")) {
            throw new IllegalStateException("the app started no Facebook login");
        }
        return started.intent;
    }
}
