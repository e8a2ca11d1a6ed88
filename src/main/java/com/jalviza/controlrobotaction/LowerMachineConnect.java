/*
 * Sends one text message per call over a new TCP connection and closes the socket afterwards. The
 * host comes from the lowermachine.host system property, with a built-in default, and the port is
 * fixed. Failures are logged and swallowed, so callers never learn whether the message arrived.
 */
package com.jalviza.controlrobotaction;

import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

public class LowerMachineConnect {
    private static final String TAG = "LowerMachineConnect";

    public static void sendCmdSyncWithTimeout(String msg, int timeOutMs) {
        PrintWriter os = null;
        Socket socket = null;
        //创建Socket
        try {
            socket = new Socket();
            socket.setSoTimeout(timeOutMs);

            // The connect attempt gives up after 2000 ms, whatever timeOutMs is.
            socket.connect(new InetSocketAddress(System.getProperty("lowermachine.host", "10.42.0.1"),12306), 2000);

            os = new PrintWriter(socket.getOutputStream());
            // No line terminator is added, so the message goes out exactly as given.
            os.write(msg);
            os.flush();
            Log.i(TAG, msg + "发送成功!");
            socket.close();
        } catch (IOException e) {//套接字连接异常
            e.printStackTrace();
            Log.i(TAG, "服务器连接失败!");
            if (os != null) os.close();
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    interface SendSmartHomeCmdListener {
        void onSendSuccess();
        void onSendFail(String reason);
    }

}
