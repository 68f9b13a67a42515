/*
 * Holds one step-count record: a Long id, a date string and three int counters for today's, the
 * device's and the all-history steps, with plain getters and setters and a toString.
 */
package com.evletix.yxtp.entity;

public class SportStepsRecordEntity {
    private Long   id;
    /**
     * The date is kept as a String, in whatever format the caller sets.
     */
    private String date;
    /**
     * Primitive ints, so a no-argument object reads 0 for each counter rather than null. The class
     * keeps no relation among the three; for example, allHistorySteps is not summed from
     * todaySteps.
     */
    private int todaySteps;
    private int deviceSteps;
    private int allHistorySteps;

    public SportStepsRecordEntity() {
    }

    public SportStepsRecordEntity(Long id, String date, int todaySteps, int deviceSteps, int allHistorySteps) {
        this.id = id;
        this.date = date;
        this.todaySteps = todaySteps;
        this.deviceSteps = deviceSteps;
        this.allHistorySteps = allHistorySteps;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTodaySteps() {
        return todaySteps;
    }

    public void setTodaySteps(int todaySteps) {
        this.todaySteps = todaySteps;
    }

    public int getDeviceSteps() {
        return deviceSteps;
    }

    public void setDeviceSteps(int deviceSteps) {
        this.deviceSteps = deviceSteps;
    }

    public int getAllHistorySteps() {
        return allHistorySteps;
    }

    public void setAllHistorySteps(int allHistorySteps) {
        this.allHistorySteps = allHistorySteps;
    }

    @Override
    public String toString() {
        return "SportStepsRecordEntity{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", todaySteps=" + todaySteps +
                ", deviceSteps=" + deviceSteps +
                ", allHistorySteps=" + allHistorySteps +
                '}';
    }
}
