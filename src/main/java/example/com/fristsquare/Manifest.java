/*
 * Holds the JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package example.com.fristsquare;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.evnerio.daili.shop.permission.JPUSH_MESSAGE";
  }
}
