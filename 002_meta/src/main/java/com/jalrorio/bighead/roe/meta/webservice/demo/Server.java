/*
 * Starts a standalone demo SOAP endpoint by publishing a HelloImpl at a fixed local address
 * through the JAX-WS Endpoint API.
 */
package com.jalrorio.bighead.roe.meta.webservice.demo;

import com.jalrorio.bighead.roe.meta.webservice.demo.impl.HelloImpl;

import javax.xml.ws.Endpoint;

public class Server {
    public static void main(String[] args){
        Endpoint.publish("http://localhost:8081/bighead/roe/webservices/hello",
                new HelloImpl());
        System.out.println("WebService server is ready ....");
    }
}
