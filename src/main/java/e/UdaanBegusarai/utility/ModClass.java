/*
 * Process-wide static fields holding session and profile values as mutable strings and int flags,
 * read and written directly by other classes; most strings start empty and every int starts at
 * zero.
 */
package e.UdaanBegusarai.utility;

public class ModClass {

	public static String 
		ServiceUrl = "",
		ServiceNamespace = "",
		ServerAppVer = "",
		RegNo = "", Paddress = "", Taddress = "", dob = "", 
		doj = "", Email = "", Married = "",
		Teacher_Admin = "",
		UserID = "", Password = "",
		Base_Image_Url = "",Dashboard_Image_Url = "",Gallery_Image_Url = "";


	public static int editstduentpic = 0, hidestduentlist = 0, remarksentry = 0, HOSTELATTEN = 0, approve_hw_emp = 0;

	public static int invalidate_Picaso = 0, invalidate_Picaso2 = 0;

	public static String DownloadFlag_Emp = "", 
						epic_loc = "", 
						empsno = "", 
						empcode = "", 
						empname = "", 
						Designation = "", 
						Department = "",
						aadharno = "",
						guardinaname = "",
						phone1 = "",
						emptp = "",
						refno = "";

	/**
	 * Unlike the fields around them, these two start with label text rather than empty.
	 */
	public static String p_regno = "Admission No.";
	public static String p_buregno = "Reg. No.";

    public static String UserRole = "", IMEINumber = "";

	public static String hwslist = "",hwans = "";

	public static String CompanyName = "", 
						CompanyLogo = "", 
						CompanyLogo2 = "";

}
