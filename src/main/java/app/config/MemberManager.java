/*
 * Keeps the shared static list of members and the selected member, decides which member is
 * current, and picks avatar images. setMembers rebuilds the list in place and puts the result of
 * getSelfMember at index 0 when it is not null. getCurrentMember reads the saved id from
 * SmartConfig and falls back to the first member. selectMember saves a new id and tells the
 * registered listeners. Both use currentMemberId, so listeners are only notified once a non-null
 * id has been read or saved.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.callback.StringResultCallback;
import app.common.ui.ActivityHelper;
import app.common.ui.GlideImageLoader;
import app.res.AppRes.DrawableRes;

import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.databean.SmartMemberBean;

import data.SmartConfig;

import java.util.ArrayList;
import java.util.List;

public class MemberManager {

    /**
     * getMembers returns this same list, which setMembers clears and refills in place.
     */
    public static List<SmartMemberBean> members = new ArrayList<>();
    public static SmartMemberBean currentMember;
    public static String currentMemberId;
    public static List<StringResultCallback> listeners = new ArrayList<>();

    public static void addListener(StringResultCallback listener) {
        listeners.add(listener);
    }

    public static List<SmartMemberBean> getMembers() {
        return members;
    }

    public static SmartMemberBean getCurrentMember() {
        if (members == null || members.size() == 0) return null;
        // Refreshes the shared id from storage on every call, overwriting whatever selectMember
        // last set in memory.
        currentMemberId = SmartConfig.getCurrentMemberId();
        if (TextUtils.isEmpty(currentMemberId)) {
            return members.get(0);
        }
        SmartMemberBean selectedMember = null;
        for (SmartMemberBean member : members) {
            if (member.getId().equals(currentMemberId)) {
                selectedMember = member;
                break;
            }
        }
        // If the id matches no member, for example after removeMember, this falls back to the
        // first entry, which is the self member when setMembers added one.
        if (selectedMember == null) {
            selectedMember = members.get(0);
        }
        return selectedMember;
    }

    public static int[] levelIcons = new int[] {
        DrawableRes.icon_0,
        DrawableRes.icon_1,
        DrawableRes.icon_2,
        DrawableRes.icon_3,
        DrawableRes.icon_4,
        DrawableRes.icon_5,
        DrawableRes.icon_6,
        DrawableRes.icon_7
    };

    public static int getIconRes(String levelText) {
        if (TextUtils.isEmpty(levelText)) return DrawableRes.icon_placeholder;
        try {
            // Non-numeric text such as "abc" throws NumberFormatException, and a level such as "8"
            // or "-1" throws ArrayIndexOutOfBoundsException; both are caught below and give the
            // placeholder, while "3" gives icon_3.
            int level = Integer.valueOf(levelText);
            return levelIcons[level];
        } catch (Exception e) {
            return DrawableRes.icon_placeholder;
        }
    }

    /**
     * Builds a fresh member with id "0" and a fixed nickname on each call, copying avatar,
     * birthday, weight and height from the stored login when there is one.
     */
    public static SmartMemberBean getSelfMember() {
        if (ActivityHelper.isSelfMemberShown()) {
            SmartMemberBean member = new SmartMemberBean();
            member.setId("0");
            member.setNickname("\u6211");
            LoginBean login = SmartConfig.getLogin();
            if (login != null) {
                member.setAvatar(login.getAvatar());
                member.setBirthday(login.getBirthday());
                member.setWeight(login.getWeight());
                member.setHeight(login.getHeight());
            }
            return member;
        } else return currentMember;
    }

    public static void loadAvatar(Context context, ImageView imageView, String avatar, String levelStr) {
        // The avatar URL wins when it starts with http; otherwise levelStr is loaded as a URL if
        // it starts with http, or else treated as a level number for getIconRes.
        if (TextUtils.isEmpty(avatar) || !avatar.startsWith("http")) {
            if (levelStr != null && levelStr.startsWith("http")) {
                GlideImageLoader.loadImageWithDefaults(context, levelStr, imageView, DrawableRes.icon_placeholder);
            } else {
                GlideImageLoader.loadResourceImage(context, getIconRes(levelStr), imageView, DrawableRes.icon_placeholder);
            }
        } else {
            GlideImageLoader.loadImageWithDefaults(context, avatar, imageView, DrawableRes.icon_placeholder);
        }
    }

    public static void removeListener(StringResultCallback listener) {
        listeners.remove(listener);
    }

    public static void removeMember(String id) {
        if (members == null || members.size() == 0) return;
        SmartMemberBean target = null;
        for (SmartMemberBean member : members) {
            if (member.getId().equals(id)) {
                target = member;
                break;
            }
        }
        if (target != null) {
            members.remove(target);
        }
    }

    public static void selectMember(SmartMemberBean member) {
        if (member == null) return;

        // Listeners are skipped while no id has been set yet, and they run before the new id is
        // saved.
        if (currentMemberId != null) {
            for (StringResultCallback listener : listeners) {
                listener.onResult(member.getId());
            }
        }

        currentMemberId = member.getId();
        SmartConfig.saveCurrentMemberId(currentMemberId);
    }

    public static void setCurrentMember(SmartMemberBean member) {
        currentMember = member;
    }

    public static void setMembers(List<SmartMemberBean> list) {
        members.clear();
        if (list != null && list.size() > 0) {
            for (SmartMemberBean member : list) {
                members.add(member);
            }
        }

        SmartMemberBean own = getSelfMember();
        if (own != null) {
            members.add(0, own);
        }
    }
}
