package com.jalviza.controlrobotaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ControlRobotActionTest {

    private ServerSocket lowerMachine;

    @Before
    public void pointAtThisMachine() {
        // Set before each test, ahead of any channel being created.
        System.setProperty("lowermachine.host", "127.0.0.1");
    }

    @After
    public void stopLowerMachine() throws IOException {
        // Null in tests that never start the server, such as the connection-failure test.
        if (lowerMachine != null) lowerMachine.close();
    }

    private void startLowerMachine() throws IOException {
        lowerMachine = new ServerSocket();
        // Must precede bind so the fixed port can be rebound right after the previous test closed
        // it.
        lowerMachine.setReuseAddress(true);
        lowerMachine.bind(new InetSocketAddress("127.0.0.1", 12306));
        // Bounds accept() to 2 s so received() yields null instead of hanging.
        lowerMachine.setSoTimeout(2000);
    }

    /** What the next connection sent before closing, or null when none comes in time. */
    private String received() throws IOException {
        try (Socket socket = lowerMachine.accept()) {
            // readAllBytes returns only once the client closes the connection.
            return new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (SocketTimeoutException e) {
            return null;
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void eachCallSendsItsCommandInCallOrder() throws Exception {
        startLowerMachine();
        ControlRobotAction action = new ControlRobotAction();
        action.goForward();
        action.moveBack();
        action.turnLeft();
        action.turnRight();
        action.stopWalking();
        action.moveStraight2s();
        action.moveArc2s();
        action.turnRound(-90);
        action.follow();
        action.stopFollow();
        action.dance();
        for (String cmd : new String[] {"#SL2A0", "#SL-2A0", "#SL0A2", "#SL0A-2", "#VL0A0",
                "#SL2A0", "#SL2A2", "#TURND-90", "#FOLLO", "#STFO", "#DANCE"}) {
            // For example, turnRound(-90) must arrive as "#TURND-90", eighth in line.
            assertEquals(cmd, received());
        }
        action.destroy();
    }

    @Test
    public void clearBufDropsQueuedCommandsAndLaterOnesStillGo() throws Exception {
        startLowerMachine();
        SyncControlMoveChannel channel = new SyncControlMoveChannel();
        // While this lock is held the sender cannot take #DANCE, so clearBuf drops it and only
        // #STFO arrives.
        synchronized (field(channel, "lock")) {
            channel.sendCmd("#DANCE");
            channel.clearBuf();
            channel.sendCmd("#STFO");
        }
        assertEquals("#STFO", received());
        channel.destroy();
    }

    @Test
    public void destroyDropsQueuedCommandsAndEndsTheSender() throws Exception {
        startLowerMachine();
        SyncControlMoveChannel channel = new SyncControlMoveChannel();
        Thread sender = (Thread) field(channel, "channelThread");
        synchronized (field(channel, "lock")) {
            channel.sendCmd("#DANCE");
            while (sender.getState() != Thread.State.BLOCKED) Thread.yield();
            channel.destroy();
        }
        sender.join(2000);
        assertFalse(sender.isAlive());
        // Null: no connection came within the 2 s accept timeout.
        assertNull(received());
    }

    @Test
    public void lowerMachineDownIsLoggedNotThrown() {
        // No server is listening, so the connection fails within the 600 timeout.
        LowerMachineConnect.sendCmdSyncWithTimeout("#VL0A0", 600);
        assertTrue(ShadowLog.getLogsForTag("LowerMachineConnect").stream()
                .anyMatch(log -> log.msg.equals("服务器连接失败!")));
    }
}
