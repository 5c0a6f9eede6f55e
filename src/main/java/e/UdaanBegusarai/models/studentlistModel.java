/*
 * Carries one student's row as mutable strings plus a present flag. Screens fill it with setters
 * and read it back with getters, and resultentryAdp writes typed marks straight into it.
 */
package e.UdaanBegusarai.models;

/**
 * One student in a class list: who the student is, the parents' numbers, and what the
 * teacher marks on the row (present, obtained marks).
 */
public class studentlistModel {

    /**
     * Every String field is null until its setter runs, and nothing here trims, checks or converts
     * the values.
     */
    private String regNo;
    private String studenName;
    private String sec;
    private String roll;
    private String fathername;
    private String mothername;
    private String address;
    private String spic;
    /**
     * ph through ph4 and phnos are separate fields, and this class keeps no link between them, so
     * setting one leaves the others as they were.
     */
    private String ph;
    private String ph2;
    private String ph3;
    private String ph4;
    private String phnos;
    private String dob;
    /**
     * Obtained marks stay as text. resultentryAdp stores whatever is typed on each change, so the
     * value may be empty or not a number, and any parsing is left to whoever reads it.
     */
    private String obtMrk;
    /**
     * A new object starts with present false, so a row counts as absent until setPresent(true) is
     * called.
     */
    private boolean present;

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getStudenName() {
        return studenName;
    }

    public void setStudenName(String studenName) {
        this.studenName = studenName;
    }

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public String getRoll() {
        return roll;
    }

    public void setRoll(String roll) {
        this.roll = roll;
    }

    public String getFathername() {
        return fathername;
    }

    public void setFathername(String fathername) {
        this.fathername = fathername;
    }

    public String getMothername() {
        return mothername;
    }

    public void setMothername(String mothername) {
        this.mothername = mothername;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSpic() {
        return spic;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getPh2() {
        return ph2;
    }

    public void setPh2(String ph2) {
        this.ph2 = ph2;
    }

    public String getPh3() {
        return ph3;
    }

    public void setPh3(String ph3) {
        this.ph3 = ph3;
    }

    public String getPh4() {
        return ph4;
    }

    public void setPh4(String ph4) {
        this.ph4 = ph4;
    }

    public String getPhnos() {
        return phnos;
    }

    public void setPhnos(String phnos) {
        this.phnos = phnos;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getObtMrk() {
        return obtMrk;
    }

    public void setObtMrk(String obtMrk) {
        this.obtMrk = obtMrk;
    }

    public boolean getPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }
}
