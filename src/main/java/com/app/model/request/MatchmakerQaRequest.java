/*
 * Collects form answers as string fields plus one int question. No constructor is declared, so a
 * new instance starts with every string null and question at 0, and callers fill it through the
 * setters in any order.
 */
package com.app.model.request;

public class MatchmakerQaRequest {

    private String area;
    private String character;
    /**
     * height is a String, not a number, so any units or formatting the caller puts in are kept as
     * they are.
     */
    private String height;
    private String name;
    private String nativePlace;
    private String quality;
    /**
     * This is the only int field. If left unset it stays 0 rather than null, so an unset value
     * cannot be told apart from an explicit 0.
     */
    private int question;
    private String unit;
    private String work;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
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

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getQuestion() {
        return question;
    }

    public void setQuestion(int question) {
        this.question = question;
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
