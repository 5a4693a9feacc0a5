/*
 * Declares a web service contract with no operations.
 */
package com.jalrorio.bighead.roe.meta.service;

import javax.jws.WebService;

@WebService
public interface CubeService {

}
