/*
 * Holds one employee's number, name and designation, plus a present flag.
 */
package e.UdaanBegusarai.models;

/**
 * One employee on the attendance sheet; present is what the admin ticks.
 */
public class emplistModel {

    private String empno;
    private String empName;
    private String designation;
    /**
     * The flag is false at creation, so an employee counts as absent until marked.
     */
    private boolean present;

    public String getEmpno() {
        return empno;
    }

    public void setEmpno(String empno) {
        this.empno = empno;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public boolean getPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }
}
