// Part of the stand-in for the app's backend (see Server.java).
package server;

/** A handler's answer served as text/html (the app's web pages). */
public class Html {
    public final String text;

    public Html(String text) {
        this.text = text;
    }
}
