/*
 * Collects profile fields to upload; each is optional and is stored exactly as given, with no
 * validation or conversion. Most numeric fields are boxed Integer, so an unset field stays null
 * and can be told apart from 0. type is a primitive int that defaults to 0 unless the one-argument
 * constructor or setType sets it. The two lists and the nested objects are held by reference, and
 * the getters return those same references.
 */
package com.app.model.request;

import com.app.model.Area;
import com.app.model.CareAbout;
import com.app.model.MatcherInfo;

import java.util.ArrayList;

public class UploadMyInfoRequest {
    private String nickName;
    /**
     * The list passed to the setter is stored as is. Later changes to it, or to the list a getter
     * returns, show up in this request; the same holds for listDisposition.
     */
    private ArrayList<Integer> listHobby;
    private ArrayList<Integer> listDisposition;
    /**
     * birthday, height and weight are kept as strings, and this class does not check their format.
     */
    private String birthday;
    /**
     * area and nativePlace are separate references and may point to the same Area object if a
     * caller passes one to both.
     */
    private Area area;
    private Area nativePlace;
    private String height;
    private String weight;
    private Integer bloodType;
    private Integer diploma;
    private Integer work;
    private Integer income;
    private Integer charm;
    private Integer maritalStatus;
    private Integer houseStatus;
    private Integer yiDiLian;
    private Integer iLikeType;
    private Integer premaritalSex;//婚前性行为
    private Integer parentsLiveWith;//是否与父母同住
    private Integer childStatus;//是否有子
    private Integer constellationId; // 星座
    private CareAbout careAbout; // 关心话题
    private MatcherInfo matcherInfo; // 择友标准
    /**
     * Primitive, so unlike the Integer fields it can never be null; 0 is both the default and a
     * possible real value.
     */
    private int type = 0;// 资料类型
    private String monologue; // 个人独白

    public UploadMyInfoRequest() {
        super();
    }

    /**
     * Sets only type, so every other field starts null.
     */
    public UploadMyInfoRequest(int type) {
        super();
        this.type = type;
    }

    public String getMonologue() {
        return monologue;
    }

    public void setMonologue(String monologue) {
        this.monologue = monologue;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public ArrayList<Integer> getListHobby() {
        return listHobby;
    }

    public void setListHobby(ArrayList<Integer> listHobby) {
        this.listHobby = listHobby;
    }

    public ArrayList<Integer> getListDisposition() {
        return listDisposition;
    }

    public void setListDisposition(ArrayList<Integer> listDisposition) {
        this.listDisposition = listDisposition;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public Area getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(Area nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns bloodType, which is null while bloodType is unset.
     */
    public Integer getBloodType() {
        return bloodType;
    }

    public void setBloodType(Integer bloodType) {
        this.bloodType = bloodType;
    }

    /**
     * Returns diploma, which is null while diploma is unset.
     */
    public Integer getDiploma() {
        return diploma;
    }

    public void setDiploma(Integer diploma) {
        this.diploma = diploma;
    }

    /**
     * Like bloodType and diploma, every boxed field from work through childStatus returns null
     * until its setter is called.
     */
    public Integer getWork() {
        return work;
    }

    public void setWork(Integer work) {
        this.work = work;
    }

    public Integer getIncome() {
        return income;
    }

    public void setIncome(Integer income) {
        this.income = income;
    }

    public Integer getCharm() {
        return charm;
    }

    public void setCharm(Integer charm) {
        this.charm = charm;
    }

    public Integer getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(Integer maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public Integer getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(Integer houseStatus) {
        this.houseStatus = houseStatus;
    }

    public Integer getYiDiLian() {
        return yiDiLian;
    }

    public void setYiDiLian(Integer yiDiLian) {
        this.yiDiLian = yiDiLian;
    }

    public Integer getiLikeType() {
        return iLikeType;
    }

    public void setiLikeType(Integer iLikeType) {
        this.iLikeType = iLikeType;
    }

    public Integer getPremaritalSex() {
        return premaritalSex;
    }

    public void setPremaritalSex(Integer premaritalSex) {
        this.premaritalSex = premaritalSex;
    }

    public Integer getParentsLiveWith() {
        return parentsLiveWith;
    }

    public void setParentsLiveWith(Integer parentsLiveWith) {
        this.parentsLiveWith = parentsLiveWith;
    }

    public Integer getChildStatus() {
        return childStatus;
    }

    public void setChildStatus(Integer childStatus) {
        this.childStatus = childStatus;
    }

    /**
     * Returns the stored reference itself, so changes made through it affect this request;
     * careAbout behaves the same way.
     */
    public MatcherInfo getMatcherInfo() {
        return matcherInfo;
    }

    public void setMatcherInfo(MatcherInfo matcherInfo) {
        this.matcherInfo = matcherInfo;
    }

    public Integer getConstellationId() {
        return constellationId;
    }

    /**
     * Takes a primitive int that is boxed on assignment, so this setter cannot reset
     * constellationId to null once it is set.
     */
    public void setConstellationId(int constellationId) {
        this.constellationId = constellationId;
    }

    public CareAbout getCareAbout() {
        return careAbout;
    }

    public void setCareAbout(CareAbout careAbout) {
        this.careAbout = careAbout;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
