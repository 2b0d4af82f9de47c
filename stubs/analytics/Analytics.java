/*
 * Stand-in for the analytics service, which cannot be had here: an event and its value are
 * printed on standard output.
 */
package analytics;

public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(String event, String value) {
        System.out.println("event " + event + ": " + value);
    }
}
