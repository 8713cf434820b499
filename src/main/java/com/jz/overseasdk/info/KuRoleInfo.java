/*
 * Holds a game role's profile for reporting: identity, level, VIP level, guild data, currency
 * balance, server, timestamps, recharge total, gender, power, category and a JSON friend list. The
 * dataType field records which moment a report is for and is compared against the five COMMIT_
 * constants. getDataTypeStr turns dataType into a label, which toString uses. There are two text
 * forms: toString gives a short summary and printAllGameInfo a longer one. Unlike most of the
 * other info classes here, it does not implement Serializable.
 */
package com.jz.overseasdk.info;

import org.json.JSONArray;

/**
 * Every field has an initialiser, so a new role has no null fields. Strings start empty or at the
 * placeholder values, and numbers start at 0 except roleLevel, which starts at 1.
 */
public class KuRoleInfo {

    /**
     * 开始游戏
     */
    public static final int COMMIT_START_GAME = 1;
    /**
     * 等级提升
     */
    public static final int COMMIT_LEVEL_UP = 2;

    /**
     * 创建角色
     */
    public static final int COMMIT_CREATE_ROLE = 3;
    /**
     * 游戏退出
     */
    public static final int COMMIT_LOGOUT = 4;
    /**
     * 选择服务器
     */
    public static final int COMMIT_SELECT_SERVER = 5;


    /**
     * 角色 ID
     */
    private String roleID           = "";

    /**
     * 角色名字
     */
    private String roleName         = "";
    /**
     * 角色等级(默认 1 级)
     */
    private int roleLevel = 1;
    /**
     * VIP 等级
     */
    private int vipLevel = 0;
    /**
     * 公会名称
     */
    private String familyName = "";
    /**
     * 角色拥有的货币余额
     */
    private String coinNum = "0";
    /**
     * 被调用的时机类型
     * 1. 进入游戏
     * 2. 角色升级
     * 3. 创建角色
     * 4. 游戏退出
     * 5. 选择服务器
     */
    private int dataType = 0;
    /**
     * 透传参数
     */
    private String extras = "";
    /**
     * 角色所属职业
     */
    private String roleCategory = "";
    /**
     * 所属区服 ID
     */
    private int serverID = 0;
    /**
     * 所属区服名称
     */
    private String serverName = "";
    /**
     * 角色创建时间
     */
    private long createRoleTime = 0;
    /**
     * 角色等级变化时间
     */
    private long levelUpTime = 0;
    /**
     * 角色充值总金额
     */
    private double cumulativeRecharge = 0.00;
    /**
     * 角色性别,如果游戏中没有,"其他"代替
     */
    private String roleGender = "其他";
    /**
     * 角色战力,如果游戏中没有,"0"代替
     */
    private String rolePower = "0";
    /**
     * 公会role id ,如果游戏中没有,"0"代替
     */
    private String familyRoleId = "0";
    /**
     * 公会role name ,如果游戏中没有,"普通成员"代替
     */
    private String familyRoleName = "普通成员";
    /**
     * 游戏内部角色职业 ID ,如果游戏中没有,"0"代替
     */
    private String roleCategoryId = "0";
    /**
     * 好友列表
     */
    private JSONArray friendList = new JSONArray();


    public String getCoinNum() {
        return coinNum;
    }

    public long getCreateRoleTime() {
        return createRoleTime;
    }

