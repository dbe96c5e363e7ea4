package com.caldedex.serverstopwatch.client;

/**
 * Tracks elapsed time since the last live multiplayer disconnect.
 *
 * <p>The Java {@link System#nanoTime()} monotonic clock is process-scoped; it is only
 * comparable for timestamps captured in the same JVM. This mod is client-only, so that
 * is precisely the desired scope.
 */
public final class DisconnectStopwatch {

   /**
    * -1 marks "not running". It is volatile so a write from one thread is seen by later reads on
    * another.
    */
   private static volatile long startedAtNanos = -1L;

   private DisconnectStopwatch() {}

   public static void restart() {
      startedAtNanos = System.nanoTime();
   }

   public static void stop() {
      startedAtNanos = -1L;
   }

   public static boolean isRunning() {
      return startedAtNanos >= 0;
   }

   /**
    * Elapsed time as {@code H:MM:SS.t} when at least one hour has elapsed, otherwise
    * {@code MM:SS.t}.
    */
   public static String formattedElapsedTime() {
      // The field is read once so the check and the subtraction use the same value even if stop()
      // runs in between.
      long started = startedAtNanos;
      long elapsedNanos;
      if (started < 0) {
         elapsedNanos = 0L;
      } else {
         elapsedNanos = System.nanoTime() - started;
      }
      // Integer division truncates. For example, 3,725,400,000,000 ns gives 37254 tenths, which
      // formats as "1:02:05.4".
      long elapsedTenths = elapsedNanos / 100_000_000L;
      long tenths = elapsedTenths % 10L;
      long elapsedSeconds = elapsedTenths / 10L;
      long seconds = elapsedSeconds % 60L;
      long elapsedMinutes = elapsedSeconds / 60L;
      // Hours are not wrapped, so the first field can grow past two digits.
      if (elapsedMinutes >= 60L) {
         long hours = elapsedMinutes / 60L;
         long minutes = elapsedMinutes % 60L;
         return hours + ":" + twoDigits(minutes) + ":" + twoDigits(seconds) + "." + tenths;
      }
      return twoDigits(elapsedMinutes) + ":" + twoDigits(seconds) + "." + tenths;
   }

   private static String twoDigits(long value) {
      return value < 10L ? "0" + value : Long.toString(value);
   }
}
