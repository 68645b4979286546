/*
 * Lists the measurable body items, pairing an English key in type with a Chinese display label in
 * name, including height and six custom slots.
 */
package com.quatatix.smart.ruler;

/**
 * 测量项目类型
 */
public enum RulerType {
    JING("neck", "颈围"),
    JIAN("shoulder", "肩围"),
    XIONG("chest", "胸围"),
    YAO("waist", "腰围"),
    FU("belly", "腹围"),
    TUN("hip", "臀围"),
    ZUO_SHANG_BI("leftUpperArm", "左上臂围"),
    YOU_SHANG_BI("rightUpperArm", "右上臂围"),
    ZUO_XIA_BI("leftLowerArm", "左下臂围"),
    YOU_XIA_BI("rightLowerArm", "右下臂围"),
    ZUO_DA_TUI("leftThigh", "左大腿围"),
    YOU_DA_TUI("rightThigh", "右大腿围"),
    ZUO_XIAO_TUI("leftLeg", "左小腿围"),
    YOU_XIAO_TUI("rightLeg", "右小腿围"),
    HEIGHT("height", "身高"),
    CUSTOM1("customOne", "自定义1"),
    CUSTOM2("customTwo", "自定义2"),
    CUSTOM3("customThree", "自定义3"),
    CUSTOM4("customFour", "自定义4"),
    CUSTOM5("customFive", "自定义5"),
    CUSTOM6("customSix", "自定义6"),
    ;

    /**
     * Set once in the constructor; valueOf and ordinal use the constant names and order, not these
     * keys.
     */
    public String type;
    public String name;

    RulerType(String type, String name) {
        this.type = type;
        this.name = name;
    }
}
