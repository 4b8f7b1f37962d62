// kSOAP2 replacement (no registry serves it): the SOAP versions.
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;
}
