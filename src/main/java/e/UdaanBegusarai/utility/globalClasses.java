/*
 * Keeps one student's details as plain strings on the Application object, so every activity
 * reading getApplication() sees the same values. Each setter just replaces its field and each
 * getter returns it, with no checks, copying or saving.
 */
package e.UdaanBegusarai.utility;

import android.app.Application;

/**
 * The application: holds the student whose screens are open (filled when a student is picked),
 * each value null until it is set.
 */
public class globalClasses extends Application {

    /**
     * These fields live only as long as the app's process. Setting one never clears the others, so
     * values from a previously picked student stay until each is set again.
     */
    private String regno, buregno, roll, classname, section, session, studentname, dob, sex, fathername, mothername, addres, routeName, village, sPic, phone, admdate, classcode, secno, sessno, housename;

    /**
     * Returns null if setRegno has not been called in this process.
     */
    public String getRegno() {
        return regno;
    }

    public void setRegno(String regno) {
        this.regno = regno;
    }

    public String getBuregno() {
        return buregno;
    }

    public void setBuregno(String buregno) {
        this.buregno = buregno;
    }

    public String getRoll() {
        return roll;
    }

    public void setRoll(String roll) {
        this.roll = roll;
    }

    /**
     * classname and classcode are kept separately; setting one does not update the other.
     */
    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getAddres() {
        return addres;
    }

    public void setAddres(String addres) {
        this.addres = addres;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    /**
     * sPic is kept as the string given; nothing here loads or decodes it.
     */
    public String getsPic() {
        return sPic;
    }

    public void setsPic(String sPic) {
        this.sPic = sPic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * These accessors are spelled getadmdate and setadmdate, and the housename ones gethousename
     * and sethousename, so callers must use those exact names.
     */
    public String getadmdate() {
        return admdate;
    }

    public void setadmdate(String admdate) {
        this.admdate = admdate;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getSecno() {
        return secno;
    }

    public void setSecno(String secno) {
        this.secno = secno;
    }

    public void setSessno(String sessno) {
        this.sessno = sessno;
    }

    public String gethousename() {
        return housename;
    }

    public void sethousename(String housename) {
        this.housename = housename;
    }
}
