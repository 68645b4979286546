/*
 * Converts between the stored units (kg and cm) and the unit the user saved for the current device
 * type, and formats weights for display. Every conversion re-reads the unit index through
 * getWeightUnitIndex or getLengthUnitIndex, so a change of device type or saved unit takes effect
 * on the next call, with no cache to clear. One index picks both the label in WEIGHT_UNITS or
 * LENGTH_UNITS and the factor at the same position, so each label array must keep the length and
 * order of its factor array. Values are converted back by dividing by the same factor they were
 * multiplied by, so a display value returns to the stored one within rounding.
 */
package app.common.ui;

import android.content.Context;

import com.quatatix.smart.core.constant.DeviceType;

import app.config.DeviceTypeHolder;
import app.utils.NumberUtil;
import data.SmartConfig;

/**
 * Weights are stored and sent in kg and heights in cm. This converts them to the unit the user
 * chose on the unit screen of the current device (weight: 0 kg, 1 斤, 2 lb; length: 0 cm, 1
 * inch) and back.
 */
public class WeightFormatter {

    /**
     * Index i here and index i of WEIGHT_FACTORS describe the same unit; each factor is display
     * units per kg.
     */
    public static final String[] WEIGHT_UNITS = {"kg", "斤", "lb"};
    public static final float[] WEIGHT_FACTORS = {1f, 2f, 2.2046226f};
    /**
     * Each factor in LENGTH_FACTORS is display units per cm, so index 1 is inches per cm.
     */
    public static final String[] LENGTH_UNITS = {"cm", "inch"};
    public static final float[] LENGTH_FACTORS = {1f, 0.3937008f};

    /**
     * Set by each device's launcher once its config has loaded. Until then the stored device type
     * is used.
     */
    public static DeviceType deviceType;

    /**
     * Both index getters read this override first; passing null makes them fall back to
     * DeviceTypeHolder again.
     */
    public static void setDeviceType(DeviceType type) {
        deviceType = type;
    }

    /**
     * The scale, the NYC device and the ropes have their own unit screen. Any other device shows
     * kg and cm.
     */
    public static int getWeightUnitIndex() {
        DeviceType type = deviceType != null ? deviceType : DeviceTypeHolder.getDeviceType();
        int unit = 0;
        if (type == DeviceType.SCALE) {
            unit = SmartConfig.getScaleWeightUnit();
        } else if (type == DeviceType.NYC) {
            unit = SmartConfig.getNycWeightUnit();
        } else if (type == DeviceType.ROPE || type == DeviceType.JFL) {
            unit = SmartConfig.getRopeWeightUnit();
        }
        // 超出范围按 kg 处理
        return unit >= 0 && unit < WEIGHT_UNITS.length ? unit : 0;
    }

    public static int getLengthUnitIndex() {
        DeviceType type = deviceType != null ? deviceType : DeviceTypeHolder.getDeviceType();
        int unit = 0;
        if (type == DeviceType.SCALE) {
            unit = SmartConfig.getScaleLengthUnit();
        } else if (type == DeviceType.NYC) {
            unit = SmartConfig.getNycLengthUnit();
        } else if (type == DeviceType.ROPE || type == DeviceType.JFL) {
            unit = SmartConfig.getRopeLengthUnit();
        }
        // A saved length unit outside 0..1 falls back to cm, in the same way that a bad weight
        // unit falls back to kg.
        return unit >= 0 && unit < LENGTH_UNITS.length ? unit : 0;
    }

    /**
     * kg to the display unit: 65 kg shows as 130 斤 or about 143.3 lb.
     */
    public static float toDisplayWeight(float kg) {
        return kg * WEIGHT_FACTORS[getWeightUnitIndex()];
    }

    /**
     * The display unit back to kg, for saving.
     */
    public static float toStoredWeight(float weight) {
        // Example: 143.3 entered in lb gives 143.3 / 2.2046226 ≈ 65.0 kg; in 斤, 130 gives 65.
        return weight / WEIGHT_FACTORS[getWeightUnitIndex()];
    }

    /**
     * kg to display text with two decimals and a '.' separator, e.g. "65.40".
     */
    public static String formatWeight(float kg) {
        // The value is converted before it is rounded, so 65 kg in lb gives 143.300469, shown as
        // "143.30".
        return NumberUtil.roundToString(toDisplayWeight(kg), 2);
    }

    public static String getWeightUnit(Context context) {
        // The label comes from the same index that toDisplayWeight uses, so the text and the
        // number always agree.
        return WEIGHT_UNITS[getWeightUnitIndex()];
    }

    /**
     * cm to the display length, rounded to whole units.
     */
    public static int parseIntValue(int cm) {
        // In inches, 170 cm × 0.3937008 ≈ 66.93, which rounds to 67. In cm the value comes back
        // unchanged.
        return Math.round(cm * LENGTH_FACTORS[getLengthUnitIndex()]);
    }

    /**
     * The display length back to cm, for sending.
     */
    public static int toApiValue(float value) {
        // The inverse of parseIntValue: 67 inch / 0.3937008 ≈ 170.18 rounds to 170 cm. A
        // whole-inch round trip can shift a height by about a centimetre, because 171 cm also
        // shows as 67.
        return Math.round(value / LENGTH_FACTORS[getLengthUnitIndex()]);
    }

    public static String heightUnit(Context context) {
        // This label matches the index that parseIntValue and toApiValue convert with.
        return LENGTH_UNITS[getLengthUnitIndex()];
    }
}
