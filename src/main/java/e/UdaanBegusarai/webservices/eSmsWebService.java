/*
 * Wraps calls to SOAP web methods through ksoap2: each static method builds a request with named
 * string properties, puts it in a SOAP 1.1 envelope, posts it over HTTP and returns the reply as a
 * string. Validate_SchoolCode uses the fixed URL, namespace and method name declared here, while
 * every other method takes namespace, URL and method name from its caller. No state is shared
 * between calls. A null reply gives an empty string, and failures are printed and also give an
 * empty string, except in Authentication, which returns "0". Each call blocks until the server
 * answers.
 */
package e.UdaanBegusarai.webservices;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class eSmsWebService {
	/**
	 * Endpoint, namespace and method name used only by Validate_SchoolCode; the namespace is
	 * joined to the method name to form the SOAPAction.
	 */
	public static final String
	fixSERVICEURL = "http://soap-host.example/SMSListWebService.asmx",	
	fixSERVICENAMESPACE = "http://soap-host.example/",	
	
	fixAUTHENTICATE_METHOD	= "ValidateSchoolCode";
	


	/**
	 * Sends the code as the schoolcode property and returns the reply text, or an empty string
	 * when the reply is null or any step throws, so callers cannot tell a failed call from an
	 * empty answer.
	 */
	public static String Validate_SchoolCode(String _SchoolCode) {
		try {			
			SoapObject Request = new SoapObject(fixSERVICENAMESPACE, fixAUTHENTICATE_METHOD);
			Request.addProperty("schoolcode", _SchoolCode);

			SoapSerializationEnvelope soapEnvelope 	= new SoapSerializationEnvelope(SoapEnvelope.VER11);			
			// dotNet mode makes ksoap2 write the parameters qualified by the method's namespace,
			// the form ASP.NET services read; without it the server can see the parameters as
			// missing.
			soapEnvelope.dotNet 					= true;
			soapEnvelope.setOutputSoapObject(Request);

			HttpTransportSE androidHttpTransport 	= new HttpTransportSE(fixSERVICEURL);
			// The SOAPAction is the namespace and method name joined with no separator, so the
			// namespace must end with the slash the service expects, e.g. a namespace ending in /
			// plus ValidateSchoolCode gives .../ValidateSchoolCode.
			androidHttpTransport.call(fixSERVICENAMESPACE + fixAUTHENTICATE_METHOD, soapEnvelope);

			// The reply is expected to be one simple value; a complex reply makes this cast throw
			// ClassCastException, which ends in the catch below.
			SoapPrimitive resultsString = (SoapPrimitive)soapEnvelope.getResponse();

			
			if(resultsString == null) {
				return "";
			} else {
				return resultsString.toString();
			}
		} catch (Exception ex) {
			// Network errors, SOAP faults and, on Android, a call made on the main thread all land
			// here and yield the empty string.
			ex.printStackTrace();
		}
		return "";
	}

	
	/**
	 * Logs in with user ID, password, device token, app version and role, returning the reply
	 * text, an empty string for a null reply, or "0" when the call throws, so callers can separate
	 * a failed call from an empty reply.
	 */
	public static String Authentication(String _ServiceNamespace, String _ServiceUrl, String _MethodName, String _UserID, String _Password,String _IMEINumber,String _ServiceAppVer,String _UserRole) {
		String ServiceReturnRow = "";
		try {
			SoapObject request = new SoapObject(_ServiceNamespace, _MethodName);
			request.addProperty("UserID", _UserID);
			request.addProperty("Password", _Password);
			// The IMEI argument travels as Token and the app-version argument as date_time; these
			// property names must match the web method's parameter names, so renaming either side
			// breaks the login.
			request.addProperty("Token", _IMEINumber);
			request.addProperty("date_time", _ServiceAppVer);
			request.addProperty("user_type", _UserRole);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(_ServiceUrl);
			androidHttpTransport.call(_ServiceNamespace + _MethodName, envelope);
			SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();

			if (resultsString == null) {
				ServiceReturnRow = "";
			} else {
				ServiceReturnRow = resultsString.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ServiceReturnRow = "0";
		}
		return ServiceReturnRow;
	}

	
	
	/**
	 * Sends a mobile number and returns the reply text; unlike Authentication, a failed call here
	 * also returns an empty string.
	 */
	public static String GetStudentList(String _ServiceNamespace, String _ServiceUrl, String _MethodName, String _MobileNo)
	{
		String ServiceReturnRow = "";
		try
		{
			SoapObject request = new SoapObject(_ServiceNamespace, _MethodName);
			request.addProperty("MobileNo", _MobileNo);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(_ServiceUrl);
			androidHttpTransport.call(_ServiceNamespace + _MethodName, envelope);
			SoapPrimitive resultsString = (SoapPrimitive)envelope.getResponse();
			if (resultsString == null)
			{
				ServiceReturnRow = "";
			}
			else
			{
				ServiceReturnRow = resultsString.toString();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return ServiceReturnRow;
	}
	
	/**
	 * Passes CurrentDate and RegNo through unchanged, with no formatting or checks here; the reply
	 * text or an empty string comes back.
	 */
	public static String StudentDashboard(String _ServiceNamespace, String _ServiceUrl, String _MethodName, String _CurrentDate, String _RegNo)
	{
		String ServiceReturnRow = "";
		try
		{
			SoapObject request = new SoapObject(_ServiceNamespace, _MethodName);
			request.addProperty("CurrentDate", _CurrentDate);
			request.addProperty("RegNo", _RegNo);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(_ServiceUrl);
			androidHttpTransport.call(_ServiceNamespace + _MethodName, envelope);
			SoapPrimitive resultsString = (SoapPrimitive)envelope.getResponse();
			if (resultsString == null)
			{
				ServiceReturnRow = "";
			}
			else
			{
				ServiceReturnRow = resultsString.toString();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return ServiceReturnRow;
	}
	
	/**
	 * Same request pattern with RegNo as the only parameter.
	 */
	public static String GetStudentPaymentDuesDetail(String _ServiceNamespace, String _ServiceUrl, String _MethodName, String _RegNo)
	{
		String ServiceReturnRow = "";
		try
		{
			SoapObject request = new SoapObject(_ServiceNamespace, _MethodName);
			request.addProperty("RegNo", _RegNo);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(_ServiceUrl);
			androidHttpTransport.call(_ServiceNamespace + _MethodName, envelope);
			SoapPrimitive resultsString = (SoapPrimitive)envelope.getResponse();
			if (resultsString == null)
			{
				ServiceReturnRow = "";
			}
			else
			{
				ServiceReturnRow = resultsString.toString();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return ServiceReturnRow;
	}
	
	/**
	 * Sends RegNo and MonthName; the month goes as a plain string with no validation here.
	 */
	public static String GetAttendanceDetails(String _ServiceNamespace, String _ServiceUrl, String _MethodName, String _RegNo,String _MonthName)
	{
		String ServiceReturnRow = "";
		try
		{
			SoapObject request = new SoapObject(_ServiceNamespace, _MethodName);
			request.addProperty("RegNo", _RegNo);
			request.addProperty("MonthName", _MonthName);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(_ServiceUrl);
			androidHttpTransport.call(_ServiceNamespace + _MethodName, envelope);
			SoapPrimitive resultsString = (SoapPrimitive)envelope.getResponse();
			if (resultsString == null)
			{
				ServiceReturnRow = "";
			}
			else
			{
				ServiceReturnRow = resultsString.toString();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return ServiceReturnRow;
	}
	
	/**
	 * Calls a method that takes no parameters, so only the method name selects which records come
	 * back.
	 */
	public static String GetMasterRecord(String _ServiceNamespace, String _ServiceUrl, String _MethodName)
	{
		String ServiceReturnRow = "";
		try
		{
			SoapObject request = new SoapObject(_ServiceNamespace, _MethodName);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(_ServiceUrl);
			androidHttpTransport.call(_ServiceNamespace + _MethodName, envelope);
			SoapPrimitive resultsString = (SoapPrimitive)envelope.getResponse();
			if (resultsString == null)
			{
				ServiceReturnRow = "";
			}
			else
			{
				ServiceReturnRow = resultsString.toString();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return ServiceReturnRow;
	}
	
	/**
	 * Property names here are lowercase resulttype and examcode beside RegNo; they must match the
	 * web method's parameter names exactly.
	 */
	public static String StudentResult(String _ServiceNamespace, String _ServiceUrl, String _MethodName, String _ResultType, String _ExamCode, String _RegNo)
	{
		String ServiceReturnRow = "";
		try
		{
			SoapObject request = new SoapObject(_ServiceNamespace, _MethodName);
			request.addProperty("resulttype", _ResultType);
			request.addProperty("examcode", _ExamCode);
			request.addProperty("RegNo", _RegNo);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(_ServiceUrl);
			androidHttpTransport.call(_ServiceNamespace + _MethodName, envelope);
			SoapPrimitive resultsString = (SoapPrimitive)envelope.getResponse();
			if (resultsString == null)
			{
				ServiceReturnRow = "";
			}
			else
			{
				ServiceReturnRow = resultsString.toString();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return ServiceReturnRow;
	}
	
	/**
	 * Sends the leave date, registration number, date range and reason; the date strings are sent
	 * as given, with no parsing here.
	 */
	public static String LeaveRequest(String _ServiceNamespace, String _ServiceUrl, String _MethodName, String _LDate, String _RegNo, String _FromDate, String _ToDate,String _LeaveReason)
	{
		String ServiceReturnRow = "";
		try
		{
			SoapObject request = new SoapObject(_ServiceNamespace, _MethodName);
			request.addProperty("Ldate", _LDate);
			request.addProperty("RegNo", _RegNo);
			request.addProperty("fromdate", _FromDate);
			request.addProperty("todate", _ToDate);
			request.addProperty("LeaveReason", _LeaveReason);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(_ServiceUrl);
			androidHttpTransport.call(_ServiceNamespace + _MethodName, envelope);
			SoapPrimitive resultsString = (SoapPrimitive)envelope.getResponse();
			if (resultsString == null)
			{
				ServiceReturnRow = "";
			}
			else
			{
				ServiceReturnRow = resultsString.toString();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return ServiceReturnRow;
	}
	
	/**
	 * Posts a feedback entry of a given type for a registration number, dated by sdate, and
	 * returns the reply text.
	 */
	public static String SubmitFeedback(String _ServiceNamespace, String _ServiceUrl, String _MethodName, String _SDate, String _RegNo, String _Type, String _Feedback)
	{
		String ServiceReturnRow = "";
		try
		{
			SoapObject request = new SoapObject(_ServiceNamespace, _MethodName);
			request.addProperty("sdate", _SDate);
			request.addProperty("RegNo", _RegNo);
			request.addProperty("type", _Type);
			request.addProperty("feedback", _Feedback);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(_ServiceUrl);
			androidHttpTransport.call(_ServiceNamespace + _MethodName, envelope);
			SoapPrimitive resultsString = (SoapPrimitive)envelope.getResponse();
			if (resultsString == null)
			{
				ServiceReturnRow = "";
			}
			else
			{
				ServiceReturnRow = resultsString.toString();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return ServiceReturnRow;
	}
	
	/**
	 * Reuses the sdate, RegNo, type and feedback properties of SubmitFeedback and adds an account
	 * code and a bank/cash selector.
	 */
	public static String IndividualLedger(String _ServiceNamespace, String _ServiceUrl, String _MethodName, String _SDate, String _RegNo, String _Type, String __feedback, String __acccode,String _bnk_cash)
	{
		String ServiceReturnRow = "";
		try
		{
			SoapObject request = new SoapObject(_ServiceNamespace, _MethodName);
			request.addProperty("sdate", _SDate);
			request.addProperty("RegNo", _RegNo);
			request.addProperty("type", _Type);
			request.addProperty("feedback", __feedback);
			// The property is sent under the name _acccode, leading underscore included, so the
			// web method's parameter must carry that same name.
			request.addProperty("_acccode", __acccode);
			request.addProperty("bnk_cash", _bnk_cash);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(_ServiceUrl);
			androidHttpTransport.call(_ServiceNamespace + _MethodName, envelope);
			SoapPrimitive resultsString = (SoapPrimitive)envelope.getResponse();
			if (resultsString == null)
			{
				ServiceReturnRow = "";
			}
			else
			{
				ServiceReturnRow = resultsString.toString();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return ServiceReturnRow;
	}
	
	/**
	 * Sends eight filter values, class, section, exam type and code, subject, student filter, sort
	 * order and session, in one request; all are strings, so empty strings are passed through
	 * rather than omitted.
	 */
	public static String ShowResultStudent(String _ServiceNamespace, String _ServiceUrl, String _MethodName, String _classcode, String _sec,String _examtype, String _examcode, String _subcode,String _filterstd, String _orderby, String _Sesscode)
	{
		String ServiceReturnRow = "";
		try
		{
			SoapObject request = new SoapObject(_ServiceNamespace, _MethodName);
			request.addProperty("classcode", _classcode);
			request.addProperty("sec", _sec);
			request.addProperty("examtype", _examtype);
			request.addProperty("examcode", _examcode);
			request.addProperty("subcode", _subcode);
			request.addProperty("filterstd", _filterstd);
			request.addProperty("orderby", _orderby);
			request.addProperty("sesscode", _Sesscode);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(_ServiceUrl);
			androidHttpTransport.call(_ServiceNamespace + _MethodName, envelope);
			// As in every method here, a non-primitive reply throws at this cast and the method
			// returns an empty string.
			SoapPrimitive resultsString = (SoapPrimitive)envelope.getResponse();
			if (resultsString == null)
			{
				ServiceReturnRow = "";
			}
			else
			{
				ServiceReturnRow = resultsString.toString();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return ServiceReturnRow;
	}
}
