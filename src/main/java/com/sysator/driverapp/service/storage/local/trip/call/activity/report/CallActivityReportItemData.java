/*
 * Holds one display row of a call activity report: a label, a value and a section title. The
 * report service fills it either through the three-argument constructor or through setters after
 * the no-argument one.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.report;

public class CallActivityReportItemData {

    public static final CallActivityReportItemData EMPTY = new CallActivityReportItemData("", "", "");

    private String name;
    private String sectionTitle;
    private String value;

    public CallActivityReportItemData() {
    }

    /**
     * Takes the value before the section title, unlike the order in which the fields are declared.
     */
    public CallActivityReportItemData(String name, String value, String sectionTitle) {
        this.name = name;
        this.value = value;
        this.sectionTitle = sectionTitle;
    }

    public String getName() {
        return name;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Omits the section title.
        return "CallActivityReportItemData{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
