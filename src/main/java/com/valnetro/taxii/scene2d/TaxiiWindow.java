/*
 * A window that fades itself out when the user touches down anywhere on the stage outside it. The
 * outside-touch listener sits on the stage only while the window is visible, and it is removed
 * when the window leaves its stage.
 */
package com.valnetro.taxii.scene2d;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.kotcrab.vis.ui.widget.VisWindow;

public class TaxiiWindow extends VisWindow {

    EventListener captureOutsideListener;

    public TaxiiWindow(final String title) {
        super(title);
        initListener();
        changeCaptureOutsideListener();
    }

    private void initListener() {
        final TaxiiWindow window = this;

        // Touches whose target is the window or any of its children leave it open; returning true
        // marks each event this listener receives as handled.
        captureOutsideListener = new EventListener() {
            @Override
            public boolean handle(final Event event) {
                if (event instanceof InputEvent) {
                    final InputEvent inputEvent = (InputEvent) event;
                    if (inputEvent.getType().equals(InputEvent.Type.touchDown)) {
                        if (!inputEvent.getTarget().isDescendantOf(window)) {
                            window.fadeOut();
                        }
                    }
                }
                return true;
            }
        };
    }

    /**
     * A new window has no stage, so the constructor's call registers nothing; the listener is
     * added only when setVisible runs while the window is on a stage.
     */
    private void changeCaptureOutsideListener() {
        if (getStage() != null) {
            if (isVisible()) {
                getStage().addListener(captureOutsideListener);
            } else {
                getStage().removeListener(captureOutsideListener);
            }
        }
    }

    @Override
    public void setVisible(final boolean visible) {
        super.setVisible(visible);
        changeCaptureOutsideListener();
    }

    /**
     * A window that leaves its stage, e.g. at the end of fadeOut, takes its stage listener along.
     */
    @Override
    protected void setStage(final Stage stage) {
        // The removal must happen before super.setStage, because afterwards getStage no longer
        // returns the old stage.
        if (stage == null && getStage() != null) {
            getStage().removeListener(captureOutsideListener);
        }
        super.setStage(stage);
    }

}
