/*
 * Static accessors returning fixed integer defaults: one gives 5, two give 10.
 */
package app.nyc;

public class DefaultValues {

  public static int getDefaultFive() {
    return 5;
  }

  public static int getDefaultTenA() {
    return 10;
  }

  public static int getDefaultTenB() {
    return 10;
  }
}
