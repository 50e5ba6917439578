// Stand-in for a media library's renderer task holder (renamed package): the controller whose dispatcher runs its work.
package tasks;

import control.ControllerHolder;

public final class TaskHolder {
    public ControllerHolder controller;
}
