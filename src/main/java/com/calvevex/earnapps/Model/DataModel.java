/*
 * Holds one record for several unrelated screens in a single serializable bean: recharge history
 * and operator entries, joke categories and jokes, notifications, referral-group users and support
 * queries. Each field has a plain getter and setter with no validation or conversion. A caller
 * fills only the fields its kind of record uses, and the rest keep Java defaults: null for the
 * strings and 0 for the int and long fields.
 */
package com.calvevex.earnapps.Model;

import java.io.Serializable;

/**
 * Serializable lets an instance go through Java object serialization, and every field is a String
 * or a primitive, so no field stands in the way of that.
 */
public class DataModel implements Serializable {
    /**
     * The recharge values are all text, including amount and date, so any numeric or date parsing
     * is left to the caller; reading one before it is set returns null.
     */
    private String RechargeAmount, RechargeDate, RechargeStatus, RechargeNumber, RechargeOperator;
    /**
     * The operator id is an int, unlike RechargeOperator, which is a String; an id that was never
     * set reads as 0, not null.
     */
    private int OperatorID;
    private String OperatorName;
    private String CircleName;
    /**
     * The category id and name fields match the catId and catName column names declared in
     * Constant, and the joke fields below match jokeId and jokes.
     */
    private int CatId;
    private String CatName;

    private int JokeId;
    private String Joke;

    /**
     * Notification fields are three independent strings; the date is kept as text, so ordering by
     * it depends on how the caller formats it.
     */
    private String NotificationTitle;
    private String NotificationDesc;
    private String NotificationDate;

    private int MyGroupUserID;
    private String MyGroupUserName;
    /**
     * Stored as a long because an int stops at 2,147,483,647, and a ten-digit value such as
     * 9,876,543,210 would not fit.
     */
    private long MyGroupMobileNumber;

    /**
     * Subject, message and reply of one support query; QueryReply stays null unless a caller sets
     * it, so code that shows it must handle null.
     */
    private String QuerySubject;
    private String QueryMessage;
    private String QueryReply;

    public int getCatId() {
        return CatId;
    }

    public void setCatId(int catId) {
        CatId = catId;
    }

    public String getCatName() {
        return CatName;
    }

    public void setCatName(String catName) {
        CatName = catName;
    }

    public int getJokeId() {
        return JokeId;
    }

    public void setJokeId(int jokeId) {
        JokeId = jokeId;
    }

    public String getJoke() {
        return Joke;
    }

    public void setJoke(String joke) {
        Joke = joke;
    }

    public String getNotificationTitle() {
        return NotificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        NotificationTitle = notificationTitle;
    }

    public String getNotificationDesc() {
        return NotificationDesc;
    }

    public void setNotificationDesc(String notificationDesc) {
        NotificationDesc = notificationDesc;
    }

    public String getNotificationDate() {
        return NotificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        NotificationDate = notificationDate;
    }

    public int getMyGroupUserID() {
        return MyGroupUserID;
    }

    public void setMyGroupUserID(int myGroupUserID) {
        MyGroupUserID = myGroupUserID;
    }

    public String getMyGroupUserName() {
        return MyGroupUserName;
    }

    public void setMyGroupUserName(String myGroupUserName) {
        MyGroupUserName = myGroupUserName;
    }

    public long getMyGroupMobileNumber() {
        return MyGroupMobileNumber;
    }

    public void setMyGroupMobileNumber(long myGroupMobileNumber) {
        MyGroupMobileNumber = myGroupMobileNumber;
    }

    public String getRechargeNumber() {
        return RechargeNumber;
    }

    public void setRechargeNumber(String rechargeNumber) {
        RechargeNumber = rechargeNumber;
    }

    public String getRechargeOperator() {
        return RechargeOperator;
    }

    public void setRechargeOperator(String rechargeOperator) {
        RechargeOperator = rechargeOperator;
    }

    public String getRechargeAmount() {
        return RechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        RechargeAmount = rechargeAmount;
    }

    public String getRechargeStatus() {
        return RechargeStatus;
    }

    public void setRechargeStatus(String rechargeStatus) {
        RechargeStatus = rechargeStatus;
    }

    public String getRechargeDate() {
        return RechargeDate;
    }

    public void setRechargeDate(String rechargeDate) {
        RechargeDate = rechargeDate;
    }

    public int getOperatorID() {
        return OperatorID;
    }

    public void setOperatorID(int operatorID) {
        OperatorID = operatorID;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    public String getCircleName() {
        return CircleName;
    }

    public void setCircleName(String circleName) {
        CircleName = circleName;
    }

    public String getQuerySubject() {
        return QuerySubject;
    }

    public void setQuerySubject(String querySubject) {
        QuerySubject = querySubject;
    }

    public String getQueryMessage() {
        return QueryMessage;
    }

    public void setQueryMessage(String queryMessage) {
        QueryMessage = queryMessage;
    }

    public String getQueryReply() {
        return QueryReply;
    }

    public void setQueryReply(String queryReply) {
        QueryReply = queryReply;
    }
}
