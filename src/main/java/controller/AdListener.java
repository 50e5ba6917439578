package controller;

/** Listener of a full-screen ad slot, set by the app through AdWrapper.setListener. */
public interface AdListener {
}
