/*
 * Declares a one-operation SOAP contract that the demo implementation publishes.
 */
package com.jalrorio.bighead.roe.meta.webservice.demo;

import javax.jws.WebService;

@WebService
public interface Hello {
	public String sayHello(String name);
}
