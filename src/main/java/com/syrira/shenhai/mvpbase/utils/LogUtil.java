/*
 * Static wrappers around android.util.Log for info, debug, warn, error and verbose output, all
 * gated by one shared static flag. Each level has three overloads: an explicit tag, a tag taken
 * from an object's runtime class simple name, or the fixed tag "MTF". A null message is logged as
 * an empty string.
 */
package com.syrira.shenhai.mvpbase.utils;

import android.util.Log;

/**
 * 日志输出工具类
 */
public class LogUtil {
  /**
   * Starts true, so every method logs until isEnableDebug(false) is called; the flag is
   * process-wide.
   */
  private static boolean isDebug = true;

  /**
   * Switches all levels at once; it can be called again to turn logging back on.
   */
  public static void isEnableDebug( final boolean isDebug ){
    LogUtil.isDebug = isDebug;
  }

  public static void i( final String tag, final String msg ){
    if( isDebug )
      Log.i( tag, msg == null? "":msg );
  }
  /**
   * Calls obj.getClass(), so obj must be non-null; an instance of MainActivity gets the tag
   * "MainActivity".
   */
  public static void i( final Object obj, final String msg ){
    if( isDebug )
      Log.i( obj.getClass().getSimpleName(), msg == null? "":msg );
  }

  public static void i( final String msg ){
    if( isDebug )
      Log.i( "MTF", msg == null? "":msg );
  }

  public static void d( final String tag, final String msg ){
    if( isDebug )
      Log.d( tag, msg == null? "":msg );
  }
  public static void d( final Object obj, final String msg ){
    if( isDebug )
      Log.d( obj.getClass().getSimpleName(), msg == null? "":msg );
  }

  public static void d( final String msg ){
    if( isDebug )
      Log.d( "MTF", msg == null? "":msg );
  }

  public static void w( final String tag, final String msg ){
    if( isDebug )
      Log.w( tag, msg == null? "":msg );
  }
  public static void w( final Object obj, final String msg ){
    if( isDebug )
      Log.w( obj.getClass().getSimpleName(), msg == null? "":msg );
  }

  public static void w( final String msg ){
    if( isDebug )
      Log.w( "MTF", msg == null? "":msg );
  }

  /**
   * Error output is suppressed by the same flag as the lower levels.
   */
  public static void e( final String tag, final String msg ){
    if( isDebug )
      Log.e( tag, msg == null? "":msg );
  }
  public static void e( final Object obj, final String msg ){
    if( isDebug )
      Log.e( obj.getClass().getSimpleName(), msg == null? "":msg );
  }
  public static void e( final String msg ){
    if( isDebug )
      Log.e( "MTF", msg == null? "":msg );
  }

  public static void v( final String tag, final String msg ){
    if( isDebug )
      Log.v( tag, msg == null? "":msg );
  }
  public static void v( final Object obj, final String msg ){
    if( isDebug )
      Log.v( obj.getClass().getSimpleName(), msg == null? "":msg );
  }
  /**
   * Uses the same "MTF" tag as the other single-argument overloads.
   */
  public static void v( final String msg ){
    if( isDebug )
      Log.v( "MTF", msg == null? "":msg );
  }
}
