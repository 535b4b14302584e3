/*
 * Declares one string constant naming a C2D_MESSAGE permission.
 */
package com.calvevex.earnapps;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "com.h2.earnbyjocks.permission.C2D_MESSAGE";
  }
}
