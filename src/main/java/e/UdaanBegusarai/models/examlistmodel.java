/*
 * Holds one exam's code and name, plus a publish flag that is false until set.
 */
package e.UdaanBegusarai.models;

/**
 * One exam and whether its result is published.
 */
public class examlistmodel {

    private String examcode;
    private String examname;
    private boolean publish;

    public String getExamcode() {
        return examcode;
    }

    public void setExamcode(String examcode) {
        this.examcode = examcode;
    }

    public String getExamname() {
        return examname;
    }

    public void setExamname(String examname) {
        this.examname = examname;
    }

    public boolean getPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }
}