    public double getCumulativeRecharge() {
        return cumulativeRecharge;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * 获取字符串类型
     */
    public String getDataTypeStr() {
        // The fallback label is built first, so any value outside 1 to 5 keeps it. For example,
        // the initial dataType 0 yields "额外类型:0" and 7 yields "额外类型:7".
        String retStr = "额外类型:" + dataType;

        // Each branch compares against one COMMIT_ constant and replaces the fallback; for
        // example, dataType 3 (COMMIT_CREATE_ROLE) returns "创建角色". Branch order does not matter
        // because the constants are distinct.
        if (COMMIT_SELECT_SERVER == dataType) {
            retStr = "选择服务器";
        } else if (COMMIT_CREATE_ROLE == dataType) {
            retStr = "创建角色";
        } else if (COMMIT_START_GAME == dataType) {
            retStr = "进入游戏";
        } else if (COMMIT_LEVEL_UP == dataType) {
            retStr = "角色升级";
        } else if (COMMIT_LOGOUT == dataType) {
            // This label has a trailing space, unlike the other four, so any string comparison
            // against it must include that space.
            retStr = "游戏退出 ";
        }

        return retStr;
    }

    public String getExtras() {
        return extras;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyRoleId() {
        return familyRoleId;
    }

    public String getFamilyRoleName() {
        return familyRoleName;
    }

    /**
     * Returns the stored array itself, not a copy, so adding to the result changes this role's
     * friend list.
     */
    public JSONArray getFriendList() {
        return friendList;
    }

    public long getLevelUpTime() {
        return levelUpTime;
    }

    public String getRoleCategory() {
        return roleCategory;
    }

    public String getRoleCategoryId() {
        return roleCategoryId;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public String getRoleID() {
        return roleID;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRolePower() {
        return rolePower;
    }

    public int getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public int getVipLevel() {
        return vipLevel;
    }


    /**
     * Unlike toString, this prints dataType as the raw number. It also includes coinNum, category,
     * gender, power, the guild role fields and the friend list, which prints as [] when empty.
     * cumulativeRecharge appears in neither text form.
     */
    public String printAllGameInfo() {
        return "KuRoleInfo{" +
                "roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", vipLevel=" + vipLevel +
                ", familyName='" + familyName + '\'' +
                ", coinNum='" + coinNum + '\'' +
                ", dataType=" + dataType +
                ", extras='" + extras + '\'' +
                ", roleCategory='" + roleCategory + '\'' +
                ", serverID=" + serverID +
                ", serverName='" + serverName + '\'' +
                ", createRoleTime=" + createRoleTime +
                ", levelUpTime=" + levelUpTime +
                ", roleGender='" + roleGender + '\'' +
                ", rolePower='" + rolePower + '\'' +
                ", familyRoleId='" + familyRoleId + '\'' +
                ", familyRoleName='" + familyRoleName + '\'' +
                ", roleCategoryId='" + roleCategoryId + '\'' +
                ", friendList=" + friendList +
                '}';
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public void setCreateRoleTime(long createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public void setCumulativeRecharge(double cumulativeRecharge) {
        this.cumulativeRecharge = cumulativeRecharge;
    }

    /**
     * Accepts any int. Values other than 1 to 5 are kept and show up only as the fallback label in
     * getDataTypeStr.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFamilyRoleId(String familyRoleId) {
        this.familyRoleId = familyRoleId;
    }

    public void setFamilyRoleName(String familyRoleName) {
        this.familyRoleName = familyRoleName;
    }

    /**
     * Stores the given array reference. Passing null makes getFriendList return null and makes
     * printAllGameInfo print friendList=null.
     */
    public void setFriendList(JSONArray friendList) {
        this.friendList = friendList;
    }

    public void setLevelUpTime(long levelUpTime) {
        this.levelUpTime = levelUpTime;
    }

    public void setRoleCategory(String roleCategory) {
        this.roleCategory = roleCategory;
    }

    public void setRoleCategoryId(String roleCategoryId) {
        this.roleCategoryId = roleCategoryId;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    /**
     * No lower bound is enforced, so a level below the default of 1 is stored as given.
     */
    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Omits coinNum, cumulativeRecharge, roleCategory, gender, power, the guild role fields and
     * the friend list. It shows dataType through getDataTypeStr, so a default role prints
     * dataType=额外类型:0.
     */
    @Override
    public String toString() {
        return "KuRoleInfo{" +
                "roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", vipLevel=" + vipLevel +
                ", familyName='" + familyName + '\'' +
                ", dataType=" + getDataTypeStr() +
                ", extras='" + extras + '\'' +
                ", serverID=" + serverID +
                ", serverName='" + serverName + '\'' +
                ", createRoleTime=" + createRoleTime +
                ", levelUpTime=" + levelUpTime +
                '}';
    }
}
