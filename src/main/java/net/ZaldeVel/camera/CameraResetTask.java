package net.ZaldeVel.camera;

final class CameraResetTask extends DelayedTask {
    private CameraController camera;

    CameraResetTask(CameraController camera, int delayMillis) {
        // The superclass delay is always 16, whatever is passed as delayMillis.
        super(16);
        this.camera = camera;
    }

    /**
     * Calls our camera's spin
     * @return True always
     */
    @Override
    public final boolean execute() {
        camera.applySpin();
        return true;
    }
}
