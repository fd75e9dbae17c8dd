/*
 * Calls a SOAP 1.1 service through ksoap2. The constructor stores the namespace, method name,
 * endpoint and parallel arrays of parameter names and values, and builds the SOAP action from the
 * namespace and method name. getWebServicesReturner pairs names with values, adds them as request
 * properties in array order, sends the envelope with dotNet set, and returns the envelope. It
 * returns null when the two arrays differ in length or the response is null.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.utils;

import java.io.IOException;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用于获取webserivce的数据返回,传入字段名和字段值
 */
public class WebserviceUtiler {

	private String url;

	private String soapAction;

	private HashMap<String, Object> maps;

	private String nameSpace;

	private String methodName;

	private String[] methodNames;

	private Object[] methodValues;

	private int methodLenth = 0;

	public WebserviceUtiler(String nameSpace, String methodName, String url,
			String[] methodNames, Object[] methodValues) {

		this.nameSpace = nameSpace;

		this.methodName = methodName;

		this.url = url;

		this.methodNames = methodNames;

		this.methodValues = methodValues;

		// The two parts are joined with no separator: namespace "ns/" and method "GetList" give
		// "ns/GetList".
		soapAction = nameSpace + methodName;

		maps = new HashMap<String, Object>();

	}

	/**
	 * Returns false without touching maps when the lengths differ. Otherwise it fills maps and
	 * sets methodLenth, which bounds the property loop in getWebServicesReturner.
	 */
	private boolean isMethodMapsOk() {

		int lenthN = methodNames.length;

		int lenthV = methodValues.length;

		if (lenthN != lenthV) {

			return false;
		} else {

			for (int i = 0; i < lenthV; i++) {

				maps.put(methodNames[i], methodValues[i]);
			}

			methodLenth = methodValues.length;

			return true;

		}

	}

	public SoapSerializationEnvelope getWebServicesReturner()
			throws IOException, XmlPullParserException {
		SoapSerializationEnvelope soapSerializationEnvelope = null;
		SoapObject m_soapObject = new SoapObject(nameSpace, methodName);

		if (isMethodMapsOk()) {

			for (int i = 0; i < methodLenth; i++) {
				m_soapObject.addProperty(methodNames[i],
						maps.get(methodNames[i]));

			}

			soapSerializationEnvelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			soapSerializationEnvelope.dotNet = true;

			soapSerializationEnvelope.setOutputSoapObject(m_soapObject);

			HttpTransportSE ht = new HttpTransportSE(url);

			// The HTTP call runs synchronously, and I/O or XML parse failures reach the caller as
			// the declared exceptions.
			ht.call(soapAction, soapSerializationEnvelope);

			if(soapSerializationEnvelope.getResponse()==null){
				return null;
			}
			
			return soapSerializationEnvelope;

		} else {

			return null;
		}

	}

}
