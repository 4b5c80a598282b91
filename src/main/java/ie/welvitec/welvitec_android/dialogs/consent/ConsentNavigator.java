/*
 * Navigation that a consent view can request: closing, or showing a URL.
 */
package ie.welvitec.welvitec_android.dialogs.consent;

public interface ConsentNavigator {
    void close();

    void showUrl(String url);
}
