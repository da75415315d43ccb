/*
 * Plain mutable bean: each field has an unchecked setter and a getter, the strings start null and
 * amount starts at 0. The adapter reads it in csdkPay together with the host's DeepCreateResponse.
 * In the adapter test the player level reaches the server's /order request as drlevel, while the
 * order id sent there comes from DeepCreateResponse, not from this bean.
 */
package com.lanritra.basicprj.bean;

/**
 * A payment as the csdk host hands it to the adapter.
 */
public class PayOrderInfoBean {
    /**
     * An int with no unit or range check, so zero or negative values are kept exactly as given.
     */
    private int amount;
    private String playerCode;
    private String playerName;
    /**
     * Held as a string, whereas RoleInfoBean keeps its level as an int; the adapter test sets "12"
     * and sees "12" on the server.
     */
    private String playerLevel;
    private String serverNum;
    private String serverName;
    private String productName;
    private String productId;
    private String productDesc;
    /**
     * Free text with no format check; nothing in this bean gives it a structure.
     */
    private String extra;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPlayerCode() {
        return playerCode;
    }

    public void setPlayerCode(String playerCode) {
        this.playerCode = playerCode;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerLevel() {
        return playerLevel;
    }

    public void setPlayerLevel(String playerLevel) {
        this.playerLevel = playerLevel;
    }

    public String getServerNum() {
        return serverNum;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
