/*
 * Assigns consecutive int ids from 0 to the binding variable names, sorted alphabetically after
 * _all. Binding classes use these ids to refer to variables. They are compile-time constants, so
 * Java copies them into callers, and renumbering means recompiling every user.
 */
package com.ixderix.passport;

/**
 * Binding variable ids, in the order of DataBinderMapperImpl's InnerBrLookup (0 is "_all").
 */
public class BR {
  public static final int _all = 0;

  public static final int answer = 1;

  public static final int benefit = 2;

  public static final int benefits = 3;

  public static final int coupon = 4;

  public static final int customerModel = 5;

  public static final int data = 6;

  public static final int description = 7;

  public static final int haveLargeNews = 8;

  public static final int history = 9;

  public static final int isChecked = 10;

  public static final int isLast = 11;

  public static final int isLoyal = 12;

  public static final int isMotivateRegistration = 13;

  public static final int isSection = 14;

  public static final int isShowCategory = 15;

  public static final int isSkeleton = 16;

  public static final int listener = 17;

  public static final int message = 18;

  public static final int model = 19;

  public static final int name = 20;

  public static final int numberOfCoupon = 21;

  public static final int payment = 22;

  public static final int promoCodeErrorMessage = 23;

  public static final int question = 24;

  public static final int shopName = 25;

  public static final int text = 26;

  public static final int type = 27;

  public static final int usingNumber = 28;

  public static final int viewModel = 29;
}
