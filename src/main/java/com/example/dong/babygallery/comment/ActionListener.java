/*
 * Callback passed to Share.getData to ask the caller to show its comment prompt.
 */
package com.example.dong.babygallery.comment;

/**
 * Share calls doComment, on its own thread, when the config turns the comment prompt on.
 */
public interface ActionListener {
    void doComment();
}
