/*
 * Process-wide store of MapCallback handlers kept in one static HashMap under fixed string keys.
 * Each setter puts a handler under its key, replacing any earlier one, and the matching getter
 * reads the same key back, so a handler must be registered before its getter is used. A getter
 * called before its setter, or after null was set, returns null, and callers must check for it.
 * The map is not synchronized, and this class does nothing to coordinate calls from several
 * threads.
 */
package app.nyc;

import java.util.HashMap;
import java.util.Map;

import app.callback2.MapCallback;

public class ListenerRegistry {
  /**
   * Public and mutable, so code elsewhere can also put or remove entries directly; the key strings
   * in the setters and getters must match character for character.
   */
  public static Map<String, MapCallback> listeners = new HashMap<>();

  public static void setWeightReportListener(MapCallback listener) {
    // Overwrites any handler already stored under this key; passing null stores a null value
    // rather than removing the entry.
    listeners.put("openWeightReportListener", listener);
  }

  public static void setSydeVanListener(MapCallback listener) {
    listeners.put("openSydeVanListener", listener);
  }

  public static MapCallback getAddMemberListener() {
    // Returns null until setAddMemberListener has been called.
    return listeners.get("openAddMemberListener");
  }

  public static MapCallback getMemberInfoListener() {
    return listeners.get("openMemberInfoListener");
  }

  public static MapCallback getNyDeviceListener() {
    return listeners.get("openNyDeviceListener");
  }

  public static MapCallback getNyHelpListener() {
    return listeners.get("openNyHelpListener");
  }

  public static MapCallback getNySportSetListener() {
    return listeners.get("openNySportSetListener");
  }

  public static MapCallback getNyTrendListener() {
    return listeners.get("openNyTrendListener");
  }

  public static MapCallback getRankListener() {
    return listeners.get("openRankListener");
  }

  public static MapCallback getRecordWeightListener() {
    return listeners.get("openRecordWeightListener");
  }

  public static MapCallback getTargetWeightListener() {
    // Reads the key openSetTargetWeightListener, the same one setTargetWeightListener writes;
    // changing either string alone would break the pairing.
    return listeners.get("openSetTargetWeightListener");
  }

  public static MapCallback getSportHistoryListener() {
    return listeners.get("openSportHistoryListener");
  }

  public static MapCallback getSportRemindListener() {
    return listeners.get("openSportRemindListener");
  }

  public static MapCallback getWeightHistoryListener() {
    return listeners.get("openWeightHistoryListener");
  }

  public static MapCallback getWeightReportListener() {
    return listeners.get("openWeightReportListener");
  }

  public static MapCallback getSydeVanListener() {
    return listeners.get("openSydeVanListener");
  }

  public static void setAddMemberListener(MapCallback listener) {
    listeners.put("openAddMemberListener", listener);
  }

  public static void setMemberInfoListener(MapCallback listener) {
    listeners.put("openMemberInfoListener", listener);
  }

  public static void setNyDeviceListener(MapCallback listener) {
    listeners.put("openNyDeviceListener", listener);
  }

  public static void setNyHelpListener(MapCallback listener) {
    listeners.put("openNyHelpListener", listener);
  }

  public static void setNySportSetListener(MapCallback listener) {
    listeners.put("openNySportSetListener", listener);
  }

  public static void setNyTrendListener(MapCallback listener) {
    listeners.put("openNyTrendListener", listener);
  }

  public static void setRankListener(MapCallback listener) {
    listeners.put("openRankListener", listener);
  }

  public static void setRecordWeightListener(MapCallback listener) {
    listeners.put("openRecordWeightListener", listener);
  }

  public static void setTargetWeightListener(MapCallback listener) {
    listeners.put("openSetTargetWeightListener", listener);
  }

  public static void setSportHistoryListener(MapCallback listener) {
    listeners.put("openSportHistoryListener", listener);
  }

  public static void setSportRemindListener(MapCallback listener) {
    listeners.put("openSportRemindListener", listener);
  }

  public static void setWeightHistoryListener(MapCallback listener) {
    listeners.put("openWeightHistoryListener", listener);
  }
}
