/*
 * A mutable bean that the game fills and passes to FTGameSDKInterface.pay. Every String field
 * starts empty and every number at zero, so an unset field reads back as an empty string or 0
 * rather than null. Setters store exactly what they receive, with no checks.
 */
package com.ft.sdk.msdk.model.pay;

/**
 * Order data given by the game to pay: money, order id, role, server, product and extra data.
 */
public class MPayInfo {
    /**
     * Empty by default. Nothing in this class copies the token kept in LoginDataConfig.
     */
    private String access_token = "";
    private String dext = "";
    /**
     * A float holds the amount in binary floating point, so a value such as 0.1 is stored only
     * approximately. Turning it into text for a request needs care with rounding.
     */
    private float dmoney;
    private String doid = "";
    private String drid = "";
    /**
     * An int that stays 0 when the game does not set it.
     */
    private int drlevel;
    private String drname = "";
    private String dsid = "";
    private String dsname = "";
    /**
     * ext and dext are separate fields; setting one leaves the other unchanged.
     */
    private String ext = "";
    private String moid = "";
    private String partyId = "";
    private String partyName = "";
    private String partyRank = "";
    private String productDesc = "";
    private String productId = "";
    private String productName = "";
    /**
     * An int that stays 0 when unset, so a missing count cannot be told apart from an explicit 0.
     */
    private int productNum;
    private String roleGender = "";
    private String roleType = "";

    public String getAccess_token() {
        return access_token;
    }

    /**
     * Stores the given reference as is. Passing null replaces the empty default with null.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getDext() {
        return dext;
    }

    public void setDext(String dext) {
        this.dext = dext;
    }

    public float getDmoney() {
        return dmoney;
    }

    /**
     * Zero and negative amounts are accepted unchanged.
     */
    public void setDmoney(float dmoney) {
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

    public int getDrlevel() {
        return drlevel;
    }

    public void setDrlevel(int drlevel) {
        this.drlevel = drlevel;
    }

    public String getDrname() {
        return drname;
    }

    public void setDrname(String drname) {
        this.drname = drname;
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

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getMoid() {
        return moid;
    }

    public void setMoid(String moid) {
        this.moid = moid;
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

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }
}
