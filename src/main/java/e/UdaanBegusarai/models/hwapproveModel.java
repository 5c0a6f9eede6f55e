/*
 * Holds one homework item: subject, text, id, teacher and file.
 */
package e.UdaanBegusarai.models;

/**
 * One teacher's homework awaiting approval: subject, text (editable), id, teacher and file.
 */
public class hwapproveModel {

    private String sub;
    /**
     * The text has a setter, so it can be replaced after loading.
     */
    private String hw;
    private String id;
    private String teacher;
    /**
     * Holds the file reference as text and does not check it.
     */
    private String hwfile;

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getHw() {
        return hw;
    }

    public void setHw(String hw) {
        this.hw = hw;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getHwfile() {
        return hwfile;
    }

    public void setHwfile(String hwfile) {
        this.hwfile = hwfile;
    }
}
