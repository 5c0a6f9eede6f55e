/*
 * Holds one unpaid fee instalment line. All values are text except ispaid, which starts false
 * until a caller sets it.
 */
package e.UdaanBegusarai.models;

/**
 * One unpaid fee instalment line; ispaid is set when the parent ticks it for payment.
 */
public class duesfeemodel {

    private String billno;
    private String instno;
    private String instmonth;
    private String feehead;
    private String accno;
    /**
     * The amount is kept as text, so any total must be parsed by the caller.
     */
    private String feeamt;
    private boolean ispaid;

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getInstno() {
        return instno;
    }

    public void setInstno(String instno) {
        this.instno = instno;
    }

    /**
     * The instmonth accessors use a lowercase "i" after get and set, unlike the others, so callers
     * must use these exact names.
     */
    public String getinstmonth() {
        return instmonth;
    }

    public void setinstmonth(String instmonth) {
        this.instmonth = instmonth;
    }

    public String getFeehead() {
        return feehead;
    }

    public void setFeehead(String feehead) {
        this.feehead = feehead;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getFeeamt() {
        return feeamt;
    }

    public void setFeeamt(String feeamt) {
        this.feeamt = feeamt;
    }

    public boolean getIspaid() {
        return ispaid;
    }

    public void setIspaid(boolean ispaid) {
        this.ispaid = ispaid;
    }
}
