// Stand-in for a media library's dispatch step for a controller (renamed package): nothing in the code says what it runs, so it holds the controller and does nothing.
package dispatch;

import control.ControllerHolder;

public final class DispatchTask implements Runnable {
    public final ControllerHolder controller;

    public DispatchTask(ControllerHolder controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
    }
}
