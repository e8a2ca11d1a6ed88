package com.jalviza.controlrobotaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's part: one ControlRobotAction, each call once. See the README for how to run it. */
@RunWith(RobolectricTestRunner.class)
public class ControlRobotActionExample {

    @Test
    public void driveTheRobot() throws InterruptedException {
        ControlRobotAction robot = new ControlRobotAction();
        robot.goForward();
        robot.moveBack();
        robot.turnLeft();
        robot.turnRight();
        robot.stopWalking();
        robot.moveStraight2s();
        robot.moveArc2s();
        robot.turnRound(90);
        robot.follow();
        robot.stopFollow();
        robot.dance();
        Thread.sleep(5000); // commands are only queued: let the sender drain them
        robot.destroy();
    }
}
