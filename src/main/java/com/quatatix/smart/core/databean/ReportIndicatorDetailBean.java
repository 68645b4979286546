package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

public class ReportIndicatorDetailBean implements Serializable {

    private String description;
    private String foodSuggestion;
    private String levelColor;
    private String num;
    private String unit;
    private String type;
    private String level;
    private String sportSuggestion;
    private String id;
    private String name;
    private String healthSuggestion;
    private String icon;
    private List<String> levelNormColorArr;
    private List<String> levelNormNumArr;
    private List<String> levelNormNameArr;

    public String getDescription() {
        return description;
    }

    public String getFoodSuggestion() {
        return foodSuggestion;
    }

    public String getHealthSuggestion() {
        return healthSuggestion;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelColor() {
        return levelColor;
    }

    public List<String> getLevelNormColorArr() {
        return levelNormColorArr;
    }

    public List<String> getLevelNormNameArr() {
        return levelNormNameArr;
    }

    public List<String> getLevelNormNumArr() {
        return levelNormNumArr;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getSportSuggestion() {
        return sportSuggestion;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFoodSuggestion(String foodSuggestion) {
        this.foodSuggestion = foodSuggestion;
    }

    public void setHealthSuggestion(String healthSuggestion) {
        this.healthSuggestion = healthSuggestion;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelColor(String levelColor) {
        this.levelColor = levelColor;
    }

    public void setLevelNormColorArr(List<String> levelNormColorArr) {
        this.levelNormColorArr = levelNormColorArr;
    }

    public void setLevelNormNameArr(List<String> levelNormNameArr) {
        this.levelNormNameArr = levelNormNameArr;
    }

    public void setLevelNormNumArr(List<String> levelNormNumArr) {
        this.levelNormNumArr = levelNormNumArr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSportSuggestion(String sportSuggestion) {
        this.sportSuggestion = sportSuggestion;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
