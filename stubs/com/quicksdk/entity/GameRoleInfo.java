package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the channel SDK (QuickSDK): the role that User.setGameRoleInfo uploads, kept as
 * named values.
 */
public class GameRoleInfo {
    /**
     * Each setter only puts its value into this map for toString. QuickSDK's GameRoleInfo also has
     * a getter for each setter, and this class has none.
     */
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void setServerID(String serverID) {
        values.put("serverID", serverID);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setGameRoleName(String gameRoleName) {
        values.put("gameRoleName", gameRoleName);
    }

    public void setGameRoleID(String gameRoleID) {
        values.put("gameRoleID", gameRoleID);
    }

    public void setGameUserLevel(String gameUserLevel) {
        values.put("gameUserLevel", gameUserLevel);
    }

    public void setVipLevel(String vipLevel) {
        values.put("vipLevel", vipLevel);
    }

    public void setGameBalance(String gameBalance) {
        values.put("gameBalance", gameBalance);
    }

    public void setPartyName(String partyName) {
        values.put("partyName", partyName);
    }

    public void setRoleCreateTime(String roleCreateTime) {
        values.put("roleCreateTime", roleCreateTime);
    }

    public void setPartyId(String partyId) {
        values.put("partyId", partyId);
    }

    public void setGameRoleGender(String gameRoleGender) {
        values.put("gameRoleGender", gameRoleGender);
    }

    public void setGameRolePower(String gameRolePower) {
        values.put("gameRolePower", gameRolePower);
    }

    public void setPartyRoleId(String partyRoleId) {
        values.put("partyRoleId", partyRoleId);
    }

    public void setPartyRoleName(String partyRoleName) {
        values.put("partyRoleName", partyRoleName);
    }

    public void setProfessionId(String professionId) {
        values.put("professionId", professionId);
    }

    public void setProfession(String profession) {
        values.put("profession", profession);
    }

    public void setFriendlist(String friendlist) {
        values.put("friendlist", friendlist);
    }

    @Override
    public String toString() {
        return "GameRoleInfo" + values;
    }
}
