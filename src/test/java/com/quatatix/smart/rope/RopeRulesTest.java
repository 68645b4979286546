/*
 * Checks three rope rules against the real code: the calorie figure from skip count and weight,
 * which history entries RopeSportRepository uploads, and when CountRopeView reports a count target
 * complete. The upload test logs in, waits on the main looper for the callback and then reads what
 * the backend stored. The completion helper builds a fresh member list and a fresh view on every
 * call, so the cases share no state.
 */
package com.quatatix.smart.rope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;
import com.quatatix.smart.rope.view.CountRopeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.api.RopeSportRepository;
import app.config.MemberManager;
import app.model2.DeviceState;

/** The rules the rope's jobs rest on: calories, which history entries are uploaded, when a target is reached. */
@RunWith(RobolectricTestRunner.class)
public class RopeRulesTest {

    @Test
    public void caloriesFollowWeightAndCount() {
        // 10.03 is not exactly twice 5.01, so with a 0.0001 tolerance these expected values fix
        // the rounding as well as the rate per skip at 60 kg, and zero skips must give exactly
        // zero.
        assertEquals(5.01f, RopeBleManager.getRopeSkipCalories(100, 60f), 0.0001f);
        assertEquals(10.03f, RopeBleManager.getRopeSkipCalories(200, 60f), 0.0001f);
        assertEquals(0f, RopeBleManager.getRopeSkipCalories(0, 60f), 0.0001f);
    }

    /**
     * The count goes in total and the seconds in index; the timestamp is the same for every entry,
     * so only those two differ between cases.
     */
    static DeviceState entry(int count, int seconds) {
        DeviceState state = new DeviceState();
        state.setTotal(count);
        state.setIndex(seconds);
        state.setName("2024-01-01 10:00:00");
        return state;
    }

    @Test
    public void historyEntriesUnderTenAreNotUploaded() throws Exception {
        AppDriver.backend();
        LoginBean login = AppDriver.loggedIn();
        ApiManager.setToken(login.getToken());
        // A one-element array lets the anonymous callback set the flag, since a captured local
        // must be effectively final.
        boolean[] answered = {false};
        // 9 skips in 30 s and 50 skips in 9 s each fall under ten on one side, so only 50 skips in
        // 30 s should be stored.
        RopeSportRepository.saveSportData(Arrays.asList(entry(9, 30), entry(50, 9), entry(50, 30)), "7", 10,
                new ResponseCallback<com.quatatix.smart.core.api.response.BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(com.quatatix.smart.core.api.response.BaseResponse<Boolean> response) {
                        answered[0] = true;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        answered[0] = true;
                    }
                });
        // Polls up to 50 times at 50 ms, about 2.5 s, idling the main looper each time so the
        // posted callback can run; if no answer comes, the loop simply ends and the assertions
        // below decide.
        for (int i = 0; i < 50 && !answered[0]; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        List<Map<String, Object>> saved = AppDriver.backend().rope.records(login.getUserId());
        assertEquals(1, saved.size());
        assertEquals(50, saved.get(0).get("actualCount"));
        assertEquals(30, saved.get(0).get("actualTime"));
    }

    /** A count view with its targets; returns the completion it reports for count skips in seconds. */
    static Boolean complete(int targetCount, int targetTime, int count, int seconds) {
        SmartMemberBean member = new SmartMemberBean();
        member.setId("1");
        member.setWeight(60);
        // MemberManager.members is static, so it is replaced with one 60 kg member before each
        // view is built, whatever earlier calls left there.
        MemberManager.members = new ArrayList<>(Arrays.asList(member));
        CountRopeView view = new CountRopeView(RuntimeEnvironment.getApplication());
        view.setTargetCount(targetCount);
        view.setTargetTime(targetTime);
        // Stays null unless the listener fires, so a null return means no completion was reported
        // at all.
        Boolean[] result = {null};
        view.ropeSkipCompleteListener = skipData -> result[0] = skipData.isComplete();
        SkipData data = new SkipData();
        data.setSkipCount(count);
        data.setSkipTime(seconds);
        view.updateSkipData(data);
        return result[0];
    }

    @Test
    public void aCountTargetIsCompleteOnlyWhenReachedInTime() {
        // 199 of 200 gives no report; with targetTime 0, 200 skips in 500 s is still complete;
        // with 120 s, 200 in 100 s is complete, and 150 at 120 s is reported incomplete.
        assertEquals(null, complete(200, 0, 199, 50));
        assertTrue(complete(200, 0, 200, 500));
        assertTrue(complete(200, 120, 200, 100));
        assertFalse(complete(200, 120, 150, 120));
    }
}
