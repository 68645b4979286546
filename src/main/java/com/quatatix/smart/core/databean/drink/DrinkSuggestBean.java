/*
 * Carries a drink suggestion: a string id, an integer index with its text description, two integer
 * status codes and a list of title and description pairs, all passed through plain accessors
 * without conversion.
 */
package com.quatatix.smart.core.databean.drink;

import java.io.Serializable;
import java.util.List;

public class DrinkSuggestBean implements Serializable {
    /**
     * Unlike the other drink beans, this id is a String, so it can't be assigned directly to their
     * long ids.
     */
    private String id;
    private int drinkWaterIndex;
    private String drinkWaterIndexDesc;
    /**
     * Independent of status; setting one leaves the other at its previous value, 0 by default.
     */
    private int drinkWaterStatus;
    private List<ListSuggestDTO> listSuggest;
    private int status;

    public void setDrinkWaterIndex(int drinkWaterIndex) {
        this.drinkWaterIndex = drinkWaterIndex;
    }

    public void setDrinkWaterIndexDesc(String drinkWaterIndexDesc) {
        this.drinkWaterIndexDesc = drinkWaterIndexDesc;
    }

    public void setDrinkWaterStatus(int drinkWaterStatus) {
        this.drinkWaterStatus = drinkWaterStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListSuggest(List<ListSuggestDTO> listSuggest) {
        this.listSuggest = listSuggest;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDrinkWaterIndex() {
        return drinkWaterIndex;
    }

    public int getDrinkWaterStatus() {
        return drinkWaterStatus;
    }

    public int getStatus() {
        return status;
    }

    public List<ListSuggestDTO> getListSuggest() {
        return listSuggest;
    }

    public String getDrinkWaterIndexDesc() {
        return drinkWaterIndexDesc;
    }

    public String getId() {
        return id;
    }

    /**
     * Static, so it can be created without an outer instance. It must stay Serializable, because
     * serializing a non-empty listSuggest writes each element and would otherwise throw
     * NotSerializableException.
     */
    public static class ListSuggestDTO implements Serializable {
        private String desc;
        private String title;

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }
    }
}
