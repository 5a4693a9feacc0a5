/*
 * An empty class: no fields and no methods beyond the implicit no-argument constructor.
 */
package com.jalrorio.bighead.roe.meta.entity.gpsql;

public class DbAopEntity {

}
