/*
 * Callback that passes a chosen video's link and title to a listener.
 */
package net.zenrolia.abx.view;

public interface VideoClickInterface {
    void PassVideoData(String videoLink, String videoTitle);
}
