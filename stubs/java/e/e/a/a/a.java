/*
 * Stand-in for the alert-dialog library that Splashscreen builds in place (not the library itself):
 * only the members that the app uses. The short names are the library's own.
 */
package e.e.a.a;

/** How the dialog animates in; each picks one of the themes in j. */
public enum a {
    POP, SIDE, SLIDE
}
