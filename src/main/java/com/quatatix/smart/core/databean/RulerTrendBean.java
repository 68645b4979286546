package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

public class RulerTrendBean implements Serializable {

    private String changeValue;
    private int recordDay;
    private List<ListIndexDTO> listIndex;

    public String getChangeValue() {
        return changeValue;
    }

    public List<ListIndexDTO> getListIndex() {
        return listIndex;
    }

    public int getRecordDay() {
        return recordDay;
    }

    public void setChangeValue(String changeValue) {
        this.changeValue = changeValue;
    }

    public void setListIndex(List<ListIndexDTO> listIndex) {
        this.listIndex = listIndex;
    }

    public void setRecordDay(int recordDay) {
        this.recordDay = recordDay;
    }

    public static class ListIndexDTO implements Serializable{

        private String index;
        private String name;
        private int value;
        private String day;

        public String getDay() {
            return day;
        }

        public String getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
