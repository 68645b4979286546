/*
 * Opens the login, registration and ranking screens, choosing an activity class for each from the
 * UI variant in AppConfig. Login and both registration flows use the alternative activities when
 * getLoginUi returns 1, and the default ones for any other value. Ranking has variants 1 to 3 and
 * uses the default screen for any other value. Only openLogin records the started class name with
 * ActivityTracker, and it does so after the start call.
 */
package app.config;

import android.content.Context;
import android.content.Intent;

import app.common.ui.ActivityTracker;

import com.quatatix.smart.core.ui.login.Login1Activity;
import com.quatatix.smart.core.ui.login.LoginActivity;
import com.quatatix.smart.core.ui.rank.Rank1Activity;
import com.quatatix.smart.core.ui.rank.Rank2Activity;
import com.quatatix.smart.core.ui.rank.Rank3Activity;
import com.quatatix.smart.core.ui.rank.RankActivity;
import com.quatatix.smart.core.ui.register.EmailRegister1Activity;
import com.quatatix.smart.core.ui.register.EmailRegisterActivity;
import com.quatatix.smart.core.ui.register.PhoneRegister1Activity;
import com.quatatix.smart.core.ui.register.PhoneRegisterActivity;

public class Navigator {
    public static void openLogin(Context context) {
        String name = null;
		Intent intent;
		if (AppConfig.getLoginUi() == 1) {
			name = Login1Activity.class.getName();
			intent = new Intent(context, Login1Activity.class);
		} else {
			name = LoginActivity.class.getName();
			intent = new Intent(context, LoginActivity.class);
		}
        // The new-task flag lets these screens start from a context that is not an Activity, such
        // as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Records the class name matching the chosen intent, so the tracker sees either
        // Login1Activity or LoginActivity.
        ActivityTracker.record(name);
    }

    public static void openPhoneRegister(Context context) {
        Intent intent;
        if (AppConfig.getLoginUi() == 1) {
            intent = new Intent(context, PhoneRegister1Activity.class);
        } else {
            intent = new Intent(context, PhoneRegisterActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openEmailRegister(Context context) {
        Intent intent;
        if (AppConfig.getLoginUi() == 1) {
            intent = new Intent(context, EmailRegister1Activity.class);
        } else {
            intent = new Intent(context, EmailRegisterActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openRank(Context context) {
        Intent intent;
        // For example, 2 opens Rank2Activity, while 0 or 4 open RankActivity.
        int rankingUi = AppConfig.getRankingUi();
        if (rankingUi == 1) {
            intent = new Intent(context, Rank1Activity.class);
        } else if (rankingUi == 2) {
            intent = new Intent(context, Rank2Activity.class);
        } else if (rankingUi == 3) {
            intent = new Intent(context, Rank3Activity.class);
        } else {
            intent = new Intent(context, RankActivity.class);
        }
        context.startActivity(intent);
    }
}
