/*
 * Adapts a Crosswalk client-certificate request to Cordova's interface so that Cordova code can
 * answer it; every method forwards straight to the wrapped request.
 */
package com.milera.plugins.engine.xwalkenginecode;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.apache.cordova.ICordovaClientCertRequest;
import org.xwalk.core.ClientCertRequest;

public class XWalkCordovaClientCertRequest implements ICordovaClientCertRequest {
	private final ClientCertRequest request;

	public XWalkCordovaClientCertRequest(ClientCertRequest request) {
		this.request = request;
	}

	@Override
	public void cancel() {
		request.cancel();
	}

	@Override
	public String getHost() {
		return request.getHost();
	}

	@Override
	public String[] getKeyTypes() {
		return request.getKeyTypes();
	}

	@Override
	public int getPort() {
		return request.getPort();
	}

	@Override
	public Principal[] getPrincipals() {
		return request.getPrincipals();
	}

	@Override
	public void ignore() {
		request.ignore();
	}

	@Override
	public void proceed(PrivateKey privateKey, X509Certificate[] chain) {
		// Crosswalk takes the chain as a List, so the array is wrapped with Arrays.asList, which
		// is a fixed-size view over the same array.
		request.proceed(privateKey, Arrays.asList(chain));
	}
}
