/*
 * Implements the demo greeting service. Each call writes a line to standard output and returns the
 * greeting.
 */
package com.jalrorio.bighead.roe.meta.webservice.demo.impl;

import com.jalrorio.bighead.roe.meta.webservice.demo.Hello;

import javax.jws.WebService;

@WebService(endpointInterface = "com.jalrorio.bighead.roe.meta.webservice.demo.Hello")
public class HelloImpl implements Hello{
    @Override
    public String sayHello(String name) {
        System.out.println("sayHello is called!");
        // String concatenation turns a null name into "Hello null" instead of failing.
        return "Hello " + name;
    }
}
