/*
 * Turns each robot action into a short text command and hands it to one SyncControlMoveChannel,
 * which queues commands and sends them in order on its own thread. Each action method goes through
 * SendCmd, so commands reach the channel in call order. destroy shuts the channel down, and a
 * later action builds a fresh one.
 */
package com.jalviza.controlrobotaction;

public class ControlRobotAction {

    private SyncControlMoveChannel  syncControlMoveChannel = new SyncControlMoveChannel();

    public void stopWalking() {
        String cmd = "#VL0A0";
        SendCmd(cmd);
    }

    public void goForward() {
        String cmd = "#SL2A0";
        SendCmd(cmd);
    }

    public void moveBack() {
        String cmd = "#SL-2A0";
        SendCmd(cmd);
    }

    public void turnLeft() {
        String cmd = "#SL0A2";
        SendCmd(cmd);
    }

    public void turnRight() {
        String cmd = "#SL0A-2";
        SendCmd(cmd);
    }

    public void follow() {
        String cmd = "#FOLLO";
        SendCmd(cmd);
    }

    public void dance() {
        String cmd = "#DANCE";
        SendCmd(cmd);
    }

    /**
     * The angle is appended in decimal with no padding, so turnRound(90) sends "#TURND90" and a
     * negative angle adds a minus sign.
     */
    public void turnRound(int angle) {
        String cmd = "#TURND" + angle;
        SendCmd(cmd);
    }

    public void moveStraight2s(){
        String cmd = "#SL2A0";
        SendCmd(cmd);
    }

    public void moveArc2s(){
        String cmd = "#SL2A2";
        SendCmd(cmd);
    }

    public void stopFollow(){
        String cmd = "#STFO";
        SendCmd(cmd);
    }

    private void SendCmd(String cmd)
    {
        // Rebuilds the channel after destroy has nulled it, so this object stays usable after
        // destroy.
        if (syncControlMoveChannel == null) {
            syncControlMoveChannel = new SyncControlMoveChannel();
        }
        syncControlMoveChannel.sendCmd(cmd);

    }

    public void destroy() {
        if (syncControlMoveChannel != null) {
            syncControlMoveChannel.destroy();
            syncControlMoveChannel = null;
        }
    }

}
