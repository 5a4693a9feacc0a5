/*
 * Empty class: it declares no fields or methods.
 */
package com.jalrorio.bighead.roe.meta.entity.autodimension;

public class DimOptExParmEntity {

}
