/*
 * Serializable matchmaker Q&A settings: a Q&A flag, personality and quality text, a service
 * condition code, and name, native place, area, unit and work text. Each string field has a getter
 * and setter and starts null.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 红娘问答配置
 */
public class MatchmakerCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int isMatchmakerQa;
    private String character;
    private String quality;
    /**
     * The only int besides the flag; it defaults to 0 when unset.
     */
    private int serviceCondition;
    private String name;
    private String nativePlace;
    /**
     * Plain text here, unlike the Area object that MatcherInfo uses for its location.
     */
    private String area;
    private String unit;
    private String work;

    public void setIsMatchmakerQa(int isMatchmakerQa) {
        this.isMatchmakerQa = isMatchmakerQa;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getServiceCondition() {
        return serviceCondition;
    }

    public void setServiceCondition(int serviceCondition) {
        this.serviceCondition = serviceCondition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }
}
