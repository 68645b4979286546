package app.api;

import app.config.MemberManager;
import com.quatatix.smart.core.databean.SmartMemberBean;

// Builds a canned task response JSON body from the given task type and level,
// then personalises it with the current member's details.
public class BodyReport {
    public static String buildTaskResponse(String taskType, String level) {
        // These placeholders must match the nickname and avatar literals in the templates exactly,
        // or personalisation silently does nothing.
        String nick = "Tester";
        String avatar = "avatar2";
        // A null type or level is treated as "0".
        if (taskType == null) {
            taskType = "0";
        }
        if (level == null) {
            level = "0";
        }
        String res = null;
        if (taskType.equals("0")) {
            if (level.equals("0")) {
                res = "{\"time\":\"2022-05-10 18:46:07\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"sort\":1,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"Tester\",\"avatar\":\"avatar2\",\"secondNum\":64,\"countNum\":102},\"taskMsg\":\"\"}";
            } else if (level.equals("1")) {
                res = "{\"time\":\"2022-05-10 18:47:42\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"sort\":1,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"Tester\",\"avatar\":\"avatar2\",\"secondNum\":89,\"countNum\":129},\"taskMsg\":\"\"}";
            } else if (level.equals("2")) {
                res = "{\"time\":\"2022-05-10 18:48:12\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"sort\":1,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"Tester\",\"avatar\":\"avatar2\",\"secondNum\":222,\"countNum\":381},\"taskMsg\":\"\"}";
            }
        } else if (taskType.equals("1")) {
            // Type "1" bodies match type "0" except for the time.
            if (level.equals("0")) {
                res = "{\"time\":\"2022-05-10 18:48:32\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"sort\":1,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"Tester\",\"avatar\":\"avatar2\",\"secondNum\":64,\"countNum\":102},\"taskMsg\":\"\"}";
            } else if (level.equals("1")) {
                res = "{\"time\":\"2022-05-10 18:49:09\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"sort\":1,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"Tester\",\"avatar\":\"avatar2\",\"secondNum\":89,\"countNum\":129},\"taskMsg\":\"\"}";
            } else if (level.equals("2")) {
                res = "{\"time\":\"2022-05-10 18:49:27\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"sort\":1,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"Tester\",\"avatar\":\"avatar2\",\"secondNum\":222,\"countNum\":381},\"taskMsg\":\"\"}";
            }
        }
        SmartMemberBean bean = MemberManager.getCurrentMember();
        // An unknown type or level leaves res null, which is returned as is. With no current
        // member the placeholders stay in.
        if (bean != null && res != null) {
            // Replaces every occurrence of the placeholder text anywhere in the body, not just the
            // field values. Both getters must return non-null, because String.replace throws on a
            // null replacement.
            res = res.replace(nick, bean.getNickname()).replace(avatar, bean.getAvatarType());
        }
        return res;
    }

}
