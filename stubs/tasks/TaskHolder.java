// Stand-in for ExoPlayer's renderer task holder: the controller whose dispatcher runs its work.
package tasks;

import control.ControllerHolder;

public final class TaskHolder {
    public ControllerHolder controller;
}
