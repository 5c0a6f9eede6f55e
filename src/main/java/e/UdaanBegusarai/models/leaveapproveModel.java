/*
 * Holds one leave request: its sno, from and to dates, reason, and the student's name, class,
 * section, roll and phone, all as text, plus approved and rejected flags.
 */
package e.UdaanBegusarai.models;

/**
 * One leave request awaiting a decision; approved and rejected are what the admin ticks.
 */
public class leaveapproveModel {

    /**
     * sno is the value that identifies this request.
     */
    private String sno;
    /**
     * The from date is kept as unparsed text, so the class applies no date order or format.
     */
    private String txtlfdate;
    /**
     * The to date is also plain text, and nothing here checks it against the from date.
     */
    private String txtltdate;
    private String txt_lreason;
    private String txtlsstdname;
    private String txtlclass;
    private String txtlsec;
    private String txtlroll;
    private String txtlph;
    /**
     * approved and rejected are separate flags, both false at creation, and this class does not
     * keep them exclusive. Any rule that only one may be true must be kept by the code that sets
     * them.
     */
    private boolean approved;
    private boolean rejected;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getTxtlfdate() {
        return txtlfdate;
    }

    public void setTxtlfdate(String txtlfdate) {
        this.txtlfdate = txtlfdate;
    }

    public String getTxtltdate() {
        return txtltdate;
    }

    public void setTxtltdate(String txtltdate) {
        this.txtltdate = txtltdate;
    }

    public String getTxt_lreason() {
        return txt_lreason;
    }

    public void setTxt_lreason(String txt_lreason) {
        this.txt_lreason = txt_lreason;
    }

    public String getTxtlsstdname() {
        return txtlsstdname;
    }

    public void setTxtlsstdname(String txtlsstdname) {
        this.txtlsstdname = txtlsstdname;
    }

    public String getTxtlclass() {
        return txtlclass;
    }

    public void setTxtlclass(String txtlclass) {
        this.txtlclass = txtlclass;
    }

    public String getTxtlsec() {
        return txtlsec;
    }

    public void setTxtlsec(String txtlsec) {
        this.txtlsec = txtlsec;
    }

    public String getTxtlroll() {
        return txtlroll;
    }

    public void setTxtlroll(String txtlroll) {
        this.txtlroll = txtlroll;
    }

    public String getTxtlph() {
        return txtlph;
    }

    public void setTxtlph(String txtlph) {
        this.txtlph = txtlph;
    }

    public boolean getApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean getRejected() {
        return rejected;
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }
}
