/*
 * Holds one permission name as a string constant, nested inside a permission holder class.
 */
package com.cydevel.cep;

public final class Manifest {
public static final class permission {
public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "com.cydevel.cep.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
}
}
