package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable {

    private long id;
    private int shopId;
    private String icon;
    private String itemName;
    private String itemDesc;
    private String itemUrl;
    private float salePrice;
    private float refPrice;
    private String buttonMsg;
    private String status;
    private int soldVolume;
    private String recommend;
    private int viewVolume;
    private String itemTitle;
    private List<String> listItemTag;
    private String url;

    public String getButtonMsg() {
        return buttonMsg;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public List<String> getListItemTag() {
        return listItemTag;
    }

    public String getRecommend() {
        return recommend;
    }

    public float getRefPrice() {
        return refPrice;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public int getShopId() {
        return shopId;
    }

    public int getSoldVolume() {
        return soldVolume;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getViewVolume() {
        return viewVolume;
    }

    public void setButtonMsg(String buttonMsg) {
        this.buttonMsg = buttonMsg;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setListItemTag(List<String> listItemTag) {
        this.listItemTag = listItemTag;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setRefPrice(float refPrice) {
        this.refPrice = refPrice;
    }

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setSoldVolume(int soldVolume) {
        this.soldVolume = soldVolume;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewVolume(int viewVolume) {
        this.viewVolume = viewVolume;
    }
}
