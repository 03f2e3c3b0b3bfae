/*
 * Serializable holder of eighteen string values describing a service profile, with one getter and
 * setter per field and no logic. All fields are Strings, so every instance can be serialized
 * without extra handling. No serialVersionUID is declared, so the Java runtime computes one from
 * the class shape. Adding, removing or retyping a field changes that id, and bytes written before
 * the change then fail to deserialize with an InvalidClassException. Fields start as null and are
 * read and written exactly as given, with no parsing of numbers, times or status values.
 */
package com.jalvirex.sj1.im.fcsc.bean;

import java.io.Serializable;

public class ServiceProfileBean implements Serializable {

    private String sid;
    private String phone;
    private String headImageUrl;
    private String todayServiceNumber;
    private String job;
    private String psa;
    private String code;
    private String currentStatus;
    private String satisfaction;
    private String name;
    private String branchName;
    private String todayActiveTime;
    private String welcomeText;
    private String psaUserId;
    private String puid;
    private String responseTime;
    private String roletype;
    private String totalCustomers;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getTodayServiceNumber() {
        return todayServiceNumber;
    }

    public void setTodayServiceNumber(String todayServiceNumber) {
        this.todayServiceNumber = todayServiceNumber;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPsa() {
        return psa;
    }

    public void setPsa(String psa) {
        this.psa = psa;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getTodayActiveTime() {
        return todayActiveTime;
    }

    public void setTodayActiveTime(String todayActiveTime) {
        this.todayActiveTime = todayActiveTime;
    }

    public String getWelcomeText() {
        return welcomeText;
    }

    public void setWelcomeText(String welcomeText) {
        this.welcomeText = welcomeText;
    }

    public String getPsaUserId() {
        return psaUserId;
    }

    public void setPsaUserId(String psaUserId) {
        this.psaUserId = psaUserId;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public String getRoletype() {
        return roletype;
    }

    public void setRoletype(String roletype) {
        this.roletype = roletype;
    }

    public String getTotalCustomers() {
        return totalCustomers;
    }

    public void setTotalCustomers(String totalCustomers) {
        this.totalCustomers = totalCustomers;
    }
}
