/*
 * Replacement for SysMessage of the maker's shared library com.cs.shared: one system message of
 * the maker's web service. The stand-in RWSClient delivers none.
 */
package com.cs.shared.wsclient;

public class SysMessage {

    private final int id;
    private final String caption;
    private final String message;
    private final String link;

    public SysMessage(int id, String caption, String message, String link) {
        this.id = id;
        this.caption = caption;
        this.message = message;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public String getCaption() {
        return caption;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }
}
