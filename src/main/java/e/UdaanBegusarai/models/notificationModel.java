/*
 * Holds one announcement as three plain strings, read and written only through its getters and
 * setters.
 */
package e.UdaanBegusarai.models;

/**
 * One announcement: its date, topic and text.
 */
public class notificationModel {

    /**
     * All three values are Strings, so nothing here checks or parses the date, and each field is
     * null until its setter runs.
     */
    private String announ_date;
    private String announ_topic;
    private String announ_details;

    public String getAnnoun_date() {
        return announ_date;
    }

    public void setAnnoun_date(String announ_date) {
        this.announ_date = announ_date;
    }

    public String getAnnoun_topic() {
        return announ_topic;
    }

    public void setAnnoun_topic(String announ_topic) {
        this.announ_topic = announ_topic;
    }

    public String getAnnoun_details() {
        return announ_details;
    }

    public void setAnnoun_details(String announ_details) {
        this.announ_details = announ_details;
    }
}
