/*
 * Holds the planned figures and the title of one route activity as nullable boxed values, with a
 * plain getter and setter for each field and no checks, so any field stays null until it is set.
 * In the presenter, the title feeds the screen header, the indicator minutes drive the late-time
 * event, and the whole object goes to the view's bottom bar.
 */
package com.sysator.driverapp.routes.activity;

public class RouteActivityInformation {

    /**
     * The protected fields can be read and written directly by subclasses. The private algorithm
     * ids and indicatorMinutes can only be reached through the accessors.
     */
    protected Long callId;
    private Long indicatorAlgorithmId;
    /**
     * When this is null, the presenter posts an undefined-late-minutes event instead of a
     * late-time change with a number.
     */
    private Integer indicatorMinutes;
    private Long plannedDistanceAlgorithmId;
    protected Integer plannedDistanceMeters;
    private Long plannedDurationAlgorithmId;
    protected Integer plannedDurationMinutes;
    private Long plannedTimeAlgorithmId;
    protected Long plannedTimeTimestamp;
    protected String title;

    public Long getCallId() {
        return callId;
    }

    public Long getIndicatorAlgorithmId() {
        return indicatorAlgorithmId;
    }

    public Integer getIndicatorMinutes() {
        return indicatorMinutes;
    }

    public Long getPlannedDistanceAlgorithmId() {
        return plannedDistanceAlgorithmId;
    }

    public Integer getPlannedDistanceMeters() {
        return plannedDistanceMeters;
    }

    public Long getPlannedDurationAlgorithmId() {
        return plannedDurationAlgorithmId;
    }

    public Integer getPlannedDurationMinutes() {
        return plannedDurationMinutes;
    }

    public Long getPlannedTimeAlgorithmId() {
        return plannedTimeAlgorithmId;
    }

    public Long getPlannedTimeTimestamp() {
        return plannedTimeTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setCallId(Long callId) {
        this.callId = callId;
    }

    public void setIndicatorAlgorithmId(Long indicatorAlgorithmId) {
        this.indicatorAlgorithmId = indicatorAlgorithmId;
    }

    /**
     * Any Integer is accepted, including null and negative values; no range is enforced here.
     */
    public void setIndicatorMinutes(Integer indicatorMinutes) {
        this.indicatorMinutes = indicatorMinutes;
    }

    public void setPlannedDistanceAlgorithmId(Long plannedDistanceAlgorithmId) {
        this.plannedDistanceAlgorithmId = plannedDistanceAlgorithmId;
    }

    public void setPlannedDistanceMeters(Integer plannedDistanceMeters) {
        this.plannedDistanceMeters = plannedDistanceMeters;
    }

    public void setPlannedDurationAlgorithmId(Long plannedDurationAlgorithmId) {
        this.plannedDurationAlgorithmId = plannedDurationAlgorithmId;
    }

    public void setPlannedDurationMinutes(Integer plannedDurationMinutes) {
        this.plannedDurationMinutes = plannedDurationMinutes;
    }

    public void setPlannedTimeAlgorithmId(Long plannedTimeAlgorithmId) {
        this.plannedTimeAlgorithmId = plannedTimeAlgorithmId;
    }

    public void setPlannedTimeTimestamp(Long plannedTimeTimestamp) {
        this.plannedTimeTimestamp = plannedTimeTimestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "RouteActivityInformation{" +
                "callId=" + callId +
                ", title='" + title + '\'' +
                ", plannedDistanceMeters=" + plannedDistanceMeters +
                ", plannedDurationMinutes=" + plannedDurationMinutes +
                ", plannedTimeTimestamp=" + plannedTimeTimestamp +
                ", indicatorMinutes=" + indicatorMinutes +
                '}';
    }

}
