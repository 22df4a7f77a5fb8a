/*
 * Holds thirteen recording settings as plain fields, each read and written through one getter and
 * one setter. Values are stored exactly as set, with no parsing or range checks, and unset fields
 * stay 0 or null.
 */
package com.app.model.response;

import java.io.Serializable;

public class RecordVideoCfg implements Serializable {

    /**
     * The fixed version id keeps serialized instances readable after compatible field changes;
     * changing it makes instances written earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int beautyProgress;
    /**
     * beautySkinOn, beautySkinViewOn and flashLightOn are ints rather than booleans, and no value
     * is given a meaning here, so whoever writes and reads them must agree on their codes.
     */
    private int beautySkinOn;
    private int beautySkinViewOn;
    private int cameraFacing;
    private int flashLightOn;
    /**
     * Nothing here keeps outputDurationMin at or below outputDurationLimit; code that uses both
     * must check the pair itself.
     */
    private int outputDurationLimit;
    private int outputDurationMin;
    /**
     * The size and preset fields are kept as raw strings; splitting or parsing them is left to the
     * code that reads them.
     */
    private String outputThumbnailSize;
    private int timelineTimeIndicator;
    private int videoBitrate;
    private String videoPreset;
    private int videoRateCRF;
    private String videoSize;

    public int getBeautyProgress() {
        return beautyProgress;
    }

    public void setBeautyProgress(int beautyProgress) {
        this.beautyProgress = beautyProgress;
    }

    public int getBeautySkinOn() {
        return beautySkinOn;
    }

    public void setBeautySkinOn(int beautySkinOn) {
        this.beautySkinOn = beautySkinOn;
    }

    public int getBeautySkinViewOn() {
        return beautySkinViewOn;
    }

    public void setBeautySkinViewOn(int beautySkinViewOn) {
        this.beautySkinViewOn = beautySkinViewOn;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public int getFlashLightOn() {
        return flashLightOn;
    }

    public void setFlashLightOn(int flashLightOn) {
        this.flashLightOn = flashLightOn;
    }

    public int getOutputDurationLimit() {
        return outputDurationLimit;
    }

    public void setOutputDurationLimit(int outputDurationLimit) {
        this.outputDurationLimit = outputDurationLimit;
    }

    public int getOutputDurationMin() {
        return outputDurationMin;
    }

    public void setOutputDurationMin(int outputDurationMin) {
        this.outputDurationMin = outputDurationMin;
    }

    public String getOutputThumbnailSize() {
        return outputThumbnailSize;
    }

    public void setOutputThumbnailSize(String outputThumbnailSize) {
        this.outputThumbnailSize = outputThumbnailSize;
    }

    public int getTimelineTimeIndicator() {
        return timelineTimeIndicator;
    }

    public void setTimelineTimeIndicator(int timelineTimeIndicator) {
        this.timelineTimeIndicator = timelineTimeIndicator;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public String getVideoPreset() {
        return videoPreset;
    }

    public void setVideoPreset(String videoPreset) {
        this.videoPreset = videoPreset;
    }

    public int getVideoRateCRF() {
        return videoRateCRF;
    }

    public void setVideoRateCRF(int videoRateCRF) {
        this.videoRateCRF = videoRateCRF;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }
}
