/*
 * Web service interface with an empty body and no operations.
 */
package com.jalrorio.bighead.roe.meta.service;

import javax.jws.WebService;

@WebService
public interface ManageService {

}
