/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.velrabex.superhero;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="tuemisa.godzilla.walllock.hd.permission.C2D_MESSAGE";
  }
}
