/*
 * Plain data holder that the game fills with setters before calling pay. Platform sends every
 * field but moid and ext in its order form, GameSdkHelper.pay sends only moid, and on success
 * ToutiaoTracker gets product name, id, count, moid and dmoney. Nothing is checked: an unset int
 * is 0 and an unset String is null, which FTHttpClient sends as the text "null".
 */
package com.ft.sdk.msdk.model.pay;

/**
 * One payment as the game describes it; moid and ext are filled from the server's order reply.
 */
public class MPayInfo {
    /**
     * The order amount. Platform sends it as decimal text and passes it to ToutiaoTracker on
     * success.
     */
    private int dmoney;
    private String doid;
    private String drid;
    private String drname;
    /**
     * Sent as decimal text, so a level that was never set goes out as "0".
     */
    private int drlevel;
    private String dsid;
    private String dsname;
    private String productName;
    private String roleType;
    private String roleGender;
    private String partyId;
    private String partyName;
    private String partyRank;
    /**
     * Item count, sent as decimal text and passed to ToutiaoTracker; it is 0 if never set.
     */
    private int productNum;
    private String productId;
    private String productDesc;
    /**
     * The game's own extra text, sent as the dext field exactly as given.
     */
    private String dext;
    /**
     * Not part of Platform's order form; GameSdkHelper.pay sends it as m_order_no.
     */
    private String moid;
    private String ext;

    public int getDmoney() {
        return dmoney;
    }

    public void setDmoney(int dmoney) {
        this.dmoney = dmoney;
    }

    public String getDoid() {
        return doid;
    }

    public void setDoid(String doid) {
        this.doid = doid;
    }

    public String getDrid() {
        return drid;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    public String getDrname() {
        return drname;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public int getDrlevel() {
        return drlevel;
    }

    public void setDrlevel(int drlevel) {
        this.drlevel = drlevel;
    }

    public String getDsid() {
        return dsid;
    }

    public void setDsid(String dsid) {
        this.dsid = dsid;
    }

    public String getDsname() {
        return dsname;
    }

    public void setDsname(String dsname) {
        this.dsname = dsname;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyRank() {
        return partyRank;
    }

    public void setPartyRank(String partyRank) {
        this.partyRank = partyRank;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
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

    public String getDext() {
        return dext;
    }

    public void setDext(String dext) {
        this.dext = dext;
    }

    public String getMoid() {
        return moid;
    }

    /**
     * Until this is called, getMoid returns null.
     */
    public void setMoid(String moid) {
        this.moid = moid;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
